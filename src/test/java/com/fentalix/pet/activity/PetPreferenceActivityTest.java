package com.fentalix.pet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.TestSupport;
import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.constants.PetState;
import com.fentalix.pet.util.PetPrefs;
import com.fentalix.pet.view.SideMenuTest;
import com.fentalix.pet.view.ViewManager;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/**
 * The settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PetPreferenceActivityTest {

	private ViewManager vm;
	private PetPreferenceActivity settings;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		// The settings act on a running floating pet, so it is started first. Its ViewManager also
		// serves as the Context for the saved switches.
		vm = SideMenuTest.startPet("pet_cat");
		settings = Robolectric.buildActivity(PetPreferenceActivity.class).setup().get();
	}

	private Map switches() {
		return PetPrefs.loadFunctionSwitches(vm);
	}

	private void click(int id) {
		settings.findViewById(id).performClick();
		// Runs posted work so menu rebuilds and saves are done before the next assertion.
		ShadowLooper.idleMainLooper();
	}

	private LinearLayout functionBar() {
		for (View window : ((ShadowWindowManagerImpl) Shadow.extract(vm.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (window.findViewById(R.id.playerbar_function) != null) {
				return (LinearLayout) window.findViewById(R.id.playerbar_function);
			}
		}
		// Null when no window holds the function bar.
		return null;
	}

	@Test
	public void flippedSwitchesAreSavedAndTheMenuRebuilds() {
		int items = functionBar().getChildCount();
		// The function section is expanded before its light row is tapped.
		click(R.id.setting_function);
		click(R.id.setting_function_child_light);
		assertEquals(false, switches().get("function_light"));
		// Switching one function off removes exactly one item from the bar.
		assertEquals(items - 1, functionBar().getChildCount());

		// Expands the section holding the rows tapped below.
		click(R.id.setting_showabout);
		click(R.id.setting_onlyondesk);
		click(R.id.setting_keepside);
		click(R.id.setting_notification);
		assertTrue(PetConfig.useOnlyOnDesk && PetConfig.notificationEnabled);
		assertEquals(true, switches().get("onlyOnDesk"));
		assertEquals(true, switches().get("keepside"));
		assertEquals(true, switches().get("notification"));
		NotificationManager nm = (NotificationManager) vm.getSystemService(Context.NOTIFICATION_SERVICE);
		// Turning notifications on posts one notification, and turning them off cancels it.
		assertEquals(1, shadowOf(nm).size());
		click(R.id.setting_notification);
		assertEquals(0, shadowOf(nm).size());
		assertEquals(false, switches().get("notification"));
	}

	@Test
	public void directionSwitchesHandsBothWays() {
		click(R.id.setting_direction);
		assertEquals("操作习惯：左手", ((TextView) settings.findViewById(R.id.setting_direction_text)).getText());
		assertEquals(3, settings.direction);
		assertEquals(false, switches().get("direction"));

		click(R.id.setting_direction);
		assertEquals("操作习惯：右手", ((TextView) settings.findViewById(R.id.setting_direction_text)).getText());
		assertEquals(2, settings.direction);
		assertEquals(true, switches().get("direction"));
	}

	@Test
	public void soundRowMutesAndUnmutesTheMusicStream() {
		AudioManager audio = (AudioManager) vm.getSystemService(Context.AUDIO_SERVICE);
		// Volume starts at 0, so the first tap turns sound on and sets the volume to 1.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		click(R.id.setting_voice);
		assertEquals("音效：开启", ((TextView) settings.findViewById(R.id.setting_voice_text)).getText());
		assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		click(R.id.setting_voice);
		assertEquals("音效：关闭", ((TextView) settings.findViewById(R.id.setting_voice_text)).getText());
		// Turning sound off mutes the music stream.
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void sectionsExpandAndCollapseAndALowTouchCloses() {
		View header = settings.findViewById(R.id.setting_showabout);
		click(R.id.setting_showabout);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_notification).getVisibility());
		// The header shows the first-item background while expanded and the single-item background
		// while collapsed.
		assertEquals(R.drawable.preference_first_item, shadowOf(header.getBackground()).getCreatedFromResId());
		click(R.id.setting_showabout);
		assertEquals(View.GONE, settings.findViewById(R.id.setting_direction).getVisibility());
		assertEquals(R.drawable.preference_single_item, shadowOf(header.getBackground()).getCreatedFromResId());

		long now = SystemClock.uptimeMillis();
		// A touch at half the screen height is ignored. One just above the bottom edge closes the
		// screen.
		settings.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, PetState.screenHeight / 2, 0));
		assertFalse(settings.isFinishing());
		settings.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, PetState.screenHeight - 1, 0));
		assertTrue(settings.isFinishing());
	}
}
