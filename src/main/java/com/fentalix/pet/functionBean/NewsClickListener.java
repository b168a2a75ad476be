/*
 * Handles taps on the news icon. In copy mode it only shows the news copy icon on the floating
 * touch image. Otherwise it calls ViewManager.toggleChatView at once, with no animation and no
 * broadcast, unlike the eat, sleep and wash listeners.
 */
package com.fentalix.pet.functionBean;

import android.view.View;
import android.widget.ImageView;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.dialog.PetImageUtils;
import com.fentalix.pet.view.ViewManager;

final class NewsClickListener
        implements android.view.View.OnClickListener
{

    private NewsBean bean;

    NewsClickListener(NewsBean bean)
    {
        this.bean = bean;
    }

    @Override
    public final void onClick(View view)
    {
        if ( PetConfig.isCopyMode )
        {	//如果是复制功能，显示操作程序所在的图标
            ImageView imageview = ((ViewManager)bean.context.getApplicationContext()).getOnTouchImageView();
            imageview.setBackgroundDrawable(PetImageUtils.getResourceDrawable(bean.context, R.string.pet_ib_news_copy));
        } else
        {
            ((ViewManager)bean.context.getApplicationContext()).toggleChatView();
        }
    }
}
