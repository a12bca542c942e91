/*
 * Handles the reply to a full store download. On ret 0 each element of the info array becomes a
 * CigaretteItem with barcode, updateTime and status and is saved through SmokingData before the
 * ActionCallback hears success. Any other ret, or a transport error, reports failure.
 */
package com.selrorel.cigaretteholder.dazzeon.common.moments;

import android.content.Context;

import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class StoreFetchHandler extends BaseJsonHttpResponseHandler {
    private final ActionCallback callback;
    private final Context context;

    StoreFetchHandler(ActionCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * Returning null leaves the response argument of onSuccess null, which the log line then
     * prints as null.
     */
    @Override
    protected final Object parseResponse(String responseBody, boolean isFailure) {
        return null;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseBody, Object response) {
        AppUtils.logInfo("CIGA_STORE --> " + responseBody + " // " + (response != null ? ((JSONObject) response).toString() : response));
        if (JsonHelper.getInt(responseBody, "ret", 999) == 0) {
            // When JsonHelper gives back the null fallback, nothing is saved, yet ret 0 still
            // reports success below.
            JSONArray jsonArray = JsonHelper.getJSONArray(responseBody, "info", null);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Absent keys fall back to the optString and optInt defaults, so each saved
                    // item has all three fields set.
                    com.holder.core.store.CigaretteItem info = new com.holder.core.store.CigaretteItem();
                    info.setBarcode(jsonArray.optJSONObject(i).optString("barcode"));
                    info.setUpdateTime(jsonArray.optJSONObject(i).optInt("updateTime"));
                    info.setStatus(jsonArray.optJSONObject(i).optInt("status"));
                    SmokingData.saveEntry(info);
                }
            }
        }
        // Entries are saved before the callback runs, so onSuccess can read the updated store.
        if (this.callback != null) {
            JsonHelper.getString(responseBody, "errMsg", this.context.getResources().getString(R.string.common_fetchdata_error));
            if (JsonHelper.getInt(responseBody, "ret", 999) == 0) {
                this.callback.onSuccess();
            } else {
                this.callback.onFailure();
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable error, String responseBody, Object errorResponse) {
        AppUtils.logInfo("CIGA_STORE --> ");
        if (this.callback != null) {
            this.callback.onFailure();
        }
    }
}
