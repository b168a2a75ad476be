package com.fentalix.rss;

import static org.junit.Assert.assertEquals;

import com.fentalix.TestSupport;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RssFeedParserTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	@Test
	public void parsesEachItemOfAFeedAndSkipsTheChannelFields() throws Exception {
		// The channel has its own title and link, which must not become an item. The first title
		// is padded with spaces and the second link with newlines, so the expected values show
		// that both are trimmed.
		String feed = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><channel>"
				+ "<title>频道</title><link>http://127.0.0.1/</link>"
				+ "<item><title> 第一条 </title><link>http://127.0.0.1/1</link><description><![CDATA[<b>d</b>]]></description>"
				+ "<pubDate>Thu, 15 Nov 2012 10:30:00 +0800</pubDate><author>a</author><guid>g</guid></item>"
				+ "<item><title><![CDATA[第二条]]></title><link>\n http://127.0.0.1/2\n</link></item></channel></rss>";
		// The bytes are encoded as UTF-8, the encoding the XML declaration names.
		List items = new RssFeedParser().parseFeed(new ByteArrayInputStream(feed.getBytes(StandardCharsets.UTF_8)));
		assertEquals(2, items.size());
		assertEquals("第一条", ((RssItem) items.get(0)).getTitle());
		assertEquals("http://127.0.0.1/1", ((RssItem) items.get(0)).getLink());
		// A title given as CDATA comes out as plain text.
		assertEquals("第二条", ((RssItem) items.get(1)).getTitle());
		assertEquals("http://127.0.0.1/2", ((RssItem) items.get(1)).getLink());
	}
}
