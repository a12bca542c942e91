/*
 * Turns the server's reply to a feedback post into one call on a FeedbackListener with a result
 * code and a message. Because parseResponse returns null, the reply is read from the raw string
 * through JsonHelper rather than from a parsed object. Any transport failure is reported as code
 * 999 with a generic retry message.
 */
package com.selrorel.cigaretteholder.dazzeon.setting.feedback;

import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import org.apache.http.Header;
import org.json.JSONObject;

final class FeedbackCallback extends BaseJsonHttpResponseHandler {
    private final FeedbackListener callback;

    FeedbackCallback(final FeedbackListener callback) {
        this.callback = callback;
    }

    @Override
    protected final Object parseResponse(String s, boolean z) {
        return null;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString, Object extra) {
        JSONObject response = (JSONObject) extra;
        AppUtils.logInfo("APP_FEEDBACK_ADVICE --> " + responseString + " // " + (response == null ? null : response.toString()));
        // A reply without "ret" or "errMsg" falls back to 999 and the retry text, the same pair
        // onFailure sends, so the listener sees one failure shape either way.
        callback
                .onResult(
                        JsonHelper.getInt(responseString, "ret", 999),
                        JsonHelper.getString(responseString, "errMsg", "出错了，请重试。"));
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, Object extra) {
        AppUtils.logInfo("APP_FEEDBACK_ADVICE --> ");
        callback.onResult(999, "出错了，请重试。");
    }
}
