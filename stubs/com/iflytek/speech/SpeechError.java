// Stand-in for the iFlytek speech SDK: the error a speech session ends with.
package com.iflytek.speech;

public class SpeechError extends Exception {
	private final int code;
	private final int subCode;

	public SpeechError(int code, int subCode) {
		super("speech error " + code + "/" + subCode);
		this.code = code;
		this.subCode = subCode;
	}
}
