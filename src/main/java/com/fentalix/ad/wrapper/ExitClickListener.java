/*
 * Click listener for the exit button: it finishes the hosting Activity, then dismisses the dialog.
 */
package com.fentalix.ad.wrapper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class ExitClickListener implements View.OnClickListener{
	
	private final Context context;
	private final Dialog dialog;
	
	ExitClickListener(Context context, Dialog dialog){
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		((Activity)context).finish();
		dialog.dismiss();
	}

}
