/*
 * Maps a screen point from broadcasts onto the interaction and function bars of its
 * InteractionView and clicks the child view under it. The animbegin action clicks a hit child in
 * both bars. The notify action refreshes the menu. The ontouch action, only in copy mode, shows or
 * hides the shared touch image while clicking the child under the drag. The point arrives as the
 * int array extra location, with x first and y second.
 */
package com.fentalix.pet.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.constants.PetState;

class InteractionMenuReceiver extends BroadcastReceiver {

    private InteractionView owner;

    InteractionMenuReceiver(InteractionView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.fentalix.pet.dowhat.animbegin")) {
            // Needs at least two entries, and a missing extra returns null, so either case throws
            // on the indexing below.
            int location[] = intent.getIntArrayExtra("location");
            int tempx;
            // In direction 2, x is shifted by the root view's width minus PetState.screenWidth. For
            // example, x 300, screenWidth 80 and width 200 give 420.
            if (this.owner.direction == 2) {
                tempx = location[0] - PetState.screenWidth
                        + owner.rootView.getWidth();
            } else {
                tempx = location[0];
            }
            // Converts y into the bars' child coordinates by subtracting 20 and the interaction
            // bar's top, so y 300 with a top of 100 gives 180. The function bar is tested with
            // this same value.
            int ty = location[1] - 20 - this.owner.interactionBar.getTop();
            // Both bars are tested on their own here, so a point inside both horizontal ranges
            // clicks in each. The bounds are strict, so a point exactly on a bar's edge misses it.
            if (tempx > this.owner.interactionBar.getLeft()
                    && tempx < this.owner.interactionBar.getRight()) {
                // Set as soon as x falls inside the bar, even when no child's vertical span
                // contains ty.
                PetConfig.menuTriggered = true;
                // Every child whose span strictly contains ty is clicked, so a ty exactly on a
                // boundary between two children clicks neither.
                for (int i = 0; i < this.owner.interactionBar.getChildCount(); i++) {
                    View view = this.owner.interactionBar.getChildAt(i);
                    if (view.getTop() < ty
                            && ty < view.getTop() + view.getHeight()) {
                        view.performClick();
                    }

                }
            }
            if (tempx > this.owner.functionBar.getLeft()
                    && tempx < this.owner.functionBar.getRight()) {
                PetConfig.menuTriggered = true;
                for (int i = 0; i < this.owner.functionBar.getChildCount(); i++) {
                    View view = this.owner.functionBar.getChildAt(i);
                    if (view.getTop() < ty
                            && ty < view.getTop() + view.getHeight()) {
                        view.performClick();
                    }

                }
            }
        }

        if (action.equals("com.fentalix.pet.interaction.notify")) {
            // Carries no location; it only rebuilds the menu.
            this.owner.refreshMenu();
        }
        // The touch image stays visible only while the point is over a bar and ty is below that
        // bar's height. functionBar is tested only when interactionBar misses. Only a drag still in
        // copy mode previews: a location that arrives after the release clicks nothing.
        if (action.equals("com.fentalix.pet.location.ontouch") && PetConfig.isCopyMode) {
            int location[] = intent.getIntArrayExtra("location");
            int tempx;
            if (this.owner.direction == 2) {
                tempx = location[0] - PetState.screenWidth
                        + owner.rootView.getWidth();
            } else {
                tempx = location[0];
            }
            int ty = location[1] - 20 - this.owner.interactionBar.getTop();

            // Unlike animbegin, this also requires ty to be below the bar's height, so points
            // under the bar fall through to the function bar test or hide the image.
            if (tempx > this.owner.interactionBar.getLeft()
                    && tempx < this.owner.interactionBar.getRight()
                    && ty < this.owner.interactionBar.getHeight()) {
                ((ViewManager) this.owner.context.getApplicationContext())
                        .getOnTouchImageView().setVisibility(View.VISIBLE);
                for (int i = 0; i < this.owner.interactionBar.getChildCount(); i++) {
                    View view = this.owner.interactionBar.getChildAt(i);
                    if (view.getTop() < ty
                            && ty < view.getTop() + view.getHeight()) {
                        view.performClick();
                    }

                }
            } else if (tempx > this.owner.functionBar.getLeft()
                    && tempx < this.owner.functionBar.getRight()
                    && ty < this.owner.functionBar.getHeight()) {
                ((ViewManager) this.owner.context.getApplicationContext())
                        .getOnTouchImageView().setVisibility(View.VISIBLE);
                for (int i = 0; i < this.owner.functionBar.getChildCount(); i++) {
                    View view = this.owner.functionBar.getChildAt(i);
                    if (view.getTop() < ty
                            && ty < view.getTop() + view.getHeight()) {
                        view.performClick();
                    }
                }
            } else {
                ((ViewManager) this.owner.context.getApplicationContext())
                        .getOnTouchImageView().setVisibility(View.GONE);
            }
        }
    }

}
