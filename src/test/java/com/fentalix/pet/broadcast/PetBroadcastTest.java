package com.fentalix.pet.broadcast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fentalix.TestSupport;
import com.fentalix.pet.activity.PetHomeActivity;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.util.PetPrefs;
import com.fentalix.pet.view.FloatingPet;
import com.fentalix.pet.view.ViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** The ongoing notification hides and shows the pet; unlocking restores a pet left showing. */
@RunWith(RobolectricTestRunner.class)
public class PetBroadcastTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ViewManager vm = (ViewManager) app;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void notificationTapHidesAndShowsPet() throws Exception {
		FloatingPet.save(0);
		FloatingPet.setting("notification", true);
		Robolectric.buildActivity(PetHomeActivity.class).setup();
		// Idling lets the home screen post its notification.
		idle();
		Notification n = notifications().getNotification(0);
		assertNotNull(n);
		// An ongoing notification cannot be swiped away, so it stays available as a switch.
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);

		// Each tap toggles the pet. The state is kept in three places, the view manager,
		// PetConfig.showing and the prefs, and all three must agree.
		n.contentIntent.send();
		idle();
		assertEquals("hiding", vm.isPetShowing());
		assertFalse(PetConfig.showing);
		assertFalse(PetPrefs.isPetShowing(app));
		n.contentIntent.send();
		idle();
		assertEquals("showing", vm.isPetShowing());
		assertTrue(PetConfig.showing);
		assertTrue(PetPrefs.isPetShowing(app));

		// Unlock leaves a pet that exists as it is.
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle();
		assertEquals("showing", vm.isPetShowing());
	}

	@Test
	public void unlockShowsPetSavedAsShowingButNotCreated() throws Exception {
		FloatingPet.save(0);
		// With nothing saved as showing, unlock creates no pet.
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle();
		assertEquals("null", vm.isPetShowing());

		// The saved showing flag alone is enough for unlock to create the pet, show it and make it
		// current.
		PetPrefs.setPetShowing(app, true);
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle();
		assertEquals("showing", vm.isPetShowing());
		assertEquals(FloatingPet.FLAT, PetConfig.currentPet);
	}

	@Test
	public void notificationOnlyWithTheSetting() throws Exception {
		FloatingPet.save(0);
		Robolectric.buildActivity(PetHomeActivity.class).setup();
		idle();
		// Without the notification setting, none is posted, but the pet still shows.
		assertEquals(0, notifications().size());
		assertEquals("showing", vm.isPetShowing());
	}
}
