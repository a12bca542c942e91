/*
 * Handles one page of the article list for IdentifyCigaretteActivity. Page 0 replaces the
 * activity's articles list and later pages append to it; the whole list is then cached as JSON in
 * preferences. A page shorter than pageSize sets activity.busy, which LoadMoreTask reads to stop
 * asking for pages and RefreshTask clears. Every outcome ends in showArticles(), and a failed
 * load-more rolls back the counter that LoadMoreTask advanced.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.content.Context;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ArticleInfo;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ArticleListHandler extends BaseJsonHttpResponseHandler {
	private IdentifyCigaretteActivity activity;
	/**
	 * pageIndex and pageSize are the values the request was made with; they decide whether to
	 * replace the list and whether this was the last page.
	 */
	private final int pageIndex;
	private final int pageSize;

	ArticleListHandler(IdentifyCigaretteActivity identifyCigaretteActivity,
			int pageIndex, int pageSize) {
		this.activity = identifyCigaretteActivity;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	protected final Object parseResponse(String rawJsonData, boolean isFailure) {
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseBody, Object response) {
		JSONObject responseJson = (JSONObject) response;
		AppUtils.logInfo("ARTICLE_LIST-->onSuccess\n"
				+ responseBody
				+ "//"
				+ (responseJson == null ? "" : responseJson.toString()));

		if (JsonHelper.getInt(responseBody, "ret", 999) == 0) {
			JSONArray jsonArray = JsonHelper.getJSONArray(responseBody, "info",
					null);
			if (jsonArray != null) {
				// A refresh starts a fresh list so page 0 is not appended after pages already
				// shown; an already empty list is kept as is.
				if (this.pageIndex == 0 && activity.articles.size() > 0) {
					activity.articles = new ArrayList<ArticleInfo>();
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					ArticleInfo article = new ArticleInfo();
					// An entry that cannot be read is logged and skipped; the rest of the page is
					// still added.
					try {
						JSONObject object = jsonArray.getJSONObject(i);
						object.optString("author", "-1");
						article.setCommentNum(Integer.valueOf(jsonArray.getJSONObject(i).optInt("commentNum", 0)));
						article.setAuthor(jsonArray.getJSONObject(i).optString("coverPic", "-1"));
						Integer.valueOf(jsonArray.getJSONObject(i).optInt("issueDate", 0));
						Integer.valueOf(jsonArray.getJSONObject(i).optInt("ranking", 0));
						article.setSource(jsonArray.getJSONObject(i).optString("source", "-1"));
						Integer.valueOf(jsonArray.getJSONObject(i).optInt("status", 1));
						article.setSubtitle(jsonArray.getJSONObject(i).optString("subtitle", "-1"));
						Integer.valueOf(jsonArray.getJSONObject(i).optInt("tag", 1));
						article.setTitle(jsonArray.getJSONObject(i).optString("title", "-1"));
						article.setUid(jsonArray.getJSONObject(i).optString("uid", "-1"));
						activity.articles.add(article);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// Saved even when info is missing, in which case the list already held is written
			// again.
			AppUtils.saveStringPreference(activity, "tempArticleList", "list", new Gson().toJson(activity.articles), Context.MODE_PRIVATE);
			// Example: with pageSize 20, a page of 12 items sets busy, as does an empty page;
			// exactly 20 does not, so a list ending on a full page needs one more, empty, request
			// to find its end.
			if (jsonArray != null && jsonArray.length() < this.pageSize) {
				activity.busy = true;
			}
		}
		else if (JsonHelper.getInt(responseBody, "ret", 999) != 1003 && JsonHelper.getInt(responseBody, "ret", 999) != 1002) {
			Toast.makeText(activity, activity.getResources().getString(R.string.network_err_timeout), 1000).show();
		}
		activity.showArticles();
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseBody, Object errorResponse) {
		AppUtils.logInfo("ARTICLE_LIST-->onFailure");
		if (activity != null) {
			Toast.makeText(activity, activity.getResources().getString(R.string.network_err_timeout), 1000).show();
			// a failed load-more gives its page back, so the next pull-up asks for it again
			if (this.pageIndex > 0 && activity.counter == this.pageIndex) {
				activity.counter--;
			}
			activity.showArticles();
		}
	}
}
