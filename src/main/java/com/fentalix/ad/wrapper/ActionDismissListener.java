/*
 * Click listener that runs an optional Action and then dismisses its dialog; showConfirmDialog
 * puts it on the positive button.
 */
package com.fentalix.ad.wrapper;

import android.app.Dialog;
import android.view.View;

final class ActionDismissListener implements View.OnClickListener{
	
	private final Action action;
	private final Dialog dialog;
	
	ActionDismissListener(Action action, Dialog dialog){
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
