package com.fentalix.pet.constants;

/**
 * Global pet state shared through static fields.
 */
public final class PetConfig {
	/** 当前宠物的flat：宠物文件和资源目录的名字 */
	public static String currentPet;
	/** 通知栏开关 */
	public static boolean notificationEnabled;
	/** 松手后回到屏幕边上 */
	public static boolean useKeepSide;
	/** 仅在桌面显示 */
	public static boolean useOnlyOnDesk;
	/** 用户是否显示宠物 */
	public static boolean showing;
	/** 是否正拖着宠物经过侧边菜单 */
	public static boolean isCopyMode;
	/** 手电筒是否打开 */
	public static boolean isLightOn;
	/** 松手时是否落在侧边菜单上 */
	public static boolean menuTriggered;
	/**
	 * These are static and unsynchronized: shared by every component, and reset to false or null
	 * when the process restarts.
	 */
	public static boolean hidden;
	public static boolean homeStarted;
	/** 语音文件是否正在复制 */
	public static boolean downloading;
}
