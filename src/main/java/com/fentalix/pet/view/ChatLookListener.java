package com.fentalix.pet.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Look button handler that opens the link of the news shown in the chat view.
 */
final class ChatLookListener implements View.OnClickListener {

	private PetChatView view;

	ChatLookListener(PetChatView chat) {
		view = chat;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(view.lastContent));
		// Starting an activity from a context that is not an Activity throws without NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		view.context.startActivity(intent);
	}
}
