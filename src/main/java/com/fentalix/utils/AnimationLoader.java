/*
 * Builds frame-by-frame animations from asset data and posts drawables onto image views.
 * `loadAnimation` reads a descriptor asset into an `AnimBean` and adds each listed frame.
 * `loadAssetAnimation` does the same with paths under a pet's folder, or, when no descriptor
 * exists, uses every image in that pet's action folder. The static show methods put drawables on a
 * view through its message queue, either at once, after a delay, or through a timed task that
 * carries a follow-up runnable. A single shared instance holds the context that every bitmap load
 * uses.
 */
package com.fentalix.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.fentalix.pet.chat.ChatManager;
import com.fentalix.pet.dialog.PetImageUtils;
import com.fentalix.pet.entity.AnimBean;
import com.fentalix.pet.entity.FrameBean;
import com.fentalix.pet.entity.PetAnimationDrawable;
import com.fentalix.pet.entity.SettingAnimBean;
import com.fentalix.pet.entity.SettingFrameBean;
import com.fentalix.pet.functionBean.LightBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AnimationLoader {
    public Context context;

    /**
     * Created lazily by `getInstance`; the context passed on the first call is the one used by
     * every later load.
     */
    public static AnimationLoader instance;

    public AnimationLoader() {

    }

    public AnimationLoader(Context context) {
        this.context = context;
    }

    /**
     * Context arguments on calls after the first are ignored, because the existing instance is
     * returned unchanged.
     */
    public static AnimationLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AnimationLoader(context);
        }

        return instance;
    }

    /**
     * Posting runs the assignment on the view's own thread; a null drawable posts nothing.
     */
    public static void showDrawable(ImageView view, Drawable image) {
        if( null != image ) {
            view.post(new PostDrawableTask(view, image));
        }
    }

    private static void showDrawableDelayed(ImageView view, Drawable image, long delay) {
        if( null != image ) {
            view.postDelayed(new PostDrawableTask(view, image), delay);
        }
    }

    /**
     * Waits `delay` ms before running the task, which receives the runnable and the `time` value.
     */
    public static void showDrawableTimed(ImageView view, Drawable image, long delay, long time, Runnable later) {
        if( null != image ) {
            view.postDelayed(new TimedDrawableTask(view, image, later, time), delay);
        }
    }

    /**
     * Posts the timed task at once, passing `delay` where `showDrawableTimed` passes `time`.
     */
    public static void showDrawableThen(ImageView view, Drawable image, long delay, Runnable later) {
        if( null != image ) {
            view.post(new TimedDrawableTask(view, image, later, delay));
        }
    }

    /**
     * Always loops, whatever the bean says; each frame's duration is narrowed to int with a cast.
     */
    public AnimationDrawable buildSettingAnimation(SettingAnimBean animBean) {
        PetAnimationDrawable animDrawable = new PetAnimationDrawable();
        animDrawable.setOneShot(false);
        List<SettingFrameBean> frameArray = animBean.getFrames();
        for (SettingFrameBean frameBean : frameArray) {
            String path = frameBean.getSrc();
            Bitmap bmp = PetImageUtils.loadBitmap(context, path);
            animDrawable.addFrame(new BitmapDrawable(bmp), (int) frameBean.getDuration());
        }
        return animDrawable;
    }

    /**
     * Returns null when the asset cannot be opened. Otherwise the one-shot flag, total duration
     * and frame list all come from the deserialized bean, and frame paths are loaded as given.
     */
    public PetAnimationDrawable loadAnimation(String name) {
        Log.d("MainActivity--动画路径", name);
        InputStream openStream = ChatManager.openAsset(context, name);
        if (openStream != null) {
            AnimBean animBean = (AnimBean) LightBean.deserialize(openStream, AnimBean.class);
            PetAnimationDrawable animDrawable = new PetAnimationDrawable();
            animDrawable.setOneShot(animBean.isOneShot());
            animDrawable.setDuration(animBean.getDuration());
            List<FrameBean> frameArray = animBean.getFrames();
            for (FrameBean frameBean : frameArray) {
                String path = frameBean.getPath();
                Bitmap bmp = PetImageUtils.loadBitmap(context, path);
                animDrawable.addFrame(new BitmapDrawable(bmp), frameBean.getDuration());
            }
            return animDrawable;
        } else {
            return null;
        }
    }

    public PetAnimationDrawable loadAssetAnimation(String name, String petName, String actionName) {
        Log.d("MainActivity--动画路径", name);
        InputStream openStream = ChatManager.openAsset(context, name);
        PetAnimationDrawable animDrawable;
        AnimBean animBean;
        if (openStream == null) {
            // 没有动画描述文件时，按目录下的图片逐帧加载
            animDrawable = new PetAnimationDrawable();
            animDrawable.setOneShot(false);
            // Total duration depends on the action name: "body" gets 1000000000, "run" gets
            // 200000, and any other action gets 3000.
            if(actionName.equals("body")) {
                animDrawable.setDuration(1000000000);
            } else if(actionName.equals("run")) {
                animDrawable.setDuration(200000);
            } else {
                animDrawable.setDuration(3000);
            }
            AssetManager assets = context.getAssets();
            try {
                // Lists the folder "pets/<petName>/<actionName>" and returns null if it is empty.
                // Each file becomes one frame of 300 ms, in the order the listing returns.
                String[] images = assets.list("pets/" + petName + "/" + actionName);
                if( images.length == 0 ) {
                    return null;
                }
                for (String str : images) {
                    String drawableName = "pets/" + petName + "/" + actionName + "/" + str;
                    Bitmap bmp = PetImageUtils.loadBitmap(context, drawableName);
                    animDrawable.addFrame(new BitmapDrawable(bmp), 300);
                }
                return animDrawable;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        animBean = (AnimBean) LightBean.deserialize(openStream, AnimBean.class);
        animDrawable = new PetAnimationDrawable();
        animDrawable.setOneShot(animBean.isOneShot());
        animDrawable.setDuration(animBean.getDuration());
        List<FrameBean> frameArray = animBean.getFrames();
        for (FrameBean frameBean : frameArray) {
            // The frame path is appended directly to "pets/" + petName, so descriptor paths need a
            // leading slash. For example, pet "cat" with path "/walk/1.png" gives
            // "pets/cat/walk/1.png".
            String path = "pets/" + petName + frameBean.getPath();
            Bitmap bmp = PetImageUtils.loadBitmap(context, path);
            animDrawable.addFrame(new BitmapDrawable(bmp), frameBean.getDuration());
        }
        return animDrawable;
    }
}
