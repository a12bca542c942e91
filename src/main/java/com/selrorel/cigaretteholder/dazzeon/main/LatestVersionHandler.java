/*
 * Handles the reply to the app-version request that MainActivity posts when its window gains
 * focus. On success it reads the raw JSON text, and when ret is 0 and needUpate is true it shows a
 * cancelable fade-in dialog whose callback receives the download URL. Failures are only logged.
 */
package com.selrorel.cigaretteholder.dazzeon.main;

import com.selrorel.cigaretteholder.dazzeon.view.dialog.DialogAnimation;
import com.selrorel.cigaretteholder.dazzeon.view.dialog.DialogBuilder;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class LatestVersionHandler extends BaseJsonHttpResponseHandler {
    final MainActivity activity;

    LatestVersionHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object parseResponse(String response, boolean isFailure) {
        AppUtils.logInfo("LASTEST_APP_INFO-->parseResponse");
        return null;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
        JSONObject responseJson = (JSONObject) response;
        AppUtils.logInfo(new StringBuilder("LASTEST_APP_INFO-->onSuccess\n")
                .append(rawJsonResponse).append("//")
                .append(responseJson == null ? "" : responseJson.toString())
                .toString());
        // A missing or unreadable ret falls back to 999, which skips the prompt; only an explicit
        // 0 goes on.
        if (JsonHelper.getInt(rawJsonResponse, "ret", 999) == 0) {
            if (JsonHelper.getBoolean(rawJsonResponse, "needUpate", false)) {
                // The URL and the message each fall back to a built-in default when the reply
                // leaves out android_url or android_msg.
                final String url = JsonHelper.getString(rawJsonResponse
                        , "android_url", "http://www.vendor.example");
                DialogBuilder.getInstance(activity).withCancelable(true)
                        .withMessage(JsonHelper.getString(rawJsonResponse, "android_msg"
                                , "发现新版本，是否进行更新？")).withDuration(500)
                        .withEffect(DialogAnimation.Fadein)
                        .withCallback(new UpdateDialogCallback(this, url)).show();
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable,
                           String rawJsonData, Object errorResponse) {
        AppUtils.logInfo("LASTEST_APP_INFO-->onFailure");
    }
}
