package com.fentalix.location;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Handler;
import android.os.Looper;

import com.fentalix.city.config.AppSettings;
import com.fentalix.city.data.LocalDataStore;
import com.fentalix.city.entity.CityInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 定位、当前城市和天气。城市来自城市数据库mobi_city.db（表city：name, code, hot），
 * 当前城市、定位到的城市和各城市的天气存在SharedPreferences "city"里。
 */
public class LocationManager {
	/**
	 * Created once with the application context; contexts passed to later getInstance calls are
	 * ignored.
	 */
	private static LocationManager instance;
	private Context context;
	private Geocoder geocoder;
	/** 定位结果在后台线程里换成城市（地理编码和数据库都不在主线程） */
	private LocationListener listener = location -> new Thread(() -> locate(location)).start();

	private LocationManager(Context context) {
		this.context = context.getApplicationContext();
		// Locality names come in the Chinese form that locate matches against the city table.
		this.geocoder = new Geocoder(this.context, Locale.CHINA);
	}

	public static synchronized LocationManager getInstance(Context context) {
		if (instance == null) {
			instance = new LocationManager(context);
		}
		return instance;
	}

	/**
	 * 启动时调用：在后台刷新当前城市的天气；设置在本次启动的界面设好之后才读，开启定位时开始定位。
	 */
	public void init(final Context context) {
		// An empty code means no city has been saved yet, and then no weather is fetched.
		final String code = getCurrentCity(context).getCityCode();
		if (!code.equals("")) {
			new Thread(() -> loadWeather(code)).start();
		}
		// Posted to the main thread so locationEnabled is read only after this launch's settings
		// are applied.
		new Handler(Looper.getMainLooper()).post(() -> {
			if (AppSettings.locationEnabled) {
				requestLocation(context);
			}
		});
	}

	/**
	 * 用GPS和网络定位；有上次的位置时立即用它，之后按设置的间隔更新。
	 */
	public void requestLocation(Context context) {
		android.location.LocationManager lm = (android.location.LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		String[] providers = { android.location.LocationManager.GPS_PROVIDER,
				android.location.LocationManager.NETWORK_PROVIDER };
		long[] intervals = { AppSettings.gpsUpdateInterval, AppSettings.networkUpdateInterval };
		Location last = null;
		// The first provider with a last fix supplies it, GPS before network; both providers are
		// still registered.
		for (int i = 0; i < providers.length; i++) {
			try {
				if (last == null) {
					last = lm.getLastKnownLocation(providers[i]);
				}
				// Updates arrive on the main looper, and the listener moves the work to a new
				// thread. A minimum distance of 0 leaves only the interval as the limit: 1000 *
				// 3600 * 6 = 21,600,000 ms, or 6 h, by default.
				lm.requestLocationUpdates(providers[i], intervals[i], 0, listener, Looper.getMainLooper());
			} catch (IllegalArgumentException | SecurityException e) {
				// 没有这种定位方式或没有定位权限：用另一种
			}
		}
		if (last != null) {
			// Called directly so a known position is used at once instead of waiting for the first
			// update.
			listener.onLocationChanged(last);
		}
	}

	private void locate(Location location) {
		try {
			// Blocking geocoder call; it must stay off the main thread.
			List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addresses == null || addresses.isEmpty() || addresses.get(0).getLocality() == null) {
				return;
			}
			// 地理编码给出"北京市"，数据库里是"北京"
			String name = addresses.get(0).getLocality().replaceAll("市$", "");
			String code = getCityCode(name);
			// Unknown city: nothing is saved and no broadcast is sent.
			if (code == null) {
				return;
			}
			// locatedCity is saved before saveCity and the broadcast, so receivers see both.
			prefs().edit().putString("locatedCity", name).commit();
			saveCity(name, code);
			context.sendBroadcast(new Intent("module_location_gps_success"));
		} catch (IOException e) {
			// 没有地理编码服务：保留原来的城市
		}
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("city", Context.MODE_PRIVATE);
	}

