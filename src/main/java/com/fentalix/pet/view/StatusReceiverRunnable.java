package com.fentalix.pet.view;

/**
 * Has an empty run, so posting it does nothing.
 */
final class StatusReceiverRunnable implements Runnable {
	
	@SuppressWarnings("unused")
	private StatusView$InnerReceiver receiver;
	
	StatusReceiverRunnable(StatusView$InnerReceiver recv) {
	}
	
	@Override
	public final void run() {
		
	}

}
