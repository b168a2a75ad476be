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

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J7: the manager's own 10 s tick, counted across restarts, broadcasts every 180 ticks. */
@RunWith(RobolectricTestRunner.class)
public class PetStatusManagerTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	private static void awaitTick(SharedPreferences prefs, long tick) throws InterruptedException {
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
		assertEquals(1, sent.get());
		awaitTick(prefs, 181);
		assertEquals(1, sent.get());
	}
}
