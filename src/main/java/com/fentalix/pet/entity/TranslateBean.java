package com.fentalix.pet.entity;

/**
 * Move of one animation message: duration and delay in ms, from and to deltas in px.
 */
public class TranslateBean {

	/**
	 * Every field is an int that defaults to 0, so a bean with nothing set has no delay, no
	 * duration and equal from and to deltas. Values are not range-checked.
	 */
	private int delayTime;
	private int duration;
	private int fromXDelta;
	private int fromYDelta;
	private int toXDelta;
	private int toYDelta;

	public int getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getFromXDelta() {
		return fromXDelta;
	}

	public void setFromXDelta(int fromXDelta) {
		this.fromXDelta = fromXDelta;
	}

	public int getFromYDelta() {
		return fromYDelta;
	}

	public void setFromYDelta(int fromYDelta) {
		this.fromYDelta = fromYDelta;
	}

	public int getToXDelta() {
		return toXDelta;
	}

	public void setToXDelta(int toXDelta) {
		this.toXDelta = toXDelta;
	}

	public int getToYDelta() {
		return toYDelta;
	}

	public void setToYDelta(int toYDelta) {
		this.toYDelta = toYDelta;
	}
}
