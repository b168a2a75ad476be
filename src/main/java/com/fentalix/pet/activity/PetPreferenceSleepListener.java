/*
 * Flips the sleep-interaction switch, saving it under "interaction_sleep" and showing the checked
 * or plain background.
 */
package com.fentalix.pet.activity;

import android.view.View;

import com.fentalix.hjfppb10.R;

final class PetPreferenceSleepListener implements View.OnClickListener {
	private PetPreferenceActivity activity;

	PetPreferenceSleepListener(PetPreferenceActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.voicePlayer.play(activity.getResources().getString(
				R.string.voice_clickvoice));
		// Save happens before the icon and broadcast, so a receiver of notifyIntent can read the
		// already-saved value.
		activity.sleepOn = !activity.sleepOn;
		activity.settingsMap.put("interaction_sleep", activity.sleepOn);
		activity.settingsStore.saveFunctionSwitches(activity.context,
				activity.settingsMap);
		if (activity.sleepOn) {
			activity.sleepImage
					.setBackgroundResource(R.drawable.settings_checkbox_on);
		} else {
			activity.sleepImage
					.setBackgroundResource(R.drawable.settings_corner_bg);
		}
		// 广播通知宠物更改互动功能
		activity.context.sendBroadcast(activity.notifyIntent);
	}

}
