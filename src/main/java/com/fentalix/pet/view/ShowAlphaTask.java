/*
 * Starts a prepared AlphaAnimation on one ImageView; PetAnimView posts it with postDelayed using
 * the alpha bean's delay, so the fade begins that many milliseconds later.
 */
package com.fentalix.pet.view;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

final class ShowAlphaTask implements Runnable
{
    private final ImageView imageView;
    private final AlphaAnimation alphaAnimation;
	private PetAnimView animView;
    
    ShowAlphaTask(PetAnimView animView,final ImageView imageView, final AlphaAnimation alphaAnimation) {
       this.imageView = imageView;
       this.alphaAnimation = alphaAnimation;
    }
    
    @Override
    public final void run() {
       imageView.startAnimation(this.alphaAnimation);
    }
}
