package com.selrorel.cigaretteholder.dazzeon.main;

final class SplashHideTask
  implements Runnable
{
  private MainActivity activity;

  SplashHideTask(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public final void run()
  {
    // An interrupt during the 3000 ms wait skips the hide, so the cover stays visible.
    try
    {
      Thread.sleep(3000L);
      this.activity.coverLayout.setVisibility(8);
      return;
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
  }
}
