/*
 * Handler that applies the x and y deltas in each message, such as those FlingRunnable and
 * ReturnHomeThread send, to the pet window's position. On hitting a side it clamps to ±maxX or
 * ±maxY, flips the bounce flag, halves that fling speed, and plays the angry animation and sound.
 * When keep-side is on, it hands a slowed fling to ReturnHomeThread.
 */
package com.fentalix.pet.view;

import android.os.Handler;
import android.os.Message;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;

final class MoveHandler extends Handler {

	private ViewManager viewManager;

	MoveHandler(ViewManager vm) {
		viewManager = vm;
	}

	@Override
	public final void handleMessage(Message msg) {

		if (viewManager.flinging) {
			// Only fling deltas are mirrored by the bounce flags; return-home deltas are applied
			// exactly as sent.
			msg.arg1 = viewManager.xReversed ? (-msg.arg1) : msg.arg1;
			msg.arg2 = viewManager.yReversed ? (-msg.arg2) : msg.arg2;
		}
		
		viewManager.petParams.x += msg.arg1;
		viewManager.petParams.y += msg.arg2;
		// The window moves before the bounds check, so an overshoot is drawn for one step and the
		// clamped position shows on the next message.
		viewManager.windowManager.updateViewLayout(viewManager.petView.getView(), viewManager.getPetParams());

		// 撞到两边反弹
		if (Math.abs(viewManager.petParams.x) > viewManager.maxX) {
			viewManager.petParams.x = viewManager.petParams.x > 0 ? viewManager.maxX : -viewManager.maxX;
			viewManager.xReversed = !viewManager.xReversed;
			// Each side hit halves the speed, for example 800 to 400 to 200, so repeated bounces
			// bring it under the 200 limit below.
			viewManager.flingVelocityX /= 2;
			viewManager.controller.playAngry(viewManager.petView.getBodyImage(),
					PetConfig.currentPet);
			viewManager.voicePlayer.play(viewManager.getResources().getString(R.string.voice_offset));
		}
		// 撞到上下弹回
		if (Math.abs(viewManager.petParams.y) > viewManager.maxY) {
			viewManager.petParams.y = viewManager.petParams.y > 0 ? viewManager.maxY : -viewManager.maxY;
			viewManager.yReversed = !viewManager.yReversed;
			viewManager.controller.playAngry(viewManager.petView.getBodyImage(),
					PetConfig.currentPet);
			viewManager.voicePlayer.play(viewManager.getResources().getString(R.string.voice_offset));
			viewManager.flingVelocityY /= 2;
		}
		// 飞回
		if (Math.abs(viewManager.flingVelocityX) < 200
				&& Math.abs(viewManager.flingVelocityY) < 200
				&& Math.abs(viewManager.flingVelocityX) + Math.abs(viewManager.flingVelocityY) > 0
				&& PetConfig.useKeepSide) {
			// Both axes are under 200 and at least one is nonzero. The nonzero test keeps this
			// from firing when no fling is running. Stopping the fling here lets ReturnHomeThread
			// pass its flinging check.
			viewManager.flingVelocityX = 0;
			viewManager.flingVelocityY = 0;
			viewManager.flinging = false;
			new ReturnHomeThread(viewManager).start();
		}
		// mOnTouchCount counts down from 15 in ReturnHomeThread. The value 14 is the first step,
		// which starts the drag animation, and 1 is the last step, which returns to idle.
		if (viewManager.mOnTouchCount == 1 && !viewManager.flinging) {
			viewManager.flinging = false;
			viewManager.controller.playBody(viewManager.petView.getBodyImage(), PetConfig.currentPet);
		}
		if (viewManager.mOnTouchCount == 14) {
			viewManager.controller.playRun(viewManager.petView.getBodyImage(), PetConfig.currentPet);
		}
	}
}
