/*
 * Plays the click sound, opens the pet creation screen and then finishes the home activity, so
 * pressing back will not return to it.
 */
package com.fentalix.pet.activity;

import android.content.Intent;
import android.view.View;

import com.fentalix.hjfppb10.R;

final class PetHomeCreatePetListener implements View.OnClickListener {

	private PetHomeActivity activity;

	PetHomeCreatePetListener(PetHomeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.voicePlayer.play(activity.getResources().getString(
				R.string.voice_clickvoice));
		Intent intent = new Intent(activity.context, CreatePetActivity.class);
		activity.context.startActivity(intent);
		activity.finish();
	}

}
