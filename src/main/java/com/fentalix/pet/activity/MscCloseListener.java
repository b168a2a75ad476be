/*
 * Finishes the given MscActivity whenever its view is clicked.
 */
package com.fentalix.pet.activity;

import android.view.View;

final class MscCloseListener implements View.OnClickListener {
	
	private MscActivity activity;
	
	MscCloseListener(MscActivity activity){
		this.activity=activity;
	}
	
	public final void onClick(View view){
		activity.finish();
	}
}
