/*
 * Click handler bound to one HistoryActivity that finishes it and plays slide_right_out as it
 * leaves, with no enter animation (0).
 */
package com.selrorel.cigaretteholder.dazzeon.history;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class BackClickListener
    implements android.view.View.OnClickListener
{

    BackClickListener(HistoryActivity historyactivity)
    {
        activity = historyactivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.slide_right_out);
    }

    private HistoryActivity activity;
}
