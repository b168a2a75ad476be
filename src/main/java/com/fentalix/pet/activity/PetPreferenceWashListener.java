/*
 * Flips the bathing-interaction switch. It stores the value under "interaction_wash" in the
 * settings map, persists the map, updates the checkbox background and broadcasts notifyIntent.
 */
package com.fentalix.pet.activity;

import android.view.View;

import com.fentalix.hjfppb10.R;

/**
 * 洗澡互动监听器
 * @Class: PetPreferenceWashListener
 */
final class PetPreferenceWashListener implements View.OnClickListener {
	private PetPreferenceActivity activity;

	PetPreferenceWashListener(PetPreferenceActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.voicePlayer.play(activity.getResources().getString(
				R.string.voice_clickvoice));
		// A field on the activity holds the state, so it persists across clicks while that
		// activity lives.
		activity.washOn = !activity.washOn;
		activity.settingsMap.put("interaction_wash", activity.washOn);
		activity.settingsStore.saveFunctionSwitches(activity.context,
				activity.settingsMap);
		if (activity.washOn) {
			activity.washImage
					.setBackgroundResource(R.drawable.settings_checkbox_on);
		} else {
			activity.washImage
					.setBackgroundResource(R.drawable.settings_corner_bg);
		}
		// 广播通知宠物更改互动功能
		activity.context.sendBroadcast(activity.notifyIntent);
	}

}
