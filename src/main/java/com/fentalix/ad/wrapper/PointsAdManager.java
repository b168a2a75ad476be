package com.fentalix.ad.wrapper;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 广告入口
 */
public abstract class PointsAdManager {

	/**
	 * Always the application context, so this manager never holds on to an activity.
	 */
	Context context;
	/**
	 * new Handler() binds to the looper of the constructing thread, so construct on a thread with
	 * a looper; postRetry runs its retry there.
	 */
	Handler handler;

	/**
	 * 当前广告位id
	 */
	String adId;
	/**
	 * 当前积分
	 */
	private int points;
	private boolean enabled;
	private PointsListener listener;
	/**
	 * Starts as NEVER_GOT, so the first tryExchange that reaches the status checks starts
	 * loadAdData.
	 */
	AdStatus exchangeState = AdStatus.NEVER_GOT;

	private PointsAdManager(Context context) {
		this.handler = new Handler();
		this.context = context.getApplicationContext();
		// 初始化id
		AdConfig.initAdConfig(this.context);
	}

	/**
	 * 构造函数
	 *
	 * @param adId 广告位id
	 */
	public PointsAdManager(Context context, String adId) {
		this.handler = new Handler();
		this.adId = adId; // 不用
		this.context = context.getApplicationContext();
		// 初始化id
		AdConfig.initAdConfig(this.context);
	}

	protected abstract View createBannerView(Context context);

	/**
	 * 空实现，供子类覆盖
	 */
	public void onAdLoaded() {

	}

	/**
	 * 积分扣除通知, 可更新UI
	 */
	protected abstract void onPointsDeducted(int points);

	/**
	 * 把广告条放入容器
	 */
	protected abstract void addBannerView(LinearLayout container);

	/**
	 * 显示自家列表
	 */
	protected abstract void onListShow(Context context);

	/**
	 * 打开积分墙
	 */
	protected abstract void onPointsWallShow(Context context);

	/**
	 * 释放资源
	 */
	@Override
	public abstract void finalize();

	public abstract void onAdRefresh();

	protected abstract void onDataFailed();

	protected abstract void onAdClicked();

	protected abstract void onAdError();

	/**
	 * 当需要弹出广告时调用
	 */
	public final void showAdBanner(Context context) {
		// The switch is read through the stored application context, but the dialog uses the
		// caller's context, which must be able to show a dialog. With the switch off the exit
		// dialog still appears, only without a banner.
		if (AdManager.getInstance(this.context).isContainerEnabled()) {
			DialogHelper.showExitDialog(context, createBannerView(context));
		} else {
			DialogHelper.showExitDialog(context, null);
		}
	}

	/**
	 * 设置当前积分
	 */
	public final void setPoints(int points) {
		this.points = points;
		if (listener != null) {
			PointsListener current = listener;
		}
	}

	/**
	 * 打开积分墙
	 */
	public final void showPointsWall(Context context) {
		if (AdManager.getInstance(this.context).isOffersEnabled()) {
			onPointsWallShow(context);
			AdLog.info(this, "积分墙开关为开，积分墙可以显示");
		} else {
			AdLog.info(this, "积分墙开关为关，积分墙不显示");
		}
	}

	/**
	 * 当前积分数值
	 */
	public final int getPoints2() {
		return this.points;
	}

	private void setListener(PointsListener listener) {
		this.listener = listener;
	}

	/**
	 * 似乎没使用
	 */
	private void setAdId(String adId) {
		this.adId = adId;
	}

	/**
	 * 似乎没有使用
	 */
	private void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	private boolean isEnabled() {
		return this.enabled;
	}

	private Context getContext() {
		return this.context;
	}

	/**
	 * 广告条开关打开时，把广告条放入容器
	 */
	private void showBanner(Context context, LinearLayout layout) {
		if (AdManager.getInstance(this.context).isContainerEnabled()) {
			addBannerView(layout);
			AdLog.info(this, "广告条开关为开，广告条可以显示");
		} else {
			AdLog.info(this, "广告条开关为关，广告条不显示");
		}
	}

	/**
	 * 扣除指定档位的积分并通知
	 */
	private void deductPoints(int pointsConsume) {
		// The tier becomes a point amount in AdManager; there is no balance check here, so callers
		// must make sure the cost fits.
		int cost = AdManager.getInstance(this.context).pointsCost(pointsConsume);
		this.points -= cost;
		this.onPointsDeducted(cost);
	}

	/**
	 * 在后台线程刷新广告和开关数据
	 */
	public final void loadAdData(final AdReadyCallback callback) {
		// Runs on its own thread; tryExchange passes a null callback.
		AdInitTask task = new AdInitTask(this, callback);
		task.start();
	}

	/**
	 * Shows a wait dialog and runs the retry after 8000 ms (8 s) on the handler's thread.
	 * tryExchange passes appName and category as placementId and channelId.
	 */
	private void postRetry(Context context, String placementId, String channelId, int index, TrafficExchangeListener listener, int pointsConsume) {
		Dialog waitDialog = DialogHelper.showWaitDialog(context);
		DelayedExchangeRetry retry = new DelayedExchangeRetry(this, context, placementId, channelId, index, listener, pointsConsume, waitDialog);
		handler.postDelayed(retry, 8000);
	}

