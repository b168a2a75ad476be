/*
 * Each message runs a foreground check when desktop-only mode is on and then queues the next poll
 * one second later, so polling keeps going either way.
 */
package com.fentalix.pet.util;

import android.os.Handler;
import android.os.Message;

import com.fentalix.pet.constants.PetConfig;

final class ForegroundPollHandler extends Handler {
	
	private ForegroundMonitor monitor;

	ForegroundPollHandler(ForegroundMonitor monitor) {
		this.monitor = monitor;
	}
	
	public final void handleMessage(Message message) {
		if (PetConfig.useOnlyOnDesk) {
			monitor.checkForeground();
		}
		monitor.handler.sendEmptyMessageDelayed(1, 1000L);
	}
}
