/*
 * Finishes WeChat sign-in on LoginActivity once the server step ends. A failure clears SmokingData
 * and shows an error. A result shows the success toast and leaves the screen in the way the
 * intent's type extra sets. The loading indicator is dismissed in both cases.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.content.Intent;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.moments.StatusCallback;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;

final class WechatLoginCallback implements StatusCallback
{
  private LoginActivity activity;

  WechatLoginCallback(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onFailure()
  {
    SmokingData.resetAll();
    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.common_fetchdata_error), Toast.LENGTH_SHORT).show();
    this.activity.dismissLoading();
  }

  /**
   * ret and errMsg are not read, so any result counts as a login.
   */
  @Override
  public final void onResult(int ret, String errMsg)
  {
    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
    this.activity.loginButton.setTag(Integer.valueOf(1));
    // Type 1, also the default when the extra is absent, closes the screen with a slide-down. Type
    // 2 opens MainActivity first. Any other value keeps the screen open.
    switch (this.activity.getIntent().getIntExtra("type", 1))
    {
    case 1:
      this.activity.finish();
      this.activity.overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
      break;
    case 2:
      this.activity.startActivity(new Intent(this.activity, MainActivity.class));
      this.activity.finish();
      this.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
      break;
    default:
      break;
    }
    this.activity.dismissLoading();
  }
}