	/**
	 * 以动作编号0、消耗档位1调用tryExchange
	 */
	public final boolean tryExchange(Context context, String appName, String category, int action, TrafficExchangeListener listener) {
		return this.tryExchange(context, appName, category, 0, listener, 1);
	}

	/**
	 * 尝试消耗积分并解锁功能，返回是否可以立即执行下一步。<br>
	 * 如果积分不足，程序将提示用户充值积分，用户的充值操作不影响该函数返回值。
	 *
	 * @param appName        当前应用名，积分充值提示中会使用到
	 * @param category       功能分类，用于解锁记录和回调
	 * @param action         动作编号，-1表示不检查次数限制
	 * @param pointsConsume  积分消耗档位
	 * @return 是否可以立即继续
	 */
	public final boolean tryExchange(Context context, String appName, String category, int action, TrafficExchangeListener listener, int pointsConsume) {
		// Stays true unless the network is missing, a load is running, the first load starts, or
		// points are short.
		boolean available = true;
		AdManager manager = AdManager.getInstance(this.context);
		// Unlock and blacklist are checked before the network, so these calls succeed offline.
		if (manager.isUnlocked(category, action)) {
			listener.onTrafficExchangeOver(category, action);
			AdLog.info(this, "用户已经获取了该功能的使用权限");
		} else if (LocalBlacklist.isBlacklisted()) {
			listener.onTrafficExchangeOver(category, action);
			AdLog.info(this, "本手机是本地黑名单，可以使用该功能");
		} else if (!AdManager.isNetworkAvailable(this.context)) { // 接下去需要网络
			DialogHelper.showNetworkErrorDialog(context);
			available = false;
		} else if (this.exchangeState == AdStatus.GET_FAILED || manager.getStatus() == AdStatus.GET_FAILED) { // 获取广告或广告开关数据失败
			AdLog.info(this, "获取广告或者广告开关数据失败，请检查软件串号和渠道号");
		} else if (this.exchangeState == AdStatus.GETTING || manager.getStatus() == AdStatus.GETTING) { // 正在获取广告或广告开关数据
			available = false;
			AdLog.info(this, "正在获取广告或者广告开关数据");
			// A load is already running, so only the retry is scheduled, not a second load.
			postRetry(context, appName, category, action, listener, pointsConsume);
		} else if (this.exchangeState == AdStatus.NEVER_GOT || manager.getStatus() == AdStatus.NEVER_GOT) { // 还没有进行网络接口访问
			available = false;
			// Starts the first load, then retries with the same arguments after 8 s.
			loadAdData(null);
			postRetry(context, appName, category, action, listener, pointsConsume);
		} else { // 数据已获取
			if (!manager.isOffersEnabled()) {
				//如果开关没打开，则直接认为是成功的
				AdLog.info(this, "流量交换开关没开");
				listener.onTrafficExchangeOver(category, action);
			} else {
				// When the limit is not reached, the feature is let through without spending
				// points.
				if ((action != -1) && !manager.canShowAd(action)) {
					AdLog.info(this, "没有达到关数或者启动次数的限制");
					listener.onTrafficExchangeOver(category, action);
				} else {
					//积分数量
					int totalPoint = this.points;
					//这个功能消耗的积分数量
					int cost = manager.pointsCost(pointsConsume);
					//如果积分不足以花费，则弹出对话框
					if (cost > totalPoint) {
						available = false;
						DialogHelper.showDialogFromAsset(context, appName, this, listener, pointsConsume);
					} else {
						AdLog.info(this, "拥有积分：" + totalPoint + "，要花积分：" + cost);
						//消耗积分
						int spend = manager.pointsCost(pointsConsume);
						// Points are taken and reported, then the feature is flagged unlocked
						// before the listener runs, so a call made again from the listener is
						// free.
						this.points -= spend;
						this.onPointsDeducted(spend);
						//积分够了，但需要解锁
						manager.setFlag(category, action);
						//调用回调函数
						listener.onTrafficExchangeOver(category, action);
					}
				}
			}
		}
		return available;
	}

	/**
	 * 显示自家列表
	 */
	private void listButtonClicked(Context context) {
		if (AdManager.getInstance(this.context).isOffersEnabled()) {
			onListShow(context);
			AdLog.info(this, "自家列表开关为开，自家列表可以显示");
		} else {
			AdLog.info(this, "自家列表开关为关，自家列表不显示");
		}
	}

	/**
	 * 重置广告管理数据
	 */
	private void resetAdCache(Context context) {
		AdManager.getInstance(this.context).reset();
	}

	/**
	 * 设置积分获取状态
	 */
	public final void setExchangeState(AdStatus state) {
		// tryExchange reads this together with AdManager's own status.
		this.exchangeState = state;
	}

}
