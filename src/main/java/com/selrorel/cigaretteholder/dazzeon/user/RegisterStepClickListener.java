/*
 * Click handler for the registration wizard's single next button, choosing the action from the
 * screen's step field: step 0 checks the email, 1 checks the password and 2 submits the
 * registration.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.view.View;

final class RegisterStepClickListener implements View.OnClickListener {

    private RegisterByAccountActivity activity;

    RegisterStepClickListener(RegisterByAccountActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.activity.step) {
            case 0:
                RegisterByAccountActivity.checkEmail(this.activity);
                break;
            case 1:
                RegisterByAccountActivity.checkPassword(this.activity);
                break;
            case 2:
                // Only the submit step opens the loading indicator before its call.
                this.activity.showMessage("", 5000);
                RegisterByAccountActivity.submitRegister(this.activity);
                break;
            default:
                // Any other step value does not advance the wizard and only closes the loading
                // indicator.
                this.activity.dismissLoading();
                break;
        }
    }
}
