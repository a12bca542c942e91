package com.selrorel.cigaretteholder.dazzeon.moments.adapter;

import android.content.DialogInterface;

/**
 * Dismiss listener that keeps nothing and does nothing on dismiss.
 */
final class PublishDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    PublishDismissListener(MomentsClickListener moments_click_listener)
    {
    }

    public final void onDismiss(DialogInterface dialoginterface)
    {
    }
}
