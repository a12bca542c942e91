/*
 * Given to the delete dialog where a dismiss listener is needed, so dismissing it leaves the row
 * and any pending request untouched.
 */
package com.selrorel.cigaretteholder.dazzeon.moments.adapter;

import android.content.DialogInterface;

/**
 * Dismiss listener that keeps nothing and does nothing on dismiss.
 */
final class DeleteDialogDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    DeleteDialogDismissListener(MomentsClickListener listener)
    {
    }

    public final void onDismiss(DialogInterface dialoginterface)
    {
    }
}
