/*
 * Turns the torch off from the floating touch image: it toggles the torch, clears
 * PetConfig.isLightOn and hides the image.
 */
package com.fentalix.pet.functionBean;

import android.view.View;
import android.widget.ImageView;

import com.fentalix.pet.constants.PetConfig;
import com.fentalix.utils.sys.CameraUtil;

final class LightOffClickListener
        implements android.view.View.OnClickListener
{
	private final ImageView icon;
    private LightBean bean;

    LightOffClickListener(LightBean bean, ImageView icon)
    {
    	this.icon = icon;
    }

    @Override
    public final void onClick(View view)
    {
        //关闭闪光灯
        CameraUtil.toggleTorch();
        // The flag is cleared without reading the torch back, so it relies on the toggle having
        // switched the torch off.
        PetConfig.isLightOn = false;
        icon.setVisibility(View.GONE);//隐藏
    }

}
