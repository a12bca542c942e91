/*
 * Animation listener with three empty callbacks, the UserInfoActivity counterpart of
 * SettingEmptyAnimationListener, for places that need a listener but no reaction.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.view.animation.Animation;

final class UserInfoEmptyAnimationListener implements Animation.AnimationListener {

    UserInfoEmptyAnimationListener(UserInfoActivity activity) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {

    }
}
