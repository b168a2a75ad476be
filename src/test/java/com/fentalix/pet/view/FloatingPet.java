package com.fentalix.pet.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.city.data.LocalDataStore;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.entity.PetBean;
import com.fentalix.pet.entity.PetStatusBean;
import com.fentalix.pet.manager.PetStatusManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Test support for the floating pet: saves a pet as hatching does, starts it through the
 * application, and drives its window with touch events.
 */
public final class FloatingPet {

	public static final String FLAT = "pet_cat";

	/** Every data source a MediaPlayer was given since save(). */
	public static final List<DataSource> played = new ArrayList<>();

	private FloatingPet() {
	}

	/** Saves the pet born daysOld days ago as current, as the hatching does. */
	public static void save(int daysOld) {
		Application app = RuntimeEnvironment.getApplication();
		played.clear();
		// Records every source; MediaInfo(100, 0) gives each a 100 ms duration and no preparation
		// delay, so playback can finish on the shadowed clock.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(100, 0);
		});
		PetBean bean = new PetBean();
		bean.setName("Tom");
		bean.setFlat(FLAT);
		// 24L keeps the product long: 30 days is 2592000000 ms, past the int range.
		bean.setBornTime(System.currentTimeMillis() - daysOld * 24L * 3600 * 1000);
		LocalDataStore.getInstance(app).savePet(bean);
		LocalDataStore.getInstance(app).setCurrentPetName(FLAT);
	}

	/** The app's switches file, written as the settings screen does. */
	public static void setting(String key, boolean on) {
		// commit() writes at once, so a start() right after already reads the switch.
		RuntimeEnvironment.getApplication().getSharedPreferences("pet_function_isuse", 0).edit()
				.putBoolean(key, on).commit();
	}

	public static ViewManager start() {
		return start(0);
	}

	/** Starts the floating pet as home does, with a pet born daysOld days ago. */
	public static ViewManager start(int daysOld) {
		save(daysOld);
		PetConfig.currentPet = FLAT;
		ViewManager vm = (ViewManager) RuntimeEnvironment.getApplication();
		vm.startPet(FLAT);
		idle();
		return vm;
	}

	/** The status panel ViewManager keeps to itself. */
	public static StatusView statusView(ViewManager vm) throws ReflectiveOperationException {
		// statusView is private, so it is read by name; renaming the field breaks this only at run
		// time.
		java.lang.reflect.Field f = ViewManager.class.getDeclaredField("statusView");
		f.setAccessible(true);
		return (StatusView) f.get(vm);
	}

	/** Whether VoicePlayer played this voice file since the list was cleared. */
	public static boolean played(String voice) {
		return played.contains(DataSource.toDataSource(
				Environment.getExternalStorageDirectory().getPath() + "/DeskPet/voice/" + voice));
	}

	public static PetStatusBean status() {
		return PetStatusManager.getInstance(RuntimeEnvironment.getApplication()).getStatus(FLAT);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for at most 5 s of real time. */
	public static boolean await(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of 10 ms give other threads real time, with the main looper run after each;
		// the last check is returned, so false means time ran out.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		return done.getAsBoolean();
	}

	/** Sends one touch event at (x, y) on the screen, timed at time ms after down. */
	public static void touch(View v, int action, long down, long time, float x, float y) {
		// x and y are screen positions; the event time is down + time, so gesture code sees the
		// spacing given.
		MotionEvent e = MotionEvent.obtain(down, down + time, action, x, y, 0);
		v.dispatchTouchEvent(e);
		// Events come from a shared pool, so each goes back after dispatch.
		e.recycle();
	}

	public static long now() {
		return SystemClock.uptimeMillis();
	}

	public static void tap(View v, float x, float y) {
		long t = now();
		touch(v, MotionEvent.ACTION_DOWN, t, 0, x, y);
		// Up follows down by 50 ms; nothing is idled here, callers advance the clock.
		touch(v, MotionEvent.ACTION_UP, t, 50, x, y);
	}
}
