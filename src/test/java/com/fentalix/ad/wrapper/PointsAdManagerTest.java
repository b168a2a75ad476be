package com.fentalix.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.TestSupport;
import com.fentalix.ad.wrapper.wanpu.WanpuPointsAds;
import com.fentalix.city.data.LocalDataStore;
import com.fentalix.pet.activity.PetHomeActivity;
import com.fentalix.pet.entity.PetBean;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The points exchange that stands before hatching, and the points dialog it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsAdManagerTest {

	/**
	 * Categories whose exchange completed, in call order. It stays empty when an exchange is
	 * refused.
	 */
	private final List<String> over = new ArrayList<String>();

	private final TrafficExchangeListener listener = new TrafficExchangeListener() {
		public void onTrafficExchangeOver(String category, int action) {
			over.add(category);
		}

		public void onTrafficExchangeCancel() {
		}
	};

	private Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		app = RuntimeEnvironment.getApplication();
	}

	/** The ad manager as the application left it: done with the fetch it started on launch. */
	private AdManager settledManager() throws InterruptedException {
		AdManager manager = AdManager.getInstance(app);
		// Waits at most 200 × 50 ms = 10 s for the launch fetch to leave GETTING, so the test's
		// own refresh starts from a settled status.
		for (int i = 0; i < 200 && manager.getStatus() == AdStatus.GETTING; i++) {
			Thread.sleep(50);
		}
		return manager;
	}

	@Test
	public void onlyAnUnlockedCategoryPassesWhenTheAdDataFailed() throws Exception {
		WanpuPointsAds ads = WanpuPointsAds.applyOwnListSwitch(app);
		AdManager manager = settledManager();
		// The ad server cannot be reached here, so the fetch fails.
		manager.refresh();
		assertEquals(AdStatus.GET_FAILED, manager.getStatus());

		// With the ad data failed, a category not yet flagged never reaches onTrafficExchangeOver.
		ads.tryExchange(app, "xml/test", "hatch", 0, listener);
		assertTrue(over.isEmpty());

		// Once the category is flagged, the same call passes it straight to the listener.
		manager.setFlag("unlocked", 0);
		ads.tryExchange(app, "xml/test", "unlocked", 0, listener);
		assertEquals("[unlocked]", over.toString());
	}

	@Test
	public void pointsDialogPutsPointsForHashAndCostForAt() {
		WanpuPointsAds ads = WanpuPointsAds.applyOwnListSwitch(app);
		// The points service answers a balance of 7.
		ads.getUpdatePoints("points", 7);
		ShadowLooper.idleMainLooper();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		DialogHelper.showDialogFromAsset(activity, "xml/test", ads, listener, 1);

		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The balance of 7 from the service is filled in after "有", and the cost shows 0.
		assertTrue(texts(root).contains("孵化宠物需要0积分，您现在有7积分。去免费获取积分吗？"));
	}

	@Test
	public void backShowsTheAdExitDialogWhileAFeatureIsOnEvenAfterAFailedFetch() throws Exception {
		AdManager manager = settledManager();
		// The ad server (reached through the HTTP proxy setting) switches the banner on.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "<ad><btn type=\"1\" adButton=\"1\" booleanBlacklist=\"0\"/></ad>".getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/xml");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// The earlier proxy port is kept and put back in the finally block, even if the refresh
		// throws.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			manager.reset();
			manager.refresh();
		} finally {
			System.setProperty("http.proxyPort", port);
			server.stop(0);
		}
		assertEquals(AdStatus.HAVE_GOT, manager.getStatus());
		// Refreshing without the server fails, so the status drops from HAVE_GOT to GET_FAILED.
		// The back press below must still honour the banner switched on by the earlier fetch.
		manager.reset();
		manager.refresh();
		assertEquals(AdStatus.GET_FAILED, manager.getStatus());

		LocalDataStore.getInstance(app).savePet(pet("pet_cat"));
		PetHomeActivity home = Robolectric.buildActivity(PetHomeActivity.class).setup().get();
		home.onBackPressed();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定退出吗？"));
		// No activity is started: back stays on the exit dialog instead of leaving the screen.
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	private static PetBean pet(String flat) {
		PetBean pet = new PetBean();
		pet.setFlat(flat);
		return pet;
	}

	/**
	 * Gathers the text of every TextView below view, depth first. Views that are neither TextView
	 * nor ViewGroup add nothing.
	 */
	private static List<String> texts(View view) {
		List<String> found = new ArrayList<String>();
		if (view instanceof TextView) {
			found.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return found;
	}
}
