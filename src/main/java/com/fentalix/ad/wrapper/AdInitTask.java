package com.fentalix.ad.wrapper;

final class AdInitTask extends Thread {

	PointsAdManager owner;
	private final AdReadyCallback callback;

	AdInitTask(PointsAdManager owner, AdReadyCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (AdManager.isNetworkAvailable(owner.context)) {
			PointsAdManager config = owner;
		}
		//刷新广告数据
		AdManager.getInstance(owner.context).refresh();
		if (callback != null) {
			owner.handler.post(new AdCallbackRunnable(this, callback));//通知
		}
	}

}
