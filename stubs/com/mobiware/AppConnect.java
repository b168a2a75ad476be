// Stand-in for the mobiware ad and points SDK (AppConnect): no service behind it. Points start at 0
// and change only by setPoints or spendPoints; ad, feedback and offer screens only record the call.
package com.mobiware;

import android.content.Context;
import android.view.View;

public class AppConnect {
	private static AppConnect instance;
	private int points;
	String lastCall;

	public static AppConnect getInstance(String adId, String channelId, Context context) {
		return getInstance(context);
	}

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	void setPoints(int points) {
		this.points = points;
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("points", points);
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		if (amount > points) {
			notifier.getUpdatePointsFailed("not enough points");
			return;
		}
		points -= amount;
		notifier.getUpdatePoints("points", points);
	}

	public void initPopAd(Context context) {
		lastCall = "initPopAd";
	}

	public void setAdViewClassName(String className) {
		lastCall = "setAdViewClassName";
	}

	public void setCrashReport(boolean report) {
		lastCall = "setCrashReport";
	}

	/** No pop ad is served: null. */
	public View getPopAdView(Context context) {
		lastCall = "getPopAdView";
		return null;
	}

	public void showPopAd(Context context) {
		lastCall = "showPopAd";
	}

	public void showFeedback() {
		lastCall = "showFeedback";
	}

	public void showMore(Context context) {
		lastCall = "showMore";
	}

	public void showAppOffers(Context context) {
		lastCall = "showAppOffers";
	}

	@Override
	public void finalize() {
		lastCall = "finalize";
	}
}
