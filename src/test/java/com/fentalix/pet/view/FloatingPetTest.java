package com.fentalix.pet.view;

import static com.fentalix.pet.view.FloatingPet.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fentalix.TestSupport;
import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.dialog.PetImageUtils;
import com.fentalix.pet.entity.PetAnimationDrawable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The floating pet's gestures. The screen is 320x470, so the pet (100 px) moves within
 * maxX=110, maxY=185 around the centre (160, 235).
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingPetTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	/** Duration of the animation on the pet's body: body 1e9, run 200000, others 3000. */
	private static long anim(ViewManager vm) {
		idle();
		return ((PetAnimationDrawable) vm.petView.getBodyImage().getBackground()).getDuration();
	}

	private void pause(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void gesturesOnThePet() throws Exception {
		// Weather keys carry the city code as prefix; the panel joins them as "Sunny  12~20", with
		// two spaces.
		app.getSharedPreferences("city", 0).edit().putString("cityCode", "101").putString("cityName", "Beijing")
				.putString("101_weather", "Sunny").putString("101_low", "12").putString("101_high", "20")
				.putString("101_icon", "0").commit();
		// Level 45 of scale 60 shows as 75% battery.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 60));
		ViewManager vm = start();
		View pet = vm.petView.getView();
		View status = statusView(vm).getView();

		// A tap shows the chat bubble with a message; the next tap hides it.
		tap(pet, 160, 235);
		pause(400);
		assertEquals(View.VISIBLE, vm.chatView.getView().getVisibility());
		assertEquals(View.VISIBLE, vm.chatView.getView().findViewById(R.id.layout_chat).getVisibility());
		tap(pet, 160, 235);
		pause(400);
		assertEquals(View.GONE, vm.chatView.getView().getVisibility());

		// Double tap vibrates and plays voice_click.
		played.clear();
		long t = now();
		touch(pet, MotionEvent.ACTION_DOWN, t, 0, 160, 235);
		touch(pet, MotionEvent.ACTION_UP, t, 50, 160, 235);
		// The second down comes 100 ms after the first, again with its up 50 ms later.
		touch(pet, MotionEvent.ACTION_DOWN, t + 100, 0, 160, 235);
		touch(pet, MotionEvent.ACTION_UP, t + 100, 50, 160, 235);
		pause(400);
		// The vibrator shadow keeps the last duration asked for: 100 ms.
		assertEquals(100, shadowOf(vm.vibrator).getMilliseconds());
		assertTrue(played("voice_click.wav"));

		// Long press opens the status panel with age, battery and weather; another closes it.
		t = now();
		touch(pet, MotionEvent.ACTION_DOWN, t, 0, 160, 235);
		// Held still for 600 ms before release, the press counts as long.
		pause(600);
		touch(pet, MotionEvent.ACTION_UP, t, 600, 160, 235);
		assertTrue(statusView(vm).isPanelOpen());
		// A pet born today (start() uses 0 days) shows rank 1.
		assertEquals("1", text(status, R.id.layout_pet_statusbar_rank));
		assertEquals("75%", text(status, R.id.layout_pet_statusbar_battery));
		assertEquals("Beijing", text(status, R.id.status_weather_city));
		assertEquals("Sunny  12~20", text(status, R.id.status_weather_text));
		t = now();
		touch(pet, MotionEvent.ACTION_DOWN, t, 0, 160, 235);
		pause(600);
		touch(pet, MotionEvent.ACTION_UP, t, 600, 160, 235);
		assertFalse(statusView(vm).isPanelOpen());

		// Long press closed the bubble; a tap shows it again for the drag.
		tap(pet, 160, 235);
		pause(400);

		// A drag runs, moves the pet and the bubble with it, and hides the bubble past 100 px.
		t = now();
		touch(pet, MotionEvent.ACTION_DOWN, t, 0, 160, 235);
		// A first move of (40, 30) switches the body to the run animation, 200000 ms long.
		touch(pet, MotionEvent.ACTION_MOVE, t, 100, 200, 265);
		assertEquals(200000, anim(vm));
		assertEquals(40, vm.petParams.x);
		assertEquals(0, vm.petParams.y);
		// The bubble follows the pet 60 px to its left: pet x 40 gives bubble x −20.
		assertEquals(-20, ((android.view.WindowManager.LayoutParams) vm.chatView.getView().getLayoutParams()).x);
		assertEquals(View.VISIBLE, vm.chatView.getView().getVisibility());
		// 270 − 160 = 110, exactly maxX; once past 100 px the bubble hides.
		touch(pet, MotionEvent.ACTION_MOVE, t, 200, 270, 265);
		assertEquals(110, vm.petParams.x);
		assertEquals(View.GONE, vm.chatView.getView().getVisibility());
		// With no movement in the last 100 ms before release, the pet stays at 110 and the body
		// animation (1e9) returns.
		touch(pet, MotionEvent.ACTION_MOVE, t, 900, 270, 265);
		touch(pet, MotionEvent.ACTION_UP, t, 1000, 270, 265);
		assertEquals(1000000000, anim(vm));
		assertEquals(110, vm.petParams.x);
	}

	/**
	 * Dragging to the top corner (direction 2: right) opens the side menu; after a second the
	 * item under the pet previews its copy icon in the touch area, and release performs it
	 * instead of sending the pet back to its side.
	 */
	@Test
	public void dragToCornerOpensSideMenuAndReleasePerformsItem() throws Exception {
		setting("keepside", true);
		ViewManager vm = start();
		View pet = vm.petView.getView();
		List<String> requests = new ArrayList<>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent i) {
				requests.add(i.getStringExtra("request"));
			}
		}, new IntentFilter("playbar_action"));
		long t = now();
		touch(pet, MotionEvent.ACTION_DOWN, t, 0, 160, 235);
		// x 60 > maxX/3 and y -180 < -4/5 maxY: the eat item of the menu lies under the pet.
		touch(pet, MotionEvent.ACTION_MOVE, t, 100, 220, 85);
		idle();
		assertEquals(View.VISIBLE, vm.sideView.getView().getVisibility());
		assertEquals(100, shadowOf(vm.vibrator).getMilliseconds());
		assertEquals(View.GONE, vm.mTouchImage.getVisibility());
		// Over a second of real time passes, and the next move is timed at 1300 ms, before the
		// item under the pet previews.
		Thread.sleep(1100);
		touch(pet, MotionEvent.ACTION_MOVE, t, 1300, 221, 85);
		idle();
		assertEquals(View.VISIBLE, vm.mTouchImage.getVisibility());
		Bitmap icon = ((BitmapDrawable) vm.mTouchImage.getBackground()).getBitmap();
		assertTrue(icon.sameAs(PetImageUtils.loadBitmap(app, "image/pet_ib_eat_copy.png")));
		assertFalse(icon.sameAs(PetImageUtils.loadBitmap(app, "image/pet_ib_sleep_copy.png")));
		assertTrue(requests.isEmpty());

		// A last move just before release only previews: the item is performed once.
		touch(pet, MotionEvent.ACTION_MOVE, t, 1900, 221, 86);
		touch(pet, MotionEvent.ACTION_UP, t, 2000, 221, 85);
		idle();
		assertEquals(Arrays.asList("eat"), requests);
		assertTrue(PetConfig.menuTriggered);
		assertEquals(View.GONE, vm.sideView.getView().getVisibility());
		assertEquals(View.GONE, vm.mTouchImage.getVisibility());
		Thread.sleep(400);
		idle();
		// 221 − 160 = 61: after performing the item the pet stays where it was released instead of
		// going to its side.
		assertEquals(61, vm.petParams.x);
	}

	/** Keep-side: a plain release sends the pet back to its side (direction 2: the left). */
	@Test
	public void releaseWithKeepSideReturnsPetToItsSide() throws Exception {
		setting("keepside", true);
		ViewManager vm = start();
		View pet = vm.petView.getView();
		long t = now();
		touch(pet, MotionEvent.ACTION_DOWN, t, 0, 160, 235);
		touch(pet, MotionEvent.ACTION_MOVE, t, 100, 260, 235);
		touch(pet, MotionEvent.ACTION_MOVE, t, 900, 260, 235);
		touch(pet, MotionEvent.ACTION_UP, t, 1000, 260, 235);
		// Released at 260 − 160 = 100; the return to −maxX = −110 happens over real time, hence
		// await.
		assertEquals(100, vm.petParams.x);
		assertTrue(await(() -> vm.petParams.x == -vm.maxX));
		assertEquals(-30, vm.petParams.y);
	}

	/** A fling hits the right edge, bounces with the angry animation and voice, and comes back. */
	@Test
	public void flingBouncesOffTheEdgeAndComesBack() throws Exception {
		ViewManager vm = start();
		View pet = vm.petView.getView();
		played.clear();
		long t = now();
		touch(pet, MotionEvent.ACTION_DOWN, t, 0, 160, 235);
		touch(pet, MotionEvent.ACTION_MOVE, t, 20, 200, 235);
		touch(pet, MotionEvent.ACTION_MOVE, t, 40, 240, 235);
		// Threads alive before release, so the fling's new thread can be told apart.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		touch(pet, MotionEvent.ACTION_UP, t, 50, 240, 235);
		assertTrue(vm.flinging);
		assertTrue(await(() -> Math.abs(vm.flingVelocityX) <= 60));
		// The fling's thread sends its last step after the speed drops: wait for it to end.
		for (Thread fling : Thread.getAllStackTraces().keySet()) {
			// A new default-named thread is taken as the fling's; each join waits at most 5 s.
			if (!before.contains(fling) && fling.getName().startsWith("Thread-")) {
				fling.join(5000);
			}
		}
		idle();
		assertTrue(vm.xReversed);
		assertTrue(played("voice_offset.wav"));
		assertEquals(3000, anim(vm));
		// Back at least 50 px in from the right limit of 110.
		assertTrue(String.valueOf(vm.petParams.x), vm.petParams.x < vm.maxX - 50);
		assertEquals(-30, vm.petParams.y);
	}

	/** Drags are clamped to ±maxX/±maxY; direction 3 opens the menu at the top left only. */
	@Test
	public void dragIsClampedAndMenuCornerFollowsDirection() throws Exception {
		// With "direction" off the menu corner moves: (220, 85) no longer opens it, (100, 85)
		// does.
		setting("direction", false);
		ViewManager vm = start();
		View pet = vm.petView.getView();
		View side = vm.sideView.getView();
		long t = now();
		touch(pet, MotionEvent.ACTION_DOWN, t, 0, 160, 235);
		touch(pet, MotionEvent.ACTION_MOVE, t, 100, 220, 85);
		assertEquals(View.GONE, side.getVisibility());
		// 600 − 160 = 440 clamps to 110, and −300 − 235 = −535 clamps to −185.
		touch(pet, MotionEvent.ACTION_MOVE, t, 200, 600, -300);
		assertEquals(110, vm.petParams.x);
		assertEquals(-185, vm.petParams.y);
		touch(pet, MotionEvent.ACTION_MOVE, t, 300, -300, 600);
		assertEquals(-110, vm.petParams.x);
		assertEquals(185, vm.petParams.y);
		assertEquals(View.GONE, side.getVisibility());
		// (100, 85) is (−60, −150) from the centre: top left, which opens the menu in this
		// direction.
		touch(pet, MotionEvent.ACTION_MOVE, t, 400, 100, 85);
		assertEquals(View.VISIBLE, side.getVisibility());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}

