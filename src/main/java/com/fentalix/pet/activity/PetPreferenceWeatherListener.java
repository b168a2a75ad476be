/*
 * Flips the weather-forecast switch. The new value is stored in the settings map under
 * "function_weather" and the map is saved. weatherFunctionImage then shows the on or off
 * background, and notifyIntent is broadcast.
 */
package com.fentalix.pet.activity;

import android.view.View;

import com.fentalix.hjfppb10.R;

/**
 * 天气预报按钮点击监听器
 * @Class: PetPreferenceWeatherListener
 */
final class PetPreferenceWeatherListener implements View.OnClickListener {
	private PetPreferenceActivity activity;

	PetPreferenceWeatherListener(PetPreferenceActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.voicePlayer.play(activity.getResources().getString(
				R.string.voice_clickvoice));
		// This switch is separate from weatherChildLayout, which ToggleWeatherSectionListener only
		// expands or collapses.
		activity.weatherOn = !activity.weatherOn;
		activity.settingsMap.put("function_weather", activity.weatherOn);
		activity.settingsStore.saveFunctionSwitches(activity.context,
				activity.settingsMap);
		if (activity.weatherOn) {
			activity.weatherFunctionImage
					.setBackgroundResource(R.drawable.settings_checkbox_on);
		} else {
			activity.weatherFunctionImage
					.setBackgroundResource(R.drawable.settings_corner_bg);
		}
		// 广播通知宠物更改互动功能
		activity.context.sendBroadcast(activity.notifyIntent);
	}

}
