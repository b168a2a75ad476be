package com.fentalix.pet.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fentalix.TestSupport;
import com.fentalix.city.data.LocalDataStore;
import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.constants.PetState;
import com.fentalix.pet.activity.PetHomeActivity;
import com.fentalix.pet.dialog.PetImageUtils;
import com.fentalix.pet.entity.PetBean;
import com.fentalix.pet.entity.PetStatusBean;
import com.fentalix.pet.entity.SettingBean;
import com.fentalix.pet.manager.PetStatusManager;
import com.fentalix.pet.util.PetPrefs;
import com.fentalix.utils.sys.CameraUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.miscwidgets.widget.Panel;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

/**
 * Each side-menu action, started by releasing the pet over its item.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SideMenuTest {

	private ViewManager vm;
	private final List<DataSource> played = new ArrayList<DataSource>();

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		// Every MediaPlayer source is recorded; MediaInfo(100, 0) gives a 100 ms duration and no
		// preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(100, 0);
		});
		vm = startPet("pet_cat");
	}

	/** Saves a pet as hatching does and starts it floating, with the side menu laid out. */
	public static ViewManager startPet(String flat) {
		ViewManager vm = (ViewManager) RuntimeEnvironment.getApplication();
		PetBean pet = new PetBean();
		pet.setName("a");
		pet.setFlat(flat);
		pet.setBornTime(System.currentTimeMillis());
		LocalDataStore.getInstance(vm).savePet(pet);
		LocalDataStore.getInstance(vm).setCurrentPetName(flat);
		PetConfig.currentPet = flat;
		vm.startPet(flat);
		// The menu is shown and laid out once, so release() can read real item positions.
		vm.sideView.show();
		shadowOf(Looper.getMainLooper()).idle();
		return vm;
	}

	/** Releases the pet over item i of the bar: PetTouchListener's ACTION_UP broadcast. */
	static void release(ViewManager vm, LinearLayout bar, int i) {
		View item = bar.getChildAt(i);
		// In direction 2 the menu sits at the right edge, so its x is shifted by screen width
		// minus menu width.
		int x = bar.getLeft() + item.getLeft() + item.getWidth() / 2
				+ (vm.sideView.direction == 2 ? PetState.screenWidth - vm.sideView.getView().getWidth() : 0);
		int y = 20 + bar.getTop() + item.getTop() + item.getHeight() / 2;
		vm.sideView.hide();
		vm.sendBroadcast(new Intent("com.fentalix.pet.dowhat.animbegin").putExtra("location", new int[] { x, y }));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The full-screen animation ends on its own thread after ~1.5 s, which hides it and then
	 * broadcasts the end: wait for that thread (up to 5 s), then deliver both.
	 */
	public static void awaitAnimEnd(ViewManager vm) throws InterruptedException {
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			// The thread is picked out by an AnimEndTask frame on its stack; only threads alive at
			// this moment are seen.
			if (Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().endsWith(".AnimEndTask"))) {
				t.getKey().join(5000);
			}
		}
		// Delivers the hide and the end broadcast that thread posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, vm.getAnimView().getView().getVisibility());
	}

	public static boolean shows(Context c, Drawable d, String asset) {
		// An animation is compared by its first frame.
		if (d instanceof AnimationDrawable) d = ((AnimationDrawable) d).getFrame(0);
		return ((BitmapDrawable) d).getBitmap().sameAs(PetImageUtils.loadBitmap(c, asset));
	}

	private PetStatusBean status() {
		return PetStatusManager.getInstance(vm).getStatus("pet_cat");
	}

	private DataSource voice(String name) {
		return DataSource.toDataSource(Environment.getExternalStorageDirectory().getPath() + "/DeskPet/voice/" + name);
	}

	/** Eat, sleep, wash: pet action, full-screen action with its voice, then the "fun" dialog. */
	private void interact(int item, String action) throws Exception {
		release(vm, vm.sideView.interactionBar, item);
		ViewGroup anim = (ViewGroup) vm.getAnimView().getView();
		assertEquals(View.VISIBLE, anim.getVisibility());
		// The full-screen child must be the same drawable SettingBean keeps for the action, not an
		// equal one.
		assertSame(SettingBean.getAnims().get(action), anim.getChildAt(anim.getChildCount() - 1).getBackground());
		assertTrue(played.contains(voice("voice_anim.wav")));
		assertTrue(shows(vm, vm.petView.getBodyImage().getBackground(), "pets/pet_cat/" + action + "/1.png"));
		awaitAnimEnd(vm);
		View chat = vm.chatView.getView();
		assertEquals(View.VISIBLE, chat.getVisibility());
		assertEquals(View.VISIBLE, chat.findViewById(R.id.layout_dialog).getVisibility());
		Drawable image = chat.findViewById(R.id.layout_chat_dialog_content).getBackground();
		// Either of the two fun pictures may be chosen.
		assertTrue(shows(vm, image, "image/dialog_content/fun/1.png") || shows(vm, image, "image/dialog_content/fun/2.png"));
		assertTrue(played.contains(voice("voice_fun.wav")));
		assertEquals(100, shadowOf((Vibrator) vm.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void eatFromMenu() throws Exception {
		status().setEat(45);
		interact(0, "eat");
		// 45 plus eat's step reaches the cap of 50.
		assertEquals(50, status().getEat());
	}

	@Test
	public void sleepFromMenu() throws Exception {
		status().setSleep(90);
		interact(1, "sleep");
		// 90 is raised to the cap of 100.
		assertEquals(100, status().getSleep());
	}

	@Test
	public void washFromMenu() throws Exception {
		status().setWash(50);
		interact(2, "wash");
		// Wash adds 20: 50 becomes 70.
		assertEquals(70, status().getWash());
	}

	@Test
	public void lightFromMenuAndOffButton() throws Exception {
		release(vm, vm.sideView.functionBar, 0);
		// The torch comes on only when the animation ends.
		assertFalse(CameraUtil.isTorchOn());
		awaitAnimEnd(vm);
		assertTrue(CameraUtil.isTorchOn());
		assertTrue(PetConfig.isLightOn);
		assertEquals(View.VISIBLE, vm.getOnTouchImageView().getVisibility());
		vm.getOnTouchImageView().performClick();
		assertFalse(CameraUtil.isTorchOn());
		assertFalse(PetConfig.isLightOn);
		assertEquals(View.GONE, vm.getOnTouchImageView().getVisibility());

		// Lit again, then the menu's light a second time turns it off: the off-button goes with it.
		for (int i = 0; i < 2; i++) {
			// Two rounds: the first turns the light on, the second turns it off.
			vm.sideView.show();
			release(vm, vm.sideView.functionBar, 0);
			awaitAnimEnd(vm);
		}
		assertFalse(CameraUtil.isTorchOn());
		assertFalse(PetConfig.isLightOn);
		assertEquals(View.GONE, vm.getOnTouchImageView().getVisibility());
	}

	@Test
	public void cleanFromMenu() throws Exception {
		release(vm, vm.sideView.functionBar, 1);
		assertNull(ShadowToast.getLatestToast());
		awaitAnimEnd(vm);
		// The toast reports the memory freed, with any number before M.
		assertTrue(ShadowToast.getTextOfLatestToast().matches("清理了\\d+M内存"));
	}

	@Test
	public void toHomeFromMenuUnlessInFront() throws Exception {
		// No running task reported (the host's default, as newer platforms may answer): home opens.
		release(vm, vm.sideView.functionBar, 2);
		awaitAnimEnd(vm);
		assertEquals(PetHomeActivity.class.getName(), shadowOf(vm).getNextStartedActivity().getComponent().getClassName());

		vm.sideView.show();
		ActivityManager am = (ActivityManager) vm.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		// With the launcher on top, home is started, but only once the animation ends.
		shadowOf(am).setTasks(Collections.singletonList(top));
		release(vm, vm.sideView.functionBar, 2);
		assertNull(shadowOf(vm).getNextStartedActivity());
		awaitAnimEnd(vm);
		Intent started = shadowOf(vm).getNextStartedActivity();
		assertEquals(PetHomeActivity.class.getName(), started.getComponent().getClassName());

		// With home itself on top, nothing is started.
		top.topActivity = started.getComponent();
		vm.sideView.show();
		release(vm, vm.sideView.functionBar, 2);
		awaitAnimEnd(vm);
		assertNull(shadowOf(vm).getNextStartedActivity());
	}

	@Test
	public void newsFromMenu() {
		release(vm, vm.sideView.functionBar, 3);
		assertEquals(View.VISIBLE, vm.chatView.getView().getVisibility());
		assertEquals(View.VISIBLE, vm.chatView.getView().findViewById(R.id.layout_chat).getVisibility());
	}

	@Test
	public void weatherFromMenu() {
		release(vm, vm.sideView.functionBar, 4);
		Panel panel = null;
		// The status panel is found among the window manager's views by its panel id.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(vm.windowManager)).getViews()) {
			if (v.findViewById(R.id.layout_pet_statusbar_panel) != null) panel = v.findViewById(R.id.layout_pet_statusbar_panel);
		}
		assertTrue(panel.isOpen());
	}

	/** Settings switch items off and the hand to the left: the rebuilt menu drops them, and each item acts once. */
	@Test
	public void rebuiltMenuLeavesOutSwitchedOffItems() throws Exception {
		Map<String, Boolean> switches = PetPrefs.loadFunctionSwitches(vm);
		switches.put("interaction_sleep", false);
		switches.put("function_light", false);
		switches.put("direction", false);
		PetPrefs.saveFunctionSwitches(vm, switches);
		// The switches take effect only after directionChange and the interaction.notify broadcast
		// rebuild the menu.
		vm.directionChange();
		vm.sendBroadcast(new Intent("com.fentalix.pet.interaction.notify"));
		vm.sideView.show();
		shadowOf(Looper.getMainLooper()).idle();
		// Three interaction items minus sleep leave 2; five function items minus light leave 4.
		assertEquals(2, vm.sideView.interactionBar.getChildCount());
		assertEquals(4, vm.sideView.functionBar.getChildCount());

		status().setSleep(10);
		status().setWash(10);
		// Item 1 is now wash: sleep stays at 10 and wash goes from 10 to 30.
		release(vm, vm.sideView.interactionBar, 1);
		awaitAnimEnd(vm);
		assertEquals(10, status().getSleep());
		assertEquals(30, status().getWash());

		// Item 0 is now the next function, which shows one toast and leaves the torch off.
		release(vm, vm.sideView.functionBar, 0);
		awaitAnimEnd(vm);
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(CameraUtil.isTorchOn());
	}
}
