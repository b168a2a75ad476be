package com.fentalix.ad.wrapper;

/**
 * 广告配置或积分的获取状态
 */
public enum AdStatus {
	NEVER_GOT, GETTING, GET_FAILED, HAVE_GOT
}
