package com.selrorel.cigaretteholder.dazzeon.common.moments;

import android.content.Context;

import com.selrorel.cigaretteholder.dazzeon.common.data.DeviceSettings;
import com.c.a.a.a_2;
import com.c.a.a.u;
import com.github.mikephil.charting.a.b;

import java.io.File;

public class SyncApi extends RequestParams {

    /**
     * 同步数据
     */
    public static void syncStoreData(Context context, ActionCallback callback) {
        a_2 client = b.a(context);
        u params = RequestParams.buildPagedParams(0,  1000);
        client.a("https://service.example/ch/cigastore/all_data.action", params, new StoreFetchHandler(callback, context));
    }

    static void finishSmokeInfoSync(Context context, StatusCallback callback) {
        syncStoreData(context, new FetchResultAdapter(callback, context));
    }

    /**
     * 上传单一数据
     */
    public static void uploadStoreItem(Context context, com.holder.core.store.CigaretteItem entry, ActionCallback callback) {
        a_2 client = b.a(context);
        String barcode = entry.getBarcode();
        int status = entry.getStatus();
        int lastModified = entry.getUpdateTime();
        u params = RequestParams.buildCommonParams();
        params.a("barcode", barcode);
        params.a("status", status);
        params.a("updateTime", lastModified);
        client.a("https://service.example/ch/cigastore/upload_data.action", params, new StoreUploadHandler(callback, entry, context));
    }

    /**
     * 历史吸烟数据还原
     */
    static void fetchSmokeData(Context context, int before, int after, StatusCallback callback) {
        a_2 client = b.a(context);
        u params = RequestParams.buildPagedParams2(before, after);
        client.a("https://service.example/ch/smokedata/all_data.action", params, new SmokeInfoUpdateHandler(callback, context, before, after));
    }

    /**
     * 上传历史吸烟数据
     */
    public static void uploadSmokeHistory(Context context, DeviceSettings smokeRecord, StatusCallback callback) {
        a_2 client = b.a(context);

        u params = RequestParams.buildCommonParams();
        if (smokeRecord != null) {
            params.a("timeYear", smokeRecord.getBrightness());  //吸烟年
            params.a("timeMonth", smokeRecord.getSpeed());      //吸烟月
            params.a("timeDay", smokeRecord.getTimeout());      //吸烟日
            params.a("smokeCo", smokeRecord.getThreshold());    //吸烟Co
            params.a("filterCo", smokeRecord.getWidth());       //过滤嘴Co
            params.a("smokeNicotine", smokeRecord.getOffset()); //吸烟尼古丁
            params.a("filterNicotine", smokeRecord.getSteps()); //过滤嘴尼古丁
            params.a("smokeTar", smokeRecord.getRetries());
            params.a("filterTar", smokeRecord.getInterval());
            params.a("smokeTimes", smokeRecord.getDelay());     //吸烟支数
            params.a("smokeAmount", smokeRecord.getCount());
            params.a("settingAmount", smokeRecord.getLimit());  //吸烟量（用户设置）
            params.a("filterRate", smokeRecord.getHeight());
            params.a("cost", smokeRecord.getDepth());
            params.a("breathingCapacity", smokeRecord.getGain());
            params.a("score", smokeRecord.getLevel());
            params.a("type", 1);
        }

        client.a("https://service.example/ch/smokedata/upload_history.action",
                params,
                new SmokeUploadHandler(callback, smokeRecord));
    }


    /**
     * 上传单个图片
     */
    public static void uploadImage(Context context, String filePath, UploadCallback callback) {
        a_2 client = new a_2();
        u params = buildImageUploadParams(filePath);
        client.a("http://service.example/ch/appupload/img_single.action", params, new FileUploadHandler(callback, context));
    }

    /**
     * 登陆（微信）
     */
    public static void loginWechat(Context context, String wechatCode, String wechatState, StatusCallback callback) {
        a_2 client = b.a(context);
        u params = RequestParams.buildCommonParams();
        params.a("wechatCode", wechatCode);
        params.a("wechatState", wechatState);

        client.a("https://service.example/ch/thirdparty/wechat_login.action", params, new WechatLoginHandler(callback, context));
    }

    /**
     * 登陆（微博）
     */
    public static void loginWeibo(Context context, String uid, String userName, String iconUrl, String accessToken, int expires, StatusCallback callback) {
        a_2 client = b.a(context);
        u params = RequestParams.buildCommonParams();
        params.a("weiboOpenid", uid);
        params.a("weiboNickName", userName);
        params.a("weiboHeadImg", iconUrl);
        params.a("weiboAccessToken", accessToken);
        params.a("weiboExpires", expires);

        client.a("https://service.example/ch/thirdparty/weibo_login.action", params, new WeiboLoginHandler(callback, context));
    }

    private static u buildImageUploadParams(String filePath) {
        buildCommonParams();
        File myFile = new File(filePath);
        try {
            params.a("fileField", myFile);  //file 值为对文件的录入
        } catch (Exception e) {
            b.e("文件不存在----------");
        }
        params.a("picSuffix", "jpg");  //图片后缀 jpg等
        return params;
    }

}
