/*
 * Second step of deleting a moment: this callback takes the confirm dialog's answer, checks for
 * user info, shows a loading state and sends the delete through MomentsApi with a
 * MomentsDeleteCallback built from this listener.
 */
package com.selrorel.cigaretteholder.dazzeon.moments.adapter;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsApi;
import com.selrorel.cigaretteholder.dazzeon.moments.model.Moments;
import com.selrorel.cigaretteholder.dazzeon.view.dialog.ConfirmCallback;

/**
 * Runs after the confirm dialog and reaches the adapter, activity and row position through owner.
 */
final class DeleteConfirmListener implements ConfirmCallback {
    final MomentsClickListener owner;
    
    DeleteConfirmListener(MomentsClickListener momentsclicklistener)
    {
        super();
        // owner is final and package-visible, so MomentsDeleteCallback, given this listener, can
        // reach the same adapter and position.
        owner = momentsclicklistener;
    }

    @Override
    public final void onResult(boolean confirmed)
    {
        // A cancelled dialog does nothing. Without user info only a login toast shows and no request is
        // sent.
        if (confirmed)
            if (!SmokingData.hasUserInfo())
                Toast.makeText(owner.adapter.activity, owner.adapter.activity.getResources().getString(R.string.common_login_first), Toast.LENGTH_SHORT).show();
            else
            {
                // MomentsDeleteCallback dismisses this loading state on both failure and result.
                owner.adapter.activity.showMessage(null, 5000);

                // The item is read at owner.position when the answer arrives, and its
                // getAvatarUrl() value is what the request sends for it.
                MomentsApi.deleteMoments(owner.adapter.activity, ((Moments)owner.adapter.items.get(owner.position)).getAvatarUrl(), new MomentsDeleteCallback(this));
            }
    }
}
