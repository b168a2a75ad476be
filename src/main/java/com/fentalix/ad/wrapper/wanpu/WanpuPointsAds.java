/*
 * Adapts the AppConnect SDK to the PointsAdManager hooks through one shared instance. The
 * constructor registers the app IDs, the pop-up ad and the banner view class. The hooks open the
 * offer wall, app list and feedback, and points results come back through UpdatePointsNotifier. A
 * refresh asks the SDK for points and marks the exchange GETTING. On success the balance goes to a
 * PointsUpdateTask posted on handler2, and on failure the state becomes GET_FAILED at once.
 * Spending points also passes this object as the notifier.
 */
package com.fentalix.ad.wrapper.wanpu;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.ad.wrapper.AdConfig;
import com.fentalix.ad.wrapper.AdLog;
import com.fentalix.ad.wrapper.AdStatus;
import com.fentalix.ad.wrapper.PointsAdManager;
import com.mobiware.AdView;
import com.mobiware.AppConnect;
import com.mobiware.UpdatePointsNotifier;

public final class WanpuPointsAds extends PointsAdManager implements UpdatePointsNotifier{
	private Context context2;
	/**
	 * This handler is created on the thread that builds the instance, so points results are
	 * applied on that thread's looper instead of on whichever thread delivers the callback.
	 */
	private Handler handler2 = new Handler();
	private static WanpuPointsAds instance;
	
	private WanpuPointsAds(Context context) {
		super(context, "bobo");
		this.context2 = context;
		AppConnect.getInstance(AdConfig.adId, AdConfig.channelId, context2);
		AppConnect.getInstance(context2).initPopAd(context2);
		AppConnect.getInstance(context2).setAdViewClassName("com.fentalix.ad.wrapper.wanpu.MyMobiView");
		AppConnect.getInstance(context2).setCrashReport(false);
	}
	
	/**
	 * Returns the one shared instance, built with the context from the first call; contexts passed
	 * in later calls are ignored.
	 */
	public static WanpuPointsAds applyOwnListSwitch(Context ctx) {
		if (instance == null) {
			instance = new WanpuPointsAds(ctx);
		}
		return instance;
	}

	@Override
	protected void addBannerView(LinearLayout adContainer) {
		AdView adView = new AdView(context2, adContainer);
	}

	@Override
	protected View createBannerView(Context ctx) {
		return AppConnect.getInstance(context2).getPopAdView(ctx);
	}

	@Override
	protected void onAdClicked() {
	}

	@Override
	protected void onAdError() {
	}

	@Override
	public void onAdLoaded() {
		AppConnect.getInstance(context2).showFeedback();
	}

	@Override
	public void onAdRefresh() {
		AppConnect.getInstance(context2).getPoints(this);
		super.setExchangeState(AdStatus.GETTING);
		AdLog.info(this, "正在获取万普积分");
	}

	@Override
	protected void onDataFailed() {
	}

	@Override
	protected void onListShow(Context ctx) {
		AppConnect.getInstance(context2).showMore(ctx);
	}

	@Override
	protected void onPointsDeducted(int arg0) {
		AppConnect.getInstance(context2).spendPoints(arg0, this);
	}

	@Override
	protected void onPointsWallShow(Context ctx) {
		AppConnect.getInstance(context2).showAppOffers(ctx);
	}

	@Override
	public void finalize() {
		try {
			AppConnect.getInstance(context2).finalize();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Override
	public void getUpdatePoints(String arg0, int arg1) {
		// Only the balance (arg1) is used, and it is posted so that the state and points change on
		// handler2's thread.
		handler2.post(new PointsUpdateTask(this, arg1));
	}

	@Override
	public void getUpdatePointsFailed(String arg0) {
		super.setExchangeState(AdStatus.GET_FAILED);
		AdLog.error(this, "获取万普积分失败，请检查网络或者软件串号");
	}

	// Rethrows any throwable without wrapping it or declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
