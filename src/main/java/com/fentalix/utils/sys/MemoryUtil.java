package com.fentalix.utils.sys;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * Reads the available memory and kills background processes.
 */
public final class MemoryUtil {

	/**
	 * 可用内存（字节），读自/proc/meminfo；读不到时为0
	 */
	public static long getAvailMemory() {
		long kb = 0;
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
			String line;
			while ((line = reader.readLine()) != null) {
				// MemAvailable always wins, wherever it appears. MemFree is taken only while
				// nothing has been read yet.
				if (line.startsWith("MemAvailable:") || (kb == 0 && line.startsWith("MemFree:"))) {
					// Strips every non-digit, so "MemFree:  123456 kB" gives 123456.
					kb = Long.parseLong(line.replaceAll("[^0-9]", ""));
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return kb * 1024L;
	}

	/**
	 * 结束除keep中的进程以外的后台进程
	 */
	public static void killProcesses(Context context, Set keep) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return;
		}
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			// The app's own package process is always spared, even when keep omits it.
			if (!keep.contains(info.processName) && !info.processName.equals(context.getPackageName())) {
				am.killBackgroundProcesses(info.processName);
			}
		}
	}
}
