package com.fentalix.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.TestSupport;
import com.fentalix.ad.wrapper.wanpu.WanpuPointsAds;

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

	@Test
	public void onlyAnUnlockedCategoryPassesWhenTheAdDataFailed() {
		WanpuPointsAds ads = WanpuPointsAds.applyOwnListSwitch(app);
		AdManager manager = AdManager.getInstance(app);
		// The ad server cannot be reached here, so the fetch fails.
		manager.refresh();
		assertEquals(AdStatus.GET_FAILED, manager.getStatus());

		ads.tryExchange(app, "xml/test", "hatch", 0, listener);
		assertTrue(over.isEmpty());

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
		assertTrue(texts(root).contains("孵化宠物需要0积分，您现在有7积分。去免费获取积分吗？"));
	}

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
