/*
 * Flips the listen-to-news switch. The value goes into the settings map under "function_news", the
 * map is saved through settingsStore, the checkbox background follows the value and notifyIntent
 * is broadcast.
 */
package com.fentalix.pet.activity;

import android.view.View;

import com.fentalix.hjfppb10.R;

/**
 * 
 * @Class: PetPreferenceNewsListener
 * @Description: 听新闻按钮监听
 */
final class PetPreferenceNewsListener implements View.OnClickListener {
	private PetPreferenceActivity activity;

	PetPreferenceNewsListener(PetPreferenceActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.voicePlayer.play(activity.getResources().getString(
				R.string.voice_clickvoice));
		activity.newsOn = !activity.newsOn;
		activity.settingsMap.put("function_news", activity.newsOn);
		activity.settingsStore.saveFunctionSwitches(activity.context,
				activity.settingsMap);
		// Both branches only swap the checkbox background; the value was already saved above.
		if (activity.newsOn) {
			activity.newsImage
					.setBackgroundResource(R.drawable.settings_checkbox_on);
		} else {
			activity.newsImage
					.setBackgroundResource(R.drawable.settings_corner_bg);
		}
		// 广播通知宠物更改互动功能
		activity.context.sendBroadcast(activity.notifyIntent);
	}

}
