/*
 * Flips the clean-function switch. The new value is stored in the settings map under
 * "function_clean", and the map is saved. The checkbox background is then updated and notifyIntent
 * is broadcast.
 */
package com.fentalix.pet.activity;

import android.view.View;

import com.fentalix.hjfppb10.R;

/**
 * 清理功能开关监听器
 * @Class: PetPreferenceCleanListener
 */
final class PetPreferenceCleanListener implements View.OnClickListener {
	private PetPreferenceActivity activity;

	PetPreferenceCleanListener(PetPreferenceActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.voicePlayer.play(activity.getResources().getString(
				R.string.voice_clickvoice));
		// Flipping the field first means the map, the saved switches and the icon all read the
		// same new value.
		activity.cleanOn = !activity.cleanOn;
		activity.settingsMap.put("function_clean", activity.cleanOn);
		activity.settingsStore.saveFunctionSwitches(activity.context,
				activity.settingsMap);
		// The checkbox_on drawable marks "on"; the plain corner background marks "off".
		if (activity.cleanOn) {
			activity.cleanImage
					.setBackgroundResource(R.drawable.settings_checkbox_on);
		} else {
			activity.cleanImage
					.setBackgroundResource(R.drawable.settings_corner_bg);
		}
		// 广播通知宠物更改互动功能
		activity.context.sendBroadcast(activity.notifyIntent);
	}

}
