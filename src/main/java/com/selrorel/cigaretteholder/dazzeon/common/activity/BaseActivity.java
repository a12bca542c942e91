/*
 * Base activity that registers every subclass with ActivityTracker from its lifecycle callbacks
 * and owns a Handler that routes messages to handleMessage. It also manages a shared
 * LoadingDialog: showMessage shows the dialog and can hand a delayed dismiss-and-toast to
 * ToastDismissTask on a worker thread, while dismissLoading and onStop close it directly. Launches
 * made through startActivity or startActivityForResult play the push-right transition.
 */
package com.selrorel.cigaretteholder.dazzeon.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.setting.UserInfoSettingActivity;
import com.selrorel.cigaretteholder.dazzeon.view.dialog.DialogAnimation;
import com.selrorel.cigaretteholder.dazzeon.view.LoadingDialog;

/**
 * Activity基类
 * 提供基本初始化和方法调用
 */
public class BaseActivity extends Activity implements Handler.Callback {
	// 状态相关
	public boolean busy = false;
	public int counter = 0;
	// 消息循环相关
	public Handler handler;
	
	/**
	 * A new instance is fetched only when none exists or the current one is hidden.
	 * ToastDismissTask reads this field from its worker thread.
	 */
	protected LoadingDialog loadingDialog;

	/**
	 * finish，同时做一个activity结束时的动画
	 */
	public final void finishWithTransition(int inAnim, int outAnim) {
		finish(); // 关闭
		overridePendingTransition(inAnim, outAnim);
	}

	/************************************** 消息相关 ***********************************************/
	public final void showMessage(String message, int duration) {
		if(loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = LoadingDialog.getInstance(this);
			loadingDialog.withCancelable(true).withDuration(500)
					.withEffect(DialogAnimation.Fadein).show();
			loadingDialog.setOnDismissListener(new DismissListener(this));
		}
		// With a duration of 0 or less, the dialog stays until dismissLoading, onStop or a cancel
		// closes it. With 2000, the worker sleeps 2000 ms, then dismisses the dialog and toasts
		// the message.
		if (duration > 0) {
			ToastDismissTask dismiss = new ToastDismissTask(this, duration, message);
			new Thread(dismiss).start();
		}
	}

	public final boolean checkUserInfo(Context context) {
		// A null, "-1" or empty nickname counts as missing profile data. The settings screen is
		// opened and true is returned so the caller can stop its own flow.
		if(SmokingData.getUserInfo().getNickName() == null || SmokingData.getUserInfo().getNickName().equals("-1") || SmokingData.getUserInfo().getNickName().equals("")) {
			Intent intent = new Intent();
			intent.setClass(context, UserInfoSettingActivity.class);
	        this.startActivity(intent);
	        // This runs after the overridden startActivity, so this slide-up animation replaces
	        // the push-right one.
	        this.overridePendingTransition(R.anim.push_buttom_in, R.anim.common_stay);
	        return true;
		} else {
			return false;
		}
	}
	
	public final void dismissLoading() {
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}
	
	/********************************* onXxxx ********************************/
	@Override
	protected void onCreate(Bundle inSt) {
		super.onCreate(inSt);
		// The handler is null until onCreate runs.
		handler = new Handler(this);
        ActivityTracker.addCreated(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        ActivityTracker.removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
        ActivityTracker.removeResumed(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
        ActivityTracker.addResumed(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
        ActivityTracker.addStarted(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
        if(loadingDialog != null && loadingDialog.isShowing()){
        	loadingDialog.dismiss();
        }
        ActivityTracker.removeStarted(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
