/*
 * Click listener that only dismisses its dialog; showExitDialog uses it for the cancel button.
 */
package com.fentalix.ad.wrapper;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener{
	
	private final Dialog dialog;
	
	DismissClickListener(Dialog dialog){
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
