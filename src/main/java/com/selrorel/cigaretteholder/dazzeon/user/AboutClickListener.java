/*
 * Click handler that opens the shared web page activity on the app's about page, passing the page
 * address as the "url" extra and launching it from the account registration screen.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.activity.CommonWebActivity;

final class AboutClickListener implements View.OnClickListener {

    private RegisterByAccountActivity activity;

    AboutClickListener(RegisterByAccountActivity registerActivity) {

        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, CommonWebActivity.class);
        intent.putExtra("url", "http://www.api.example/dazzeon/app_about.html");
        this.activity.startActivity(intent);
        // The new page slides up from the bottom while the registration screen stays in place
        // underneath.
        this.activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.common_stay);
    }
}
