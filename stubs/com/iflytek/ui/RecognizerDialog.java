// Stand-in for the iFlytek speech SDK: the recognizer dialog. It shows nothing and recognizes
// nothing; it only records whether it is showing. Results come from whoever calls the listener.
package com.iflytek.ui;

import android.content.Context;

import com.iflytek.speech.SpeechConfig;

public class RecognizerDialog {
	private RecognizerDialogListener listener;
	private boolean showing;

	public RecognizerDialog(Context context, String params) {
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void setEngine(String engine, String params, String grammar) {
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
	}

	public void show() {
		showing = true;
	}

	public void hide() {
		showing = false;
	}

	public void cancel() {
		showing = false;
	}

	public boolean isShowing() {
		return showing;
	}
}
