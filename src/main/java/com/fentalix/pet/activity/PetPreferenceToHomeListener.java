/*
 * Flips the back-to-desktop switch. The new state is stored under "function_tohome" in the
 * settings map, the map is saved, the checkbox is repainted and notifyIntent is broadcast.
 */
package com.fentalix.pet.activity;

import android.view.View;

import com.fentalix.hjfppb10.R;

/**
 * 回到桌面功能开关监听器
 * @Class: PetPreferenceToHomeListener
 */
final class PetPreferenceToHomeListener implements View.OnClickListener {
	private PetPreferenceActivity activity;

	PetPreferenceToHomeListener(PetPreferenceActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.voicePlayer.play(activity.getResources().getString(
				R.string.voice_clickvoice));
		activity.toHomeOn = !activity.toHomeOn;
		activity.settingsMap.put("function_tohome", activity.toHomeOn);
		activity.settingsStore.saveFunctionSwitches(activity.context,
				activity.settingsMap);
		// The checkbox drawable always mirrors toHomeOn after the save, whichever way it flipped.
		if (activity.toHomeOn) {
			activity.toHomeImage
					.setBackgroundResource(R.drawable.settings_checkbox_on);
		} else {
			activity.toHomeImage
					.setBackgroundResource(R.drawable.settings_corner_bg);
		}
		// 广播通知宠物更改互动功能
		activity.context.sendBroadcast(activity.notifyIntent);
	}

}
