/*
 * Action that asks a PointsAdManager to show its points wall, built for the confirm button of
 * dialogs read from assets.
 */
package com.fentalix.ad.wrapper;

import android.content.Context;

public class AdDialogAction implements Action {
	
	private Context context;
	private PointsAdManager adManager;
	
	public AdDialogAction(){
	}
	
	AdDialogAction(PointsAdManager adManager, Context context){
		this.adManager = adManager;
		this.context = context;
	}
	
	@Override
	public final void perform() {		
		adManager.showPointsWall(context);
	}	

}
