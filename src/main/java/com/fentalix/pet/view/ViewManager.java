/*
 * Application object that runs a floating desk pet through the window manager. The first startPet
 * builds the pet, chat, status, prompt, animation, side and touch views and adds each as its own
 * phone-type window; later calls save status and switch the body animation. The gesture callbacks
 * share the pet window's LayoutParams: onDown records the start, onScroll moves and clamps it and
 * drags the chat window along, and onFling turns recorded samples into a velocity and starts a
 * FlingRunnable thread. curDirection, loaded from saved switches, mirrors the side windows, and
 * startPet must run before methods that use the views.
 */
package com.fentalix.pet.view;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.fentalix.ad.wrapper.wanpu.WanpuPointsAds;
import com.fentalix.city.data.LocalDataStore;
import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.constants.PetState;
import com.fentalix.pet.manager.PetStatusManager;
import com.fentalix.pet.util.ForegroundMonitor;
import com.fentalix.pet.util.PetAnimationManager;
import com.fentalix.pet.util.PetPrefs;
import com.fentalix.pet.util.VoicePlayer;

import java.util.Map;

import org.miscwidgets.widget.Panel;

public class ViewManager extends Application implements
		GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {

	/** mAnimMgr实例 */
	PetAnimationManager controller;

	/**
	 * Null until the first startPet; isPetShowing, hide, show, directionChange and
	 * notificationSwitch treat null as not started.
	 */
	PetView petView;

	private StatusView statusView;
	PromptView bubbleView;
	private PetAnimView animView;
	InteractionView sideView;

	PetChatView chatView;

	WindowManager windowManager;
	/**
	 * Shared drag state: onScroll writes x and y, and getChatParams reads them, so it must exist
	 * before the chat window is positioned.
	 */
	WindowManager.LayoutParams petParams;
	private WindowManager.LayoutParams chatParams;
	private WindowManager.LayoutParams statusParams;
	private WindowManager.LayoutParams animParams;
	private WindowManager.LayoutParams sideParams;
	private WindowManager.LayoutParams bubbleParams;
	private WindowManager.LayoutParams touchParams;

	private boolean initialized;
	GestureDetector gestureDetector;
	Vibrator vibrator;

	private ForegroundMonitor tracker;

	private AudioManager audioManager;

	VoicePlayer voicePlayer;

	/**
	 * 触摸区图片对象
	 */
	ImageView mTouchImage;

	Handler handler;

	/**
	 * One intent reused for every location broadcast; its "location" extra is overwritten each
	 * time.
	 */
	private Intent touchIntent;

	/**
	 * Set on the first drag into the top corner and not cleared anywhere in this class, so after a
	 * second later scrolls keep broadcasting.
	 */
	boolean sideTriggered = false;

	long sideTriggerTime;

	/**
	 * 窗口可移动的最大坐标
	 */
	int maxX;
	/**
	 * Window x and y are offsets from the screen centre, so the pet is kept within plus or minus
	 * maxX and maxY.
	 */
	int maxY;

	/**
	 * 宠物形象的方向
	 */
	int curDirection;

	int mOnTouchCount = 0;
	/**
	 * 拖动开始时，窗口的坐标
	 */
	private int dragStartX;
	private int dragStartY;

	/**
	 * 是否正在拖动
	 */
	boolean dragging;

	boolean xReversed;
	boolean yReversed;

	/**
	 * 本次拖动是否已播放奔跑动画
	 */
	boolean runAnimPlayed;

	/**
	 * 宠物猫形象大小，取自高度
	 */
	private int petSize;

	/**
	 * 宠物猫形象取自高度
	 */
	private int petHeight;

	/**
	 * 记录窗口拖动速度的变量
	 */
	private float lastRawX;
	/**
	 * -1 marks no sample; onDown resets them and onScroll shifts last into secondLast on every
	 * move, which onFling uses for speed.
	 */
	private float lastRawY;
	private float secondLastRawX;
	private float secondLastRawY;
	private double lastTime;
	private double secondLastTime;

	/**
	 * 是否正在飞奔
	 */
	boolean flinging;

	/**
	 * 抛出初速度
	 */
	int flingVelocityX;
	/**
	 * Pixels per second, from the last scroll samples.
	 */
	int flingVelocityY;

	/**
	 * 回弹距离
	 */
	private int flingDistance;
	/**
	 * Set only by creatNotification; cancelNotification does nothing before that.
	 */
	private NotificationManager notificationManager;
	private Notification notification;

	/** 聊天气泡在window中的坐标位置 */
	int chatAnchorX;
	/**
	 * onScroll hides the chat once the pet is more than 100 pixels from this point on either axis.
	 */
	int chatAnchorY;

	@Override
	public void onCreate() {

		// Created with this as its listener; since the class also implements OnDoubleTapListener,
		// double taps and confirmed single taps reach it too.
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		gestureDetector = new GestureDetector(this);

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		controller = PetAnimationManager.getInstance(getApplicationContext());
		
		// 播放声音机制
		voicePlayer = new VoicePlayer(this);

		// 点击屏幕上指定位置发广播
		touchIntent = new Intent("com.fentalix.pet.location.ontouch");

		handler = new MoveHandler(this);
		
		// Starts loading ad data with a PetAdCallback bound to this object.
		WanpuPointsAds.applyOwnListSwitch(this).loadAdData(new PetAdCallback(this));

		super.onCreate();
	}

	/** 显示或隐藏聊天气泡 */
	public void toggleChatView() {

		// Any state other than VISIBLE, including INVISIBLE, counts as hidden and shows the chat.
		if (chatView.getView().getVisibility() != View.VISIBLE) {
			chatView.showChatMessage(null);
		} else {
			chatView.hide();
		}

	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Vibrates for 100 ms and plays the click sound; returning false leaves the event
		// unconsumed.
		vibrator.vibrate(100);
		voicePlayer.play(getResources().getString(R.string.voice_click));

		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// 单击菜单
		toggleChatView();

		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Records the window position at touch-down; onScroll adds finger movement to these values
		// rather than to the current position.
		dragStartX = petParams.x;
		dragStartY = petParams.y;
		// Resetting the samples to -1 lets onFling tell whether this drag produced at least two
		// scroll samples.
		lastRawY = -1;
		secondLastRawY = -1;
		lastRawX = -1;
		secondLastRawX = -1;
		lastTime = -1;
		secondLastTime = -1;
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		flinging = true;
		// 回弹距离4000dip
		flingDistance = (int) (4000.0 * getResources().getDisplayMetrics().density + 0.5);
		// 根据最近记录的拖动位置计算速度
		if (secondLastRawX == -1 && secondLastRawY == -1) {
			flingVelocityX = (int) ((lastRawX - e1.getRawX()) * 1000.0f) / (int) (lastTime
					- e1.getEventTime());
			flingVelocityY = (int) ((lastRawY - e1.getRawY()) * 1000.0f) / (int) (lastTime
					- e1.getEventTime());
		} else {
			// Example: moving 30 pixels in 20 ms gives 30*1000/20 = 1500 pixels per second; both
			// parts are cast to int before dividing.
			flingVelocityX = (int) ((lastRawX - secondLastRawX) * 1000.0f) / (int) (lastTime
					- secondLastTime);
			flingVelocityY = (int) ((lastRawY - secondLastRawY) * 1000.0f) / (int) (lastTime
					- secondLastTime);
		}

		// The bounce runs opposite to the throw with length flingDistance: velocity (300, 400) has
		// unit vector (0.6, 0.8), giving (-0.6, -0.8) times flingDistance. Zero velocity on both
		// axes gives NaN, which the int cast turns into 0.
		int distanceX = (int) (-flingVelocityX / Math.sqrt(flingVelocityX * flingVelocityX
				+ flingVelocityY * flingVelocityY) * flingDistance);
		int distanceY = (int) (-flingVelocityY / Math.sqrt(flingVelocityX * flingVelocityX
				+ flingVelocityY * flingVelocityY) * flingDistance);
		xReversed = false;
		yReversed = false;
		// 启动线程，对窗口进行回弹
		new Thread(new FlingRunnable(this, distanceX, distanceY)).start();
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		showStatusView();
	}

	public void showStatusView() {
		// Vibrates 200 ms, hides the chat bubble and flips the status panel between open and
		// closed.
		vibrator.vibrate(200);

		chatView.hide();

		if (!statusView.isPanelOpen()) {
			statusView.setPanelOpen(true);
		} else {
			statusView.setPanelOpen(false);

		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// 设置宠物猫正在拖拽标识
		PetConfig.isCopyMode = true;

		// The run animation starts once per drag; runAnimPlayed is not cleared in this class.
		if (!runAnimPlayed) {
			controller.playRun(petView.getBodyImage(), PetConfig.currentPet);
			runAnimPlayed = true;
		}
		dragging = true;
		// 相对于拖动开始时窗口的偏移量
		petParams.x = dragStartX + (int) (e2.getRawX() - e1.getRawX());
		// The extra -30 moves the window 30 pixels up from the finger path.
		petParams.y = dragStartY + (int) (e2.getRawY() - e1.getRawY()) - 30;

		if (chatView.getView().getVisibility() == View.VISIBLE && Math.abs(petParams.x - chatAnchorX) > 100
				|| Math.abs(petParams.y - chatAnchorY) > 100) {
			chatView.hide();
		}
		// Clamp to the allowed range: with maxX 300, x 350 becomes 300 and x -420 becomes -300.
		if (Math.abs(petParams.x) > maxX) {
			petParams.x = petParams.x > 0 ? maxX : -maxX;
		}
		if (Math.abs(petParams.y) > maxY) {
			petParams.y = petParams.y > 0 ? maxY : -maxY;
		}

		windowManager.updateViewLayout(petView.getView(), getPetParams());

		// getChatParams recomputes the chat position from petParams, so the bubble follows the
		// pet.
		windowManager.updateViewLayout(chatView.getView(), getChatParams());

		// Direction 2 watches the top-right corner, otherwise the top-left. With maxX 300 and maxY
		// 500 that needs x > 100 and y < -400; the side view then shows once.
		if (curDirection == 2) {
			if (!sideTriggered && petParams.x > (maxX / 3) && petParams.y < -((4 * maxY) / 5)) {
				vibrator.vibrate(100);
				sideView.show();
				sideTriggerTime = System.currentTimeMillis();
				sideTriggered = true;
			}
		} else {
			if (!sideTriggered && petParams.x < -(maxX / 3) && petParams.y < -((4 * maxY) / 5)) {
				vibrator.vibrate(100);
				sideView.show();
				sideTriggerTime = System.currentTimeMillis();
				sideTriggered = true;
			}
		}
		if (sideTriggered) {
			// After the side view has been up for over a second, each scroll broadcasts the window
			// centre in screen pixels: x 150 on a 720-wide screen becomes 150 + 360 = 510.
			if (System.currentTimeMillis() - sideTriggerTime > 1000) {
				touchIntent.putExtra("location", new int[] { petParams.x + PetState.screenWidth / 2,
						petParams.y + PetState.screenHeight / 2 });
				getApplicationContext().sendBroadcast(touchIntent);
			}
		}

		// Shift the samples so onFling has the last two positions and times.
		secondLastRawX = lastRawX;
		secondLastRawY = lastRawY;
		secondLastTime = lastTime;
		lastRawX = e2.getRawX();
		lastRawY = e2.getRawY();
		lastTime = e2.getEventTime();

		return false;
	}

	public void playVoice(String voice) {
		voicePlayer.play(voice);
	}

	private void loadSettings() {
		Map<String, Boolean> setMap = PetPrefs.loadFunctionSwitches(getApplicationContext());

		// Each of the four keys must be present, since the Boolean values are unboxed; direction
		// true gives 2, false gives 3.
		curDirection = setMap.get("direction") ? 2 : 3;
		PetConfig.useOnlyOnDesk = setMap.get("onlyOnDesk");
		PetConfig.useKeepSide = setMap.get("keepside");
		PetConfig.notificationEnabled = setMap.get("notification");
	}

	public void directionChange() {
		// Does nothing before startPet, since the other views are created there too.
		if (petView == null) {
			return;
		}
		loadSettings();
		// 适配方向,右上角、左上角
		if (curDirection == 2) {
			// Direction 2 puts the status panel on the left and the prompt and side windows at the
			// top right; the other value mirrors this.
			statusView.getPanel().setPosition(Panel.LEFT);
			sideView.setDirection(curDirection);

			bubbleView.setPromptType(curDirection);

			statusParams.gravity = Gravity.LEFT;
			windowManager.updateViewLayout(statusView.getView(), getStatusParams());

			bubbleParams.gravity = Gravity.RIGHT | Gravity.TOP;
			windowManager.updateViewLayout(bubbleView.getView(), getBubbleParams());

			sideParams.gravity = Gravity.RIGHT | Gravity.TOP;
			windowManager.updateViewLayout(sideView.getView(), getSideParams());
		} else {
			statusView.getPanel().setPosition(Panel.RIGHT);
			sideView.setDirection(curDirection);
			bubbleView.setPromptType(curDirection);

			statusParams.gravity = Gravity.RIGHT;
			windowManager.updateViewLayout(statusView.getView(), getStatusParams());

			bubbleParams.gravity = Gravity.LEFT | Gravity.TOP;
			windowManager.updateViewLayout(bubbleView.getView(), getBubbleParams());

			sideParams.gravity = Gravity.LEFT | Gravity.TOP;

			windowManager.updateViewLayout(sideView.getView(), getSideParams());
		}

	}

	public AudioManager getAudioManager() {
		if (audioManager == null) {
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		}
		return audioManager;

	}

	public String isPetShowing() {
		// Returns "null" before startPet, otherwise "showing" or "hiding" from the pet view's
		// visibility.
		return petView == null ? "null" : petView.getView().getVisibility() == View.VISIBLE ? "showing"
				: "hiding";
	}

	public void hide() {
		if (petView != null) {
			petView.hide();
			chatView.hide();
			statusView.hide();
		}

		// The saved showing flag is cleared even when the views were never created.
		PetPrefs.setPetShowing(getApplicationContext(), false);
	}

	public void show() {

		if (petView != null) {
			// Only the pet and status views are shown; the chat stays as it was.
			petView.show();
			statusView.show();
		}

		PetPrefs.setPetShowing(getApplicationContext(), true);
	}

	private void unregisterReceivers() {
		unregisterReceiver(null);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// 屏幕旋转时调用此方法
		int currentOrientation = getResources().getConfiguration().orientation;
		// Both orientations only recompute the screen size and limits, and only once the pet
		// exists; the pet window is not moved here.
		if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 切换到横屏
			if (petView != null) {
				updateScreenSize();
			}
		} else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
			// 切换到竖屏，重置相关信息

			if (petView != null) {
				updateScreenSize();
			}
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * statusBarHeight is taken off the screen height. The max offsets are half of the free space
	 * left after the pet image. For example, (720-120)/2 = 300.
	 */
	private void updateScreenSize() {
		DisplayMetrics dm = this.getResources().getDisplayMetrics();

		// Overwrites the shared PetState size that PetAnimView and the location broadcast also
		// read.
		PetState.screenWidth = dm.widthPixels;
		PetState.screenHeight = dm.heightPixels;

		int canvasWidth = PetState.screenWidth;

		// 减掉状态栏的高度
		int canvasHeight = PetState.screenHeight - PetState.statusBarHeight;

		maxX = (canvasWidth - getResources().getDimensionPixelSize(R.dimen.pet_ib_width_b)) / 2;
		maxY = (canvasHeight - getResources().getDimensionPixelSize(R.dimen.pet_ib_height_b)) / 2;

	}

	public void startPet(String petName) {

		// The first call builds and adds all windows; later calls save the current pet's status
		// and switch the body animation to petName.
		if (petView == null) {

			loadSettings();

			petSize = getResources().getDimensionPixelSize(R.dimen.pet_ib_height_b);

			// Fills the screen size only when PetState has none yet.
			if (PetState.screenWidth == 0 || PetState.screenHeight == 0) {
				DisplayMetrics dm = this.getResources().getDisplayMetrics();

				PetState.screenWidth = dm.widthPixels;
				PetState.screenHeight = dm.heightPixels;
			}

			int canvasWidth = PetState.screenWidth;

			// 减掉状态栏的高度
			int canvasHeight = PetState.screenHeight - PetState.statusBarHeight;

			// 初始化活动范围
			maxX = (canvasWidth - getResources().getDimensionPixelSize(R.dimen.pet_ib_width_b)) / 2;
			maxY = (canvasHeight - getResources().getDimensionPixelSize(R.dimen.pet_ib_height_b)) / 2;

			petView = new PetView(getApplicationContext(), petName);
			chatView = new PetChatView(getApplicationContext());
			statusView = new StatusView(getApplicationContext(), petName);
			statusView.getPanel().setPosition(curDirection);
			bubbleView = new PromptView(getApplicationContext());
			animView = new PetAnimView(getApplicationContext());
			sideView = new InteractionView(getApplicationContext());
			// The touch area is 250 by 250 at the centre and starts hidden.
			mTouchImage = new ImageView(getApplicationContext());
			mTouchImage.setVisibility(View.GONE);

			sideView.setDirection(curDirection);
			bubbleView.setPromptType(curDirection);

			petView.getView().setOnTouchListener(new PetTouchListener(this));

			// 触摸区
			windowManager.addView(mTouchImage, getTouchParams());

			windowManager.addView(statusView.getView(), getStatusParams());

			windowManager.addView(sideView.getView(), getSideParams());

			// getPetParams must run before getChatParams, which reads petParams.x and y.
			WindowManager.LayoutParams p = getPetParams();

			windowManager.addView(chatView.getView(), getChatParams());

			windowManager.addView(petView.getView(), p);

			windowManager.addView(animView.getView(), getAnimParams());

			windowManager.addView(bubbleView.getView(), getBubbleParams());

			// The animation and prompt windows start hidden; PetAnimView shows its root when an
			// action plays.
			animView.getView().setVisibility(View.GONE);
			bubbleView.getView().setVisibility(View.GONE);

		} else {
			// Save the status of the pet in PetConfig.currentPet before switching the body.
			PetStatusManager mgr = PetStatusManager.getInstance(getApplicationContext());
			mgr.saveStatus(mgr.getStatus(PetConfig.currentPet));
			PetAnimationManager.getInstance(this).playBody(petView.getBodyImage(), petName);
		}

		show();
		PetConfig.showing = true;
	
		if (tracker == null) {
			tracker = new ForegroundMonitor(getApplicationContext());
		}
		PetPrefs.setPetShowing(getApplicationContext(), true);

	}

	public void creatNotification() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		long when = System.currentTimeMillis();
		notification = new Notification(R.drawable.select_common_btn, "Hello", when);
		notification.flags = Notification.FLAG_ONGOING_EVENT;

		Intent notificationIntent = new Intent("com.fentalix.pet.notification.switch");
		// Tapping the notification sends a broadcast with the switch action.
		PendingIntent contentIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
				notificationIntent, 0);

		// 将Intent封装进PendingIntent中，点击通知的消息后，就会发送切换显示的广播
		notification.setLatestEventInfo(getApplicationContext(), "DeskPet", "点击显示/隐藏宠物", contentIntent);

		// 是用notificationManager的notify方法通知用户生成标题栏消息通知
		notificationManager.notify(0, notification);

	}

	public void cancelNotification() {
		if (null != notificationManager) {
			notificationManager.cancel(0);
		}
	}

	public void notificationSwitch() {
		// A visible pet is hidden; otherwise the current pet name is loaded if unset and startPet
		// builds or shows it.
		if (petView != null && petView.getView().getVisibility() == View.VISIBLE) {
			hide();
			PetConfig.showing = false;
		} else {
			if (PetConfig.currentPet == null) {
				PetConfig.currentPet = LocalDataStore.getInstance(getApplicationContext()).getCurrentPetName();
			}

			startPet(PetConfig.currentPet);
			PetConfig.showing = true;
		}
	}

	final WindowManager.LayoutParams getPetParams(){
		if (petParams == null) {
			// Built once. NO_GRAVITY makes x and y offsets from the screen centre, and the two
			// flags keep the window from taking focus while touches outside it pass to windows
			// behind.
			petParams = new WindowManager.LayoutParams();
			petParams.format = PixelFormat.RGBA_8888;
			petParams.flags |= LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
			petParams.width = LayoutParams.WRAP_CONTENT;
			petParams.height = LayoutParams.WRAP_CONTENT;
			petParams.type = LayoutParams.TYPE_PHONE;
			petParams.gravity = Gravity.NO_GRAVITY;
		}
		
		return petParams;
		
	}
	
	final WindowManager.LayoutParams getChatParams(){
		if (chatParams == null) {
			chatParams = new WindowManager.LayoutParams();
			chatParams.format = PixelFormat.RGBA_8888;
			chatParams.flags |= LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
			chatParams.width = LayoutParams.WRAP_CONTENT;
			chatParams.height = LayoutParams.WRAP_CONTENT;
			chatParams.type = LayoutParams.TYPE_PHONE;
			chatParams.gravity = Gravity.NO_GRAVITY;
		}
		// Recomputed on each call from petParams: pet at (100, 200) with petSize 120 puts the chat
		// at (40, 80).
		chatParams.x = petParams.x - 60;
		chatParams.y = petParams.y - petSize;
		
		return chatParams;
		
	}
	
	private WindowManager.LayoutParams getStatusParams(){
		if (statusParams == null) {
			statusParams = new WindowManager.LayoutParams();
			statusParams.format = PixelFormat.RGBA_8888;
			statusParams.flags |= LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
			statusParams.width = LayoutParams.WRAP_CONTENT;
			statusParams.height = LayoutParams.WRAP_CONTENT;

			statusParams.type = LayoutParams.TYPE_PHONE;
			
			// Gravity is chosen only when the params are first built; directionChange rewrites it
			// later.
			if (curDirection == 2) {
				statusParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			} else {
				statusParams.gravity = Gravity.RIGHT| Gravity.CENTER_VERTICAL;
			}
		}
		return statusParams;
	}
	
	private WindowManager.LayoutParams getAnimParams(){
		if (animParams == null) {
			animParams = new WindowManager.LayoutParams();
			animParams.format = PixelFormat.RGBA_8888;
			animParams.flags |= LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
			animParams.width = LayoutParams.MATCH_PARENT;
			animParams.height = LayoutParams.MATCH_PARENT;
			animParams.type = LayoutParams.TYPE_PHONE;
			animParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		}
		return animParams;
		
	}
	
	private WindowManager.LayoutParams getSideParams(){
		if (sideParams == null) {
			sideParams = new WindowManager.LayoutParams();
			sideParams.format = PixelFormat.RGBA_8888;
			sideParams.flags |= LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
			sideParams.width = LayoutParams.WRAP_CONTENT;
			sideParams.height = LayoutParams.WRAP_CONTENT;
			sideParams.type = LayoutParams.TYPE_PHONE;
			sideParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

				if (curDirection == 2) {
					sideParams.gravity = Gravity.RIGHT | Gravity.TOP;
				} else {
					sideParams.gravity = Gravity.LEFT | Gravity.TOP;
				}
		}

		// Reset on every call, 20 pixels from the top edge given the TOP gravity.
		sideParams.x = 0;
		sideParams.y = 20;
		
		return sideParams;
	}
	
	
	private WindowManager.LayoutParams getBubbleParams(){
		if (bubbleParams == null) {
			bubbleParams = new WindowManager.LayoutParams();
			bubbleParams.format = PixelFormat.RGBA_8888;
			bubbleParams.flags |= LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
			bubbleParams.width = LayoutParams.WRAP_CONTENT;
			bubbleParams.height = LayoutParams.WRAP_CONTENT;
			bubbleParams.type = LayoutParams.TYPE_PHONE;
			

				// As with the status window, gravity is set once here and changed later only by
				// directionChange.
				if (curDirection == 2) {
					bubbleParams.gravity = Gravity.RIGHT | Gravity.TOP;
				} else {
					bubbleParams.gravity = Gravity.LEFT | Gravity.TOP;
				}

		}

		
		return bubbleParams;
	}

	private WindowManager.LayoutParams getTouchParams(){
		if (touchParams == null) {
			touchParams = new WindowManager.LayoutParams();

			touchParams.format = PixelFormat.RGBA_8888;
			touchParams.flags |= LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
			touchParams.width = 250;
			touchParams.height = 250;
			touchParams.type = LayoutParams.TYPE_PHONE;
			touchParams.gravity = Gravity.CENTER;
			
		}
		return touchParams;
	}

	public void hideAnimationView() {

		animView.hideView();
	}

	public ImageView getOnTouchImageView() {
		return mTouchImage;
	}

	public PetAnimView getAnimView() {
		return animView;
	}
}
