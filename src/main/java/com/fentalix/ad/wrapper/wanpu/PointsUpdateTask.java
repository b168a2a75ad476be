/*
 * Runs on the handler's thread after a successful points query, marking the exchange as fetched
 * and storing the new balance on its owner.
 */
package com.fentalix.ad.wrapper.wanpu;

import com.fentalix.ad.wrapper.AdLog;
import com.fentalix.ad.wrapper.AdStatus;

final class PointsUpdateTask implements Runnable {
	private WanpuPointsAds owner;
	private final int points;
	
	PointsUpdateTask(WanpuPointsAds ads, int p) {
		this.owner = ads;
		this.points = p;
	}

	@Override
	public void run() {
		owner.setExchangeState(AdStatus.HAVE_GOT);
		owner.setPoints(points);
		AdLog.info(this, "获取万普积分成功：" + points);
	}

}
