package com.fentalix.ad.wrapper;

/**
 * 服务器下发的广告配置
 */
public final class AdConfig2 {
	int container;
	int showOffers;
	int pushExit;
	int blacklist;
	int openTime;
	int spendPointCount;
}
