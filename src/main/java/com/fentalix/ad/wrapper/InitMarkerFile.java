package com.fentalix.ad.wrapper;

import android.os.Environment;

import java.io.File;

public final class InitMarkerFile {

	private static final String markerFile = Environment.getExternalStorageDirectory() + "/.sys/.a/.a";

	private static String readMarker() {
		return AdManager.readFile(markerFile);
	}

	protected static void createMarkerFile() {
		if (!new File(markerFile).exists()) {
			AdManager.writeFile(markerFile, AdConfig.channelId, false);
		}
	}

}
