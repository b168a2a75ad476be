/*
 * Expands or collapses the weather section of the settings screen, pairing child visibility with
 * the header background.
 */
package com.fentalix.pet.activity;

import android.view.View;

import com.fentalix.hjfppb10.R;

final class ToggleWeatherSectionListener implements View.OnClickListener {

	private PetPreferenceActivity activity;

	ToggleWeatherSectionListener(PetPreferenceActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.voicePlayer.play(activity.getResources().getString(
				R.string.voice_clickvoice));
		// First-item background while the child block shows beneath the header, single-item while
		// collapsed; an INVISIBLE block is treated as expanded and gets collapsed.
		if (activity.weatherChildLayout.getVisibility() == View.GONE) {
			activity.weatherChildLayout.setVisibility(View.VISIBLE);
			activity.weatherLayout.setBackgroundResource(R.drawable.preference_first_item);
		} else {
			activity.weatherChildLayout.setVisibility(View.GONE);
			activity.weatherLayout.setBackgroundResource(R.drawable.preference_single_item);
		}
	}

}
