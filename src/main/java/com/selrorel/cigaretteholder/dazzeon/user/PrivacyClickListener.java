/*
 * Opens the privacy page in CommonWebActivity by passing its address in the url extra. Unlike the
 * cancel, login and main listeners, it does not finish RegisterActivity, so back returns to the
 * form. The slide-up entry animation is applied right after starting.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.activity.CommonWebActivity;

final class PrivacyClickListener implements View.OnClickListener {
    private RegisterActivity activity;

    PrivacyClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, CommonWebActivity.class);
        intent.putExtra("url", "http://www.service.example/app/app_privacy.html");
        activity .startActivity(intent);
        activity .overridePendingTransition(R.anim.push_buttom_in, R.anim.common_stay);
    }
}
