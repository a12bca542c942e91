/*
 * Hides the login screen's top title while the password field has focus and shows it again when
 * focus leaves, matching the account field's behaviour.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.view.View;

/*package*/ final class LoginPasswordFocusListener implements View.OnFocusChangeListener {
    private LoginActivity activity;
    
    /*package*/ LoginPasswordFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.topTitle.setVisibility(View.GONE);
        } else {
            activity.topTitle.setVisibility(View.VISIBLE);
        }
    }

}
