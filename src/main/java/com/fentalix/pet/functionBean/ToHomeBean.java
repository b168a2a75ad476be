/*
 * Brings up the pet's home screen from the go-home icon. getView inflates the icon with a
 * ToHomeClickListener and registers a receiver. The listener plays the "function_tohome"
 * animation, and when an animend broadcast with that key arrives, the receiver calls goHome.
 * goHome checks the top activity of the most recent task and starts PetHomeActivity only if that
 * activity is not already on top, so repeated animends do not stack copies of the home screen.
 */
package com.fentalix.pet.functionBean;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.activity.PetHomeActivity;
import com.fentalix.pet.dialog.PetImageUtils;

import java.util.List;

public final class ToHomeBean
{
    private String name;
    private ImageView icon;
    private View view;
    Context context;

  
    public ToHomeBean(Context context)
    {
        this.context=context;
    }
    /**
     * Same setup as the first getView call; it only sets the view field and returns nothing.
     */
    private void createView()
    {
        view = (RelativeLayout)LayoutInflater.from(context).inflate(context.getApplicationContext().getResources().getLayout(R.layout.view_function_child),null);
        icon = (ImageView)view.findViewById(R.id.function_child_image);
        icon.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_ib_go_home));//默认
        view.setOnClickListener(new ToHomeClickListener(this));//点击事件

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
                // Only animends carrying "function_tohome", the key ToHomeClickListener plays,
                // lead to goHome.
                if ( "com.fentalix.pet.dowhat.animend".equals(action) && "function_tohome".equals(intent.getStringExtra("function")) )
                {
                    goHome();
                }
            }
        };
        context.registerReceiver(animEndReceiver, filter);
    }
    
    // 当前前台不是宠物主页时才打开它
    public final void goHome()
    {

		        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		        // Only the most recent task is asked for; on newer Android versions
		        // getRunningTasks may report only the caller's own tasks.
		        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		        // An empty list (no task of ours) means the home screen is not showing.
		        ComponentName componentInfo = runningTaskInfos.isEmpty() ? null : runningTaskInfos.get(0).topActivity;
		        // Matches by class-name suffix, so any activity whose name ends in
		        // ".pet.activity.PetHomeActivity" counts as the home screen; e.g.
		        // "com.fentalix.pet.activity.PetHomeActivity" matches and no intent is sent.
		        if (componentInfo == null || !componentInfo.getClassName().endsWith(".pet.activity.PetHomeActivity")) {
		        	Intent intent = new Intent();
					intent.setClass(context, PetHomeActivity.class);
					// NEW_TASK is needed because context is not assumed to be an Activity, and
					// startActivity from a non-activity context requires this flag.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
		        }
    }
    
    /**
     * Builds the view and registers the animend receiver on the first call only, so one animend
     * broadcast calls goHome once.
     */
    public final View getView() {
        if (view != null) return view;
        // Inflated with a null parent, so the caller attaches the returned view itself.
        view = (RelativeLayout)LayoutInflater.from(context).inflate(context.getApplicationContext().getResources().getLayout(R.layout.view_function_child),null);
	    icon = (ImageView)view.findViewById(R.id.function_child_image);
	    icon.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_ib_go_home));//默认
	    view.setOnClickListener(new ToHomeClickListener(this));//点击事件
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
                if ( "com.fentalix.pet.dowhat.animend".equals(action) && "function_tohome".equals(intent.getStringExtra("function")) )
                {
                    goHome();
                }
            }
        };
        context.registerReceiver(animEndReceiver, filter);
		return view;
	}

}
