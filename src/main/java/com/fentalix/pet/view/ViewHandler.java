/*
 * Hides the whole PetAnimView root on any message; AnimEndTask sends it an empty one.
 */
package com.fentalix.pet.view;

import android.os.Handler;
import android.os.Message;

final class ViewHandler extends Handler {
	private PetAnimView animView;
	ViewHandler(PetAnimView animView){
		this.animView = animView;
	}
	@Override
    public final void handleMessage(Message msg) {
        // 关闭播放动画
        animView.hideView();
    }
}
