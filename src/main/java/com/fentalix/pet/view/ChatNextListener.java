/*
 * Click handler for the next button that loads a fresh message through the non-null branch of
 * PetChatView.showChatMessage.
 */
package com.fentalix.pet.view;

import android.view.View;

final class ChatNextListener implements View.OnClickListener {
	
	private PetChatView view;
	
	ChatNextListener(PetChatView chat) {
		view = chat;
	}
	
	@Override
	public final void onClick(View v) {
		view.showChatMessage("new");
	}		
}
