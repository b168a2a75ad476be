package com.fentalix.pet.entity;

import java.util.List;

/**
 * An animation descriptor read from an asset XML file: one-shot flag, total duration and frames.
 */
public class AnimBean {

	private boolean oneShot;
	private long duration;
	/**
	 * frames stays null until setFrames; duration is kept apart from the frames.
	 */
	private List<FrameBean> frames;

	public boolean isOneShot() {
		return oneShot;
	}

	public void setOneShot(boolean oneShot) {
		this.oneShot = oneShot;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public List<FrameBean> getFrames() {
		return frames;
	}

	public void setFrames(List<FrameBean> frames) {
		this.frames = frames;
	}
}
