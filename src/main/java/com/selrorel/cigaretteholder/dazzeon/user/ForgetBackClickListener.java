/*
 * Closes the password-recovery screen when its back button is tapped, then overrides the exit
 * transition so the screen below stays put while this one pushes out.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

/*package*/ final class ForgetBackClickListener implements View.OnClickListener {
    private ForgetActivity activity;
    
    /*package*/ ForgetBackClickListener(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button) {
        activity.finish();
        // Called right after finish so this animation pair replaces the default exit transition.
        activity.overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
    }

}
