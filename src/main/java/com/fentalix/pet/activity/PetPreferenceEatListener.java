/*
 * Flips the feeding-interaction switch, records it under "interaction_eat", saves the switches,
 * redraws the checkbox and broadcasts the change.
 */
package com.fentalix.pet.activity;

import android.view.View;

import com.fentalix.hjfppb10.R;

/**
 * 
 *  喂食互动监听器
 **/
final class PetPreferenceEatListener implements View.OnClickListener {
	private PetPreferenceActivity activity;

	PetPreferenceEatListener(PetPreferenceActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.voicePlayer.play(activity.getResources().getString(
				R.string.voice_clickvoice));
		activity.eatOn = !activity.eatOn;
		activity.settingsMap.put("interaction_eat", activity.eatOn);
		// The entire settings map is passed to saveFunctionSwitches, not only this key.
		activity.settingsStore.saveFunctionSwitches(activity.context,
				activity.settingsMap);
		if (activity.eatOn) {
			activity.eatImage
					.setBackgroundResource(R.drawable.settings_checkbox_on);
		} else {
			activity.eatImage
					.setBackgroundResource(R.drawable.settings_corner_bg);
		}
		// 广播通知宠物更改互动功能
		activity.context.sendBroadcast(activity.notifyIntent);
	}

}
