/*
 * Click handler that puts the account registration wizard back at its first step. It clears the
 * email, password and confirmation inputs, restores their icons, hides the password and
 * confirmation rows, restores the first prompt and button text, and finally sets the step to 0.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class ResetStepClickListener implements View.OnClickListener {

    private RegisterByAccountActivity activity;

    ResetStepClickListener(RegisterByAccountActivity registerActivity) {

        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.accountInput.setText("");
        this.activity.passwordInput.setText("");
        this.activity.confirmInput.setText("");
        this.activity.passwordIcon.setImageResource(R.drawable.login_verify_2);
        this.activity.confirmIcon.setImageResource(R.drawable.login_lock_2);
        this.activity.passwordLayout.setVisibility(View.GONE);
        this.activity.confirmLayout.setVisibility(View.GONE);
        this.activity.msgText.setText("Input your email address");
        this.activity.nextText.setText("Next step");
        // The step is reset last, so the next tap on the next button goes to
        // RegisterStepClickListener's step 0 email check with the emptied form.
        RegisterByAccountActivity.resetStep(this.activity, 0);
    }
}
