package com.fentalix.pet.activity;

import android.view.View;

import com.fentalix.hjfppb10.R;

final class PetHomeShowMenuListener implements View.OnClickListener {

	private PetHomeActivity activity;

	PetHomeShowMenuListener(PetHomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * The pet view is hidden while the gallery dialog is up; PetHomeCancelListener restarts it
	 * when that dialog is cancelled.
	 */
	public final void onClick(View view) {
		activity.voicePlayer.play(activity.getResources().getString(
				R.string.voice_clickvoice));
		activity.galleryDialog.show();
		activity.viewManager.hide();
	}

}
