/*
 * Click handler that leaves the binding screen. It opens MainActivity when user info is stored,
 * otherwise a registration screen chosen by language, and it finishes the binding screen
 * afterwards in every case.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;
import com.selrorel.cigaretteholder.dazzeon.user.RegisterActivity;
import com.selrorel.cigaretteholder.dazzeon.user.RegisterByAccountActivity;

final class BindingNextClickListener implements View.OnClickListener {
	
	private BindingGifActivity activity;
	
	BindingNextClickListener(BindingGifActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		// 判断是否有用户信息
		if (SmokingData.hasUserInfo()) {
			// 已有用户信息则进入主页
			activity.startActivity(new Intent(activity, MainActivity.class));
		} else {
			// 判断是否是中文
			if (SmokingData.isZhLanguage(activity)) {
				// Chinese-language devices go to RegisterActivity and others to
				// RegisterByAccountActivity; both receive type 2.
				Intent intent = new Intent(activity, RegisterActivity.class);
				intent.putExtra("type", 2);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity, RegisterByAccountActivity.class);
				intent.putExtra("type", 2);
				activity.startActivity(intent);
			}
		}
		// Runs on every branch, including the MainActivity one, so the binding screen closes after
		// starting whichever screen comes next.
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
