package com.fentalix.weathersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.TestSupport;
import com.fentalix.city.data.LocalDataStore;
import com.fentalix.city.config.AppSettings;
import com.fentalix.city.util.ResourceIds;
import com.fentalix.location.LocationManager;
import com.fentalix.location.WeatherFixture;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Choosing the current city from the hot-city grid, by name or by locating.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCityActivityTest {

	private WeatherFixture fixture;
	private AddCityActivity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		fixture = new WeatherFixture();
		// Each test starts with locating switched on, since two of them press define_city_button
		// and expect a fix.
		AppSettings.locationEnabled = true;
	}

	@After
	public void tearDown() {
		// As an @After method, this also runs after a test that failed.
		fixture.stop();
	}

	private ActivityController<AddCityActivity> open() {
		// The controller is returned so a test can drive the later lifecycle steps, as the copy
		// test does.
		ActivityController<AddCityActivity> controller = Robolectric.buildActivity(AddCityActivity.class).setup();
		activity = controller.get();
		return controller;
	}

	private <T> T view(String name) {
		// This is an unchecked cast: a view of another type fails with ClassCastException where
		// the caller assigns it.
		return (T) activity.findViewById(ResourceIds.getId(activity, name));
	}

	private String currentCity() {
		return ((TextView) view("current_cityname")).getText().toString();
	}

	private void search(String name) throws InterruptedException {
		activity.searchEditText.setText(name);
		((android.view.View) view("ibsearch")).performClick();
		fixture.settle();
	}

	@Test
	public void aCityIsChosenFromTheGridByNameOrByLocating() throws Exception {
		open();
		// No city is current before one is chosen.
		assertEquals("", currentCity());
		GridView grid = view("gv_default_city");
		// The bundled database has nine hot cities; the copy test adds a tenth.
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals("上海", ((TextView) grid.getAdapter().getView(1, null, grid)
				.findViewById(ResourceIds.getId(activity, "griditem_city_name"))).getText().toString());

		shadowOf(grid).performItemClick(1);
		fixture.settle();
		assertEquals("成功查询到上海,正在加载天气", ShadowToast.getTextOfLatestToast());
		assertEquals("上海", currentCity());

		// The spaces around the name do not stop the match.
		search(" 武汉 ");
		assertEquals("成功查询到武汉,正在加载天气", ShadowToast.getTextOfLatestToast());
		assertEquals("武汉", currentCity());
		// One code is recorded per chosen city, in order: 上海, then 武汉.
		assertEquals("[101020100, 101200101]", fixture.codes.toString());
		assertEquals("晴", LocationManager.getInstance(activity).getWeatherInfo(activity).getWeather());

		ListView located = view("gps_view");
		assertEquals(0, located.getAdapter().getCount());
		((android.view.View) view("define_city_button")).performClick();
		// The fix is reported as "成都市" but listed as "成都", without the trailing 市.
		fixture.fixAt("成都市");
		assertEquals(1, located.getAdapter().getCount());
		assertEquals("成都", located.getAdapter().getItem(0));
		assertEquals("成都", LocationManager.getInstance(activity).getCurrentCity(activity).getCityName());
	}

	@Test
	public void aNameNotInTheDatabaseLeavesTheCurrentCity() throws Exception {
		open();
		search("上海");
		search("火星");
		assertEquals("没有查询到你输入的城市，请确认后重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals("上海", currentCity());

		((android.view.View) view("define_city_button")).performClick();
		// No city matches this fix, so no success broadcast is sent and the current city stays.
		fixture.fixAt("伦敦");
		for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
			assertNotEquals("module_location_gps_success", sent.getAction());
		}
		assertEquals("上海", LocationManager.getInstance(activity).getCurrentCity(activity).getCityName());
		// Neither the unknown name nor the unmatched fix adds a code.
		assertEquals("[101020100]", fixture.codes.toString());
	}

	@Test
	public void theCityDatabaseIsCopiedOnlyOnce() throws Exception {
		// The activity is destroyed so that the next open() builds a new one.
		open().pause().stop().destroy();
		fixture.settle();
		assertEquals("城市数据库已就绪", ShadowToast.getTextOfLatestToast());
		// A city added to the copy shows on the next visit: the copy is not made again.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("mobi_city.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		// The row has hot set to 1, so the grid shows it on the next visit.
		ContentValues lhasa = new ContentValues();
		lhasa.put("name", "拉萨");
		lhasa.put("code", "101140101");
		lhasa.put("hot", 1);
		db.insert("city", null, lhasa);
		db.close();

		open();
		fixture.settle();
		assertEquals(10, ((GridView) view("gv_default_city")).getAdapter().getCount());
		// The ready toast of the first visit is the only one; the second visit does not copy
		// again.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void aCopyThatFailsIsMadeAgainOnTheNextVisit() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Resources real = app.getResources();
		// The bundled database cannot be read: the copy fails part way.
		Resources unreadable = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
			@Override
			public InputStream openRawResource(int id) {
				// Only the array reads throw; FilterInputStream.read(byte[]) goes through this
				// method, but single-byte read() does not.
				return new FilterInputStream(real.openRawResource(id)) {
					@Override
					public int read(byte[] b, int off, int len) throws IOException {
						throw new IOException("read failed");
					}
				};
			}
		};
		LocalDataStore.copyCityDatabase(new ContextWrapper(app) {
			@Override
			public Context getApplicationContext() {
				return this;
			}

			@Override
			public Resources getResources() {
				return unreadable;
			}
		});

		open();
		fixture.settle();
		// The failed copy is not kept: the visit copies again, showing nine cities and the ready
		// toast.
		assertEquals(9, ((GridView) view("gv_default_city")).getAdapter().getCount());
		assertEquals("城市数据库已就绪", ShadowToast.getTextOfLatestToast());
	}
}
