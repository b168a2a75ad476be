package com.fentalix.city.config;

/**
 * 定位与天气的设置，每次定位或取天气时读取
 */
public class AppSettings {
	/** 是否定位 */
	public static boolean locationEnabled;
	/** GPS定位的更新间隔（毫秒） */
	public static long gpsUpdateInterval = 1000 * 3600 * 6;
	/** 网络定位的更新间隔（毫秒） */
	public static long networkUpdateInterval = 1000 * 3600 * 6;
	/** 天气地址，后接城市代码，返回该城市天气的JSON */
	public static String weatherUrl = "http://weather.example.com/weather?code=";
}
