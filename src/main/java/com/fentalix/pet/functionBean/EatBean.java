/*
 * Builds the eat interaction on BasicBean. bindListener gives the inflated view an
 * EatClickListener and the eat icon. When an animend broadcast carries the key "interaction_eat",
 * BasicBean's receiver calls performAction, which broadcasts "status_change" with dowhat set to
 * "eat".
 */
package com.fentalix.pet.functionBean;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.dialog.PetImageUtils;

public final class EatBean extends BasicBean
{
    private String name;
    
    /**
     * Kept package-visible because BasicBean's context is private and EatClickListener reads
     * bean.context.
     */
    Context context;

    public EatBean(Context context)
    {
    	super(context);
    	this.context=context;
    }
    
    @Override
    public final void performAction()
    {
            Intent intent = new Intent("status_change");
            intent.putExtra("dowhat", "eat");
            context.sendBroadcast(intent);//通知状态的改变
    }

	@Override
	public final void bindListener(View view,ImageView icon) {
		view.setOnClickListener(new EatClickListener(this));//点击事件
		icon.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_ib_eat));//默认
	}

	@Override
	public final String getFunctionKey() {
		return "interaction_eat";
	}
}
