/*
 * Starts QQ sign-in when the register screen's QQ button is pressed, acting on the
 * RegisterActivity it was made with. Each press clears the message, gives the activity a fresh
 * qqUser, then picks one of three paths from the session state and the static registering flag.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.os.SystemClock;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.user.profile.UserProfile;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

final class QqLoginClickListener implements View.OnClickListener
{
	private RegisterActivity activity;

	QqLoginClickListener(RegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		this.activity.showMessage(null, 5000);
		// A new profile on every press, so values from an earlier attempt are not carried over.
		this.activity.qqUser = new UserProfile();
		if (!this.activity.tencentAuth.isSessionValid())
		{
			this.activity.tencentAuth.login(this.activity, "all", this.activity.qqLoginListener);
			RegisterActivity.resetRegistering(false);
			AppUtils.logInfo("FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
			return;
		}
		if (RegisterActivity.registering)
		{
			this.activity.tencentAuth.logout(this.activity);
			this.activity.tencentAuth.login(this.activity, "all", this.activity.qqLoginListener);
			RegisterActivity.resetRegistering(false);
			AppUtils.logInfo("FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
			return;
		}
		// With a valid session and no registration under way, the session is logged out and user
		// info is requested at once, with no new login.
		this.activity.tencentAuth.logout(this.activity);
		RegisterActivity.requestQqUserInfo(this.activity);
	}
}
