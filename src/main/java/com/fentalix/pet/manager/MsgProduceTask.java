/*
 * Background loop that, every intervalMs, refreshes its manager's chat store while the manager is
 * enabled and shouldProduce agrees, caches a ready message as lastMsg and broadcasts
 * CHAT_MSG_SEND.
 */
package com.fentalix.pet.manager;

import android.content.Intent;

import com.fentalix.pet.constants.PetConstants;

final class MsgProduceTask implements Runnable {

	private ChatMsgManager manager;
	
	private Intent intent;
	
	MsgProduceTask(ChatMsgManager manager) {
		this.manager = manager;
		// One Intent is built here and reused for every broadcast.
		this.intent = new Intent(PetConstants.CHAT_MSG_SEND);
	}

	public final void run() {
		for(;;){
			try {
				Thread.sleep(this.manager.intervalMs);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (manager.enabled && manager.shouldProduce()) {
				if (this.manager.isTimeUp()) {
					this.manager.msgStore.update(true);
				}else {
					this.manager.msgStore.update(false);
				}
				if (this.manager.msgStore.isReady()) {
					this.manager.lastMsg = this.manager.msgStore.getMessage();
					this.manager.context.sendBroadcast(intent);
				}
			}
		}
	}
}
