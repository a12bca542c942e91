/*
 * Opens the detail page for a tapped article row. It puts the article's uid and comment count in
 * the Intent, then slides the new page in from the right while the list stays still.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigadialog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ArticleInfo;

/**列表点击事件*/
final class ListItemClickListener implements AdapterView.OnItemClickListener {
    private CigaDialogListActivity activity;

    ListItemClickListener(CigaDialogListActivity activity) {
        this.activity = activity;
    }

    /**
     * Positions are shifted by one: row 1 maps to articles index 0, so position 0 must never be
     * an article row.
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, CigaDialogDetailActivity.class);
        intent.putExtra("articleUid", ((ArticleInfo) this.activity.articles.get(position - 1)).getUid());
        // The comment count is sent as a String, so 12 travels as "12" and the receiving page must
        // read a string extra.
        intent.putExtra("commentNum", ((ArticleInfo) this.activity.articles.get(position - 1)).getCommentNum() + "");
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
    }
}
