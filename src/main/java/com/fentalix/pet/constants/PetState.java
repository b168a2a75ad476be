package com.fentalix.pet.constants;

/**
 * The screen's width and height and the status bar's height, shared through static fields with no
 * synchronization.
 */
public final class PetState {
	/**
	 * 屏幕宽
	 */
	public static int screenWidth = 0;
	/**
	 * 屏幕高
	 */
	public static int screenHeight = 0;
	/**
	 * 状态栏的高度
	 */
	public static int statusBarHeight = 0;
}
