package com.fentalix.pet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fentalix.TestSupport;
import com.fentalix.city.data.LocalDataStore;
import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.entity.PetBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Adopt and hatch a pet on the create screen. CreatePetActivity is instrumented so that its
 * clock, whose parity decides the hatching, is the host's and moves only when a test idles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fentalix.pet.activity.CreatePetActivity")
public class CreatePetActivityTest {

	private CreatePetActivity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	private void open() {
		activity = Robolectric.buildActivity(CreatePetActivity.class).setup().get();
	}

	/** Taps the first pet for sale, as a user opens the buy dialog. */
	private void tapSellItem() {
		((LinearLayout) activity.findViewById(R.id.create_pet_activity_layout_02)).getChildAt(0).performClick();
		// Lets the click's posted work run so the buy dialog is showing.
		ShadowLooper.idleMainLooper();
	}

	private List<PetBean> owned() {
		return LocalDataStore.getInstance(activity).listPets();
	}

	private List<String> flats() {
		List<String> flats = new ArrayList<>();
		for (PetBean pet : owned()) {
			flats.add(pet.getFlat());
		}
		return flats;
	}

	@Test
	public void hatchingBehindThePointsCheckSavesThePetOrShowsTheFailure() {
		open();
		boolean succeeded = false;
		boolean failed = false;
		// Success or failure depends on the clock's parity, so up to 10 rounds run until both
		// outcomes have been seen.
		for (int i = 0; i < 10 && !(succeeded && failed); i++) {
			tapSellItem();
			assertTrue(activity.daliogCreate.isShowing());
			// A snapshot of owned pets, so only a pet saved by this round counts as hatched.
			List<String> before = flats();
			// The points check is passed: the exchange listener is called as the ad module does.
			activity.onTrafficExchangeOver("xml/test", 0);
			assertFalse(activity.daliogCreate.isShowing());
			// The hatching animation plays, then hatchPet; an odd wait flips the clock's parity.
			ShadowLooper.idleMainLooper(2001, TimeUnit.MILLISECONDS);
			assertTrue(activity.dialog_hatch.isShowing());
			View content = ((ViewGroup) activity.dialog_hatch.findViewById(android.R.id.content)).getChildAt(0);
			List<String> hatched = flats();
			// Leaves only the pets this round added. An empty list means the hatch failed.
			hatched.removeAll(before);
			if (!hatched.isEmpty()) {
				succeeded = true;
				PetBean pet = LocalDataStore.getInstance(activity).loadPet(PetConfig.currentPet);
				assertEquals(Collections.singletonList(pet.getFlat()), hatched);
				assertEquals(pet.getFlat(), LocalDataStore.getInstance(activity).getCurrentPetName());
				assertTrue(activity.getFileStreamPath(pet.getFlat() + "status.pet").exists());
				assertTrue(content.findViewById(R.id.dialog_hatch_pet) != null);
				content.performClick();
				assertEquals(PetHomeActivity.class.getName(),
						shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
				// A successful hatch leaves for the pet home, so a fresh create screen is opened
				// for the next round.
				open();
			} else {
				failed = true;
				assertTrue(content.findViewById(R.id.dialog_pet_iv) != null);
				content.performClick();
				assertFalse(activity.dialog_hatch.isShowing());
			}
		}
		assertTrue(succeeded && failed);
	}

	@Test
	public void buyButtonOnlyHidesTheDialogWhenEveryPetIsOwned() throws Exception {
		// Every asset under pets is saved as owned before the screen opens, leaving nothing to
		// buy.
		for (String flat : RuntimeEnvironment.getApplication().getAssets().list("pets")) {
			PetBean pet = new PetBean();
			pet.setFlat(flat);
			LocalDataStore.getInstance(RuntimeEnvironment.getApplication()).savePet(pet);
		}
		open();
		tapSellItem();
		activity.daliogCreate.findViewById(R.id.dialog_buy).performClick();
		assertFalse(activity.daliogCreate.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void goHomeNeedsAnAdoptedPet() {
		open();
		activity.findViewById(R.id.create_pet_activity_gohome).performClick();
		assertEquals("先领养一只宠物吧", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Setting the current pet directly is enough for the go-home button to pass its check.
		PetConfig.currentPet = "pet_cat";
		activity.findViewById(R.id.create_pet_activity_gohome).performClick();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(PetHomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
