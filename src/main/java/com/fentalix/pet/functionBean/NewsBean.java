/*
 * Builds the news function on BasicBean with the key "function_news"; bindListener attaches a
 * NewsClickListener and the news icon.
 */
package com.fentalix.pet.functionBean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.dialog.PetImageUtils;

public final class NewsBean extends BasicBean
{
    private String name;
    
    Context context;

    public NewsBean(Context context)
    {
    	super(context);
    	this.context=context;
    }

    /**
     * Empty, so an animend tagged "function_news" has no effect; the news action happens directly
     * in the click listener.
     */
    @Override
    public final void performAction()
    {
    }

	@Override
	public final void bindListener(View view,ImageView icon) {
		view.setOnClickListener(new NewsClickListener(this));//点击事件
		icon.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_ib_news));//默认
	}

	@Override
	public final String getFunctionKey() {
		return "function_news";
	}
}
