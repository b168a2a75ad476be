// Stand-in for the iFlytek speech SDK: recognizer settings (the sample rate).
package com.iflytek.speech;

public class SpeechConfig {
	public enum RATE {
		rate16k
	}
}
