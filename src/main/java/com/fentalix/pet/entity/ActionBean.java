package com.fentalix.pet.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A configured action: the animation messages it plays together.
 */
public class ActionBean {

	/**
	 * Starts empty, and the getter hands out the live list, so callers fill it in place.
	 */
	private List<ActionMsgBean> msgBeans = new ArrayList<ActionMsgBean>();

	public List<ActionMsgBean> getMsgBeans() {
		return msgBeans;
	}
}
