/*
 * Animation listener whose three callbacks are all empty, for places that need a listener but no
 * reaction to start, repeat or end.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.view.animation.Animation;

final class SettingEmptyAnimationListener implements Animation.AnimationListener {

    SettingEmptyAnimationListener(SettingFragment fragment) {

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
