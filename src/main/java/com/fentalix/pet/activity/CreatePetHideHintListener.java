/*
 * Plays the click sound and hides the purchase dialog in daliogCreate, which
 * CreatePetVoiceImageListener shows.
 */
package com.fentalix.pet.activity;

import android.view.View;

import com.fentalix.hjfppb10.R;

/**
 * 
 * @Description:隐藏购买对话框
 * @Class: CreatePetHideHintListener
 */
final class CreatePetHideHintListener implements View.OnClickListener {

	private CreatePetActivity activity;

	CreatePetHideHintListener(CreatePetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.petLoader.play(activity.getResources().getString(R.string.voice_clickvoice));
		// Hidden, not dismissed, so the same instance can be shown again.
		activity.daliogCreate.hide();
	}

}
