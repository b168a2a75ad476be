/*
 * Background thread that glides the pet back to a screen edge by sending fixed x steps to
 * viewManager.handler. It waits 100 ms, then moves only if no fling is running and the menu was
 * not triggered.
 */
package com.fentalix.pet.view;

import android.os.Message;

import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.constants.PetState;

/**
 * 执行飞回家计算的线程
 */
final class ReturnHomeThread extends Thread {

	private ViewManager viewManager;

	ReturnHomeThread(ViewManager vm) {
		viewManager = vm;
	}
	
	@Override
	public final void run() {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (!viewManager.flinging && !PetConfig.menuTriggered) {
			// The target is the right edge unless the direction is 2, in which case it is the
			// left, keeping the whole body on screen. For example, screenWidth 1080, view width
			// 200 and x 100 give 540 - 100 - 100 = 340.
			int distance = viewManager.curDirection != 2 ? PetState.screenWidth / 2
					- viewManager.petView.getView().getWidth() / 2
					- viewManager.petParams.x
					 : -PetState.screenWidth / 2 + viewManager.petView.getView().getWidth() / 2
						- viewManager.petParams.x;
			// 15 steps of 50 ms, each moving distance/15 px in x. Integer division can leave up to 14
			// px short.
			viewManager.mOnTouchCount = 15;
			// The count is shared with MoveHandler, which reads it to switch between the run and
			// body animations.
			while (viewManager.mOnTouchCount > 0) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.arg1 = distance / 15;
				msg.arg2 = 0;
				viewManager.mOnTouchCount--;
				viewManager.handler.sendMessage(msg);
			}
		}
	}

}
