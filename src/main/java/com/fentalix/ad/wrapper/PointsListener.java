package com.fentalix.ad.wrapper;

public interface PointsListener {

	/**
	 * 积分改变通知
	 */
	void onPointsChanged();

}
