package com.selrorel.cigaretteholder.dazzeon.moments.adapter;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsCallback;

/**
 * Finishes the request sent by PublishConfirmListener for the row at owner.position.
 */
final class UploadCallback
    implements MomentsCallback
{

    UploadCallback(PublishConfirmListener publishconfirmlistener)
    {
        presenter = publishconfirmlistener;
    }

    private PublishConfirmListener presenter;

    @Override
    public final void onFailure()
    {
        // On failure no toast is shown and the list is unchanged.
        presenter.owner.adapter.activity.dismissLoading();
    }

    @Override
    public final void onResult(int i, String s, Object obj)
    {
        // Only code 0 removes the row. Any other code still shows the message and clears loading.
        if (i == 0)
        {
            presenter.owner.adapter.items.remove(presenter.owner.position);
            presenter.owner.adapter.notifyDataSetChanged();
        }
        Toast.makeText(presenter.owner.adapter.activity, (new StringBuilder()).append(s).toString(), 0).show();
        presenter.owner.adapter.activity.dismissLoading();
    }
}
