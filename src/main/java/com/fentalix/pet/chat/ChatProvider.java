package com.fentalix.pet.chat;

import com.fentalix.pet.entity.ChatMsgBean;

/**
 * A source of chat messages.
 */
public interface ChatProvider {

	/**
	 * Implementations decide what a call returns while isReady is false.
	 */
	ChatMsgBean getMessage();

	void update(boolean isNeedRandomReturn);

	boolean isReady();
}
