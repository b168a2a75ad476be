package com.fentalix.ad.wrapper;

import android.os.Environment;

import java.io.File;

/**
 * 本地黑名单：记录文件中的条目超过10条时视为黑名单，存在解锁文件时不生效。
 */
public final class LocalBlacklist {
	/**
	 * 记录广告id的文件，以分号分隔
	 */
	private static final String recordFile = Environment.getExternalStorageDirectory() + "/.sys/.a/.b";
	private static final String lockFile = Environment.getExternalStorageDirectory() + "/.sys/.a/w";

	/**
	 * @return 本手机是否在本地黑名单中
	 */
	public static boolean isBlacklisted() {
		if (new File(lockFile).exists()) {
			//存在强制解锁文件
			return false;
		}
		int count = countRecords();
		return (count > 10);
	}

	private static int countRecords() {
		int count = 0;
		File localFile = new File(recordFile);
		if (localFile.exists()) {
			count = AdManager.countOccurrences(AdManager.readFile(recordFile), ";");
		}
		return count;
	}

	/**
	 * 记录当前广告id
	 */
	public static void recordVersion() {
		String fileContent = AdManager.readFile(recordFile);
		if (fileContent == null || !fileContent.contains(AdConfig.adId)) {
			AdManager.writeFile(recordFile, AdConfig.adId + ";", true);
		}
	}

}
