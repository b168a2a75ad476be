package com.fentalix.pet.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentalix.TestSupport;
import com.fentalix.city.data.LocalDataStore;
import com.fentalix.city.entity.CityInfo;
import com.fentalix.hjfppb10.R;
import com.fentalix.location.LocationManager;
import com.fentalix.location.WeatherFixture;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.entity.PetBean;
import com.fentalix.pet.view.ViewManager;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SynthesizerPlayer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * Locating, the current city and its weather in the settings, the status panel and the voice.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

	private WeatherFixture fixture;
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		fixture = new WeatherFixture();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// The failed-fetch test has already stopped the fixture, so in that test this is a second
		// stop.
		fixture.stop();
	}

	private CityInfo stored() {
		// This reads back what LocationManager stored, not what any view shows.
		return LocationManager.getInstance(app).getWeatherInfo(app);
	}

	private void chooseShanghai() throws Exception {
		// The body is set before saving the city so that the fetch started by the save gets it.
		// Icon 3 is checked against image/weather/3.png.
		fixture.body = "{\"city\":\"上海\",\"weather\":\"多云\",\"low\":15,\"high\":22,\"icon\":3}";
		LocationManager.getInstance(app).saveCity("上海", "101020100");
		fixture.settle();
	}

	@Test
	public void relocatingInSettingsShowsTheLocatedCityAndStoresItsWeather() throws Exception {
		PetPreferenceActivity settings = Robolectric.buildActivity(PetPreferenceActivity.class).setup().get();
		// Before any locate, the label holds only its prefix.
		assertEquals("当前:", settings.weatherCityText.getText().toString());
		settings.weatherChildLayout.performClick();
		assertEquals("定位中...", settings.weatherCityText.getText().toString());

		fixture.fixAt("北京市");
		// The located name loses its 市 suffix, so 北京市 shows as 北京.
		assertEquals("当前:北京", settings.weatherCityText.getText().toString());
		// Exactly one weather request is made, for the located city's code.
		assertEquals("[101010100]", fixture.codes.toString());
		CityInfo info = stored();
		// No body was set, so the stored weather is whatever the fixture serves by default.
		assertArrayEquals(new String[] { "北京", "101010100", "晴", "12", "20", "3" }, new String[] { info.getCityName(),
				info.getCityCode(), info.getWeather(), info.getTemperatureFrom(), info.getTemperatureTo(),
				info.getWeatherIcon() });
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void statusPanelShowsTheStoredWeatherWhenThePetAppearsAndAfterALocate() throws Exception {
		chooseShanghai();
		PetBean pet = new PetBean();
		pet.setName("欢欢");
		pet.setFlat("pet_cat");
		pet.setBornTime(System.currentTimeMillis());
		LocalDataStore.getInstance(app).savePet(pet);
		PetConfig.currentPet = "pet_cat";
		((ViewManager) app).startPet("pet_cat");
		// The status view's tick thread runs for ever: only the main looper is run.
		ShadowLooper.idleMainLooper();

		View panel = null;
		// The panel is the window whose views hold the weather city field. If several match, the
		// last one wins.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
			if (v.findViewById(R.id.status_weather_city) != null) {
				panel = v;
			}
		}
		assertEquals("上海", ((TextView) panel.findViewById(R.id.status_weather_city)).getText().toString());
		// The format is the weather, two spaces, then low~high. For example 多云, 15 and 22 give "多云
		// 15~22".
		assertEquals("多云  15~22", ((TextView) panel.findViewById(R.id.status_weather_text)).getText().toString());
		Bitmap icon = ((BitmapDrawable) panel.findViewById(R.id.status_weather_image).getBackground()).getBitmap();
		// Native graphics mode lets sameAs compare decoded pixels. Icon number 3 picks
		// image/weather/3.png.
		assertTrue(icon.sameAs(BitmapFactory.decodeStream(app.getAssets().open("image/weather/3.png"))));

		// A locate stores a new city and its weather: the panel shows them without showing the pet again.
		fixture.body = "{\"city\":\"北京\",\"weather\":\"多云\",\"low\":-2,\"high\":7,\"icon\":1}";
		// This starts a locate, and fixAt then delivers its fix.
		LocationManager.getInstance(app).requestLocation(app);
		fixture.fixAt("北京市");
		assertEquals("北京", ((TextView) panel.findViewById(R.id.status_weather_city)).getText().toString());
		// A negative low keeps its sign, so -2 and 7 give "-2~7".
		assertEquals("多云  -2~7", ((TextView) panel.findViewById(R.id.status_weather_text)).getText().toString());
	}

	@Test
	public void askingForTheWeatherSpeaksTheStoredWeather() throws Exception {
		chooseShanghai();
		MscActivity msc = Robolectric.buildActivity(MscActivity.class).setup().get();
		RecognizerResult said = new RecognizerResult();
		said.text = "今天天气怎么样";
		ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
		results.add(said);
		msc.recognizer.onResults(results, true);
		fixture.settle();

		SynthesizerPlayer player = ReflectionHelpers.getField(msc.speaker, "player");
		// The player is read from the speaker's private field. The spoken text joins weather, low
		// and high with no separators: 多云, 15 and 22 give this string.
		assertEquals("今天天气多云最低气温15最高气温22", player.getLastText());
	}

	@Test
	public void aFailedWeatherFetchKeepsTheStoredWeather() throws Exception {
		chooseShanghai();
		// At each launch the current city's weather is fetched again: an error, a body that is no
		// weather, then no service at all.
		fixture.status = 500;
		LocationManager.getInstance(app).init(app);
		fixture.settle();
		fixture.status = 200;
		fixture.body = "暂无天气";
		LocationManager.getInstance(app).init(app);
		fixture.settle();
		// The third init runs with the fixture stopped, so no server answers.
		fixture.stop();
		LocationManager.getInstance(app).init(app);
		fixture.settle();

		assertEquals("[101020100, 101020100, 101020100]", fixture.codes.toString());
		CityInfo info = stored();
		// None of the three failures overwrote a stored value.
		assertArrayEquals(new String[] { "上海", "多云", "15", "22", "3" }, new String[] { info.getCityName(),
				info.getWeather(), info.getTemperatureFrom(), info.getTemperatureTo(), info.getWeatherIcon() });
	}
}
