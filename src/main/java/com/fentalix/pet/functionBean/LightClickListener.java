/*
 * Handles taps on the light icon. In copy mode it only shows the light copy icon on the floating
 * touch image. Otherwise it plays the "function_light" animation; the torch is switched by
 * LightBean's receiver on an animend tagged with the same key, not by this listener.
 */
package com.fentalix.pet.functionBean;

import android.view.View;
import android.widget.ImageView;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.dialog.PetImageUtils;
import com.fentalix.pet.view.ViewManager;

final class LightClickListener
        implements android.view.View.OnClickListener
{

    private LightBean bean;

    LightClickListener(LightBean bean)
    {
        this.bean = bean;
    }

    @Override
    public final void onClick(View view)
    {
        if ( PetConfig.isCopyMode )
        {	//如果是复制功能，显示操作程序所在的图标
            ImageView imageview = ((ViewManager)bean.context.getApplicationContext()).getOnTouchImageView();
            imageview.setBackgroundDrawable(PetImageUtils.getResourceDrawable(bean.context, R.string.pet_ib_light_copy));
        } else
        {
            ((ViewManager)bean.context.getApplicationContext()).getAnimView().playAnimation("function_light");
        }
    }
}
