package com.fentalix.ad.wrapper;

import android.app.Dialog;
import android.content.Context;

final class DelayedExchangeRetry implements Runnable {

	private PointsAdManager owner;
	private final Context context;
	private final String placementId;
	private final String channelId;
	private final int index;
	private final TrafficExchangeListener listener;
	private final int cost;
	private final Dialog dialog;

	DelayedExchangeRetry(PointsAdManager adConfig, Context context, String placementId, String channelId, int index, TrafficExchangeListener listener, int cost, Dialog dialog) {
		this.owner = adConfig;
		this.context = context;
		this.placementId = placementId;
		this.channelId = channelId;
		this.index = index;
		this.listener = listener;
		this.cost = cost;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		if (this.owner.exchangeState == AdStatus.HAVE_GOT && AdManager.getInstance(owner.context).getStatus() == AdStatus.HAVE_GOT) {
			this.owner.tryExchange(context, this.placementId, this.channelId, this.index, this.listener, this.cost);
		} else {
			AdLog.info(this, "积分状态："+this.owner.exchangeState);
			AdLog.info(this, "广告开关数据状态："+AdManager.getInstance(owner.context).getStatus());
			this.listener.onTrafficExchangeOver(this.channelId, this.index);
		}
		this.dialog.cancel();
	}

}
