/*
 * Background loop that winds down the shared fling velocity held in ViewManager and sends a
 * position delta to viewManager.handler every 50 ms until both axes are at or below 60. Each step
 * adds two percent of the constructor's velocity to the current one. A component is zeroed once it
 * ends up with the same sign as that velocity.
 */
package com.fentalix.pet.view;

import android.os.Message;

/**
 * 执行飞出运动计算
 */
final class FlingRunnable implements Runnable {

	private final int velocityX;
	private final int velocityY;
	private ViewManager viewManager;
	private double friction;

	FlingRunnable(ViewManager vm, int velocityX, int velocityY) {
		viewManager = vm;
		this.velocityX = velocityX;
		this.velocityY = velocityY;
		friction = 0.02;
	}
	
	@Override
	public final void run() {
		while (Math.abs(viewManager.flingVelocityX) > 60
				|| Math.abs(viewManager.flingVelocityY) > 60) {
			try {
				Thread.sleep(50);
				viewManager.flingVelocityX += velocityX * friction;
				viewManager.flingVelocityY += velocityY * friction;
				// |a| + |b| equals |a + b| only when a and b share a sign or one is zero. For
				// example, with velocityX -1000 and flingVelocityX 1000, each step subtracts 20,
				// and the loop exits after 47 steps at 60.
				if (Math.abs(velocityX)
						+ Math.abs(viewManager.flingVelocityX) == Math
							.abs(velocityX + viewManager.flingVelocityX)) {
					viewManager.flingVelocityX = 0;
				}
				if (Math.abs(velocityY)
						+ Math.abs(viewManager.flingVelocityY) == Math
							.abs(velocityY + viewManager.flingVelocityY)) {
					viewManager.flingVelocityY = 0;
				}
				Message message = new Message();
				// Delta is v*t + a*t*t/2 with t = 0.02. For example, fling 500 and velocityX -1000
				// give 10 - 0.2, truncated to 9.
				message.arg1 = (viewManager.flingVelocityX != 0) ? (int) (viewManager.flingVelocityX
						* friction + velocityX * friction * friction / 2) : 0;
				message.arg2 = (viewManager.flingVelocityY != 0) ? (int) (viewManager.flingVelocityY
						* friction + velocityY * friction * friction / 2) : 0;
				viewManager.handler.sendMessage(message);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