	/**
	 * synchronized so copyCityDatabase never runs on two threads at once. Each caller closes the
	 * database it opens.
	 */
	private synchronized SQLiteDatabase openCityDatabase() {
		LocalDataStore.copyCityDatabase(context);
		return SQLiteDatabase.openDatabase(context.getDatabasePath("mobi_city.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	/** 热门城市，每个是含"cityName"和"cityCode"的Map */
	public List<Map<String, String>> getCities() {
		List<Map<String, String>> cities = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = openCityDatabase();
		// rowid order keeps the list order stable between calls.
		Cursor c = db.rawQuery("select name, code from city where hot = 1 order by rowid", null);
		while (c.moveToNext()) {
			Map<String, String> city = new HashMap<String, String>();
			city.put("cityName", c.getString(0));
			city.put("cityCode", c.getString(1));
			cities.add(city);
		}
		c.close();
		db.close();
		return cities;
	}

	/** 城市名对应的天气代码，没有这个城市时为null */
	public String getCityCode(String name) {
		SQLiteDatabase db = openCityDatabase();
		Cursor c = db.rawQuery("select code from city where name = ?", new String[] { name });
		// If a name appears twice, only the first row is used.
		String code = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return code;
	}

	/** 保存当前城市，并在后台加载它的天气 */
	public void saveCity(String name, final String code) {
		// commit writes synchronously, so the city is stored before loadWeather starts.
		prefs().edit().putString("cityName", name).putString("cityCode", code).commit();
		new Thread(() -> loadWeather(code)).start();
	}

	/**
	 * 从AppSettings.weatherUrl + 城市代码取天气，回答如
	 * {"city":"北京","weather":"晴","low":12,"high":20,"icon":0}；取不到时保留已存的天气。
	 */
	private void loadWeather(String code) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(AppSettings.weatherUrl + code).openConnection();
			// With 10 s connect and read timeouts, a dead server cannot hold the thread for long.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			for (int n; (n = in.read(buff)) != -1;) {
				out.write(buff, 0, n);
			}
			in.close();
			conn.disconnect();
			// The body is decoded as UTF-8, whatever the response headers say.
			JSONObject json = new JSONObject(new String(out.toByteArray(), "UTF-8"));
			// Every getString runs before commit, so a missing key throws and nothing is written.
			// Numbers such as "low":12 are stored as "12". Keys are prefixed with the city code.
			prefs().edit().putString(code + "_weather", json.getString("weather"))
					.putString(code + "_low", json.getString("low"))
					.putString(code + "_high", json.getString("high"))
					.putString(code + "_icon", json.getString("icon")).commit();
			// 通知状态面板刷新天气
			context.sendBroadcast(new Intent("DeskPet_1.0 update weather"));
		} catch (IOException | JSONException e) {
			// 取天气失败：保留已存的天气
		}
	}

	/** 当前城市（名称和代码），没有时都为"" */
	public CityInfo getCurrentCity(Context context) {
		// Both values are "" until saveCity has run once.
		SharedPreferences sp = context.getSharedPreferences("city", Context.MODE_PRIVATE);
		return new CityInfo(sp.getString("cityName", ""), sp.getString("cityCode", ""), "", "", "", "");
	}

	/** 当前城市和它已存的天气（不联网），没有时为"" */
	public CityInfo getWeatherInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences("city", Context.MODE_PRIVATE);
		// Weather is read under the current code, so after a city change it shows "" until that
		// city's weather loads.
		String code = sp.getString("cityCode", "");
		return new CityInfo(sp.getString("cityName", ""), code, sp.getString(code + "_weather", ""),
				sp.getString(code + "_low", ""), sp.getString(code + "_high", ""), sp.getString(code + "_icon", ""));
	}

	/** 最近一次定位到的城市名，没有时为"" */
	public String getLocatedCity(Context context) {
		return context.getSharedPreferences("city", Context.MODE_PRIVATE).getString("locatedCity", "");
	}
}
