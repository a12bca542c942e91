/*
 * A runnable posted on BindingGifActivity.handler that applies one fixed binding step to the
 * activity's views. Step 1002 reposts itself once, and on its second run it closes the binding
 * screen according to the launching intent's type. Steps 2001 to 2003 swap the tip text and
 * holderImage's tag, then either slide the two tip views or clear initialScan.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.content.Intent;
import android.view.animation.AnimationSet;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;
import com.selrorel.cigaretteholder.dazzeon.user.RegisterActivity;

/**
 * This updates the binding screen for the state it was posted with. 1001 and 1002 are scan
 * results, and 2001 to 2003 rotate the step tips.
 */
final class BindingStepRunnable implements Runnable {
	
	private BindingGifActivity activity;
	private final int state;
	/**
	 * Set on the first 1002 run; reposting this same object is what lets the second run see it
	 * set.
	 */
	private boolean shown;
	
	BindingStepRunnable(BindingGifActivity activity, int state) {
		this.activity = activity;
		this.state = state;
	}

	@Override
	public final void run() {
		switch (state) {
			case 1001:
				activity.titleView.setText(activity.getResources().getString(R.string.binding_activity_scan_info3));
				break;
			case 1002:
				activity.titleView.setText(activity.getResources().getString(R.string.binding_activity_scan_info4));
				if (!shown) {
					// The text shows for 2 seconds; this task runs again then and leaves.
					shown = true;
					BindingGifActivity.handler.postDelayed(this, 2000);
					break;
				}
				// Type defaults to 1 when the intent has no extra. Type 1 returns result code 3001
				// to the caller, type 2 moves on to the main or register screen, and any other
				// type leaves the screen open.
				int type = activity.getIntent().getIntExtra("type", 1);
				switch (type) {
					case 1:
						activity.setResult(3001);
						activity.finish();
						activity.overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
						
						break;
					case 2:
						// 判断是否有用户信息
						if (SmokingData.hasUserInfo()) {
							// 已有用户信息则进入主页
							activity.startActivity(new Intent(activity, MainActivity.class));
							activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
							activity.finish();
						} else {
							// Unlike BindingNextClickListener, this path opens RegisterActivity
							// whatever the device language.
							Intent intent = new Intent(activity, RegisterActivity.class);
							intent.putExtra("type", 2);
							activity.startActivity(intent);
							activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
							activity.finish();
						}
						break;
				}
				break;
			case 2001:
				activity.tipsView.setText(activity.getResources().getString(R.string.binding_activity_tips));
				activity.tipsView2.setText(activity.getResources().getString(R.string.binding_activity_tips));
				// holderImage's tag records which tip is shown; its parity picks the slide
				// direction below.
				activity.holderImage.setTag(2);
				break;
			case 2002:
				activity.tipsView.setText(activity.getResources().getString(R.string.binding_activity_step_1));
				activity.tipsView2.setText(activity.getResources().getString(R.string.binding_activity_step_1));
				activity.holderImage.setTag(3);
				break;
			case 2003:
				activity.tipsView.setText(activity.getResources().getString(R.string.binding_activity_step_2));
				activity.tipsView2.setText(activity.getResources().getString(R.string.binding_activity_step_2));
				activity.holderImage.setTag(1);
				break;
		}
		
		if (2001 == state || 2002 == state || 2003 == state) {
			if (activity.initialScan == false) {
				// The tag was set as an Integer just above, so parsing its string works. Odd tags
				// (3 from 2002, 1 from 2003) give tipsView2 the offsets 0 to d and tipsView -d to
				// 0. The even tag 2 from 2001 swaps the two views. Here d is
				// AppUtils.getDisplayValue(activity, 1).
				if (Integer.parseInt(activity.holderImage.getTag() + "") % 2 == 1) {
					activity.slideTips(new AnimationSet(false), activity.tipsView2, 0, AppUtils.getDisplayValue(activity, 1), true);
					activity.slideTips(new AnimationSet(false), activity.tipsView, -AppUtils.getDisplayValue(activity, 1), 0, false);
				} else {
					activity.slideTips(new AnimationSet(false), activity.tipsView, 0, AppUtils.getDisplayValue(activity, 1), true);
					activity.slideTips(new AnimationSet(false), activity.tipsView2, -AppUtils.getDisplayValue(activity, 1), 0, false);
				}
			} else {
				// While initialScan is set, clearInitialScanFlag runs instead of the slide.
				BindingGifActivity.clearInitialScanFlag(activity, false);
			}
		}
		
	}
}
