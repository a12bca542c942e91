/*
 * Hides the activity's title view when the watched field gains focus; losing focus does nothing,
 * so the title stays hidden once focus has arrived.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.view.View;

/*package*/ final class ForgetFocusListener implements View.OnFocusChangeListener {
    private ForgetActivity activity;
    
    /*package*/ ForgetFocusListener(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        if (hasFocus) {
            activity.titleView.setVisibility(View.GONE);
        }
    }

}
