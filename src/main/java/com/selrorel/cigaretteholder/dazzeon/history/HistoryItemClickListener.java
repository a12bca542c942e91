/*
 * Opens HistoryDetailActivity for a tapped history row, passing the record as "obj" and the
 * adapter's grouping type as "type", and slides the new screen in.
 */
package com.selrorel.cigaretteholder.dazzeon.history;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selrorel.cigaretteholder.dazzeon.R;

import java.io.Serializable;

final class HistoryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    HistoryItemClickListener(HistoryActivity historyactivity)
    {
        activity = historyactivity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Intent intent = new Intent(activity, HistoryDetailActivity.class);
        // The list's positions run one ahead of the adapter's values, so position 1 picks the
        // first record.
        intent.putExtra("obj", (Serializable)activity.adapter.getValues().get(position - 1));
        intent.putExtra("type", activity.adapter.getType());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
    }

    private HistoryActivity activity;
}
