/*
 * Handles the reply to sharing a moment, reaching the publish activity through PublishRunnable and
 * its upload callback. Both outcomes dismiss loading first. A retcode of 0 shows a fixed toast and
 * closes the screen with common_stay and slide_right_out. Any other code toasts the server
 * message, where "" + turns a null message into "null". A request failure toasts the network-error
 * string.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsCallback;

final class PublishResultCallback
  implements MomentsCallback
{
  private PublishRunnable runnable;

  PublishResultCallback(PublishRunnable runnable)
  {
    this.runnable = runnable;
  }

  @Override
  public final void onFailure()
  {
    this.runnable.uploadCallback.activity.dismissLoading();
    Toast.makeText(this.runnable.uploadCallback.activity, this.runnable.uploadCallback.activity.getResources().getString(R.string.common_netword_error), Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onResult(int retcode, String message, Object result)
  {
    this.runnable.uploadCallback.activity.dismissLoading();
    if (retcode == 0)
    {
      Toast.makeText(this.runnable.uploadCallback.activity, "发布成功", Toast.LENGTH_SHORT).show();
      this.runnable.uploadCallback.activity.finish();
      this.runnable.uploadCallback.activity.overridePendingTransition(R.anim.common_stay, R.anim.slide_right_out);
      return;
    }
    Toast.makeText(this.runnable.uploadCallback.activity, "" + message, Toast.LENGTH_SHORT).show();
  }
}
