/*
 * Touch handler for the pet window that drives dragging, the side trigger and release. On down it
 * records the start position as the chat anchor and shows the bubble. On move, unless dragging is
 * set, it places the window under the finger, clamps it, moves the chat window along, and checks
 * an upper corner region. On up it restores the body animation, may broadcast the location, and
 * may start the return home. Every event is then passed to the gesture detector.
 */
package com.fentalix.pet.view;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.constants.PetState;
import com.fentalix.pet.dialog.PetImageUtils;

final class PetTouchListener implements View.OnTouchListener {
	
	private ViewManager viewManager;
	
	PetTouchListener(ViewManager vm) {
		viewManager = vm;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			PetConfig.isCopyMode = false;
			// The touch image is hidden on every release and shown again with the copy switch
			// image only while the light is on.
			viewManager.mTouchImage.setVisibility(View.GONE);
			if (PetConfig.isLightOn) {
				viewManager.mTouchImage.setVisibility(View.VISIBLE);
				viewManager.mTouchImage.setBackgroundDrawable(PetImageUtils.getResourceDrawable(viewManager.getApplicationContext(), R.string.pet_ib_switch_copy));
			}
			viewManager.dragging = false;
			viewManager.bubbleView.hide();
			viewManager.controller.playBody(viewManager.petView.getBodyImage(),
					PetConfig.currentPet);
			// Reset so the next drag plays the run animation once again.
			viewManager.runAnimPlayed = false;
			// Broadcasts only if the side region was entered more than 1000 ms before release.
			if (viewManager.sideTriggered
					&& System.currentTimeMillis()
							- viewManager.sideTriggerTime > 1000) {
				Intent broadcast = new Intent("com.fentalix.pet.dowhat.animbegin");
				// The location is offset by half of screenWidth and screenHeight from the window
				// origin.
				broadcast.putExtra(
						"location",
						new int[] {
								viewManager.petParams.x + PetState.screenWidth / 2,
								viewManager.petParams.y + PetState.screenHeight / 2 });
				viewManager.getApplicationContext().sendBroadcast(broadcast);
			}
			viewManager.sideView.hide();
			viewManager.sideTriggered = false;

			// The return runs after the thread's 100 ms wait, and only if no fling has begun and
			// the menu was not triggered.
			if (PetConfig.useKeepSide) new ReturnHomeThread(viewManager).start();
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			PetConfig.menuTriggered = false;
			viewManager.flinging = false;
			viewManager.mOnTouchCount = 1;
			viewManager.bubbleView.show();
			// This press position is the anchor for the 100 px test that hides the chat during a
			// move.
			viewManager.chatAnchorX = viewManager.petParams.x;
			viewManager.chatAnchorY = viewManager.petParams.y;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (!viewManager.runAnimPlayed) {
				viewManager.controller.playRun(viewManager.petView.getBodyImage(), PetConfig.currentPet);
				viewManager.runAnimPlayed = true;
			}
			if (!viewManager.dragging) {
				// Window coordinates are measured from the screen centre, so the raw finger
				// position is shifted by half the screen and y by a further 30 px. For example, on
				// a 1080x1920 screen, a touch at (540, 960) gives (0, -30).
				viewManager.petParams.x = (int) event.getRawX()
						- PetState.screenWidth / 2;
				viewManager.petParams.y = (int) event.getRawY()
						- PetState.screenHeight / 2 - 30;
				if (Math.abs(viewManager.petParams.x - viewManager.chatAnchorX) > 100
						|| Math.abs(viewManager.petParams.y - viewManager.chatAnchorY) > 100) {
					viewManager.chatView.hide();
				}
				if (Math.abs(viewManager.petParams.x) > viewManager.maxX) {
					viewManager.petParams.x = viewManager.petParams.x > 0 ? viewManager.maxX : -viewManager.maxX;

				}
				if (Math.abs(viewManager.petParams.y) > viewManager.maxY) {
					viewManager.petParams.y = viewManager.petParams.y > 0 ? viewManager.maxY : -viewManager.maxY;

				}
				viewManager.windowManager.updateViewLayout(
						viewManager.petView.getView(),
						viewManager.getPetParams());
				// The chat window is moved with the pet on every move event.
				viewManager.windowManager.updateViewLayout(
						viewManager.chatView.getView(),
						viewManager.getChatParams());
				// For direction 2 the trigger region is upper right, otherwise upper left. x must
				// be past a third of maxX and y above four fifths of maxY; (maxY << 2) / 5 is 400
				// for a maxY of 500.
				if (viewManager.curDirection != 2) {
					// sideTriggered makes the vibration and trigger time happen only once per
					// drag.
					if (!viewManager.sideTriggered
							&& viewManager.petParams.x < -(viewManager.maxX / 3)
							&& viewManager.petParams.y < -((viewManager.maxY << 2) / 5)) {
						viewManager.vibrator
								.vibrate(100L);
						viewManager.sideView.show();
						viewManager.sideTriggerTime = System
								.currentTimeMillis();
						viewManager.sideTriggered = true;
					}
				} else {
					if (!viewManager.sideTriggered
							&& viewManager.petParams.x > viewManager.maxX / 3
							&& viewManager.petParams.y < -((viewManager.maxY << 2) / 5)) {
						viewManager.vibrator
								.vibrate(100L);
						viewManager.sideView.show();
						viewManager.sideTriggerTime = System
								.currentTimeMillis();
						viewManager.sideTriggered = true;
					}
				}
			}
		}

		(viewManager.gestureDetector).onTouchEvent(event);
		// Returning false leaves the event unconsumed, so the view's own handling still runs.
		return false;
	}
}
