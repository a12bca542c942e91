/*
 * Pull-to-refresh listener for the article ListView; both pull directions have empty bodies, so
 * pulling reloads nothing.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigadialog;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
*刷新监听（空实现）
*/
final class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * The activity argument is not stored.
     */
    ListRefreshListener(CigaDialogListActivity activity) {
    }

    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
