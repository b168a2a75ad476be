package com.fentalix.pet.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fentalix.TestSupport;
import com.fentalix.city.data.LocalDataStore;
import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.entity.PetBean;
import com.fentalix.pet.manager.ChatMsgManager;
import com.fentalix.pet.view.ViewManager;
import com.fentalix.rss.RssItem;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/** The pet's chat bubble with jokes and news, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * The first title's last bracket holds more than five characters, and TITLES holds what the
	 * bubble shows. "(11-15 10:30)" becomes "(11-15)", and "(图)" is kept.
	 */
	static final String FEED = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><channel><title>Feed</title>"
			+ "<item><title>头条新闻内容(11-15 10:30)</title><link>http://127.0.0.1/a</link></item>"
			+ "<item><title>第二条(图)</title><link>http://127.0.0.1/b</link></item></channel></rss>";
	static final String[] TITLES = { "头条新闻内容(11-15)", "第二条(图)" };

	private final Application app = RuntimeEnvironment.getApplication();
	private HttpServer server;
	private final AtomicInteger hits = new AtomicInteger();

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		// Port 0 takes any free port, and feedUrl points the news source at it.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/feed", ex -> {
			// The hit count tells a download apart from a cache read.
			hits.incrementAndGet();
			byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
			// The length is in bytes, because each Chinese character takes several bytes in UTF-8.
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
		NewsChatSource.feedUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/feed";
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private NewsChatSource news() throws Exception {
		NewsChatSource news = (NewsChatSource) ChatManager.getInstance(app).getSource(1);
		// The feed loads on another thread. This polls for up to 50 × 100 ms = 5 s, and source 1
		// is the news source.
		for (int i = 0; i < 50 && (news.newsItems == null || news.newsItems.isEmpty()); i++) {
			Thread.sleep(100);
		}
		return news;
	}

	private List<String> jokes() throws Exception {
		List<String> jokes = new ArrayList<>();
		// The asset holds one joke per line, in UTF-8.
		BufferedReader r = new BufferedReader(new InputStreamReader(app.getAssets().open("speech/joke"), "utf-8"));
		for (String line; (line = r.readLine()) != null;) {
			jokes.add(line);
		}
		return jokes;
	}

	@Test
	public void tapShowsJokeOrNewsWithLookAndNext() throws Exception {
		PetBean bean = new PetBean();
		bean.setName("cat");
		bean.setFlat("pet_cat");
		LocalDataStore.getInstance(app).savePet(bean);
		LocalDataStore.getInstance(app).setCurrentPetName("pet_cat");
		PetConfig.currentPet = "pet_cat";
		ViewManager vm = (ViewManager) app;
		vm.startPet("pet_cat");
		news();
		// A seeded choice between jokes and news, so every run taps through the same messages.
		ReflectionHelpers.setField(ChatManager.getInstance(app), "random", new Random(1));
		View chat = null;
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (v.findViewById(R.id.layout_pet_chat_content) != null) {
				chat = v;
			}
		}
		TextView content = chat.findViewById(R.id.layout_pet_chat_content);
		View look = chat.findViewById(R.id.layout_pet_chat_look);
		List<String> jokes = jokes();
		String shownNews = null;
		boolean jokeSeen = false;
		// Taps until a joke has been shown and then a news item is showing.
		for (int i = 0; i < 60 && (shownNews == null || !jokeSeen); i++) {
			// A tap while the bubble shows closes it, so every round after the first taps twice.
			if (i > 0) {
				vm.onSingleTapConfirmed(null);
				assertEquals(View.GONE, chat.getVisibility());
			}
			vm.onSingleTapConfirmed(null);
			assertEquals(View.VISIBLE, chat.getVisibility());
			String text = content.getText().toString();
			// The look button shows only for news, which is how news is told from a joke.
			shownNews = look.getVisibility() == View.VISIBLE ? text : null;
			if (shownNews == null) {
				assertTrue(text, jokes.contains(text));
				jokeSeen = true;
			} else {
				assertTrue(text, text.equals(TITLES[0]) || text.equals(TITLES[1]));
			}
		}
		assertTrue(jokeSeen && shownNews != null);
		int shown = shownNews.equals(TITLES[0]) ? 0 : 1;

		look.performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// Look opens the shown item's link with ACTION_VIEW.
		assertEquals("http://127.0.0.1/" + (shown == 0 ? "a" : "b"), open.getDataString());

		chat.findViewById(R.id.layout_pet_chat_next).performClick();
		// Next moves to the other of the two items.
		assertEquals(TITLES[1 - shown], content.getText().toString());
	}

	@Test
	public void untilNewsArrivesEveryMessageIsAJoke() throws Exception {
		// No context handles /none, so the server answers 404 and no news ever loads.
		NewsChatSource.feedUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/none";
		ChatMsgManager chat = ChatMsgManager.getInstance(app);
		chat.pause(false);
		List<String> jokes = jokes();
		for (int i = 0; i < 12; i++) {
			String text = chat.getNextMsg().getContent();
			assertTrue(text, jokes.contains(text));
		}
	}

	@Test
	public void jokesComeInFileOrderWrapAndKeepTheirPlaceAcrossRestarts() throws Exception {
		List<String> jokes = jokes();
		JokeChatSource source = new JokeChatSource(app);
		// Each update(true) advances exactly one line.
		for (String joke : jokes) {
			source.update(true);
			assertEquals(joke, source.getMessage().getContent());
		}
		// After the last line, the jokes wrap to the first.
		source.update(true);
		assertEquals(jokes.get(0), source.getMessage().getContent());
		JokeChatSource restarted = new JokeChatSource(app);
		restarted.update(true);
		assertEquals(jokes.get(1), restarted.getMessage().getContent());
	}

	@Test
	public void newsTitlesKeepFiveCharactersInTheLastBracket() throws Exception {
		// Only the last bracket is cut, to five characters: "(12345 678)" becomes "(12345)". The
		// earlier "(ab)", brackets of five or fewer characters and titles without brackets stay as
		// they are.
		String[][] cases = { { "标题(ab)中(12345 678)", "标题(ab)中(12345)" }, { "标题(12345)", "标题(12345)" },
				{ "第二条(图)", "第二条(图)" }, { "没有括号的一条长新闻", "没有括号的一条长新闻" }, { "短", "短" } };
		NewsChatSource source = news();
		for (String[] c : cases) {
			RssItem item = new RssItem();
			item.setTitle(c[0]);
			item.setLink("http://127.0.0.1/x");
			// A single-item list makes getMessage show that item.
			source.newsItems = new ArrayList<>(List.of(item));
			source.update(true);
			assertEquals(c[0], c[1], source.getMessage().getContent());
		}
	}

	@Test
	public void newsCacheIsReadWhileFreshAndFetchedAgainAfterADay() throws Exception {
		File cache = app.getFileStreamPath("news");
		try (FileOutputStream out = new FileOutputStream(cache)) {
			// The cached copy renames the second item, so a cache read is told apart from a
			// download.
			out.write(FEED.replace("第二条", "缓存的").getBytes(StandardCharsets.UTF_8));
		}
		// A 23 h old file counts as fresh, so it is read with no request. At 25 h it is stale and
		// is fetched again.
		cache.setLastModified(System.currentTimeMillis() - 23 * 3600 * 1000L);
		NewsChatSource fresh = new NewsChatSource(app);
		assertEquals("缓存的(图)", ((RssItem) fresh.newsItems.get(1)).getTitle());
		assertEquals(0, hits.get());

		cache.setLastModified(System.currentTimeMillis() - 25 * 3600 * 1000L);
		NewsChatSource stale = new NewsChatSource(app);
		for (int i = 0; i < 50 && (stale.newsItems == null || stale.newsItems.isEmpty()); i++) {
			Thread.sleep(100);
		}
		assertEquals(1, hits.get());
		assertEquals("第二条(图)", ((RssItem) stale.newsItems.get(1)).getTitle());
	}

	@Test
	public void aNewsCacheThatCannotBeWrittenEndsTheDownloadWithoutAnError() throws Exception {
		// A directory at the cache path makes writing the file fail.
		assertTrue(app.getFileStreamPath("news").mkdirs());
		NewsChatSource source = new NewsChatSource(app);
		// This runs on the calling thread. The download still happens once, and run returns
		// without throwing.
		new NewsDownloadTask(source, app, null).run();
		assertEquals(1, hits.get());
	}
}
