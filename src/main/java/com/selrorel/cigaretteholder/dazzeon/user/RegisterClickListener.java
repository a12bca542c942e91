package com.selrorel.cigaretteholder.dazzeon.user;

import android.os.SystemClock;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.user.profile.UserProfile;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

final class RegisterClickListener implements View.OnClickListener
{
	private RegisterActivity activity;

	RegisterClickListener(RegisterActivity paramRegisterActivity)
	{
		this.activity = paramRegisterActivity;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.activity.showMessage(null, 5000);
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
		this.activity.tencentAuth.logout(this.activity);
		RegisterActivity.requestQqUserInfo(this.activity);
	}
}
