package com.fentalix.pet.entity;

import java.util.List;

/**
 * A configured animation: its frames in document order.
 */
public class SettingAnimBean {

	/**
	 * Null until setFrames is called. The given list itself is kept, not a copy.
	 */
	private List<SettingFrameBean> frames;

	public List<SettingFrameBean> getFrames() {
		return frames;
	}

	public void setFrames(List<SettingFrameBean> frames) {
		this.frames = frames;
	}
}
