// Stand-in for the iFlytek speech SDK: text-to-speech player. Nothing is spoken; it keeps the last
// text it was given (getLastText) and the voice settings.
package com.iflytek.speech;

import android.content.Context;

public class SynthesizerPlayer {
	private String voiceName;
	private int speed;
	private int volume;
	private String lastText;

	public static SynthesizerPlayer createSynthesizerPlayer(Context context, String params) {
		return new SynthesizerPlayer();
	}

	public void setVoiceName(String voiceName) {
		this.voiceName = voiceName;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public void playText(String text, String params, SynthesizerPlayerListener listener) {
		this.lastText = text;
	}

	public String getLastText() {
		return lastText;
	}
}
