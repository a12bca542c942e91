/*
 * Pull-to-refresh listener for the detail ScrollView; both pull directions have empty bodies, so
 * pulling reloads nothing.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigadialog;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
*刷新监听（空实现）
*/
final class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    /**
     * The activity argument is not stored.
     */
    DetailRefreshListener(CigaDialogDetailActivity activity) {
    }

    public final void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }

    public final void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }
}
