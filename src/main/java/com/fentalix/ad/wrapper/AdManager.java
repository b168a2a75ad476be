/*
 * Holds the process-wide ad state: a singleton built from the first caller's context, the current
 * AdConfig2, and use-right flags stored in the "ad_use_right" SharedPreferences file. refresh()
 * moves status from NEVER_GOT or GET_FAILED either to HAVE_GOT, or through GETTING to HAVE_GOT or
 * GET_FAILED. The feature checks read whatever config is current, which is a freshly constructed
 * AdConfig2 until a fetch succeeds. It also offers static helpers for substring counting, URL
 * streams, file reading and writing, network presence and screen width.
 */
package com.fentalix.ad.wrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.util.EncodingUtils;

/**
 * 本类是对整个广告模块的包装类，管理广告配置和广告使用权限
 * 
 */
public class AdManager {
	private Context context;
	private static AdManager instance;
	/**
	 * Counts non-overlapping matches, because each search resumes after the previous match: "aaaa"
	 * with "aa" gives 2, not 3. A null or empty argument gives 0.
	 */
	public static int countOccurrences(String src, String sub) {
		if (src == null || src.length() == 0 || sub == null
				|| sub.length() == 0) {
			return 0;
		}
		int count = 0, end = 0;
		while ((end = src.indexOf(sub, end)) != -1) {
			count++;
			end += sub.length();
		}
		return count;
	}

