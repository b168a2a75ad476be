/*
 * Handles taps on the go-home icon. In copy mode it only shows the go-home copy icon on the
 * floating touch image. Otherwise it plays the "function_tohome" animation, and ToHomeBean's
 * receiver calls goHome when the animend with that key arrives.
 */
package com.fentalix.pet.functionBean;

import android.view.View;
import android.widget.ImageView;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.dialog.PetImageUtils;
import com.fentalix.pet.view.ViewManager;

final class ToHomeClickListener
        implements android.view.View.OnClickListener
{

    private ToHomeBean bean;

    ToHomeClickListener(ToHomeBean bean)
    {
        this.bean = bean;
    }

    @Override
    public final void onClick(View view)
    {
        if ( PetConfig.isCopyMode )
        {	//如果是复制功能，显示操作程序所在的图标
            ImageView imageview = ((ViewManager)bean.context.getApplicationContext()).getOnTouchImageView();
            imageview.setBackgroundDrawable(PetImageUtils.getResourceDrawable(bean.context, R.string.pet_ib_go_home_copy));
        } else
        {
            ((ViewManager)bean.context.getApplicationContext()).getAnimView().playAnimation("function_tohome");
        }
    }

}
