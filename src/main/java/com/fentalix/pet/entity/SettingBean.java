package com.fentalix.pet.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The parsed animation configuration: animations by id and actions by name, shared process-wide.
 */
public class SettingBean {

	/**
	 * Raw static HashMaps: every caller shares and mutates these same instances.
	 */
	private static Map anims = new HashMap();

	private static Map actions = new HashMap();

	public static Map getAnims() {
		return anims;
	}

	public static Map getActions() {
		return actions;
	}
}
