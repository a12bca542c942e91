package com.selrorel.cigaretteholder.dazzeon.moments;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsCallback;

final class PublishResultCallback
  implements MomentsCallback
{
  private PublishRunnable runnable;

  PublishResultCallback(PublishRunnable paramPublishRunnable)
  {
    this.runnable = paramPublishRunnable;
  }

  @Override
  public final void onFailure()
  {
    this.runnable.uploadCallback.activity.dismissLoading();
    Toast.makeText(this.runnable.uploadCallback.activity, this.runnable.uploadCallback.activity.getResources().getString(R.string.common_netword_error), 0).show();
  }

  /**
   * Loading is hidden for every result. Code 0 closes the publish screen with a slide-out; any
   * other code shows the server message.
   */
  @Override
  public final void onResult(int paramInt, String paramString, Object paramObject)
  {
    this.runnable.uploadCallback.activity.dismissLoading();
    if (paramInt == 0)
    {
      Toast.makeText(this.runnable.uploadCallback.activity, "发布成功", 0).show();
      this.runnable.uploadCallback.activity.finish();
      this.runnable.uploadCallback.activity.overridePendingTransition(R.anim.common_stay, R.anim.slide_right_out);
      return;
    }
    // The empty-string prefix turns a null message into the text "null" instead of passing null.
    Toast.makeText(this.runnable.uploadCallback.activity, "" + paramString, 0).show();
  }
}