	/**
	 * 获得广告管理器（单例）
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized AdManager getInstance(Context context) {
		// The first caller's context is kept and later contexts are ignored.
		if (instance == null) {
			instance = new AdManager(context);
		}
		return instance;
	}
	
	/**
	 * Returns null if the URL is malformed (MalformedURLException is an IOException) or the
	 * connection fails, after printing the stack trace.
	 */
	public static InputStream openStream(String uri) {
		InputStream is = null;
		URL url = null;
		try {
			url = new URL(uri);
			is = (InputStream) url.getContent();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}
	
	public static boolean writeFile(String fileName, String content,
			boolean append) {
		try {
			File file = new File(fileName);
			File dir = new File(file.getParent());
			if (!file.exists()) {
				dir.mkdirs();
				file.createNewFile();
			}
			// With append false the file is overwritten. Any IOException while creating or writing
			// yields false instead of throwing.
			FileWriter out = new FileWriter(fileName, append);
			try {
				out.write(content);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
	
	public static String readFile(String fileName) {
		String string = null;
		try {

			FileInputStream inputStream = new FileInputStream(fileName);
			try {
				byte[] buffer = new byte[inputStream.available()];
				inputStream.read(buffer);
				string = EncodingUtils.getString(buffer, "UTF-8");
			} finally {
				inputStream.close();
			}
		} catch (Exception e) {
			// Any exception, such as a missing file, is printed, and the method returns null.
			e.printStackTrace();
		}
		return string;
	}
	
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// Only checks that an active network exists, not that it is connected.
		return info != null;
	}
	
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}
	
	private SharedPreferences prefs;
	
	private AdStatus status;
	
	private AdConfig2 config;
	
	public AdManager(){};
	
	private AdManager(Context context) {
		status = AdStatus.NEVER_GOT;
		this.context = context.getApplicationContext();
		// Mode 0 is MODE_PRIVATE. The flags read by isUnlocked and written by setFlag live in this
		// file.
		prefs = context.getSharedPreferences("ad_use_right", 0);
		
		config = new AdConfig2();
	}
	
	private boolean isFlagSet(String prefix, int times) {
		// Returns true whenever offers are disabled, so the stored flag matters only when the
		// offer wall is on.
		if (!isOffersEnabled()) {
			return true;
		}
		return prefs.getBoolean(prefix + times, false);
	}
	
	/**
	 * 允许获取该次广告的配置
	 * 测试本手机是否黑名单
	 * 是黑名单，将本地广告全部关掉
	 * 不是，从合成服务器获取配置
	 */
	protected final void refresh() {
		// Work happens only from NEVER_GOT or GET_FAILED, so calls made after HAVE_GOT do nothing
		// until reset().
		if (AdStatus.NEVER_GOT == status || AdStatus.GET_FAILED == status) {
			// A local blacklist hit finishes without any network access. It sets only the
			// blacklist field; the three feature switches keep the values they already had.
			if (LocalBlacklist.isBlacklisted()) {
				AdLog.info(this, "本手机是本地黑名单，将不显示任何广告");
				InitMarkerFile.createMarkerFile();
				config.blacklist = 1;
				status = AdStatus.HAVE_GOT;
			} else {
				LocalBlacklist.recordVersion();
				
				// Status is left unchanged here, so the next refresh() tries again.
				if (!isNetworkAvailable(context)) {
					AdLog.error(this, "手机网络没开");
					return;
				}
				status = AdStatus.GETTING;
				AdConfigFetcher fetcher = new AdConfigFetcher(context);
				// On failure the config it had is kept, and a later call retries.
				AdConfig2 fetched = fetcher.fetch();
				if (fetched == null) {
					status = AdStatus.GET_FAILED;
				} else {
					config = fetched;
					AdLog.info(this, "获取广告配置成功");
					AdLog.info(this, "广告条开关 = " + config.container);
					AdLog.info(this, "积分墙开关 = " + config.showOffers);
					AdLog.info(this, "花费积分数 = " + config.spendPointCount);
					AdLog.info(this, "推送开关 = " + config.pushExit);
					// A server-side blacklist zeroes all three switches, so every is...Enabled
					// check and isAnyFeatureEnabled returns false.
					if (config.blacklist == 1) {
						config.container = 0;
						config.pushExit = 0;
						config.showOffers = 0;
						AdLog.info(this, "本手机是黑名单，将不显示任何广告");
					} else {
						AdLog.info(this, "本手机不是黑名单");
					}
					status = AdStatus.HAVE_GOT;
				}
			}
		}
	}
	
	/**
	 * 广告是否可以显示，现在只有一个时间判断
	 * 
	 * @param count 当前该类广告累积的显示次数（值与服务器取值无关，只看过了多少次）
	 */
	protected final boolean canShowAd(int count) {
		// count is the number of earlier displays. With openTime 3, counts 0 and 1 give false and
		// count 2 gives true, so the third display is the first allowed.
		return (count + 1 >= config.openTime);
	}
	
	/**
	 * 是否允许显示积分墙
	 * @return
	 */
	public final boolean isOffersEnabled() {
		return config.showOffers == 1 ? true : false;
	}
	
	/**
	 * 是否允许显示广告条
	 * @return
	 */
	public final boolean isContainerEnabled() {
		return config.container == 1 ? true : false;
	}
	
	/**
	 * 是否允许显示推送
	 * @return
	 */
	public final boolean isPushExitEnabled() {
		return config.pushExit == 1 ? true : false;
	}
	
	public final boolean isAnyFeatureEnabled() {
		return config.pushExit == 1 || config.showOffers == 1 || config.container == 1;
	};
	
	protected final AdStatus getStatus() {
		return status;
	}
	
	protected final void reset() {
		status = AdStatus.NEVER_GOT;
	}
	
	
	public final boolean isUnlocked(String prefix, int times) {
		// A true "vip0" flag unlocks every prefix and count. Otherwise the key is the two values
		// joined: "level" with 2 reads "level2".
		if (prefs.getBoolean("vip0", false)) {
			return true;
		}
		return prefs.getBoolean(prefix + times, false);
	}
	
	protected final void setFlag(String prefix, int times) {
		// commit() writes synchronously, so the flag is on disk before the method returns.
		prefs.edit().putBoolean(prefix + times, true).commit();
	};
	
	public final int pointsCost(int pn) {
		// Multiplies the configured cost per unit, for example 5 × 3 = 15. Int overflow wraps
		// silently.
		return config.spendPointCount * pn;
	}

}
