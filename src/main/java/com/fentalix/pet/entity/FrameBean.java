package com.fentalix.pet.entity;

/**
 * One frame of an animation descriptor: the image's asset path and how long it shows.
 */
public class FrameBean {

	private String path;
	/**
	 * An int here, while SettingFrameBean keeps its duration as a long.
	 */
	private int duration;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
