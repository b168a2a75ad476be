package com.fentalix.pet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.fentalix.TestSupport;
import com.fentalix.hjfppb10.R;
import com.fentalix.pet.view.FloatingPet;
import com.fentalix.pet.view.SideMenuTest;
import com.fentalix.pet.view.ViewManager;
import com.fentalix.speech.SpeechRecognizerHelper;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.ui.RecognizerDialog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The voice command screen. */
@RunWith(RobolectricTestRunner.class)
public class MscActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	/**
	 * Only finds fields declared on the object's own class, not inherited ones.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private void network(boolean available) {
		// The available flag decides whether the screen listens or shows the no-network hint.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						available, NetworkInfo.State.CONNECTED));
	}

	private static String spoken(MscActivity msc) throws Exception {
		// The last text handed to the synthesizer, or null when nothing was spoken.
		return ((SynthesizerPlayer) field(msc.speaker, "player")).getLastText();
	}

	private String firstJoke() throws Exception {
		// The first line of the joke asset is the answer expected for a joke request.
		return new BufferedReader(new InputStreamReader(app.getAssets().open("speech/joke"), "utf-8")).readLine();
	}

	/** Opens the screen and hands it what the speech service heard (null: nothing). */
	private MscActivity answer(String heard) throws Exception {
		network(true);
		return answer(Robolectric.buildActivity(MscActivity.class).setup().get(), heard);
	}

	private static MscActivity answer(MscActivity msc, String heard) throws Exception {
		SpeechRecognizerHelper recognizer = msc.recognizer;
		if (heard != null) {
			RecognizerResult result = new RecognizerResult();
			result.text = heard;
			ArrayList<RecognizerResult> results = new ArrayList<>();
			results.add(result);
			// Results come first, then onEnd, in the order the speech service reports them.
			recognizer.onResults(results, true);
		}
		recognizer.onEnd(null);
		// Runs the answer and the finish posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		// Every answer path closes the screen.
		assertTrue(msc.isFinishing());
		return msc;
	}

	@Test
	public void withANetworkItAnimatesListensAndAnswersOnceThenCloses() throws Exception {
		network(true);
		MscActivity msc = Robolectric.buildActivity(MscActivity.class).setup().get();
		AnimationDrawable frames = (AnimationDrawable) msc.findViewById(R.id.view_pet_msc).getBackground();
		// One animation frame per file under image/Msc.
		assertEquals(app.getAssets().list("image/Msc").length, frames.getNumberOfFrames());
		assertTrue(frames.isRunning());
		assertTrue(((RecognizerDialog) field(msc.recognizer, "iatDialog")).isShowing());

		// The service reports the text, then the end of the session: a second joke would mean two answers.
		assertEquals(firstJoke(), spoken(answer(msc, "讲个笑话")));
	}

	@Test
	public void withoutANetworkItShowsTheHintAndATapCloses() throws Exception {
		network(false);
		MscActivity msc = Robolectric.buildActivity(MscActivity.class).setup().get();
		View pet = msc.findViewById(R.id.view_pet_msc);
		assertNotNull(((BitmapDrawable) pet.getBackground()).getBitmap());
		assertFalse(((RecognizerDialog) field(msc.recognizer, "iatDialog")).isShowing());
		pet.performClick();
		assertTrue(msc.isFinishing());
	}

	@Test
	public void theFirstKeywordInOrderIsAnswered() throws Exception {
		// A cached feed in the app's files directory, so a news request answers without fetching.
		try (FileOutputStream out = app.openFileOutput("news", Context.MODE_PRIVATE)) {
			out.write(("<rss><channel><item><title>今日新闻</title><link>http://127.0.0.1/n</link></item></channel></rss>")
					.getBytes(StandardCharsets.UTF_8));
		}
		// Weather for city code 101, stored under keys prefixed with that code.
		app.getSharedPreferences("city", Context.MODE_PRIVATE).edit().putString("cityCode", "101")
				.putString("101_weather", "晴").putString("101_low", "1").putString("101_high", "9").commit();
		// The keyword order, not the spoken order, picks the answer: news beats weather, weather
		// beats joke, and joke beats clean.
		assertEquals("今日新闻", spoken(answer("天气新闻")));
		assertEquals("今天天气晴最低气温1最高气温9", spoken(answer("笑话天气")));
		assertEquals(firstJoke(), spoken(answer("清理笑话")));
		assertEquals("偶没听懂再说一次吧", spoken(answer("唱首歌")));
	}

	@Test
	public void nothingHeardAsksWhetherTheOwnerSpoke() throws Exception {
		assertEquals("主人您有说话吗", spoken(answer(null)));
		// Text with no keyword gets the not-understood answer, unlike hearing nothing at all.
		assertEquals("偶没听懂再说一次吧", spoken(answer("他没有说话")));
	}

	@Test
	public void theLauncherListsThePetAndItsVoiceScreen() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		Map<String, String> entries = new HashMap<>();
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
			entries.put(info.activityInfo.name, info.loadLabel(app.getPackageManager()).toString());
		}
		// Exactly two launcher entries: the pet and its voice screen.
		assertEquals(Map.of(WelcomeActivity.class.getName(), "桌面宠物", MscActivity.class.getName(), "宠物语音"), entries);
	}

	@Test
	public void newsBeforeTheFeedArrivesAnswersWithoutThrowing() throws Exception {
		// No cached feed and none can be fetched here: nothing to read yet.
		assertNull(spoken(answer("新闻")));
	}

	@Test
	public void eachVoiceCleanShowsOneToast() throws Exception {
		// Clean acts on the floating pet, so the pet is started first. awaitAnimEnd lets the clean
		// finish before the toasts are counted.
		ViewManager vm = FloatingPet.start();
		for (int i = 1; i <= 2; i++) {
			answer("清理");
			SideMenuTest.awaitAnimEnd(vm);
			// Each voice clean adds exactly one toast.
			assertEquals(i, ShadowToast.shownToastCount());
		}
		assertTrue(ShadowToast.getTextOfLatestToast().matches("清理了\\d+M内存"));
	}
}
