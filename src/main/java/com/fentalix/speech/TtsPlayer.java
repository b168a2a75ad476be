/*
 * Speaks text through a SynthesizerPlayer created in the constructor with a fixed voice, speed and
 * volume. speak plays text with this object as the listener, and all of its callbacks are empty.
 */
package com.fentalix.speech;

import android.content.Context;

import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.speech.SynthesizerPlayerListener;

/**
 * 科大讯飞TTS支持
 *
 */
public final class TtsPlayer implements SynthesizerPlayerListener {
	private SynthesizerPlayer player;
	private Context context;
	
	public TtsPlayer(Context context) {
		this.context = context;
		// player is always null in a new object, so each TtsPlayer creates its own player.
		if (player == null) {
			player = SynthesizerPlayer.createSynthesizerPlayer(this.context, "appid=YOUR_APP_ID");
		}
         //设置发音人
		player.setVoiceName("vinn");
		//设置合成语速
		player.setSpeed(50);
		//设置合成音量
		player.setVolume(50);
	}
	
	private void initPlayer() {
		if (player == null) {
			player = SynthesizerPlayer.createSynthesizerPlayer(context, "appid=YOUR_APP_ID");
		}
         //设置发音人
		player.setVoiceName("vinn");
		//设置合成语速
		player.setSpeed(50);
		//设置合成音量
		player.setVolume(50);
	}

	@Override
	public void onBufferPercent(int percent, int beginPos, int endPos) {
		
	}

	@Override
	public void onEnd(SpeechError error) {
		
	}

	@Override
	public void onPlayBegin() {
		
	}

	@Override
	public void onPlayPaused() {
		
	}

	@Override
	public void onPlayPercent(int percent, int beginPos, int endPos) {
		
	}

	@Override
	public void onPlayResumed() {
		
	}

	public void speak(String text) {
		// Progress and end events reach this object's empty callbacks, so callers get no signal
		// when playback finishes.
		player.playText(text, null, this);
	}
}
