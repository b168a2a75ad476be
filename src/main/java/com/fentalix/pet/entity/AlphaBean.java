package com.fentalix.pet.entity;

/**
 * Fade of one animation message: duration and delay in ms, from and to alpha.
 */
public class AlphaBean {

	/**
	 * Times here are int milliseconds, while ActionMsgBean keeps its delay and duration as long.
	 */
	private int duration;
	private int delayTime;
	private float fromAlpha;
	private float toAlpha;

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	public float getFromAlpha() {
		return fromAlpha;
	}

	public void setFromAlpha(float fromAlpha) {
		this.fromAlpha = fromAlpha;
	}

	public float getToAlpha() {
		return toAlpha;
	}

	public void setToAlpha(float toAlpha) {
		this.toAlpha = toAlpha;
	}
}
