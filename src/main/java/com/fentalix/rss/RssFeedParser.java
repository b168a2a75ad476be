/*
 * Downloads an RSS feed over HttpURLConnection and reads it into RssItem objects with an
 * XmlPullParser. fetchItems opens the connection and hands its stream to parseFeed. parseFeed
 * walks the parser events and starts an item at each item tag. It fills title, link, description,
 * pubDate and author from the child text, then adds the item at the matching end tag. The same
 * items list is cleared and refilled on each parse and returned every time. When done, parseFeed
 * closes the stream and disconnects the stored connection.
 */
package com.fentalix.rss;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * RSS文件解析
 * 
 */
public final class RssFeedParser {
	/** 解析后结果 */
	private List items = new ArrayList();
	/** HTTP连接 */
	private HttpURLConnection connection;
	
	/**
	 * 读取完整的标签内容
	 * @param parser XmlPullParser
	 * @return String
	 * @throws IOException IOException
	 * @throws XmlPullParserException XmlPullParserException
	 */
	private static String readText(XmlPullParser parser) throws IOException, 
			XmlPullParserException {
		// nextText normally finishes on the element's END_TAG; the guard advances only if it did
		// not, so the main loop's next() then steps past the closing tag.
		String text = parser.nextText();
		if (parser.getEventType() != XmlPullParser.END_TAG) {
			parser.nextTag();
		}
		return text.trim();
	}
	
	/**
	 * 抓取指定URL内容，利用HTTPConnection
	 * @param urlStr RSS地址
	 * @return List<RssItem>
	 */
	private List fetchItems(String urlStr) {
		InputStream is = null; 
		try {
			URL url = new URL(urlStr);
			this.connection = (HttpURLConnection) url.openConnection();
			this.connection.setDoOutput(true);
			this.connection.setUseCaches(false);
			this.connection.setRequestProperty("Charset","utf-8");
			this.connection.connect();
			is = this.connection.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On a bad URL or an I/O error, is stays null and parseFeed returns the current items
		// without parsing anything.
		return parseFeed(is);
	}
	
	/**
	 * 解析RSS文件
	 * @param is InputStream 输入流
	 * @return List<RssItem> 解析后的结果
	 */
	public List parseFeed(InputStream is) {
		if (is == null) {
			return items;
		}
		
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(is, "utf-8");
			int eventType = parser.getEventType();
			String name = null;
			RssItem item = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				name = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT: 
					// Clear old data
					items.clear();
					break;
				case XmlPullParser.START_TAG:
					// Tags outside an item, such as the channel's own title, are ignored because
					// item is null there.
					if ("item".equals(name)) {
						item = new RssItem();
					}
					if (item != null) {
						if ("title".equals(name)) {
							item.setTitle(readText(parser));
						}
						if ("link".equals(name)) {
							item.setLink(readText(parser));
						}
						if ("description".equals(name)) {
							item.setDescription(readText(parser));
						}
						if ("pubDate".equals(name)) {
							item.setPubDate(readText(parser));
						}
						if ("author".equals(name)) {
							item.setAuthor(readText(parser));
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if ("item".equals(name)) {
						items.add(item);
						item = null;
					}
					break;
				default:
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (this.connection != null) {
				this.connection.disconnect();
			}
		}
		
		return items;
	}
}
