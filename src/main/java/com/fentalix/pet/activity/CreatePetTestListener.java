/*
 * Plays the click sound, then asks the activity's wanpuAd object to try an exchange for the
 * "xml/test" entry.
 */
package com.fentalix.pet.activity;

import android.view.View;

import com.fentalix.hjfppb10.R;

final class CreatePetTestListener implements View.OnClickListener {

	private CreatePetActivity activity;

	CreatePetTestListener(CreatePetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.petLoader.play(activity.getResources().getString(
				R.string.voice_clickvoice));
		// The current time in milliseconds goes in as a string, with 0 and activity.self as the
		// final arguments.
		activity.wanpuAd.tryExchange(activity.context, "xml/test",
				String.valueOf(System.currentTimeMillis()), 0,
				activity.self);
	}

}
