/*
 * Controls the device torch from the pet's light icon. getView inflates the icon with a
 * LightClickListener and registers a receiver. When an animend broadcast tagged "function_light"
 * arrives, toggleLight flips the torch through CameraUtil, then brings the global
 * PetConfig.isLightOn flag and the floating touch image in line with the torch's actual state.
 * While the torch is on, that touch image works as an off switch through LightOffClickListener,
 * which clears the flag and hides the image again.
 */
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
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.dialog.PetImageUtils;
import com.fentalix.pet.view.ViewManager;
import com.fentalix.utils.sys.CameraUtil;

import data.serial.core.read.Deserializer;

import java.io.InputStream;

public class LightBean
{
    private String name;
    private ImageView icon;
    private View view;
    Context context;

    public LightBean()
    {

    }
    public LightBean(Context context)
    {
        this.context=context;
    }
    
    /**
     * Hands the stream and target class straight to a new Deserializer and returns its result
     * uncast; it touches no LightBean state.
     */
    public static Object deserialize(InputStream stream,Class targetClass)
    {
        return new Deserializer().deserialize(stream, targetClass);
    }
    /**
     * 闪光灯--开启
     */
    public final void toggleLight()
    {
    	  // Flips the torch, then reads its real state back. The floating off-button and isLightOn
    	  // follow it: shown if the torch ended up on, hidden and cleared if it went off.
    	  CameraUtil.toggleTorch();
          boolean enabled = CameraUtil.isTorchOn();
          // Reading isTorchOn after the toggle, rather than inverting isLightOn, keeps the flag
          // matching the torch even when the toggle did not change it.
          if(enabled)
          {	
              ImageView imageview = ((ViewManager)context.getApplicationContext()).getOnTouchImageView();
              imageview.setVisibility(View.VISIBLE);		
              imageview.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_ib_switch_copy));
              PetConfig.isLightOn = true;
              // Replaces any listener the shared touch image had before, so a tap on it now turns
              // the torch off.
              imageview.setOnClickListener(new LightOffClickListener(this,imageview));
          } else
          {
              ((ViewManager)context.getApplicationContext()).getOnTouchImageView().setVisibility(View.GONE);
              PetConfig.isLightOn = false;
          }
    }
    /**
     * Does the same inflation, listener binding and receiver registration as getView, but only
     * sets the view field and returns nothing.
     */
    private void createView()
    {
        view = (RelativeLayout)LayoutInflater.from(context).inflate(context.getApplicationContext().getResources().getLayout(R.layout.view_function_child),null);
        icon = (ImageView)view.findViewById(R.id.function_child_image);
        icon.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_ib_light));//默认
        view.setOnClickListener(new LightClickListener(this));//点击事件
        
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
                // The function extra must equal "function_light", the key LightClickListener
                // passes to playAnimation, so animends of other functions are ignored.
                if ( "com.fentalix.pet.dowhat.animend".equals(action) && "function_light".equals(intent.getStringExtra("function")) )
                {
                    toggleLight();
                }
            }  
        };  
        context.registerReceiver(animEndReceiver, filter);
    }
    
    /**
     * Builds the view and registers the animend receiver on the first call only: toggleLight
     * flips the torch, so a second live receiver would turn it straight off again.
     */
    public final View getView() {
        if (view != null) return view;
        // Inflated with a null parent, so the caller attaches the returned view itself.
        view = (RelativeLayout)LayoutInflater.from(context).inflate(context.getApplicationContext().getResources().getLayout(R.layout.view_function_child),null);
	    icon = (ImageView)view.findViewById(R.id.function_child_image);
	    icon.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_ib_light));//默认
	    view.setOnClickListener(new LightClickListener(this));//点击事件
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
				if ( "com.fentalix.pet.dowhat.animend".equals(action) && "function_light".equals(intent.getStringExtra("function")) )
				{
					 toggleLight();
				}
			}  
	    };  
	    context.registerReceiver(animEndReceiver, filter);
	    return view;
	}
}
