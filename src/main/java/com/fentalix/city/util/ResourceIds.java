package com.fentalix.city.util;

import android.content.Context;

/**
 * 按名称查找资源id（资源不在R里列出时使用）
 */
public class ResourceIds {

	/**
	 * Searches only this app's package. getIdentifier returns 0 when no resource has that name and
	 * type, so callers get 0, not an exception.
	 */
	private static int get(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return get(context, name, "id");
	}

	public static int getLayoutId(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getRawId(Context context, String name) {
		return get(context, name, "raw");
	}

	public static int getStringId(Context context, String name) {
		return get(context, name, "string");
	}
}
