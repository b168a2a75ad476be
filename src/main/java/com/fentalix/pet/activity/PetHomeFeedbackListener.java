/*
 * Plays the click sound and opens the feedback screen of the AppConnect library, reached through
 * its getInstance accessor with the home activity's context.
 */
package com.fentalix.pet.activity;

import android.view.View;

import com.fentalix.hjfppb10.R;
import com.mobiware.AppConnect;

final class PetHomeFeedbackListener implements View.OnClickListener {

	private PetHomeActivity activity;

	PetHomeFeedbackListener(PetHomeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.voicePlayer.play(activity.getResources().getString(
				R.string.voice_clickvoice));
		AppConnect.getInstance(activity.context).showFeedback();
	}

}
