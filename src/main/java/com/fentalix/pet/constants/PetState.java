package com.fentalix.pet.constants;

/**
 * Global playback counters for the current pet animation, shared through static fields with no
 * synchronization.
 */
public final class PetState {
	/**
	 * 当前宠物动作Frame数
	 */
	public static int currentFrame = 0;
	/**
	 * 当前动作总Frame数
	 */
	public static int totalFrames = 0;
	/**
	 * 当前动作已播放次数
	 */
	public static int loopCount = 0;
}
