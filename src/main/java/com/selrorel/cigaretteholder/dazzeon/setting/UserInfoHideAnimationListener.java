/*
 * Sets the given view INVISIBLE when the animation ends; start and repeat do nothing.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.view.View;
import android.view.animation.Animation;

final class UserInfoHideAnimationListener implements Animation.AnimationListener {

    // 动画结束后要隐藏的视图
    private final View view;

    UserInfoHideAnimationListener(UserInfoActivity activity, View view) {

        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {

        // INVISIBLE rather than GONE, so the hidden view still takes its space in the layout.
        this.view.setVisibility(View.INVISIBLE);
    }
}
