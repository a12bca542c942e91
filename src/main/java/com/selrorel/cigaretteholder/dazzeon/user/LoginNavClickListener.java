/*
 * Click handler that leaves the account registration screen for the login screen with type 2, so
 * login then offers a back arrow leading to MainActivity; the registration screen is finished.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class LoginNavClickListener implements View.OnClickListener {

    private RegisterByAccountActivity activity;

    LoginNavClickListener(RegisterByAccountActivity registerActivity) {

        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, LoginActivity.class);
        intent.putExtra("type", 2);
        this.activity.startActivity(intent);
        this.activity.finish();
        // The login screen slides in from the left while the old screen stays still.
        this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.common_stay);
    }
}
