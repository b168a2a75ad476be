package com.fentalix.pet.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fentalix.TestSupport;
import com.fentalix.pet.view.SideMenuTest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PetAnimationManagerTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	/** Eat, sleep and wash each play for 3 s, then fun for 3 s, then the body again. */
	@Test
	public void actionsChainToFunThenBody() {
		Context c = RuntimeEnvironment.getApplication();
		PetAnimationManager manager = PetAnimationManager.getInstance(c);
		for (String action : new String[] { "eat", "sleep", "wash" }) {
			// Each action gets its own view, added to the window manager, so nothing from one
			// action's run carries over to the next view.
			ImageView view = new ImageView(c);
			((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).addView(view, new WindowManager.LayoutParams());
			if (action.equals("eat")) manager.playEat(view, "pet_dog");
			if (action.equals("sleep")) manager.playSleep(view, "pet_dog");
			if (action.equals("wash")) manager.playWash(view, "pet_dog");
			// idle() runs only tasks already due and does not move the clock, so this checks the
			// action's first frame at time 0.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(action, SideMenuTest.shows(c, view.getBackground(), "pets/pet_dog/" + action + "/1.png"));
			// At 2900 ms the action's first frame still shows: the switch to fun comes at 3000 ms,
			// 100 ms later.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
			assertTrue(action, SideMenuTest.shows(c, view.getBackground(), "pets/pet_dog/" + action + "/1.png"));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			assertTrue(action, SideMenuTest.shows(c, view.getBackground(), "pets/pet_dog/fun/1.png"));
			// Fun also lasts 3000 ms, so 6000 ms after the start the body animation is back.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
			assertTrue(action, SideMenuTest.shows(c, view.getBackground(), "pets/pet_dog/body/1.png"));
		}
	}
}
