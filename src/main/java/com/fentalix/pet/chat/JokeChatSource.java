/*
 * Serves jokes read from the bundled asset speech/joke, one phrase per line. Instead of picking at
 * random, it overrides fillMessage to step through the phrases in order. The position is kept in
 * shared preferences, so the sequence continues after a restart.
 */
package com.fentalix.pet.chat;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 笑话源.
 */
public final class JokeChatSource extends ChatSource {
	public JokeChatSource(Context context) {
		super(context);
	}

	/**
	 * The position persists across restarts in shared preferences and is advanced before use, so a
	 * fresh install starts at index 0. It wraps to 0 past the last phrase; with 3 phrases the
	 * sequence is 0, 1, 2, 0.
	 */
	private int nextIndex() {
		SharedPreferences sp = context.getSharedPreferences("joke_index", Context.MODE_PRIVATE);

		int index = sp.getInt("index", -1);
		index++;
		if (index > phrases.length - 1)
			index = 0;
		// commit writes synchronously, so the stored position is saved before the phrase is
		// returned.
		sp.edit().putInt("index", index).commit();
		return index;
	}

	private String nextPhrase() {
		return this.phrases[nextIndex()];
	}

	@Override
	public final void initSource() {
		type = 0;
		InputStream is = ChatManager.openAsset(context, "speech" + File.separator + "joke");
		InputStreamReader reader = null;
		BufferedReader bufReader = null;
		try {
			reader = new InputStreamReader(is, "utf-8");
			bufReader = new BufferedReader(reader);
			List list = new ArrayList();
			// Reads while the reader reports available data; each line becomes one phrase, in file
			// order.
			while (bufReader.ready()) {
				list.add(bufReader.readLine());
			}
			int len = list.size();
			phrases = new String[len];
			for (int i = 0; i < len; i++)
				phrases[i] = (String) list.get(i);
			list.clear();

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
				reader.close();
				bufReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void fillMessage() {
		lastRefreshTime = System.currentTimeMillis();
		// Unforced updates still refill only every thirty minutes, so the joke advances once per
		// half hour unless forced.
		String content = nextPhrase();

		message.setContent(content);
		message.setType(type);
		message.setMood(0);
		ready = true;
	}
}
