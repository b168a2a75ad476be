/*
 * Base for phrase sources. fillMessage puts a random phrase into one reused ChatMsgBean and sets
 * ready. update refills only when forced or after thirty minutes, and getMessage hands the bean
 * out and clears ready.
 */
package com.fentalix.pet.chat;

import android.content.Context;

import com.fentalix.pet.entity.ChatMsgBean;

import java.util.Random;

/**
 * 对话源基类.
 */
public abstract class ChatSource implements ChatProvider {

	protected Context context;
	protected ChatMsgBean message;
	protected boolean ready;

	/**
	 * 最后成功取得数据的时间，用于调整刷新：新闻和笑话30分钟刷新一次
	 */
	protected long lastRefreshTime;
	protected Random random;

	/**
	 * 信息类型
	 */
	protected int type;

	/**
	 * 当前心情
	 */
	protected int mood;

	/**
	 * 消息
	 */
	protected String[] phrases;

	/**
	 * 构造器.
	 * 
	 * @param context
	 */
	public ChatSource(Context context) {
		this.context = context;
		// initSource runs before random and message are assigned, so overrides must not use them.
		initSource();
		random = new Random();
		message = new ChatMsgBean();
	}

	@Override
	public ChatMsgBean getMessage() {
		ready = false;
		return message;
	}

	@Override
	public void update(boolean isNeedRandomReturn) {
		if (isNeedRandomReturn) {
			fillMessage();
		} else {
			// lastRefreshTime starts at 0, so the first unforced call always fills; after that it
			// fills at most once per 1,800,000 ms (30 minutes).
			if (System.currentTimeMillis() >= lastRefreshTime + 1800000L) {
				fillMessage();

			}
		}
	}

	@Override
	public boolean isReady() {
		return ready;
	}

	protected void fillMessage() {
		lastRefreshTime = System.currentTimeMillis();

		int len = phrases.length;
		String content = phrases[random.nextInt(len)];

		message.setContent(content);
		message.setType(type);
		message.setMood(0);
		ready = true;
	}

	public abstract void initSource();
}
