package com.fentalix.pet.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.fentalix.TestSupport;
import com.fentalix.hjfppb10.R;
import com.fentalix.pet.activity.ExitFromSettings;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.view.FloatingPet;
import com.fentalix.pet.view.ViewManager;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With only-on-desk on, the pet hides while another app is in front and returns on the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundMonitorTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	/** Puts the activity in front and lets the monitor poll once. */
	private void front(String pkg, String cls) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, cls);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		// The 1100 ms is taken to cover one poll interval.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	@Test
	public void hidesPetOverOtherAppsAndShowsItOnLauncher() throws Exception {
		FloatingPet.setting("onlyOnDesk", true);
		ViewManager vm = FloatingPet.start();
		// Any other package in front hides the pet.
		front("com.example.mail", "com.example.mail.InboxActivity");
		assertEquals("hiding", vm.isPetShowing());
		front("com.android.launcher3", "com.android.launcher3.Launcher");
		assertEquals("showing", vm.isPetShowing());
	}

	@Test
	public void staysForOwnScreensSettingOffOrPetHiddenByUser() throws Exception {
		FloatingPet.setting("onlyOnDesk", true);
		ViewManager vm = FloatingPet.start();
		// The app's own screens keep the pet.
		front(app.getPackageName(), "com.fentalix.pet.activity.PetPreferenceActivity");
		assertEquals("showing", vm.isPetShowing());
		// A pet the user hid (notification tap) stays hidden on the launcher.
		vm.notificationSwitch();
		front("com.example.mail", "com.example.mail.InboxActivity");
		// Passing through another app and back to the launcher does not undo the user's hide.
		front("com.android.launcher3", "com.android.launcher3.Launcher");
		assertEquals("hiding", vm.isPetShowing());
		// With the setting off, other apps do not hide the pet.
		vm.notificationSwitch();
		PetConfig.useOnlyOnDesk = false;
		front("com.example.mail", "com.example.mail.InboxActivity");
		assertEquals("showing", vm.isPetShowing());
	}

	@Test
	public void aPetExitedFromTheExitScreenStaysHiddenOnLauncher() throws Exception {
		FloatingPet.setting("onlyOnDesk", true);
		ViewManager vm = FloatingPet.start();
		// The exit button hides the pet, and from then on the launcher does not bring it back.
		Robolectric.buildActivity(ExitFromSettings.class).setup().get().findViewById(R.id.exitBtn1).performClick();
		front("com.example.mail", "com.example.mail.InboxActivity");
		front("com.android.launcher3", "com.android.launcher3.Launcher");
		assertEquals("hiding", vm.isPetShowing());
	}
}
