package com.fentalix.pet.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * One chat message: type 0 is plain text, type 1 is news with its link in extra "content".
 */
public class ChatMsgBean {

	private String content;
	private int type;
	private int mood;
	/**
	 * Raw map. For type 1 the news link is under key "content", which is separate from the content
	 * field.
	 */
	private Map extra = new HashMap();

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMood(int mood) {
		this.mood = mood;
	}

	public Map getExtra() {
		return extra;
	}

	public void setExtra(Map extra) {
		this.extra = extra;
	}
}
