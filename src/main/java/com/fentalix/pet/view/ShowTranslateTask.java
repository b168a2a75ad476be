/*
 * Starts a prepared TranslateAnimation on one ImageView; PetAnimView posts it with postDelayed
 * using the translate bean's delay time, so the move starts that many milliseconds after the
 * part's view is added.
 */
package com.fentalix.pet.view;

import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * 
 * 运动动画相对移动
 */
final class ShowTranslateTask implements Runnable
{
    private final ImageView imageView;
    private final TranslateAnimation translateAnimation;
	private PetAnimView animView;
    
    ShowTranslateTask(PetAnimView animView,final ImageView imageView, final TranslateAnimation translateAnimation) {
       this.imageView = imageView;
       this.translateAnimation = translateAnimation;
    }
    
    @Override
    public final void run() {
       imageView.startAnimation(this.translateAnimation);
    }
}
