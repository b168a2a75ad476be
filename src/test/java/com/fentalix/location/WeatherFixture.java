package com.fentalix.location;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;

import com.fentalix.city.config.AppSettings;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * For the weather and city tests: a weather service on 127.0.0.1 that AppSettings.weatherUrl points
 * at, location fixes through the shadowed android.location and Geocoder (fine location granted),
 * and a wait for the app's own background threads.
 */
public final class WeatherFixture {
	/** The city codes asked for, in order. */
	public final List<String> codes = new CopyOnWriteArrayList<String>();
	/**
	 * Volatile because the server thread reads these while the test thread may change them between
	 * requests.
	 */
	public volatile int status = 200;
	public volatile String body = "{\"city\":\"北京\",\"weather\":\"晴\",\"low\":12,\"high\":20,\"icon\":3}";
	private final HttpServer server;
	/**
	 * Threads alive when the fixture is built count as known, so settle never joins them.
	 */
	private final Set<Thread> known = new HashSet<Thread>(Thread.getAllStackTraces().keySet());

	public WeatherFixture() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/weather", exchange -> {
			// The handler expects the query to start with "code=" and records the rest as the city
			// code.
			codes.add(exchange.getRequestURI().getQuery().substring("code=".length()));
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		// The URL ends in "code=", so the app only has to append the city code.
		AppSettings.weatherUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/weather?code=";
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	public void stop() {
		server.stop(0);
	}

	/** A GPS fix arrives at a place the geocoder names locality; the app's work on it is waited for. */
	public void fixAt(String locality) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		Address address = new Address(Locale.CHINA);
		address.setLocality(locality);
		// The app's own Geocoder is fetched so the shadow answers its lookups, not those of a
		// fresh instance.
		Geocoder geocoder = ReflectionHelpers.getField(LocationManager.getInstance(app), "geocoder");
		shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
		Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		settle();
	}

	/**
	 * Runs the main looper and waits (up to 5 s each) for the threads the app starts (new Thread(),
	 * so "Thread-n"), until no work is left for either.
	 */
	public void settle() throws InterruptedException {
		// Repeats because a background thread may post to the main looper, and that work may start
		// further threads.
		do {
			ShadowLooper.idleMainLooper();
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				// known.add is false for a thread already seen, so each app thread is joined once.
				// The 5 s limit keeps a stuck thread from hanging the test.
				if (t.getName().startsWith("Thread-") && known.add(t)) {
					t.join(5000);
				}
			}
		} while (!shadowOf(Looper.getMainLooper()).isIdle());
	}
}
