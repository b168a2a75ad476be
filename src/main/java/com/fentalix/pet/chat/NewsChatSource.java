/*
 * Turns RSS news items into chat messages whose extras carry the item link for a webview. At
 * startup the cached feed file is parsed if it is under a day old; otherwise NewsDownloadTask runs
 * on a background thread, rewrites the cache and sets newsItems. fillMessage picks a random item,
 * and nextMessage continues sequentially from there. While no items exist, both start another
 * download and leave the message as it was.
 */
package com.fentalix.pet.chat;

import android.content.Context;

import com.fentalix.pet.dialog.PetShowDialog;
import com.fentalix.pet.entity.ChatMsgBean;
import com.fentalix.rss.RssFeedParser;
import com.fentalix.rss.RssItem;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 新闻源.
 */
public final class NewsChatSource extends ChatSource {

	private static final String NEWS_CACHE_NAME = "news";
	/**
	 * 86,400,000 ms, one day; it only decides at startup whether the cache file is reused,
	 * separate from the thirty-minute refresh.
	 */
	private static final long REFRESH_INTERVAL_MS = 1000 * 60 * 60 * 24;
	/**
	 * 缓存的新闻条目
	 */
	volatile List newsItems;

	/**
	 * Position of the next item for nextMessage; fillMessage sets it just past its random pick.
	 */
	private int currentIndex;
	// 新闻RSS地址
	static String feedUrl = "http://rss.sina.com.cn/news/marquee/ddt.xml";

	public NewsChatSource(Context context) {
		super(context);
	}

	/**
	 * 将新闻RSS条目转换为ChatMessage.
	 * 
	 * @param rssItem
	 *            新闻条目
	 * @return ChatMessage
	 */
	private ChatMsgBean toMessage(RssItem rssItem) {
		ChatMsgBean cm = new ChatMsgBean();
		String content = rssItem.getTitle();
		// Keeps the title up to five characters after the last '(' and appends ')'. For
		// "Title(12345xyz)" the result is "Title(12345)"; a title with nothing to cut stays whole.
		int index = content.lastIndexOf('(') + 6;
		if (index > 5 && index < content.length())
			content = content.subSequence(0, index).toString() + ")";
		cm.setContent(content);
		Map extra = cm.getExtra();
		extra.put("type", "webview");
		extra.put("content", rssItem.getLink());
		cm.setType(type);
		cm.setMood(0);
		return cm;
	}

	private static String trimTitle(String title) {
		int index = title.lastIndexOf('(') + 6;
		// Unchanged when there is no '(' or five or fewer characters follow it: "News(ab)" stays
		// as is.
		if (index <= 5 || index >= title.length())
			return title;
		String result = title.subSequence(0, index).toString() + ")";
		return result;
	}

	private void startUpdate(Context context, Runnable onComplete) {
		// Every call starts another thread, and the task gets no completion callback.
		NewsDownloadTask task = new NewsDownloadTask(this, context, null);
		Thread thread = new Thread(task);
		thread.setName("UpdateNews");
		thread.start();
	}

	private static boolean isStale(File file, Date time) {
		long diff = time.getTime() - file.lastModified();
		return diff >= REFRESH_INTERVAL_MS;
	}

	private List getItems() {
		return newsItems;
	}

	public final ChatMsgBean nextMessage() {
		// The download runs on another thread: until it brings items, answer with the current message.
		if (newsItems == null || newsItems.size() == 0) {
			startUpdate(context, null);
			return message;
		}

		// Wraps after the last item: with 3 items and a random pick of 2, currentIndex is 3, so
		// the next call serves item 0.
		if (newsItems.size() == currentIndex) {
			currentIndex = 0;
		}
		RssItem item = (RssItem) newsItems.get(currentIndex);
		currentIndex++;
		return toMessage(item);
	}

	@Override
	public final void initSource() {
		type = 1;
		boolean seedCache = false;
		if (!PetShowDialog.fileExists(context, NEWS_CACHE_NAME)) {
			seedCache = true;
		} else {
			File file = context.getFileStreamPath(NEWS_CACHE_NAME);
			if (isStale(file, new Date())) {
				seedCache = true;
			} else {
				RssFeedParser parser = new RssFeedParser();
				// newsItems has no field initializer, so this assignment, made while the super
				// constructor runs, is not reset afterwards.
				newsItems = parser.parseFeed(PetShowDialog.openFileInputStream(context, NEWS_CACHE_NAME));
			}
		}
		if (seedCache) {
			startUpdate(context, null);
		}
	}

	@Override
	protected final void fillMessage() {
		lastRefreshTime = System.currentTimeMillis();
		// ready stays as it was here, so the manager gets no new news message until a download has
		// set newsItems.
		if (newsItems == null || newsItems.size() == 0) {
			startUpdate(context, null);
		} else {
			int len = newsItems.size();
			int index = random.nextInt(len);
			currentIndex = index + 1;
			message = toMessage((RssItem) newsItems.get(index));
			ready = true;
		}
	}
}
