package com.fentalix.pet.view;

import android.content.Intent;

/**
 * 定时发送时间更新广播的线程
 */
final class TimeTickThread extends Thread {

	private StatusView statusView;

	public TimeTickThread(StatusView sv) {
		statusView = sv;
	}
	
	/**
	 * Loops forever, sending pet_time_modify every tickInterval ms. An interrupt is only logged
	 * and the loop goes on.
	 */
	@Override
	public final void run() {
		while (true) {
			try {
				Thread.sleep(statusView.tickInterval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			statusView.context.sendBroadcast(new Intent("pet_time_modify"));
		}
	}
}
