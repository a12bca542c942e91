/*
 * Dialog dismiss listener that does nothing when the dialog is dismissed.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.content.DialogInterface;

final class SettingEmptyDismissListener implements DialogInterface.OnDismissListener {

    SettingEmptyDismissListener(SettingFragment fragment) {

    }

    @Override
    public final void onDismiss(DialogInterface dialog) {

    }
}
