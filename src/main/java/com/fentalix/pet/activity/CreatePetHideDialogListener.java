/*
 * Plays the click sound and hides the hatch dialog held by the creation activity.
 */
package com.fentalix.pet.activity;

import android.view.View;

import com.fentalix.hjfppb10.R;

/**
 * 
 * @Description:对话框隐藏监听器
 * @Class: CreatePetHideDialogListener
 */
final class CreatePetHideDialogListener implements View.OnClickListener {

	private CreatePetActivity activity;

	CreatePetHideDialogListener(CreatePetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.petLoader.play(activity.getResources().getString(R.string.voice_clickvoice));
		// hide() keeps the dialog instance for showing again and, unlike cancel(), fires no cancel
		// listener.
		activity.dialog_hatch.hide();
	}

}
