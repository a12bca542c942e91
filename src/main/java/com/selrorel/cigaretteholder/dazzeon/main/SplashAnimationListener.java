package com.selrorel.cigaretteholder.dazzeon.main;

import android.view.animation.Animation;

final class SplashAnimationListener
  implements Animation.AnimationListener
{
  private MainActivity activity;

  SplashAnimationListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
  }

  @Override
  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  /**
   * The discover layout becomes visible as soon as the animation starts. End and repeat do
   * nothing.
   */
  @Override
  public final void onAnimationStart(Animation paramAnimation)
  {
    this.activity.discoverLayout.setVisibility(0);
  }
}
