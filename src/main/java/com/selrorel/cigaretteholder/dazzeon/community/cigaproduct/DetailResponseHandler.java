/*
 * Handles the server's reply to the shop-list request for one product. onSuccess works from the
 * raw response text, because the object argument is what parseResponse returned, which here is
 * null. When "ret" is 0, it saves the "info" object under the product uid, rebuilds an
 * ArticleGroup with its PriceRecord shops and sets it as the activity's product. Codes 1002 and
 * 1003 pass silently, and any other code shows a timeout toast. Both onSuccess and onFailure end
 * with refreshViews, so the activity always redraws whatever product it currently holds.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigaproduct;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import android.content.Context;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ArticleGroup;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.EmptyRecord;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.PriceRecord;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class DetailResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {
	private CigaProductDetailActivity activity;

	 DetailResponseHandler(CigaProductDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object parseResponse(String responseBody, boolean isFailure) {
		// With no parsing done here, the jsonResponse passed to onSuccess is null and only the
		// text is used.
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response,
			Object jsonResponse) {

		// A reply without "ret" reads as 999, which matches none of 0, 1002 or 1003, and so shows
		// the toast.
		JSONObject responseJson = ((JSONObject) jsonResponse);
		AppUtils.logInfo("CIGAPRODUCT_DETAIL-->onSuccess\n" + response + "//"
				+ (responseJson == null ? "" : responseJson.toString()));

		// 没有错误
		if (JsonHelper.getInt(response,
				"ret", 999) == 0) {
				// 缓存到具体cigaproduct
					JSONObject infoJson = JsonHelper.getJSONObject(response,
							"info", null);
					// The "info" text goes along with the "tempCigaproductDetail"/uid pair that
					// loadProduct reads back. This happens before parsing; a reply without "info"
					// keeps what is stored.
					if (infoJson != null) {
						AppUtils.saveStringPreference(
								activity,
								"tempCigaproductDetail",
								activity.productUid+"",
								""
										+ infoJson
												.toString(), Context.MODE_PRIVATE);
					}
					// The parsing mirrors the stored-data branch of loadProduct, so both paths
					// give product the same field layout.
					if (infoJson != null
							&& !infoJson.toString().equals("")) {
						JSONObject json = infoJson
								.optJSONObject("cigaProduct");
						JSONArray array = infoJson.optJSONArray("cigaShop");

						try{
						
						// The new object goes into activity.product only as the last step. An
						// exception anywhere above leaves the earlier product, stored or empty, in
						// place.
						ArticleGroup product = new ArticleGroup();

						if (json != null) {
							// 产品图片
							product.setSubtitle(json.optString("imgUrl", "-1")
									+ "");

							// 产品简介
							product.setUid(json.optString("intro", "-1") + "");

							// 产品名称
							product.setTitle(json.optString("name", "-1") + "");
							
							json.optInt("promotion", -1);
							json.optInt("saleDate", -1);
							// 产品uid
							product.setCoverPic(json.optString("uid", "-1") + "");
							// 产品图片s
							JSONArray imgs = json.optJSONArray("introImgs");

							ArrayList<EmptyRecord> articles = new ArrayList<EmptyRecord>();
							if (imgs != null) {
								for (int i = 0; i < imgs.length(); i++) {
									EmptyRecord article = new EmptyRecord();

									String imgUrl = imgs.optJSONObject(i).optString(
											"imgUrl", "");
								}
							}
						}	
						
						// 店铺列表
						List places = new ArrayList();

						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								// Latitude goes to minPrice and longitude to maxPrice, as
								// addShopMarkers expects. A missing coordinate becomes -1.
								PriceRecord place = new PriceRecord();
								place.setCurrency(array.optJSONObject(i).optString("intro", ""));
								place.setMinPrice(array.optJSONObject(i).optDouble(
										"lat", -1d));
								place.setMaxPrice(array.optJSONObject(i).optDouble(
										"lng", -1d));
								place.setName(array.optJSONObject(i).optString("name",
										""));
								String uid = array.optJSONObject(i).optString("uid",
										"");
								String imgUrl = array.optJSONObject(i).optString("imgUrl",
										"");
	
								places.add(place);
							}
						}
						// 添加店铺
						product.setItems(places);

						this.activity.product = product;
					
					} catch (Exception e) {
						e.printStackTrace();
					}	
					}

		} else if (JsonHelper.getInt(response,
				"ret", 999) == 1003
				|| JsonHelper.getInt(response,
						"ret", 999) == 1002) {
			// 1002、1003 不提示
		} else {
			// 错误
			Toast.makeText(
					this.activity,
					this.activity.getResources().getString(
							R.string.network_err_timeout),
					1000).show();
		}
		
		// This runs on every branch. After a 1002, 1003 or error code, the product that
		// loadProduct took from stored data is what gets drawn.
		this.activity.refreshViews();
				
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable,
			String errResponse, Object errResJson) {
		AppUtils.logInfo("CIGAPRODUCT_DETAIL-->" + "onFailure");

		// On failure the stored product, if any, is still drawn through refreshViews after the
		// toast.
		if (activity != null) {
			Toast.makeText(
					this.activity,
					this.activity.getResources().getString(
							R.string.network_err_timeout),
					1000).show();

					activity.refreshViews();
		}
	}
};
