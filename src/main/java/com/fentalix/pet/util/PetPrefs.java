/*
 * Reads and writes the pet's feature switches and its showing flag in two private
 * SharedPreferences files, "pet_function_isuse" and "pet_isShowing". loadFunctionSwitches returns
 * a map with all twelve switch keys filled in. saveFunctionSwitches expects those same twelve keys
 * back, so a map from load can be edited and saved directly.
 */
package com.fentalix.pet.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class PetPrefs {

	/**
	 * Keys never stored get their defaults: the nine function, interaction and direction switches
	 * start on, while onlyOnDesk, keepside and notification start off.
	 */
	public static Map loadFunctionSwitches(Context context) {
		SharedPreferences settings = context.getSharedPreferences("pet_function_isuse", Context.MODE_PRIVATE);
		// A fresh map is built on each call, so changes to it reach storage only through
		// saveFunctionSwitches.
		Map functionSwitches = new HashMap<String, Boolean>();
		functionSwitches.put("function_light", Boolean.valueOf(settings.getBoolean("function_light", true)));
		functionSwitches.put("function_clean", Boolean.valueOf(settings.getBoolean("function_clean", true)));
		functionSwitches.put("function_tohome", Boolean.valueOf(settings.getBoolean("function_tohome", true)));
		functionSwitches.put("function_weather", Boolean.valueOf(settings.getBoolean("function_weather", true)));
		functionSwitches.put("function_news", Boolean.valueOf(settings.getBoolean("function_news", true)));
		functionSwitches.put("interaction_sleep", Boolean.valueOf(settings.getBoolean("interaction_sleep", true)));
		functionSwitches.put("interaction_wash", Boolean.valueOf(settings.getBoolean("interaction_wash", true)));
		functionSwitches.put("interaction_eat", Boolean.valueOf(settings.getBoolean("interaction_eat", true)));
		functionSwitches.put("direction", Boolean.valueOf(settings.getBoolean("direction", true)));
		functionSwitches.put("onlyOnDesk", Boolean.valueOf(settings.getBoolean("onlyOnDesk", false)));
		functionSwitches.put("keepside", Boolean.valueOf(settings.getBoolean("keepside", false)));
		functionSwitches.put("notification", Boolean.valueOf(settings.getBoolean("notification", false)));
		return functionSwitches;
	}

	/**
	 * Every one of the twelve keys must map to a Boolean. A missing key unboxes null and throws
	 * NullPointerException before anything is committed, and a non-Boolean value throws
	 * ClassCastException.
	 */
	public static void saveFunctionSwitches(Context context, Map switches) {
		SharedPreferences.Editor editor = context.getSharedPreferences("pet_function_isuse", Context.MODE_PRIVATE).edit();
		editor.putBoolean("function_light", ((Boolean) switches.get("function_light")).booleanValue());
		editor.putBoolean("function_clean", ((Boolean) switches.get("function_clean")).booleanValue());
		editor.putBoolean("function_tohome", ((Boolean) switches.get("function_tohome")).booleanValue());
		editor.putBoolean("function_weather", ((Boolean) switches.get("function_weather")).booleanValue());
		editor.putBoolean("function_news", ((Boolean) switches.get("function_news")).booleanValue());
		editor.putBoolean("interaction_sleep", ((Boolean) switches.get("interaction_sleep")).booleanValue());
		editor.putBoolean("interaction_wash", ((Boolean) switches.get("interaction_wash")).booleanValue());
		editor.putBoolean("interaction_eat", ((Boolean) switches.get("interaction_eat")).booleanValue());
		editor.putBoolean("direction", ((Boolean) switches.get("direction")).booleanValue());
		editor.putBoolean("onlyOnDesk", ((Boolean) switches.get("onlyOnDesk")).booleanValue());
		editor.putBoolean("keepside", ((Boolean) switches.get("keepside")).booleanValue());
		editor.putBoolean("notification", ((Boolean) switches.get("notification")).booleanValue());
		// commit writes the whole batch synchronously before returning.
		editor.commit();
	}

	/**
	 * Stored in its own file, apart from the function switches.
	 */
	public static void setPetShowing(Context context, boolean isShowing) {
		SharedPreferences.Editor editor = context.getSharedPreferences("pet_isShowing", Context.MODE_PRIVATE).edit();
		editor.putBoolean("isShowing", isShowing);
		editor.commit();
	}
    
	/**
	 * Returns false until setPetShowing has stored a value.
	 */
	public static boolean isPetShowing(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("pet_isShowing", Context.MODE_PRIVATE);
		return settings.getBoolean("isShowing", false);
	}
}
