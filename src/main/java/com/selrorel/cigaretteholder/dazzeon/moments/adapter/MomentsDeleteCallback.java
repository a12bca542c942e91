/*
 * Completes a moment delete request. On a zero return code it removes the entry from the adapter's
 * list and redraws. In every result it shows the server's message and dismisses the loading
 * indicator.
 */
package com.selrorel.cigaretteholder.dazzeon.moments.adapter;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsCallback;

/**
 * Finishes the delete request sent by DeleteConfirmListener for the row at owner.position.
 */
final class MomentsDeleteCallback
    implements MomentsCallback
{

    MomentsDeleteCallback(DeleteConfirmListener listener)
    {
        confirmListener = listener;
    }

    private DeleteConfirmListener confirmListener;

    @Override
    public final void onFailure()
    {
        confirmListener.owner.adapter.activity.dismissLoading();
    }

    @Override
    public final void onResult(int retcode, String message, Object result)
    {
        if (retcode == 0)
        {
            // Removal uses the position fixed when the row was bound; notifyDataSetChanged then
            // rebinds rows, so each gets new listeners with updated positions.
            confirmListener.owner.adapter.items.remove(confirmListener.owner.position);
            confirmListener.owner.adapter.notifyDataSetChanged();
        }
        // The StringBuilder turns a null message into "null" rather than failing.
        Toast.makeText(confirmListener.owner.adapter.activity, (new StringBuilder()).append(message).toString(), Toast.LENGTH_SHORT).show();
        confirmListener.owner.adapter.activity.dismissLoading();
    }
}
