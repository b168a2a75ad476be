/*
 * Handles taps on the sleep icon. In copy mode it only shows the sleep copy icon on the floating
 * touch image. Otherwise it broadcasts "playbar_action" with request "sleep" and plays the
 * "interaction_sleep" animation, whose key matches SleepBean.getFunctionKey so the later animend
 * can reach SleepBean.performAction.
 */
package com.fentalix.pet.functionBean;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.dialog.PetImageUtils;
import com.fentalix.pet.view.ViewManager;

final class SleepClickListener
        implements android.view.View.OnClickListener
{

    private SleepBean bean;

    SleepClickListener(SleepBean bean)
    {
        this.bean = bean;
    }

    @Override
    public final void onClick(View view)
    {
        if ( PetConfig.isCopyMode )
        {	//如果是复制功能，显示操作程序所在的图标
            ImageView imageview = ((ViewManager)bean.context.getApplicationContext()).getOnTouchImageView();
            imageview.setBackgroundDrawable(PetImageUtils.getResourceDrawable(bean.context, R.string.pet_ib_sleep_copy));
        } else
        {
            Intent intent = new Intent("playbar_action");
            intent.putExtra("request", "sleep");
            bean.context.sendBroadcast(intent);
            ((ViewManager)bean.context.getApplicationContext()).getAnimView().playAnimation("interaction_sleep");
        }
    }
}
