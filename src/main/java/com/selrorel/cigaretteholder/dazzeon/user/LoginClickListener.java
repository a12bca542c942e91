/*
 * Switches from registration to the login screen. It starts LoginActivity with extra type 2, then
 * finishes RegisterActivity so that back does not return to the form. The slide-up entry animation
 * is used.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class LoginClickListener implements View.OnClickListener {
    private RegisterActivity activity;

    LoginClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("type", 2);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.common_stay);
    }
}
