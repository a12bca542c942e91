/*
 * Collects free-text feedback and sends it through UserSettingApi after checking length, with
 * FeedbackResultCallback handling the reply. The close icon and the back key both leave the
 * screen, and onResume and onPause report the screen to MobclickAgent analytics.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.setting.feedback.UserSettingApi;
import com.umeng.analytics.MobclickAgent;

public class UserFeedbackActivity extends Activity implements View.OnClickListener
{
	private EditText feedbackEdit;
	private TextView submitText;
	private TextView titleText;
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.user_feedback_tv_submit:
			String content = this.feedbackEdit.getText().toString();
			// Only an empty string is rejected; text of spaces alone passes this check.
			if (content.equals(""))
			{
				Toast.makeText(this,
						getResources().getString(R.string.user_feedback_content_null),
						Toast.LENGTH_SHORT).show();
			} else
			{
				// Up to 250 characters are accepted; e.g. 251 characters shows the too-long toast
				// and nothing is sent.
				if (content.length() > 250)
				{
					Toast.makeText(this,
							getResources().getString(R.string.user_feedback_content_max), Toast.LENGTH_SHORT).show();
				} else
				{
					// The text is read again from the field; the outcome is handled by
					// FeedbackResultCallback.
					UserSettingApi.sendFeedback(this,
							this.feedbackEdit.getText().toString(), new FeedbackResultCallback(this));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_feedback_activity);
		this.feedbackEdit = ((EditText) findViewById(R.id.user_feedback_et_content));
		this.titleText = ((TextView) findViewById(R.id.user_feedback_tv_title));
		this.submitText = ((TextView) findViewById(R.id.user_feedback_tv_submit));
		this.feedbackEdit.setTypeface(SmokingData.getTypeface());
		this.titleText.setTypeface(SmokingData.getTypeface());
		this.submitText.setTypeface(SmokingData.getTypeface());
		this.submitText.setOnClickListener(this);
		((ImageView) findViewById(R.id.user_feedback_iv_close)).setOnClickListener(new FinishClickListener(
				this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
	{
		switch (keyCode)
		{
		// Back closes with the slide-out animation instead of the default transition.
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.common_stay, R.anim.slide_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Paired with onResume so the analytics SDK can measure this screen's sessions.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
