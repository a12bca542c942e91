/*
 * Animation listener that sets a text view INVISIBLE when the animation ends, but only if it was
 * built with hideOnEnd true.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

final class HideViewOnAnimationEnd implements Animation.AnimationListener {

    private final boolean hideOnEnd;
    private final TextView targetView;

    HideViewOnAnimationEnd(BindingGifActivity activity, boolean hideOnEnd, TextView targetView) {
        this.hideOnEnd = hideOnEnd;
        this.targetView = targetView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (hideOnEnd) {
            // INVISIBLE keeps the view's layout space, unlike GONE.
            targetView.setVisibility(View.INVISIBLE);
        }
    }
}
