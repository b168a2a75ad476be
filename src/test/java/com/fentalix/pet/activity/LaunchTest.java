package com.fentalix.pet.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.fentalix.TestSupport;
import com.fentalix.hjfppb10.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launch for a new user; also the README's start command, which prints where the launch lands.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	@Test
	public void launchWithNoPetLandsOnCreateScreen() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Two seconds of main-looper time let the welcome screen start its next activity.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(CreatePetActivity.class.getName(), next.getComponent().getClassName());

		CreatePetActivity create = Robolectric.buildActivity(CreatePetActivity.class, next).setup().get();
		// Both rows together hold exactly one item per entry in the pets asset folder.
		int items = ((LinearLayout) create.findViewById(R.id.create_pet_activity_layout_01)).getChildCount()
				+ ((LinearLayout) create.findViewById(R.id.create_pet_activity_layout_02)).getChildCount();
		assertEquals(RuntimeEnvironment.getApplication().getAssets().list("pets").length, items);
		// This is the line the start command prints.
		System.out.println("Landed on " + create.getClass().getSimpleName() + " with " + items + " pets for sale");
	}
}
