package com.fentalix.pet.view;

import static com.fentalix.pet.view.FloatingPet.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.fentalix.TestSupport;
import com.fentalix.hjfppb10.R;
import com.fentalix.pet.dialog.PetShowDialog;
import com.fentalix.pet.entity.PetStatusBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each value_change tick (pet_time_modify) ages the pet, lowers eat (2), wash (1) and sleep
 * (1), saves them and asks for food, a wash or sleep through the chat dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusTickTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> asked = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent i) {
				asked.add(i.getStringExtra("what"));
			}
		}, new IntentFilter("com.fentalix.pet.dialog.dowhat"));
	}

	private void tick() {
		app.sendBroadcast(new Intent("pet_time_modify"));
		idle();
	}

	private static void set(PetStatusBean s, int eat, int wash, int sleep) {
		s.setEat(eat);
		s.setWash(wash);
		s.setSleep(sleep);
	}

	private static void check(PetStatusBean s, int eat, int wash, int sleep) {
		assertEquals(Arrays.asList(eat, wash, sleep), Arrays.asList(s.getEat(), s.getWash(), s.getSleep()));
	}

	@Test
	public void tickAgesDecaysSavesAndAsksForFood() throws Exception {
		// Ten days old gives age 4 after one tick; a second tick leaves it at 4.
		ViewManager vm = start(10);
		set(status(), 2, 100, 100);
		// Eat 2 minus the step of 2 hits 0 and asks for food.
		tick();
		// Read back from the saved file, not the status in memory, so this checks that the tick
		// saved.
		PetStatusBean saved = (PetStatusBean) PetShowDialog.readObjectFromFile(app, FLAT + "status.pet");
		assertEquals(4, saved.getAge());
		check(saved, 0, 99, 99);
		assertEquals(Arrays.asList("eat"), asked);
		View chat = vm.chatView.getView();
		assertEquals(View.VISIBLE, chat.getVisibility());
		assertEquals(View.VISIBLE, chat.findViewById(R.id.layout_dialog).getVisibility());
		assertNotNull(chat.findViewById(R.id.layout_chat_dialog_content).getBackground());
		assertTrue(played("voice_eat.wav"));

		tick();
		assertEquals(4, status().getAge());
		check(status(), 0, 98, 98);
	}

	@Test
	public void decayFloorsOneRequestInOrderAndEatCap() throws Exception {
		ViewManager vm = start(0);
		PetStatusBean s = status();
		tick();
		// A new pet starts at eat 50, wash and sleep 100: one tick gives 48, 99, 99.
		check(s, 48, 99, 99);
		assertEquals(1, s.getAge());
		// Nothing has reached 0 yet, so nothing is asked for.
		assertTrue(asked.isEmpty());
		// Wash and sleep reach 0 together: one request, wash before sleep.
		set(s, 10, 1, 1);
		tick();
		check(s, 8, 0, 0);
		// Sleep alone.
		set(s, 10, 10, 0);
		tick();
		check(s, 8, 9, 0);
		// Eat before the others, all floored at 0.
		set(s, 1, 0, 0);
		tick();
		check(s, 0, 0, 0);
		// One request per tick: wash when wash and sleep hit 0 together, then sleep, then eat.
		assertEquals(Arrays.asList("wash", "sleep", "eat"), asked);

		// Side-menu actions raise eat to at most 50, sleep and wash to at most 100.
		set(s, 45, 85, 90);
		// Each status_change raises its value to the cap (eat 50, wash and sleep 100) and also
		// asks for fun.
		for (String what : new String[] { "eat", "wash", "sleep" }) {
			app.sendBroadcast(new Intent("status_change").putExtra("dowhat", what));
			idle();
		}
		check(s, 50, 100, 100);
		assertEquals(Arrays.asList("wash", "sleep", "eat", "fun", "fun", "fun"), asked);

		// Ticks while the pet is hidden change nothing.
		vm.hide();
		// While the pet is hidden a tick leaves the values unchanged.
		tick();
		check(s, 50, 100, 100);
	}
}
