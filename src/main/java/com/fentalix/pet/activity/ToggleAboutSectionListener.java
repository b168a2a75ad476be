/*
 * Expands or collapses the about section. When the children are GONE they become visible and the
 * header takes the first-item background; otherwise they are hidden and the header takes the
 * single-item background.
 */
package com.fentalix.pet.activity;

import android.view.View;

import com.fentalix.hjfppb10.R;

final class ToggleAboutSectionListener implements View.OnClickListener {

	private PetPreferenceActivity activity;

	ToggleAboutSectionListener(PetPreferenceActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.voicePlayer.play(activity.getResources().getString(
				R.string.voice_clickvoice));
		// Only GONE counts as collapsed; an INVISIBLE child block goes to the else branch and
		// becomes GONE.
		if (activity.aboutChildLayout.getVisibility() == View.GONE) {
			activity.aboutChildLayout.setVisibility(View.VISIBLE);
			activity.aboutLayout.setBackgroundResource(R.drawable.preference_first_item);
		} else {
			activity.aboutChildLayout.setVisibility(View.GONE);
			activity.aboutLayout.setBackgroundResource(R.drawable.preference_single_item);
		}
	}

}
