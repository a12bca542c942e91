package com.selrorel.cigaretteholder.dazzeon.main;

import android.view.View;

final class SplashHideTask
  implements Runnable
{
  private MainActivity activity;

  SplashHideTask(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    // Posted on the cover 3000 ms after it is shown, so it runs on the main thread without blocking it.
    this.activity.coverLayout.setVisibility(View.GONE);
  }
}
