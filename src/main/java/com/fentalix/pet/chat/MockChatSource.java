/*
 * Source of type 2 that fills the reused message with fixed text, and with extras holding a
 * webview type and a link.
 */
package com.fentalix.pet.chat;

import android.content.Context;

import java.util.Map;

public final class MockChatSource extends ChatSource {

	/**
	 * 构造器.
	 * 
	 * @param context
	 */
	private MockChatSource(Context context) {
		super(context);
	}

	/**
	 * 资源初始化.
	 */
	@Override
	public final void initSource() {
		type = 2;
		// Never indexed, because the overridden fillMessage does not read phrases.
		phrases = new String[0];
	}

	/**
	 * 把信息填充进来.
	 */
	@Override
	protected final void fillMessage() {
		lastRefreshTime = System.currentTimeMillis();
		message.setContent("这个是假装从服务器那里获取的信息");
		message.setType(type);
		message.setMood(0);
		Map extra = message.getExtra();
		extra.put("type", "webview");
		extra.put("content", "http://www.baidu.com");
		message.setExtra(extra);
		ready = true;
	}
}
