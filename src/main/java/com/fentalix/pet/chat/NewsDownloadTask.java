/*
 * Background job that downloads the news feed into the private file news, parses that file and
 * stores the items in the given NewsChatSource. After that it runs the optional callback.
 */
package com.fentalix.pet.chat;

import android.content.Context;

import com.fentalix.pet.dialog.PetShowDialog;
import com.fentalix.rss.RssFeedParser;
import com.fentalix.utils.NetworkUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class NewsDownloadTask implements Runnable {
	private final Context context;
	private NewsChatSource newsSource;

	private final Runnable callback;

	NewsDownloadTask(NewsChatSource newsSource, Context context, Runnable callback) {
		this.newsSource = newsSource;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void run() {
		InputStream is = NetworkUtils.fetchStream(newsSource.feedUrl);
		if (is != null) {
			byte[] buffer = new byte[1024];
			FileOutputStream fos = null;
			try {
				// MODE_PRIVATE replaces any earlier contents of the cache file.
				fos = context.openFileOutput("news", Context.MODE_PRIVATE);
				int len = -1;
				// Copies chunks of up to 1024 bytes until read returns -1 at end of stream.
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					is.close();
					// fos is null if openFileOutput failed.
					if (fos != null) fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		NetworkUtils.disconnect();
		// Parses the file even when the fetch returned null, so after a failed download the items
		// come from whatever news file already exists.
		RssFeedParser parser = new RssFeedParser();
		newsSource.newsItems = parser.parseFeed(PetShowDialog.openFileInputStream(context, "news"));
		if (callback != null) {
			callback.run();
		}
	}
}
