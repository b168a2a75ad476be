package com.fentalix.pet.functionBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fentalix.TestSupport;
import com.fentalix.pet.entity.PetStatusBean;
import com.fentalix.pet.manager.PetStatusManager;
import com.fentalix.pet.view.SideMenuTest;
import com.fentalix.pet.view.ViewManager;
import com.fentalix.utils.sys.CameraUtil;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * An animend broadcast makes only the bean of the function that ended act.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimEndTest {

	private ViewManager vm;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		vm = SideMenuTest.startPet("pet_cat");
	}

	private void end(String function) {
		// The extra names the function whose animation ended. Idling delivers the broadcast.
		vm.sendBroadcast(new Intent("com.fentalix.pet.dowhat.animend").putExtra("function", function));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void onlyTheEndedFunctionActs() {
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		shadowOf((ActivityManager) vm.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		PetStatusBean status = PetStatusManager.getInstance(vm).getStatus("pet_cat");
		// All three start at 10, so a change made by the wrong bean shows up.
		status.setEat(10);
		status.setSleep(10);
		status.setWash(10);

		end("interaction_sleep");
		// A sleep end raises sleep from 10 to 30 and leaves everything else alone: no torch, toast
		// or activity.
		assertEquals(30, status.getSleep());
		assertEquals(10, status.getEat());
		assertEquals(10, status.getWash());
		assertFalse(CameraUtil.isTorchOn());
		assertNull(ShadowToast.getLatestToast());
		assertNull(shadowOf(vm).getNextStartedActivity());

		end("function_light");
		// A light end turns the torch on and changes no status.
		assertTrue(CameraUtil.isTorchOn());
		assertEquals(30, status.getSleep());
		assertEquals(10, status.getEat());
		assertNull(ShadowToast.getLatestToast());
		assertNull(shadowOf(vm).getNextStartedActivity());

		// The clean bean reports only a clean that it started: this end shows no toast.
		end("function_clean");
		assertNull(ShadowToast.getLatestToast());
		assertTrue(CameraUtil.isTorchOn());
		// Wash stays at 10, so the clean end changed no status.
		assertEquals(10, status.getWash());
		assertNull(shadowOf(vm).getNextStartedActivity());
	}

	/** A bean clicked again (BasicBean.click, CleanBean.performAction) keeps its one animend receiver. */
	@Test
	public void aBeanClickedAgainAddsNoAnimendReceiver() throws Exception {
		Intent animend = new Intent("com.fentalix.pet.dowhat.animend");
		// The count is taken first, because starting the pet has already registered receivers.
		int before = shadowOf(vm).getReceiversForIntent(animend).size();
		WashBean wash = new WashBean(vm);
		CleanBean clean = new CleanBean(vm);
		for (int i = 0; i < 2; i++) {
			wash.click();
			clean.performAction();
			// Waiting for each animend between clicks makes every click start a fresh animation.
			SideMenuTest.awaitAnimEnd(vm);
		}
		// Two beans clicked twice each add two receivers in total, not four.
		assertEquals(before + 2, shadowOf(vm).getReceiversForIntent(animend).size());
	}
}
