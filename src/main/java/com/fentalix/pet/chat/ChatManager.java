/*
 * Combines the joke and news sources behind one ChatProvider, whose shared instance getInstance
 * creates on first use. update either polls the sources until one has a fresh message or, when
 * forced, asks one randomly chosen source. The result goes to currentMessage with hasMessage set,
 * and getMessage clears that flag so each message is taken once. The static helpers open bundled
 * assets and return null when opening fails.
 */
package com.fentalix.pet.chat;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.fentalix.pet.entity.ChatMsgBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * 对话管理类.
 */
public class ChatManager implements ChatProvider {
	private static ChatManager instance;
	private ChatMsgBean currentMessage;
	private Map sources;
	private boolean hasMessage;
	private Random random;

	/**
	 * Leaves sources and random unset; only getInstance builds a working manager.
	 */
	public ChatManager() {
	}

	private ChatManager(Context context) {
		random = new Random();
		sources = new HashMap();
		// Keys 0 and 1 equal the type value each of these sources sets.
		sources.put(0, new JokeChatSource(context));
		sources.put(1, new NewsChatSource(context));
	}

	public static ChatManager getInstance(Context context) {
		if (ChatManager.instance == null) {
			ChatManager.instance = new ChatManager(context);
		}
		return ChatManager.instance;
	}

	/**
	 * 从资源文件夹获取文件输入流.
	 * 
	 * @param name
	 *            文件名
	 * @return 文件输入流
	 */
	public static InputStream openAsset(Context context, String name) {
		InputStream is = null;
		AssetManager am = context.getAssets();
		try {
			is = am.open(name);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}

	private static AssetFileDescriptor openAssetFd(Context context, String name) {
		AssetFileDescriptor afd = null;
		try {
			afd = context.getAssets().openFd(name);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return afd;
	}

	/**
	 * 得到指定类型的消息源.
	 * 
	 * @param type
	 *            信息类型
	 * @return 特定的消息源
	 */
	public final ChatSource getSource(int type) {
		// Null for any type other than 0 or 1.
		return (ChatSource) sources.get(Integer.valueOf(type));
	}

	@Override
	public final ChatMsgBean getMessage() {
		hasMessage = false;
		return currentMessage;
	}

	@Override
	public final void update(boolean isNeedRandomReturn) {
		// Unforced: the first source that is ready after its own refresh wins, and later ones are
		// not asked. If none is ready, the previous message and flag stay as they were.
		if (!isNeedRandomReturn) {
			Collection col = sources.values();
			Iterator it = col.iterator();
			ChatProvider provider;
			do {
				if (!it.hasNext()) {
					return;
				}
				provider = (ChatProvider) it.next();
				provider.update(false);

			} while (!provider.isReady());
			currentMessage = provider.getMessage();
			hasMessage = true;

		} else {
			// With two sources, nextInt(2) gives key 0 or 1.
			int index = random.nextInt(sources.size());
			ChatProvider provider = (ChatProvider) sources.get(index);
			// A forced update may still leave the source not ready (news with no items).
			provider.update(true);
			if (provider.isReady()) {
				currentMessage = provider.getMessage();
				hasMessage = true;
			}
		}
	}

	@Override
	public final boolean isReady() {
		return hasMessage;
	}
}
