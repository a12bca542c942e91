/*
 * Cancel button of the account-registration screen: closes it with result code 1003 and a
 * slide-down exit.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class RegisterByAccountCancelListener implements View.OnClickListener {

    private RegisterByAccountActivity activity;

    RegisterByAccountCancelListener(RegisterByAccountActivity registerByAccountActivity) {

        this.activity = registerByAccountActivity;
    }

    @Override
    public final void onClick(View view) {
        // Set before finish so that the caller's onActivityResult receives this code.
        this.activity.setResult(1003);
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
    }
}
