package com.fentalix.pet.entity;

import android.graphics.drawable.AnimationDrawable;

/**
 * One animation message of an action: which animation, where (x, y in px; width and height in
 * percent of the screen), when and for how long, with an optional fade and move.
 */
public class ActionMsgBean {

	private String animID;
	private long delayTime;
	private int x;
	private int y;
	/**
	 * Width and height are screen percentages: 50 on a 1080 px wide screen means 540 px. x and y
	 * are already pixels.
	 */
	private int width;
	private int height;
	private long duration;
	private AlphaBean alpha;
	private TranslateBean translate;

	public void setAnimID(String animID) {
		this.animID = animID;
	}

	/** The animation that SettingBean holds under this message's animID. */
	public AnimationDrawable getAnimationDrawable() {
		// Looked up on each call, not cached. The cast fails if the entry stored under animID is
		// not an AnimationDrawable.
		return (AnimationDrawable) SettingBean.getAnims().get(animID);
	}

	public long getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(long delayTime) {
		this.delayTime = delayTime;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public AlphaBean getAlpha() {
		return alpha;
	}

	public void setAlpha(AlphaBean alpha) {
		this.alpha = alpha;
	}

	public TranslateBean getTranslate() {
		return translate;
	}

	public void setTranslate(TranslateBean translate) {
		this.translate = translate;
	}
}
