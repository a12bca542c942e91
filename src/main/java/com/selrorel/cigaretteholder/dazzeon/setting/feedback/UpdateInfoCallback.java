/*
 * Handles the reply to the user-info update. On ret 0 it sets the sync mark of the setting, info
 * and device records to false, then passes ret and errMsg to the listener. Transport failures
 * report 999 and a generic retry message. The listener may be null, in which case only the sync
 * marks change.
 */
package com.selrorel.cigaretteholder.dazzeon.setting.feedback;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import org.apache.http.Header;
import org.json.JSONObject;

final class UpdateInfoCallback extends BaseJsonHttpResponseHandler {
    private final FeedbackListener listener;

    UpdateInfoCallback(final FeedbackListener listener) {
        this.listener = listener;
    }

    @Override
    protected final Object parseResponse(String s, boolean z) {
        return null;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString, Object extra) {
        JSONObject response = (JSONObject) extra;
        AppUtils.logInfo("updateUserInfo --> " + responseString + " // " + (response == null ? null : response.toString()));
        // Only ret 0 changes the marks. A reply with no ret reads as 999, so a malformed body
        // leaves all three records as they were.
        if (0 == JsonHelper.getInt(responseString, "ret", 999)) {
            SmokingData.markNeedSync("ich_user_setting", false, 1);
            SmokingData.markNeedSync("ich_user_info", false, 1);
            SmokingData.markNeedSync("ich_user_chdevice", false, 1);
        }
        if (listener != null) {
            listener.onResult(JsonHelper.getInt(responseString, "ret", 999), JsonHelper.getString(responseString, "errMsg", "出错了，请重试。"));
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object extra) {
        AppUtils.logInfo("updateUserInfo --> ");
        if (listener != null) {
            listener.onResult(999, "出错了，请重试。");
        }
    }
}
