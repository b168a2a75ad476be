/*
 * Flips the flashlight switch. It records the new state under "function_light" in the settings
 * map, saves the map, repaints the checkbox to match and broadcasts notifyIntent.
 */
package com.fentalix.pet.activity;

import android.view.View;

import com.fentalix.hjfppb10.R;

/**
 * 手电筒按钮点击监听器
 * @Class: PetPreferenceLightListener
 */
final class PetPreferenceLightListener implements View.OnClickListener {
	private PetPreferenceActivity activity;

	PetPreferenceLightListener(PetPreferenceActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.voicePlayer.play(activity.getResources().getString(
				R.string.voice_clickvoice));
		// Each click inverts the previous state, so a double click leaves it unchanged but saves
		// and broadcasts twice.
		activity.lightOn = !activity.lightOn;
		activity.settingsMap.put("function_light", activity.lightOn);
		activity.settingsStore.saveFunctionSwitches(activity.context,
				activity.settingsMap);
		if (activity.lightOn) {
			activity.lightImage
					.setBackgroundResource(R.drawable.settings_checkbox_on);
		} else {
			activity.lightImage
					.setBackgroundResource(R.drawable.settings_corner_bg);
		}
		// 广播通知宠物更改互动功能
		activity.context.sendBroadcast(activity.notifyIntent);
	}

}
