/*
 * Runnable whose constructor and run method do nothing.
 */
package com.fentalix.pet.view;

final class StatusReceiverRunnable implements Runnable {
	
	@SuppressWarnings("unused")
	private StatusReceiver receiver;
	
	StatusReceiverRunnable(StatusReceiver recv) {
	}
	
	@Override
	public final void run() {
		
	}

}
