/*
 * Leaves registration for the main screen. It starts MainActivity and finishes RegisterActivity,
 * so back from the main screen does not reopen the form. The slide transition is set after finish
 * so that it applies to this switch.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;

/**
 * 取消注册
 */
final class MainClickListener implements View.OnClickListener {
    private RegisterActivity activity;

    MainClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
