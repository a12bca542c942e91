/*
 * Applies the server's reply to one ranking page request, whose page and size are fixed when the
 * request is made. On ret 0 it turns the info array into ProductRecords. A page-0 reload replaces
 * rankingItems and any other page is appended. The whole list is then cached as JSON, and a short
 * page marks the end. Both success and failure finish by updating the tip text, handing
 * rankingItems to the adapter and stopping the refresh indicator.
 */
package com.selrorel.cigaretteholder.dazzeon.community;

import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ProductRecord;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载排行信息
 */
final class RankingResponseHandler extends BaseJsonHttpResponseHandler {
    private CommunityFragment fragment;
    /**
     * The page this request asked for, which can differ from fragment.pageIndex after later pulls
     * have moved it.
     */
    private final int pageIndex, pageSize;// 页号，页大小

    RankingResponseHandler(CommunityFragment fragment, int pageIndex, int pageSize) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    protected final Object parseResponse(String jsonString, boolean parseable) {
        // BaseJsonHttpResponseHandler passes this return value as the last argument of onSuccess,
        // so that argument is always null here and the raw response string is parsed instead.
        return null;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String response, Object xml) {
        JSONObject jsonObject = (JSONObject) xml;
        AppUtils.logInfo("CIGA_RANKING-->onSuccess\n" + response + "//"
                + (jsonObject == null ? "" : jsonObject.toString()));

        // A missing or unreadable ret gives 999, which takes the error branch and shows the
        // timeout toast.
        int ret = JsonHelper.getInt(response, "ret", 999);
        if (ret == 0) {
            JSONArray rankingArray = JsonHelper.getJSONArray(response, "info", null);
            // Without an info array nothing is parsed or cleared, and loading stays as it was.
            if (rankingArray != null) {
                // Old rows are dropped only after a successful page 0, so a failed refresh keeps
                // them on screen. Paging then starts again, so the next pull-up asks for page 1.
                if ((pageIndex == 0) && (this.fragment.rankingItems.size() > 0)) {// 刷新方法：加载数据后清楚旧数据
                    this.fragment.rankingItems = new ArrayList();
                    this.fragment.pageIndex = 0;
                    this.fragment.loading = false;
                }
                for (int i = 0; i < rankingArray.length(); i++) {
                    ProductRecord productRecord = new ProductRecord();
                    try {
                        // Server fields map as name to brand, barcode to model, number to height,
                        // promotion to width and isLike to depth.
                        productRecord.setBrand(rankingArray.getJSONObject(i).optString("name", "-1"));
                        productRecord.setModel(rankingArray.getJSONObject(i).optString("barcode", "-1"));
                        productRecord.setHeight(rankingArray.getJSONObject(i).optInt("number", 0));
                        productRecord.setWidth(rankingArray.getJSONObject(i).optInt("promotion", 1));
                        rankingArray.getJSONObject(i).optInt("rankin", 0);
                        rankingArray.getJSONObject(i).optInt("status", 1);
                        productRecord.setDepth(rankingArray.getJSONObject(i).optInt("isLike", 1));
                        this.fragment.rankingItems.add(productRecord);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 缓存排行数据
            AppUtils.saveStringPreference(this.fragment.getActivity(), "tempCigaRanking", "info",
                    new com.google.gson.Gson().toJson(this.fragment.rankingItems), Context.MODE_PRIVATE);
            // A short page marks the end. With pageSize 10 and 7 rows, loading becomes true, and
            // the next pull-up shows NoMoreDataRunnable instead of sending a request.
            if (rankingArray != null && rankingArray.length() < this.pageSize) {// 已经加载完最后一页
                this.fragment.loading = true;
            }
        } else if ((JsonHelper.getInt(response, "ret", 999) != 1003)
                && (JsonHelper.getInt(response, "ret", 999) != 1002)) {
            // Codes 1002 and 1003 end without a toast; any other non-zero ret shows the timeout
            // message.
            Toast.makeText(
                    this.fragment.getActivity(),
                    this.fragment.getResources().getString(R.string.network_err_timeout),
                    1000).show();
        }

        // Only the text is set here, so a tip view hidden earlier stays hidden.
        if (this.fragment.rankingItems.size() == 0) {
            this.fragment.tipsView.setText("获取数据为空");
        } else {
            this.fragment.tipsView.setVisibility(View.GONE);
        }
        // 显示数据
        this.fragment.rankingAdapter.setItems(this.fragment.rankingItems);
        // The adapter was just handed the current field, because a page-0 reload may have replaced
        // the list object.
        this.fragment.rankingAdapter.notifyDataSetChanged();
        this.fragment.refreshListView.onRefreshComplete();
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable,
            String response, Object xml) {
        AppUtils.logInfo("UPDATE_SMOKE_INFO-->onFailure");
        // On failure, rankingItems stay as they were, and a failed load-more gives its page back
        // so that the next pull-up asks for it again. The toast is shown and the spinner stops.
        if (this.fragment != null) {
            // Example: LoadMoreTask moved fragment.pageIndex from 2 to 3 for this page-3 request,
            // and failure sets it back to 2. Page-0 requests and pages that are no longer current
            // leave it alone.
            if (this.pageIndex > 0 && this.fragment.pageIndex == this.pageIndex) {
                this.fragment.pageIndex--;
            }
            Toast.makeText(
                    this.fragment.getActivity(),
                    this.fragment.getResources().getString(R.string.network_err_timeout),
                    1000).show();
            if (this.fragment.rankingItems.size() == 0) {
                this.fragment.tipsView.setText("获取数据为空");
            } else {
                this.fragment.tipsView.setVisibility(View.GONE);
            }
            // 显示数据
            this.fragment.rankingAdapter.setItems(this.fragment.rankingItems);
            this.fragment.rankingAdapter.notifyDataSetChanged();
            this.fragment.refreshListView.onRefreshComplete();
        }
    }
}
