/*
 * Builds the clean function's icon view and reports how much memory a clean freed. A tap goes to
 * CleanClickListener, which stores the available memory in memoryBefore and kills processes. When
 * an animend broadcast tagged "function_clean" arrives, the receiver registered in createView
 * calls showResult. showResult compares the new available memory with memoryBefore and shows the
 * difference in a toast. memoryBefore is the state shared between the listener and the receiver: a
 * nonzero value means a clean is waiting for its result. The static brightness and screenshot
 * helpers work on system settings or the window and share no state with the rest.
 */
package com.fentalix.pet.functionBean;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.dialog.PetImageUtils;
import com.fentalix.utils.sys.MemoryUtil;

public class CleanBean
{
    private ImageView icon;
    private String label;
    private View view;
    Context context;
    /**
     * Available memory in bytes as read by MemoryUtil just before a clean; 0 means no clean is
     * pending, and the receiver shows nothing while it is 0.
     */
    long memoryBefore;

    /**
     * Falls back to 0 when the read throws, so a failed read looks the same as a stored mode of 0.
     */
    private static int getAutoBrightnessMode(Context context)
    {
        int mode = 0;
        
        try {
            mode = Settings.System.getInt(context.getContentResolver(), 
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) { 
            e.printStackTrace();
        }
        return mode;
    }

    /**
     * 捕获屏幕截图
     * @param activity
     * @return
     */
    private static Bitmap captureScreen(Activity activity) {
        // Turns on the decor view's drawing cache at high quality and returns the cached bitmap of
        // the whole window content; the cache stays enabled after the call.
        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        return decorView.getDrawingCache();
    }

    /**
     * 设置窗口亮度，范围：0-255
     * @param activity
     * @param brightness
     */
    private static void setWindowBrightness(Activity activity, int brightness) {
        // The 0–255 value is scaled to the window's 0–1 range, e.g. 128 becomes about 0.502 and
        // 255 becomes 1.0; only this window changes, not the system setting.
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置当前window亮度, 范围:0~1，若小于0，则表示使用默认亮度（即自动调整亮度）
        lp.screenBrightness = (float) brightness / 255f;
        window.setAttributes(lp);
    }

    /**
     * Any exception is printed and swallowed, so callers get no signal when the mode was not
     * written.
     */
    private static void setAutoBrightnessMode(Context context, int mode) {
        try {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取系统亮度，范围：0-255
     */
    private static int getSystemBrightness(Context context) {
        // 255 is the fallback when the setting cannot be read, so a failed read reports full
        // brightness.
        int nowBrightnessValue = 255;
        try {
            nowBrightnessValue = Settings.System.getInt(context.getContentResolver(), 
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) { 
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }

    /**
     * 设置系统亮度，范围：0-255
     * @param context
     * @param value
     */
    private static void setSystemBrightness(Context context, int value) {
        // Writes the system-wide brightness; failures are printed and ignored, as in the other
        // setters.
        try {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CleanBean(Context context)
    {
        this.context=context;
    }
    public CleanBean()
    {

    }

    /**
     * Each call inflates a fresh view and registers another receiver that is never unregistered;
     * getView and performAction do this once per bean.
     */
    private void createView()
    {
        view = (RelativeLayout)LayoutInflater.from(context).inflate(context.getApplicationContext().getResources().getLayout(R.layout.view_function_child),null);
        icon = (ImageView)view.findViewById(R.id.function_child_image);
        icon.setBackgroundDrawable(PetImageUtils.getResourceDrawable(context, R.string.pet_ib_clean));//默认
        view.setOnClickListener(new CleanClickListener(this));//点击事件

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fentalix.pet.dowhat.animend");
        BroadcastReceiver animEndReceiver = new BroadcastReceiver()
        {
            public void onReceive(Context context, Intent intent)
            {
                if (intent == null)
                    return;
                String action = intent.getAction();
                // Besides matching the clean key, the result is shown only while memoryBefore is
                // nonzero, that is after CleanClickListener has recorded a baseline.
                if ( "com.fentalix.pet.dowhat.animend".equals(action) && "function_clean".equals(intent.getStringExtra("function")) && memoryBefore != 0 )
                {
                    showResult();
                }
            }
        };
        context.registerReceiver(animEndReceiver, filter);
    }

    private void showResult()
    {
        // The byte difference is divided into whole mebibytes before the sign is dropped, so
        // fractions truncate toward zero: 500 MiB before and 620 MiB after gives 120, a 1.5 MiB
        // change gives 1, and a change under 1 MiB gives 0.
        long megabytes = Math.abs((MemoryUtil.getAvailMemory() - this.memoryBefore) / 1048576L);

        Toast.makeText(this.context, "清理了" + Long.toString(megabytes) + "M内存", Toast.LENGTH_SHORT).show();
        // Shown once, and only by the bean whose click started the clean.
        this.memoryBefore = 0;
    }

    /**
     * Builds the view if not yet built and fires its clean click directly, as if the icon had been tapped.
     */
    public final void performAction()
    {
        if (view == null) createView();
        // performClick runs CleanClickListener synchronously, so a programmatic call behaves like
        // a tap, including the copy-mode branch.
        view.performClick();
    }
    public final View getView() {
        if (view == null) createView();
        return view;
    }
}
