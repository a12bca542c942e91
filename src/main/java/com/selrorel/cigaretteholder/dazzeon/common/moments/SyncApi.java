/*
 * Starts the server calls for store sync, smoke history upload and restore, image upload and
 * third-party login. Each method gathers the common fields through RequestParams, adds its own,
 * and posts asynchronously with a handler that updates SmokingData and reports to the given
 * callback. Because it extends RequestParams, the private image builder writes into the same
 * static params field that buildCommonParams resets. The two login calls lead, through their
 * handlers, into fetchSmokeData for the first history page.
 */
package com.selrorel.cigaretteholder.dazzeon.common.moments;

import android.content.Context;

import com.selrorel.cigaretteholder.dazzeon.common.data.SmokeHistory;
import com.loopj.android.http.AsyncHttpClient;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import java.io.File;

public class SyncApi extends RequestParams {

    /**
     * 同步数据
     */
    public static void syncStoreData(Context context, ActionCallback callback) {
        AsyncHttpClient client = AppUtils.getHttpClient(context);
        // Asks for start 0 and pageSize 1000, so one call downloads up to 1000 store entries for
        // StoreFetchHandler to save.
        com.loopj.android.http.RequestParams params = RequestParams.buildPagedParams(0,  1000);
        client.post("https://service.example/ch/cigastore/all_data.action", params, new StoreFetchHandler(callback, context));
    }

    /**
     * Passes the StatusCallback wrapped in FetchResultAdapter, which syncStoreData takes as its
     * ActionCallback.
     */
    static void finishSmokeInfoSync(Context context, StatusCallback callback) {
        syncStoreData(context, new FetchResultAdapter(callback, context));
    }

    /**
     * 上传单一数据
     */
    public static void uploadStoreItem(Context context, com.holder.core.store.CigaretteItem entry, ActionCallback callback) {
        AsyncHttpClient client = AppUtils.getHttpClient(context);
        String barcode = entry.getBarcode();
        int status = entry.getStatus();
        int lastModified = entry.getUpdateTime();
        // buildCommonParams gives a fresh set; the item's barcode, status and update time are
        // added, and the entry itself goes to the handler so it can clear its sync flag on
        // success.
        com.loopj.android.http.RequestParams params = RequestParams.buildCommonParams();
        params.put("barcode", barcode);
        params.put("status", status);
        params.put("updateTime", lastModified);
        client.post("https://service.example/ch/cigastore/upload_data.action", params, new StoreUploadHandler(callback, entry, context));
    }

    /**
     * 历史吸烟数据还原
     */
    static void fetchSmokeData(Context context, int page, int pageSize, StatusCallback callback) {
        AsyncHttpClient client = AppUtils.getHttpClient(context);
        // page is sent as the start field unchanged; the handler also receives page and pageSize.
        com.loopj.android.http.RequestParams params = RequestParams.buildPagedParams(page, pageSize);
        client.post("https://service.example/ch/smokedata/all_data.action", params, new SmokeInfoUpdateHandler(callback, context, page, pageSize));
    }

    /**
     * 上传历史吸烟数据
     */
    public static void uploadSmokeHistory(Context context, SmokeHistory smokeRecord, StatusCallback callback) {
        AsyncHttpClient client = AppUtils.getHttpClient(context);

        com.loopj.android.http.RequestParams params = RequestParams.buildCommonParams();
        // A null record sends only the common fields.
        if (smokeRecord != null) {
            params.put("timeYear", smokeRecord.getTimeYear());  //吸烟年
            params.put("timeMonth", smokeRecord.getTimeMonth());      //吸烟月
            params.put("timeDay", smokeRecord.getTimeDay());      //吸烟日
            params.put("smokeCo", smokeRecord.getSmokeCo());    //吸烟Co
            params.put("filterCo", smokeRecord.getFilterCo());       //过滤嘴Co
            params.put("smokeNicotine", smokeRecord.getSmokeNicotine()); //吸烟尼古丁
            params.put("filterNicotine", smokeRecord.getFilterNicotine()); //过滤嘴尼古丁
            params.put("smokeTar", smokeRecord.getSmokeTar());
            params.put("filterTar", smokeRecord.getFilterTar());
            params.put("smokeTimes", smokeRecord.getSmokeTimes());     //吸烟支数
            params.put("smokeAmount", smokeRecord.getSmokeAmount());
            params.put("settingAmount", smokeRecord.getSettingAmount());  //吸烟量（用户设置）
            params.put("filterRate", smokeRecord.getFilterRate());
            params.put("cost", smokeRecord.getCost());
            params.put("breathingCapacity", smokeRecord.getBreathingCapacity());
            params.put("score", smokeRecord.getScore());
            // type is always 1 for uploads made here.
            params.put("type", 1);
        }

        client.post("https://service.example/ch/smokedata/upload_history.action",
                params,
                new SmokeUploadHandler(callback, smokeRecord));
    }


    /**
     * 上传单个图片
     */
    public static void uploadImage(Context context, String filePath, UploadCallback callback) {
        // Builds a fresh AsyncHttpClient instead of asking AppUtils.getHttpClient; the File value
        // makes loopj send the body as multipart form data.
        AsyncHttpClient client = new AsyncHttpClient();
        com.loopj.android.http.RequestParams params = buildImageUploadParams(filePath);
        client.post("http://service.example/ch/appupload/img_single.action", params, new FileUploadHandler(callback, context));
    }

    /**
     * 登陆（微信）
     */
    public static void loginWechat(Context context, String wechatCode, String wechatState, StatusCallback callback) {
        AsyncHttpClient client = AppUtils.getHttpClient(context);
        com.loopj.android.http.RequestParams params = RequestParams.buildCommonParams();
        // The code and state are sent as given; WechatLoginHandler stores the returned session and
        // then fetches history.
        params.put("wechatCode", wechatCode);
        params.put("wechatState", wechatState);

        client.post("https://service.example/ch/thirdparty/wechat_login.action", params, new WechatLoginHandler(callback, context));
    }

    /**
     * 登陆（微博）
     */
    public static void loginWeibo(Context context, String uid, String userName, String iconUrl, String accessToken, int expires, StatusCallback callback) {
        AsyncHttpClient client = AppUtils.getHttpClient(context);
        com.loopj.android.http.RequestParams params = RequestParams.buildCommonParams();
        // The account values go under weibo-prefixed keys; expires is sent as an int.
        params.put("weiboOpenid", uid);
        params.put("weiboNickName", userName);
        params.put("weiboHeadImg", iconUrl);
        params.put("weiboAccessToken", accessToken);
        params.put("weiboExpires", expires);

        client.post("https://service.example/ch/thirdparty/weibo_login.action", params, new WeiboLoginHandler(callback, context));
    }

    /**
     * Must call buildCommonParams first because the puts below go into the static params field it
     * resets.
     */
    private static com.loopj.android.http.RequestParams buildImageUploadParams(String filePath) {
        buildCommonParams();
        File myFile = new File(filePath);
        // loopj's put with a File throws when the file cannot be found; the catch only logs, so
        // the request is still sent without fileField.
        try {
            params.put("fileField", myFile);  //file 值为对文件的录入
        } catch (Exception e) {
            AppUtils.logInfo("文件不存在----------");
        }
        // The suffix is always jpg, whatever the file's real type.
        params.put("picSuffix", "jpg");  //图片后缀 jpg等
        return params;
    }

}
