package com.fentalix.pet.functionBean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentalix.hjfppb10.R;

public  abstract class BasicBean {
	private ImageView icon;//功能图标
	private View view;
	private Context context;
	public BasicBean(Context context)
	{
		this.context=context;
	}
	
	//点击的对应事件
	public abstract void performAction();
	 
	public abstract void bindListener(View view,ImageView icon);
	/**
	 * Inflates the view and registers the animend receiver; getView and click do this once per bean.
	 */
	private void createView()
	{
		// The inflated layout root must be a RelativeLayout, or the cast throws
		// ClassCastException.
		view = (RelativeLayout)LayoutInflater.from(context).inflate(context.getApplicationContext().getResources().getLayout(R.layout.view_function_child),null);
	    icon = (ImageView)view.findViewById(R.id.function_child_image);
	    bindListener(view, icon);
		//注册广播接收器
	    IntentFilter filter = new IntentFilter();
	    filter.addAction("com.fentalix.pet.dowhat.animend");
		BroadcastReceiver animEndReceiver = new BroadcastReceiver() 
	    {  
			public void onReceive(Context context, Intent intent) 
			{  
				if (intent == null)
					return;
				String action = intent.getAction();
				// Only the animend of this bean's own function triggers its action.
				if ( "com.fentalix.pet.dowhat.animend".equals(action) && getFunctionKey().equals(intent.getStringExtra("function")) )
				{
					performAction();
				}
			}  
	    };  
	    // The receiver is registered on the context passed to the constructor, so it lives as long
	    // as that context does.
	    context.registerReceiver(animEndReceiver, filter);
	}
	
	/**
	 * 获取key值用于相应的Pref
	 */
	abstract public String getFunctionKey();
	
	/**
	 * Builds the view if not yet built and fires its click listener directly, as if the icon had been tapped.
	 */
	public final void click()
	{
		if (view == null) createView();
		view.performClick();
	}
	public final View getView() {
		if (view == null) createView();
		return view;
	}
}
