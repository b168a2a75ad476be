/*
 * Same refresh model as ChatSource, with private fields and final update, getMessage and isReady.
 * Subclasses can only supply initSource and replace fillMessage.
 */
package com.fentalix.pet.chat;

import android.content.Context;

import com.fentalix.pet.entity.ChatMsgBean;

import java.util.Random;

public abstract class ChatSourceBase {
	private Context context;
	private ChatMsgBean message;
	private boolean ready;

	/**
	 * 最后成功取得数据的时间，用于调整刷新：新闻和笑话30分钟刷新一次
	 */
	private long lastRefreshTime;

	private Random random;

	/**
	 * 信息类型
	 */
	private int chatType;

	/**
	 * 索引当前消息
	 */
	private int messageIndex;

	private String[] phrases;

	public abstract void initSource();

	public ChatSourceBase(Context context) {
		this.context = context;
		// Runs before random and message are set, so an override must not rely on them.
		this.initSource();
		this.random = new Random();
		this.message = new ChatMsgBean();
	}

	public final ChatMsgBean getMessage() {
		this.ready = false;
		return this.message;
	}

	public final void update(boolean isNeedRandomReturn) {
		if (isNeedRandomReturn) {
			this.fillMessage();
		} else {
			// 30 * 60 * 1000 is 1,800,000 ms, well inside int range; with lastRefreshTime at 0 the
			// first unforced call always fills.
			if (System.currentTimeMillis() >= this.lastRefreshTime + 30 * 60 * 1000) {
				this.fillMessage();
			}
		}
	}

	@SuppressWarnings("unused")
	protected void fillMessage() {
		this.lastRefreshTime = System.currentTimeMillis();
		int len = this.phrases.length;
		// An empty phrases array makes nextInt(0) throw IllegalArgumentException.
		String content = this.phrases[this.random.nextInt(len)];

		this.message.setContent(content);
		this.message.setType(this.chatType);
		this.message.setMood(0);
		this.ready = true;
	}

	/**
	 * @return 相关信息是否准备好
	 */
	public final boolean isReady() {
		return this.ready;
	}
}
