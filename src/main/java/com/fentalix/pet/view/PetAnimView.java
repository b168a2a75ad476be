/*
 * Builds an overlay whose absolute layout plays named animations from the configuration at
 * R.string.anim_configuration_path. playAnimation re-parses it, looks the name up in the action
 * map, plays a sound, shows the root and adds one ImageView per message bean, each with a timed
 * drawable and an optional delayed fade and move. It tracks the latest end time of all parts and
 * starts a thread with AnimEndTask, which sleeps that long, hides the root through hideHandler and
 * broadcasts the end.
 */
package com.fentalix.pet.view;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetState;
import com.fentalix.pet.entity.ActionBean;
import com.fentalix.pet.entity.ActionMsgBean;
import com.fentalix.pet.entity.AlphaBean;
import com.fentalix.pet.entity.SettingBean;
import com.fentalix.pet.entity.TranslateBean;
import com.fentalix.pet.parse.SettingParse;
import com.fentalix.pet.util.VoicePlayer;
import com.fentalix.utils.AnimationLoader;

import java.util.List;
import java.util.Map;

public final class PetAnimView {
    private View rootView;
    private ImageView animImageView;
    private AbsoluteLayout animLayout;

    /**
     * Maps action names to ActionBean; replaced from SettingBean on every play.
     */
    private Map actions;

    /**
     * Package-private so AnimEndTask can send its broadcast through it.
     */
    Context context;
    private VoicePlayer voicePlayer;
    private AlphaAnimation alphaAnimation;
    /**
     * Created in initViews on the constructing thread; AnimEndTask posts to it from a worker
     * thread to hide the root.
     */
    Handler hideHandler;

    public PetAnimView(Context context) {
    	// Inflated with no parent because ViewManager adds this root as a window of its own.
    	rootView = View.inflate(context, R.layout.layout_pet_animview, null);
    	
    	this.context = context;
    	initViews();
    }

    private void initViews() {
    	animLayout = (AbsoluteLayout)rootView.findViewById(R.id.animation_layout);
    	voicePlayer = new VoicePlayer(context);
    	hideHandler = new ViewHandler(this);
    }
    
    private ImageView createImageView(){
    	return null;
    }

    /**
     * 加载动画配置
     */
    private void loadActions() {
        Log.i("MainActivity", "路径："
                        + context.getResources().getString(
                                        R.string.anim_configuration_path));
        new SettingParse(context,
        		context.getResources().getString(
                                        R.string.anim_configuration_path));
        actions = SettingBean.getActions();
    }

    public final View getView() {
        return rootView;
    }

    /**
     * 播放动画
     * 
     * @param functionName 要播放的动画名称，要和动画配置文件中的对应的action配置一致
     */
    public final void playAnimation(final String functionName) {
        Log.i("MainActivity", "路径："
                        + context.getResources().getString(
                                        R.string.anim_configuration_path));
        // Parsed again on every call; the parser object is dropped and only
        // SettingBean.getActions() is kept.
        new SettingParse(context,
        		context.getResources().getString(
                                        R.string.anim_configuration_path));
        actions = SettingBean.getActions();
        playAction(functionName);
    }

    private void playAction(final String functionName) {
        // An unknown name gives null: no sound and no views, but the end thread below still starts
        // with a near-zero delay.
        ActionBean actionBean = (ActionBean) actions.get(functionName);

        // endTime starts at now and is raised to the latest delay plus duration over all parts.
        long endTime = System.currentTimeMillis();
        if (actionBean != null) {
            // 播放声音
            voicePlayer.play(context.getResources()
                            .getString(R.string.voice_anim));
            
            showView();
            // 开启动画
            List<ActionMsgBean> msgBeans = actionBean.getMsgBeans();
            for (ActionMsgBean msgBean : msgBeans) {
                // 计算出view的动画结束时间
                long msgEndTime = System.currentTimeMillis()
                                + msgBean.getDelayTime();
                // For parts with delay 0, duration 1000 and delay 500, duration 800, endTime ends
                // at about now + 1300 ms.
                if (endTime < (msgEndTime + msgBean.getDuration())) {
                    endTime = msgEndTime + msgBean.getDuration();
                }

                ImageView imageView = new ImageView(context);
                // 适配宽高
                int width = msgBean.getWidth() * PetState.screenWidth / 100;
                int height = msgBean.getHeight() * PetState.screenHeight / 100;
                AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(width, height, msgBean.getX(), msgBean.getY());
                animLayout.addView(imageView, params);
                // The drawable uses this part's own delay and duration; HideViewTask, which sets
                // the view to GONE, is handed over with them.
                AnimationLoader.showDrawableTimed(imageView, msgBean.getAnimationDrawable(), msgBean.getDelayTime(), msgBean.getDuration(), new HideViewTask(this, imageView));
                
                // 设置渐变动画效果
                if (msgBean.getAlpha() != null) {
                    AlphaBean alpha = msgBean.getAlpha();
                    AlphaAnimation alphaAnimation = new AlphaAnimation(alpha.getFromAlpha(), alpha.getToAlpha());
                    alphaAnimation.setDuration(alpha.getDuration());
                    // The fade's own delay counts from now, not from the part's delay time; the
                    // move below follows the same rule.
                    imageView.postDelayed(new ShowAlphaTask(this, imageView,
                                alphaAnimation), alpha.getDelayTime());
                    
                }
                
                // 设置运动动画效果
                if (msgBean.getTranslate() != null) {
                    TranslateBean translateBean = msgBean.getTranslate();
                    TranslateAnimation translateAnimation = new TranslateAnimation(translateBean.getFromXDelta(), translateBean.getToXDelta(),
                                    translateBean.getFromYDelta(), translateBean.getToYDelta());
                    translateAnimation.setDuration(translateBean.getDuration());
                    imageView.postDelayed(new ShowTranslateTask(this, imageView, translateAnimation), translateBean.getDelayTime());
                }
            }
        }
        // Remaining milliseconds until the last part ends, measured after all views are set up.
        long exectTime = endTime - System.currentTimeMillis();
        Log.i("MainActivity", "动画时间" + exectTime);
        // Each play starts a new thread that waits exectTime before hiding the root.
        new Thread(new AnimEndTask(this, exectTime, functionName)).start();
    }

    /**
     * Called by ViewHandler when the end message arrives, and by ViewManager.hideAnimationView.
     */
    public final void hideView() {
        rootView.setVisibility(View.GONE);
    }

    private void showView() {
    	rootView.setVisibility(View.VISIBLE);
    }

}
