package com.fentalix;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.IOException;
import java.util.LinkedHashSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Host fix: Robolectric lists every file below an asset folder of the packaged apk, where Android
 * lists the folder's own entries (pets gives pet_cat, not pet_cat/body/1.png). This keeps the first
 * path segment of each name, as the device does.
 */
@Implements(value = AssetManager.class, minSdk = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
public class AssetListShadow extends ShadowArscAssetManager14 {

	@Implementation
	protected static String[] nativeList(long ptr, String path) throws IOException {
		LinkedHashSet<String> names = new LinkedHashSet<String>();
		for (String name : ShadowArscAssetManager14.nativeList(ptr, path)) {
			// Duplicates collapse and first-seen order is kept: pet_cat/body/1.png and
			// pet_cat/body/2.png give one pet_cat.
			names.add(name.contains("/") ? name.substring(0, name.indexOf('/')) : name);
		}
		return names.toArray(new String[0]);
	}
}
