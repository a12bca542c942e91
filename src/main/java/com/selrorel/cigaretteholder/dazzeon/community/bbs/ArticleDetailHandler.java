/*
 * Handles the reply to an article detail request for IdentifyDetailActivity. On a zero ret it
 * caches the raw info object in preferences under the article's uid. It then copies the fields
 * into a new ArticleInfo and hands that and the comment count to the activity. Every outcome,
 * including an error ret or a transport failure, ends in activity.renderArticle(), so the screen
 * always draws whatever article it holds.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.content.Context;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ArticleInfo;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class ArticleDetailHandler extends BaseJsonHttpResponseHandler {
	private IdentifyDetailActivity activity;

	ArticleDetailHandler(IdentifyDetailActivity identifyDetailActivity) {
		this.activity = identifyDetailActivity;
	}

	/**
	 * Returns null, so no parsed object is handed on; onSuccess reads the raw responseBody through
	 * JsonHelper instead.
	 */
	@Override
	protected final Object parseResponse(String rawJsonData, boolean isFailure) {
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseBody, Object response) {
		JSONObject responseJson = (JSONObject) response;
		AppUtils.logInfo("ARTICLE_LIST-->onSuccess\n"
				+ responseBody
				+ "//"
				+ (responseJson == null ? "" : responseJson.toString()));

		// ret is parsed afresh from the body each time it is checked, with 999 as the fallback
		// passed in; only 0 counts as success.
		if (JsonHelper.getInt(responseBody, "ret", 999) == 0) {
			JSONObject jsonObject = JsonHelper.getJSONObject(responseBody, "info", null);
			
			if (jsonObject != null) {
				// The cache is written before parsing, keyed by the uid turned into a string, so
				// it holds the server's object even if copying into ArticleInfo throws.
				AppUtils.saveStringPreference(this.activity, "tempArticleDetail", new StringBuilder(String.valueOf(activity.articleUid)).toString(), jsonObject.toString(), Context.MODE_PRIVATE);
				ArticleInfo article = new ArticleInfo();
				try {
					article.setContent(jsonObject.optString("articleContent", "-1")); // 文章内容
					jsonObject.optString("author", "-1");
					article.setCommentNum(Integer.valueOf(jsonObject.optInt("commentNum", 0)));
					article.setAuthor(jsonObject.optString("coverPic", "-1"));
					Integer.valueOf(jsonObject.optInt("issueDate", 0));
					Integer.valueOf(jsonObject.optInt("ranking", 0));
					article.setSource(jsonObject.optString("source", "-1"));
					Integer.valueOf(jsonObject.optInt("status", 1));
					article.setSubtitle(jsonObject.optString("subtitle", "-1"));
					Integer.valueOf(jsonObject.optInt("tag", 1));
					article.setTitle(jsonObject.optString("title", "-1"));
					article.setUid(jsonObject.optString("uid", "-1"));
					// article and commentCount are set only after every field has been read; an
					// exception leaves the activity's previous article in place.
					activity.article = article;
					activity.commentCount = jsonObject.optInt("commentNum", 0);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		else if (JsonHelper.getInt(responseBody, "ret", 999) != 1003 && JsonHelper.getInt(responseBody, "ret", 999) != 1002) {
			// ret codes 1002 and 1003 pass without a message; any other non-zero code, e.g. the
			// 999 fallback for a body with no ret, shows the timeout message.
			Toast.makeText(this.activity, this.activity.getResources().getString(R.string.network_err_timeout), 1000).show();
		}
		// Reached for success and error rets alike.
		activity.renderArticle();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseBody, Object errorResponse) {
		AppUtils.logInfo("ARTICLE_LIST-->onFailure");
		if (activity != null) {
			Toast.makeText(activity, activity.getResources().getString(R.string.network_err_timeout), 1000).show();
			activity.renderArticle();
		}
	}
}
