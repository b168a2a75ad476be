package com.fentalix.ad.wrapper;

public interface TrafficExchangeListener {

	void onTrafficExchangeOver(String channelId, int index);

	void onTrafficExchangeCancel();

}
