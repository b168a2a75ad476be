package com.fentalix.pet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import com.fentalix.TestSupport;
import com.fentalix.city.data.LocalDataStore;
import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.entity.PetBean;
import com.fentalix.pet.util.PetPrefs;
import com.fentalix.pet.view.ViewManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/**
 * The launch with a pet owned, the pet home, the pet gallery and the exit screen.
 * PetAnimationDrawable is instrumented so that its duration is measured on the host's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fentalix.pet.entity.PetAnimationDrawable")
public class PetHomeActivityTest {

	private Application app;
	private ViewManager viewManager;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		app = RuntimeEnvironment.getApplication();
		viewManager = (ViewManager) app;
		// Every test starts with pet_cat owned, so the launch lands on the home screen.
		adopt("pet_cat", "咪咪");
	}

	private void adopt(String flat, String name) {
		PetBean pet = new PetBean();
		pet.setFlat(flat);
		pet.setName(name);
		LocalDataStore.getInstance(app).savePet(pet);
	}

	private PetHomeActivity home() {
		PetHomeActivity home = Robolectric.buildActivity(PetHomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return home;
	}

	@Test
	public void launchWithAPetLandsOnHomeWithThePetShown() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Two seconds of main-looper time let the welcome screen start its next activity.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(PetHomeActivity.class.getName(), next.getComponent().getClassName());

		Robolectric.buildActivity(PetHomeActivity.class, next).setup();
		ShadowLooper.idleMainLooper();
		assertEquals("showing", viewManager.isPetShowing());
		// touch area, status panel, side menu, chat, pet body, full-screen animation, bubble
		int floating = 0;
		for (android.view.View window : windows()) {
			// Counts only windows added as TYPE_PHONE. The seven are listed above.
			floating += ((WindowManager.LayoutParams) window.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_PHONE ? 1 : 0;
		}
		assertEquals(7, floating);
		assertTrue(((AnimationDrawable) petBody().getBackground()).isRunning());
	}

	private List<android.view.View> windows() {
		// The windows the app added through the WindowManager, as the shadow records them.
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	private android.widget.ImageView petBody() {
		for (android.view.View window : windows()) {
			if (window.findViewById(R.id.view_pet_body_ib) != null) {
				return (android.widget.ImageView) window.findViewById(R.id.view_pet_body_ib);
			}
		}
		// Null when no window holds the pet body.
		return null;
	}

	@Test
	public void promptsLoopForTheirDescriptorsDurationThenStop() {
		AnimationDrawable prompt = (AnimationDrawable) home().findViewById(R.id.home_prompt_show).getBackground();
		assertTrue(prompt.isRunning());
		// After 1200 ms of looper time the prompt must have stopped. The instrumented drawable
		// measures this on the host's clock.
		ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
		assertFalse(prompt.isRunning());
	}

	@Test
	public void toggleHidesAndShowsThePet() {
		PetHomeActivity home = home();
		home.showPetButton.performClick();
		assertEquals("hiding", viewManager.isPetShowing());
		assertFalse(PetConfig.showing);
		assertFalse(PetPrefs.isPetShowing(app));

		home.showPetButton.performClick();
		assertEquals("showing", viewManager.isPetShowing());
		assertTrue(PetConfig.showing);
		assertTrue(PetPrefs.isPetShowing(app));
	}

	@Test
	public void galleryRenamesAndDeletesTheSelectedPetButNeverTheLast() {
		adopt("pet_dog", "旺财");
		PetHomeActivity home = home();
		home.findViewById(R.id.imagebutton_pet_home_show).performClick();
		// Opening the gallery hides the floating pet, and cancelling it shows the pet again.
		assertEquals("hiding", viewManager.isPetShowing());
		Dialog gallery = home.galleryDialog;
		assertTrue(gallery.isShowing());

		Gallery pets = (Gallery) gallery.findViewById(R.id.dialog_show_gallery);
		// The dog's gallery position is taken from listPets order, which the gallery follows.
		int dog = ((PetBean) LocalDataStore.getInstance(app).listPets().get(0)).getFlat().equals("pet_dog") ? 0 : 1;
		pets.setSelection(dog);
		ShadowLooper.idleMainLooper();
		assertEquals("pet_dog", PetConfig.currentPet);

		gallery.findViewById(R.id.dialog_show_name_change).performClick();
		Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.dialog_name)).setText("小黑");
		// The rename dialog's confirm button reuses the dialog_show_name_change id.
		rename.findViewById(R.id.dialog_show_name_change).performClick();
		assertEquals("小黑", LocalDataStore.getInstance(app).loadPet("pet_dog").getName());
		assertEquals("咪咪", LocalDataStore.getInstance(app).loadPet("pet_cat").getName());

		gallery.findViewById(R.id.dialog_show_del).performClick();
		// The delete confirmation also confirms through a dialog_show_name_change button.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_show_name_change).performClick();
		List<PetBean> left = LocalDataStore.getInstance(app).listPets();
		assertEquals(1, left.size());
		assertEquals("pet_cat", left.get(0).getFlat());

		// Deleting the only pet left is refused with a toast, and the list keeps its one pet.
		gallery.findViewById(R.id.dialog_show_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_show_name_change).performClick();
		assertEquals("这是最后一只宠物了", ShadowToast.getTextOfLatestToast());
		assertEquals(1, LocalDataStore.getInstance(app).listPets().size());

		gallery.cancel();
		ShadowLooper.idleMainLooper();
		assertEquals("showing", viewManager.isPetShowing());
	}

	@Test
	public void galleryOpenedAgainAfterTheCurrentPetIsRemovedSelectsTheFirstPetLeft() {
		adopt("pet_dog", "旺财");
		adopt("pet_rabbit", "兔兔");
		PetHomeActivity home = home();
		home.findViewById(R.id.imagebutton_pet_home_show).performClick();
		((Gallery) home.galleryDialog.findViewById(R.id.dialog_show_gallery)).setSelection(2);
		ShadowLooper.idleMainLooper();
		home.galleryDialog.cancel();
		// The pet is deleted outside the gallery, so the next gallery must not keep the removed
		// pet as current.
		LocalDataStore.getInstance(app).deletePet(PetConfig.currentPet);

		// A fresh home screen opens the gallery again.
		Dialog gallery = home().galleryDialog;
		ShadowLooper.idleMainLooper();
		PetBean first = (PetBean) LocalDataStore.getInstance(app).listPets().get(0);
		assertEquals(first.getFlat(), PetConfig.currentPet);
		assertEquals(first.getName(), ((TextView) gallery.findViewById(R.id.dialog_show_name)).getText().toString());
	}

	@Test
	public void backOpensTheExitScreenWhoseButtonsAct() {
		// Notifications are switched on so the exit screen has one to clear.
		java.util.Map switches = PetPrefs.loadFunctionSwitches(app);
		switches.put("notification", true);
		PetPrefs.saveFunctionSwitches(app, switches);
		PetHomeActivity home = home();
		home.onBackPressed();
		Intent exit = shadowOf(home).getNextStartedActivity();
		assertEquals(ExitFromSettings.class.getName(), exit.getComponent().getClassName());

		ExitFromSettings screen = Robolectric.buildActivity(ExitFromSettings.class, exit).setup().get();
		// This row only shows a hint toast and leaves the screen open.
		screen.findViewById(R.id.exit_layout2).performClick();
		assertEquals("提示：点击窗口外部关闭窗口！", ShadowToast.getTextOfLatestToast());

		// exitBtn0 goes to the home launcher and leaves the pet showing.
		screen.findViewById(R.id.exitBtn0).performClick();
		assertTrue(shadowOf(screen).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(screen.isFinishing());
		assertEquals("showing", viewManager.isPetShowing());

		// A new exit screen from the same intent, to try the other button.
		screen = Robolectric.buildActivity(ExitFromSettings.class, exit).setup().get();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		// exitBtn1 hides the pet and cancels the notification.
		screen.findViewById(R.id.exitBtn1).performClick();
		assertEquals("hiding", viewManager.isPetShowing());
		assertEquals(0, shadowOf(nm).size());
		assertTrue(screen.isFinishing());
	}
}
