/*
 * Item click handler for the comment list: it accepts the activity but keeps no reference to it,
 * and a tapped row triggers no action.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigadialog;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    ItemClickListener(CigaDialogCommentActivity activity) {
    }

    /**
     * Item on click
     *
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No action on item click.
    }

}
