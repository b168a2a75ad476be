/*
 * Toggles sound effects by muting or unmuting the music stream. Unlike the other switches, it
 * saves nothing to the settings map and sends no broadcast. The stream's current volume decides
 * the direction.
 */
package com.fentalix.pet.activity;

import android.media.AudioManager;
import android.view.View;

import com.fentalix.hjfppb10.R;

/**
 * 音效开关监听
 **/
final class PetPreferenceSoundListener implements View.OnClickListener {
	private PetPreferenceActivity activity;

	PetPreferenceSoundListener(PetPreferenceActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.voicePlayer.play(activity.getResources().getString(
				R.string.voice_clickvoice));
		// Volume 0 counts as "off". Unmuting can still leave the volume at 0, so it is then raised
		// to level 1 with flags 0, e.g. a stream at 0 becomes audible at level 1.
		if (activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {// 当前是关闭声音
			activity.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
			if (activity.audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
				activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						1, 0);
			}
			activity.voiceText.setText("音效：开启");
			activity.voiceImage
					.setBackgroundResource(R.drawable.settings_checkbox_on);
		} else {// 当前是开启声音
			activity.voiceText.setText("音效：关闭");
			activity.voiceImage
					.setBackgroundResource(R.drawable.settings_corner_bg);
			activity.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
		}
	}

}
