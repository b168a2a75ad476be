/*
 * Handles taps on the clean icon. In copy mode it only swaps the floating touch image to the clean
 * copy icon. Otherwise it starts the "function_clean" animation, stores the current available
 * memory on the bean and kills processes.
 */
package com.fentalix.pet.functionBean;

import android.view.View;
import android.widget.ImageView;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.dialog.PetImageUtils;
import com.fentalix.pet.view.ViewManager;
import com.fentalix.utils.sys.MemoryUtil;

import java.util.HashSet;

final class CleanClickListener
        implements android.view.View.OnClickListener
{

    private CleanBean bean;

    CleanClickListener(CleanBean bean)
    {
        this.bean = bean;
    }

    @Override
    public final void onClick(View view)
    {
        if ( PetConfig.isCopyMode )
        {	//如果是复制功能，显示操作程序所在的图标
            ImageView imageview = ((ViewManager)bean.context.getApplicationContext()).getOnTouchImageView();
            imageview.setBackgroundDrawable(PetImageUtils.getResourceDrawable(bean.context, R.string.pet_ib_clean_copy));
        } else
        {
            ((ViewManager)bean.context.getApplicationContext()).getAnimView().playAnimation("function_clean");
            // The baseline must be taken before killProcesses runs, otherwise CleanBean.showResult
            // would compare against memory that was already freed.
            bean.memoryBefore = MemoryUtil.getAvailMemory();
            HashSet processList = new HashSet();
            processList.add("com.fentalix.pet");
            MemoryUtil.killProcesses(bean.context, processList);
        }

    }
}
