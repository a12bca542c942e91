/*
 * Hides the title text once the phone field gains focus. Losing focus leaves it hidden, because
 * nothing here shows it again.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.view.View;

final class PhoneFocusListener implements View.OnFocusChangeListener {
    private RegisterActivity activity;

    PhoneFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.titleText.setVisibility(View.GONE);
        }
    }
}
