/*
 * Ends the login flow once the follow-up data fetch reports back through ActionCallback; both
 * outcomes dismiss the loading state first.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.content.Intent;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.moments.ActionCallback;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;

final class LoginSyncCallback implements ActionCallback
{
	private LoginActivity activity;

	LoginSyncCallback(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onFailure()
	{
		this.activity.dismissLoading();
		// resetAll runs before the toast, so SmokingData is already cleared when the user sees the
		// error.
		SmokingData.resetAll();
		Toast.makeText(this.activity, this.activity.getResources().getString(R.string.common_fetchdata_error), 1000).show();
	}

	@Override
	public final void onSuccess()
	{
		this.activity.dismissLoading();
		Toast.makeText(this.activity, this.activity.getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
		this.activity.loginButton.setTag(Integer.valueOf(1));
		// type defaults to 1, which closes this screen with the common_stay and push_buttom_out
		// animations; 2 falls out of the switch to open MainActivity and close this one; any other
		// value stays here.
		switch (this.activity.getIntent().getIntExtra("type", 1))
		{
		default:
			return;
		case 1:
			this.activity.finish();
			this.activity.overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
			return;
		case 2:
		}
		this.activity.startActivity(new Intent(this.activity, MainActivity.class));
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
