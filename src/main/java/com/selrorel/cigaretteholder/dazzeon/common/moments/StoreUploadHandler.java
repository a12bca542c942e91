/*
 * Handles the reply to a single store-item upload. On ret 0 the item's pending-sync flag is
 * cleared under the ich_user_ciga_store key and the ActionCallback then hears success; any other
 * ret, or a transport error, reports failure.
 */
package com.selrorel.cigaretteholder.dazzeon.common.moments;

import android.content.Context;

import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import org.apache.http.Header;
import org.json.JSONObject;

final class StoreUploadHandler extends BaseJsonHttpResponseHandler {
    private final ActionCallback callback;
    /**
     * Kept so the reply can clear the sync flag of the very item that was sent, by its id.
     */
    private final com.holder.core.store.CigaretteItem storeItem;
    private final Context context;

    StoreUploadHandler(ActionCallback callback, com.holder.core.store.CigaretteItem storeItem, Context context) {
        this.callback = callback;
        this.storeItem = storeItem;
        this.context = context;
    }

    @Override
    protected final Object parseResponse(String responseBody, boolean isFailure) {
        return null;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseBody, Object response) {
        AppUtils.logInfo("CIGA_STORE_UPLOAD --> " + responseBody + " // " + (response != null ? ((JSONObject) response).toString() : response));
        // The flag is cleared even when no callback is set, so local state follows the server
        // whether or not anyone listens.
        if (JsonHelper.getInt(responseBody,"ret",999) == 0) {
            SmokingData.markNeedSync("ich_user_ciga_store", false, this.storeItem.getId());
        }
        if (this.callback != null) {
            JsonHelper.getString(responseBody, "errMsg", this.context.getResources().getString(R.string.common_fetchdata_error));
            // ret 0 is the only success; the 999 fallback and every other code report failure.
            if (JsonHelper.getInt(responseBody, "ret", 999) == 0) {
                this.callback.onSuccess();
            } else {
                this.callback.onFailure();
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable error, String responseBody, Object errorResponse) {
        AppUtils.logInfo("CIGA_STORE_UPLOAD --> ");
        if (this.callback != null) {
            this.callback.onFailure();
        }
    }
}
