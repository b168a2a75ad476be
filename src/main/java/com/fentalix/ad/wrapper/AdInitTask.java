package com.fentalix.ad.wrapper;

final class AdInitTask extends Thread {

	AdConfig owner;
	private final AdReadyCallback callback;

	AdInitTask(AdConfig owner, AdReadyCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (AdManager.isNetworkAvailable(owner.context)) {
			AdConfig config = owner;
		}
		//刷新广告数据
		AdManager.getInstance(owner.context).refresh();
		if (callback != null) {
			owner.handler.post(new AdCallbackRunnable(this, callback));//通知
		}
	}

}
