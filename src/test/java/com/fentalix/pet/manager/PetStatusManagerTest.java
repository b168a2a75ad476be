package com.fentalix.pet.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;

import com.fentalix.TestSupport;
import com.fentalix.pet.entity.PetStatusBean;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manager's own 10 s tick, counted across restarts, broadcasts every 180 ticks. */
@RunWith(RobolectricTestRunner.class)
public class PetStatusManagerTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	private static void awaitTick(SharedPreferences prefs, long tick) throws InterruptedException {
		// This polls for up to 300 × 100 ms = 30 s, then idles so the broadcast is delivered. The
		// exact equality fails if a tick overshoots.
		for (int i = 0; i < 300 && prefs.getLong("tick", 0) < tick; i++) {
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(tick, prefs.getLong("tick", 0));
	}

	@Test
	public void tickBroadcastsEvery180Ticks() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = app.getSharedPreferences("status_tick", 0);
		// A stored 179 makes the next tick 180 without waiting 180 ticks, and shows the count
		// continues from the stored value.
		prefs.edit().putLong("tick", 179).commit();
		AtomicInteger sent = new AtomicInteger();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent i) {
				sent.incrementAndGet();
			}
		}, new IntentFilter("pet_time_modify"));
		PetStatusManager.getInstance(app);
		awaitTick(prefs, 180);
		// Tick 180 broadcasts once. Tick 181 adds none.
		assertEquals(1, sent.get());
		awaitTick(prefs, 181);
		assertEquals(1, sent.get());
	}

	/** The status handed out is always that of the pet asked for: after saves and a fresh status. */
	@Test
	public void statusIsThatOfThePetAskedForAfterSavesAndAFreshStatus() {
		PetStatusManager mgr = PetStatusManager.getInstance(RuntimeEnvironment.getApplication());
		mgr.createStatus("pet_cat");
		mgr.createStatus("pet_dog");
		PetStatusBean cat = new PetStatusBean();
		cat.setFlag("pet_cat");
		cat.setEat(10);
		mgr.saveStatus(cat);
		assertEquals(10, mgr.getStatus("pet_cat").getEat());

		PetStatusBean dog = mgr.getStatus("pet_dog");
		// Fetching the cat in between must not change whose status dog is, so saving dog leaves
		// cat's 10.
		mgr.getStatus("pet_cat");
		dog.setEat(20);
		mgr.saveStatus(dog);
		assertEquals("pet_cat", mgr.getStatus("pet_cat").getFlag());
		assertEquals(10, mgr.getStatus("pet_cat").getEat());

		// Creating a status for an existing pet resets it, so eat returns to 50.
		mgr.createStatus("pet_cat");
		assertEquals(50, mgr.getStatus("pet_cat").getEat());
	}
}
