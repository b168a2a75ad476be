package com.fentalix.ad.wrapper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public final class AdConfig {
	private static final String wapsIdKey = "WAPS_ID";
	private static final String wapsPidKey = "WAPS_PID";
	private static final String mobiIdKey = "Mobi_ID";
	private static final String mobiPidKey = "Mobi_PID";

	/** 广告id */
	public static String adId = null;

	/** 渠道id */
	public static String channelId = null;

	/**
	 * 设备ID
	 */
	public static String deviceId = null;

	public static String appVersion = null;

	/**
	 * 静态初始化方法
	 *
	 * @return 是否已经静态初始化
	 */
	public static boolean initAdConfig(Context context) {
		if (deviceId != null) {
			return true;
		}
		try {
			String pkgName = context.getPackageName();
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			//先读取WAPS配置
			adId = appInfo.metaData.getString(wapsIdKey);
			if (adId != null) {
				//如果成功
				channelId = appInfo.metaData.getString(wapsPidKey);
				if (channelId == null) {
					channelId = Integer.toString(appInfo.metaData.getInt(wapsPidKey));
				}
			} else {
				//否则读取Mobi配置
				adId = appInfo.metaData.getString(mobiIdKey);
				channelId = appInfo.metaData.getString(mobiPidKey);
				if (channelId == null) {
					channelId = Integer.toString(appInfo.metaData.getInt(mobiPidKey));
				}
			}
			if (adId == null || channelId == null) {
				AdLog.error("", "id或pid有误，请检查AndroidManifest.xml中的广告串号和渠道配置");
			}
			appVersion = context.getPackageManager().getPackageInfo(pkgName, 0).versionName;

			//设备ID
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
			return true;
		} catch (PackageManager.NameNotFoundException nnfe) {
		}
		return false;
	}

}
