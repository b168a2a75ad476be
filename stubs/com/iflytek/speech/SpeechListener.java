// Stand-in for the iFlytek speech SDK: listener of a speech service request (data, then end).
package com.iflytek.speech;

public interface SpeechListener {
	void onData(byte[] data);

	void onEnd(SpeechError error);
}
