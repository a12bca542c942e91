/*
 * Handles the result of a feedback submission: 0 closes the activity with a slide-out transition
 * and toasts a thank-you, and any other value toasts errorMsg and leaves the screen open.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.setting.feedback.FeedbackListener;

final class FeedbackResultCallback implements FeedbackListener {

    private UserFeedbackActivity activity;

    FeedbackResultCallback(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int result, String errorMsg) {
        if (result == 0) {
            activity.finish();
            activity.overridePendingTransition(R.anim.common_stay, R.anim.slide_right_out);
            Toast.makeText(activity, activity.getResources().getString(R.string.user_feedback_thx),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Appending an empty string makes a null errorMsg show as the text null.
            Toast.makeText(activity, errorMsg + "",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
