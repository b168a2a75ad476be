/*
 * Click listener for the negative button of confirm dialogs; it runs the Action when one is given,
 * then dismisses the dialog.
 */
package com.fentalix.ad.wrapper;

import android.app.Dialog;
import android.view.View;

final class SecondaryActionDismissListener implements View.OnClickListener{
	
	private final Action action;
	private final Dialog dialog;
	
	SecondaryActionDismissListener(Action action, Dialog dialog){
		this.action = action;
		this.dialog = dialog;
	}

	@Override  
	public final void onClick(View v) {
		if(action != null){
			action.perform();
		}
		dialog.dismiss();
	}

}
