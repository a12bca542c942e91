/*
 * Animation listener that holds MainActivity only to reach its discover layout.
 */
package com.selrorel.cigaretteholder.dazzeon.main;

import android.view.View;
import android.view.animation.Animation;

final class DiscoverFadeInListener
  implements Animation.AnimationListener
{
  private MainActivity activity;

  DiscoverFadeInListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
  }

  /**
   * The discover layout becomes visible as soon as the animation starts. End and repeat do
   * nothing.
   */
  @Override
  public final void onAnimationStart(Animation animation)
  {
    // Showing the layout at the start lets the animation play on screen; waiting for the end would
    // skip the visible fade.
    this.activity.discoverLayout.setVisibility(View.VISIBLE);
  }
}
