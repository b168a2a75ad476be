/*
 * Click handler bound to a PetChatView: any click on the view it is set on hides that chat view.
 */
package com.fentalix.pet.view;

import android.view.View;

final class ChatDismissListener implements View.OnClickListener {
	private PetChatView view;
	
	ChatDismissListener(PetChatView chat) {
		view = chat;
	}

	@Override
	public final void onClick(View v) {
		view.hide();
	}
	
}
