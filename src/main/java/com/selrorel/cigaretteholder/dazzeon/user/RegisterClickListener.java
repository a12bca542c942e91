package com.selrorel.cigaretteholder.dazzeon.user;

import android.os.SystemClock;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.user.profile.UserProfile;
import com.github.mikephil.charting.a.b;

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
		this.activity.showLoading(null, 5000);
		this.activity.userSession = new UserProfile();
		if (!this.activity.tencentAuth.b())
		{
			this.activity.tencentAuth.a(this.activity, "all", this.activity.qqLoginListener);
			RegisterActivity.setRegistering(false);
			b.e("FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
			return;
		}
		if (RegisterActivity.registering)
		{
			this.activity.tencentAuth.a();
			this.activity.tencentAuth.a(this.activity, "all", this.activity.qqLoginListener);
			RegisterActivity.setRegistering(false);
			b.e("FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
			return;
		}
		this.activity.tencentAuth.a();
		RegisterActivity.updateUserInfo(this.activity);
	}
}
