package com.fentalix;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric keeps one class loader across tests, so the app's singletons and PetConfig would
 * carry the last test's context and state into the next one: reset them before each test.
 */
public final class TestSupport {

	private static final String[] STATEFUL = {
			"com.fentalix.city.data.LocalDataStore", "com.fentalix.ad.wrapper.wanpu.WanpuPointsAds",
			"com.fentalix.ad.wrapper.AdManager", "com.fentalix.location.LocationManager",
			"com.fentalix.pet.util.PetAnimationManager", "com.fentalix.pet.dialog.PetShowDialog",
			"com.fentalix.pet.chat.ChatManager", "com.fentalix.pet.manager.PetStatusManager",
			"com.fentalix.pet.manager.ChatMsgManager", "com.fentalix.pet.parse.SettingParse",
			"com.fentalix.utils.AnimationLoader", "com.fentalix.utils.NetworkUtils",
			"com.fentalix.pet.constants.PetConfig", "com.mobiware.AppConnect",
			"com.fentalix.utils.sys.CameraUtil" };

	private TestSupport() {
	}

	/**
	 * Covers Thread.stop below, which is deprecated for removal.
	 */
	@SuppressWarnings("removal")
	public static void reset() throws Exception {
		for (String name : STATEFUL) {
			// getDeclaredFields includes private fields but not inherited ones.
			for (Field f : Class.forName(name).getDeclaredFields()) {
				int m = f.getModifiers();
				Class<?> t = f.getType();
				// Only static non-final fields are cleared: objects become null and booleans
				// false. Numeric primitives keep their values, because setting null on them would
				// throw.
				if (Modifier.isStatic(m) && !Modifier.isFinal(m) && (!t.isPrimitive() || t == boolean.class)) {
					f.setAccessible(true);
					f.set(null, t == boolean.class ? Boolean.FALSE : null);
				}
			}
		}
		// The app's endless threads (status ticks, message producer) outlive their test and would
		// broadcast into the next one: end each while it sleeps between rounds.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().endsWith(".TimeTickThread") || t.getName().equals("MsgProduce")) {
				// If the thread is not seen sleeping within 1000 tries, it is stopped anyway.
				for (int i = 0; i < 1000 && t.getState() != Thread.State.TIMED_WAITING; i++) {
					Thread.sleep(1);
				}
				t.stop();
			}
		}
		// Every voice file plays as a short sound unless a test says otherwise.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}
}
