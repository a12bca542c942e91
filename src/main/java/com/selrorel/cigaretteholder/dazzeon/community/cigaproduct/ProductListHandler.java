/*
 * Handles the server reply for one product page. On ret 0 it turns the "info" array into
 * ArticleGroup entries, replacing the activity's list for page 0 or appending otherwise, caches
 * the list as JSON in preferences and marks paging finished on a short page. Other ret values show
 * a timeout toast, except 1002 and 1003, which stay silent. A refused or failed load-more rolls
 * the page counter back, and both paths end in showProducts.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigaproduct;

import android.content.Context;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ArticleGroup;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProductListHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {
	private CigaProductListActivity activity;
	/**
	 * Page this handler answers for; 0 is the first load or a refresh.
	 */
	private final int page;
	private final int pageSize;

	ProductListHandler(CigaProductListActivity activity, int page, int pageSize) {
		this.activity = activity;
		this.page = page;
		this.pageSize = pageSize;
	}

	/**
	 * Returns null, so onSuccess re-reads every value from rawJson.
	 */
	@Override
	protected final Object parseResponse(String rawJson, boolean isFailure) {
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String rawJson, Object response) {
		JSONObject responseJson = (JSONObject) response;
		AppUtils.logInfo("ARTICLE_LIST-->onSuccess\n" + rawJson + "//" + (responseJson == null ? "" : responseJson.toString()));
		// A missing "ret" reads as 999 and falls to the toast branch.
		if (JsonHelper.getInt(rawJson, "ret", 999) == 0) {

			JSONArray jsonArray = JsonHelper.getJSONArray(rawJson, "info", null);
			if (jsonArray != null) {
				// Page 0 starts a new list so a refresh does not append to stale entries; an
				// already empty list is kept.
				if (this.page == 0 && activity.products.size() > 0) {
					this.activity.products = new ArrayList<ArticleGroup>();
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					ArticleGroup group = new ArticleGroup();
					try {
						// Values go into unexpected setters: imgUrl to subtitle, intro to uid,
						// name to title, uid to coverPic. ProductAdapter reads subtitle as the
						// image URL and title as the row text.
						group.setSubtitle(jsonArray.getJSONObject(i).optString("imgUrl", "-1"));
						group.setUid(jsonArray.getJSONObject(i).optString("intro", "-1"));
						group.setTitle(jsonArray.getJSONObject(i).optString("name", "-1"));
						jsonArray.getJSONObject(i).optInt("promotion", -1);
						jsonArray.getJSONObject(i).optInt("saleDate", -1);
						group.setCoverPic(jsonArray.getJSONObject(i).optString("uid", "-1"));
						activity.products.add(group);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// Written on every ret 0, even without "info", so the cache mirrors the list the
			// activity now holds.
			AppUtils.saveStringPreference(this.activity, "tempCigaProduct", "list", new com.google.gson.Gson().toJson(this.activity.products), Context.MODE_PRIVATE);

			// A short page or a missing "info" array ends paging. For example, 13 entries with
			// pageSize 20 set busy, and load-more stops asking.
			if (jsonArray == null || jsonArray.length() < this.pageSize) {
				this.activity.busy = true;
			}

		} else if (JsonHelper.getInt(rawJson, "ret", 999) == 1003 || JsonHelper.getInt(rawJson, "ret", 999) == 1002) {
		} else {
			Toast.makeText(this.activity, this.activity.getResources().getString(R.string.network_err_timeout), 1000).show();
		}
		// A load-more the server refused gives its page back, so the next pull-up asks for it again.
		if (JsonHelper.getInt(rawJson, "ret", 999) != 0 && this.page > 0 && this.activity.counter == this.page) {
			// For example, page 3 refused while counter is 3 drops counter to 2, so the next
			// ++counter asks for 3 again; if counter has already moved on it is left alone.
			this.activity.counter--;
		}
		activity.showProducts();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable error, String rawJson, Object response) {
		AppUtils.logInfo("ARTICLE_LIST-->onFailure");
		if (this.activity != null) {
			Toast.makeText(this.activity, this.activity.getResources().getString(R.string.network_err_timeout), 1000).show();
			// A failed load-more gives its page back, as above.
			if (this.page > 0 && this.activity.counter == this.page) {
				this.activity.counter--;
			}
			// The failure path also ends in showProducts, so the list still redraws after an
			// error.
			this.activity.showProducts();
		}
	}
}
