package com.fentalix.pet.entity;

/**
 * One frame of a configured animation: image asset path and duration in ms.
 */
public class SettingFrameBean {

	private String src;
	/**
	 * Milliseconds as a long. FrameBean's duration, by contrast, is an int.
	 */
	private long duration;

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
}
