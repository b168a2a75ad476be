/*
 * Action that opens the system wireless settings screen from the stored context; the network error
 * dialog uses it for its settings button.
 */
package com.fentalix.ad.wrapper;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

final class WirelessSettingsAction implements Action{
	
	private final Context context;
	
	WirelessSettingsAction(Context context){
		this.context = context;
	}
	
	@Override
	public final void perform() {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		context.startActivity(intent);
	}

}
