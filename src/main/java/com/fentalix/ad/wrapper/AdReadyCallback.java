package com.fentalix.ad.wrapper;

public interface AdReadyCallback {

	/**
	 * 广告获取数据任务完成时回调此方法。
	 */
	void onDataLoaded();

}
