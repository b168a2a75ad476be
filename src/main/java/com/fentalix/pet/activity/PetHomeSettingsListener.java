/*
 * Plays the click sound and opens the settings screen over the home screen. Unlike the create-pet
 * listener, it leaves the home activity running, so back returns here.
 */
package com.fentalix.pet.activity;

import android.content.Intent;
import android.view.View;

import com.fentalix.hjfppb10.R;

final class PetHomeSettingsListener implements View.OnClickListener {

	private PetHomeActivity activity;

	PetHomeSettingsListener(PetHomeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.voicePlayer.play(activity.getResources().getString(
				R.string.voice_clickvoice));
		Intent settingsIntent = new Intent(activity, PetPreferenceActivity.class);
		activity.startActivity(settingsIntent);
	}
}
