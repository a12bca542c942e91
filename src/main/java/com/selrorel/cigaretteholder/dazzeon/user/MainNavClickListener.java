/*
 * Click handler that leaves the account registration screen for MainActivity, finishing the
 * registration screen so back does not return to it.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;

final class MainNavClickListener implements View.OnClickListener {

    private RegisterByAccountActivity activity;

    MainNavClickListener(RegisterByAccountActivity registerByAccountActivity) {

        this.activity = registerByAccountActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.finish();
        // Same slide pair that LoginActivity uses when it exits to MainActivity.
        this.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
