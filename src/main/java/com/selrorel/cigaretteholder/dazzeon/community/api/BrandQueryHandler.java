/*
 * Handles the reply to a brand query by barcode. When "ret" is 0 and an "info" object is present,
 * it fills a CigaretteDetail from the info fields, merges that detail into the local brand table
 * and passes it to the callback. CommunityApi.queryBrand creates the handler with the queried
 * barcode, which is the key for both the local lookup and the final SQL update. Network failures
 * go to the callback's onFailure.
 */
package com.selrorel.cigaretteholder.dazzeon.community.api;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsCallback;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CigaretteDetail;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class BrandQueryHandler extends BaseJsonHttpResponseHandler
{

	private final MomentsCallback callback;
	/**
	 * The queried barcode, kept from the request and never read from the reply; it finds the local
	 * brand row and is the WHERE key of the code update.
	 */
	private final String barcode;

	BrandQueryHandler(MomentsCallback callback, String barcode)
	{
		this.callback = callback;
		this.barcode = barcode;
	}

	@Override
	protected final Object parseResponse(String responseBody, boolean isFailure)
	{
		// Returning null makes the library hand onSuccess a null response object, so all parsing
		// below works on the raw body text.
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header headers[], String responseBody, Object response)
	{
		JSONObject responseJson = (JSONObject)response;
		String s = "null";
		if(responseJson != null)
			s = responseJson.toString();
		// Logs the raw body; the parsed part always shows as "null" here because parseResponse
		// yields nothing.
		AppUtils.logInfo((new StringBuilder("QUERY_CIGABRAND -->onSuccess \n ")).append(responseBody).append(" // ").append(s).toString());

		CigaretteDetail cigaretteDetail = null;
		JSONObject json = JsonHelper.getJSONObject(responseBody, "info", null);
		// Both checks must pass. With no "info" object, or any "ret" other than 0 (999 when the
		// key is missing), the callback receives a null detail.
		if(json != null && JsonHelper.getInt(responseBody, "ret", 999) == 0)
			try
			{
				cigaretteDetail = new CigaretteDetail();
				// Each missing key falls back to -1 or "-1", except ranking and promotion (1),
				// likeNumber (0) and isLike (1), so a partial info object still yields a detail.
				cigaretteDetail.setStock(json.optInt("amount", -1));
				cigaretteDetail.setImageUrl(json.optString("barcode", "-1"));
				cigaretteDetail.setPackaging(json.optInt("boxType", -1));
				cigaretteDetail.setPrice(json.optInt("co", -1));
				cigaretteDetail.setFlavor(json.optString("holderLength", "-1"));
				cigaretteDetail.setOrigin(json.optString("imgUrl", "-1"));
				cigaretteDetail.setName(json.optString("name", "-1"));
				cigaretteDetail.setNicotine(json.optInt("nicotine", -1));
				cigaretteDetail.setLength(json.optInt("price", -1));
				cigaretteDetail.setSource(json.optString("qrcode", "-1"));
				cigaretteDetail.setFilterType(json.optString("smokeLength", "-1"));
				cigaretteDetail.setTar(json.optInt("tar", -1));
				cigaretteDetail.setType(json.optInt("type", -1));
				cigaretteDetail.ignoreValue(json.optInt("ranking", 1));
				cigaretteDetail.ignoreOtherValue(json.optInt("promotion", 1));
				cigaretteDetail.setCommentCount(json.optInt("likeNumber", 0));
				cigaretteDetail.setLikeCount(json.optInt("isLike", 1));
				CigaretteDatabase.getInstance();
				// A locally known brand keeps its local name and its brand row is updated. An
				// unknown one is saved as a brand detail.
				com.holder.core.brand.CigaretteBrand cigaretteBrand = CigaretteDatabase.findCigaretteBrand(barcode);
				if(cigaretteBrand != null)
				{
					cigaretteDetail.setName(cigaretteBrand.getName());
					cigaretteDetail.setSequence(cigaretteBrand.getId());
					CigaretteDatabase.getInstance();
					CigaretteDatabase.updateCigaretteBrand(cigaretteDetail);
				}else
				{
					CigaretteDatabase.getInstance();
					CigaretteDatabase.insertBrandDetail(cigaretteDetail);
				}
				// The detail holds the display texts of boxType and type, which the brand row's
				// INTEGER columns cannot hold: the row keeps the server's codes.
				CigaretteDatabase.getInstance().openDatabase("ich.db").execSQL("update ich_cigarette_brand set box_type=?, type=? where barcode=?",
						new Object[] {json.optInt("boxType", -1), json.optInt("type", -1), barcode});
			}
			catch(Exception exception)
			{
				// A failure in parsing or in a database step is only printed. The detail built so
				// far still goes to the callback, so it may be only partly filled, or null if the
				// constructor failed.
				exception.printStackTrace();
			}
		else
			cigaretteDetail = null;

		// Reached on every success path. "ret" and "errMsg" are read again from the body, with 999
		// and a fixed message as fallbacks.
		callback.onResult(JsonHelper.getInt(responseBody, "ret", 999), JsonHelper.getString(responseBody, "errMsg", "\u51FA\u9519\u4E86\uFF0C\u8BF7\u91CD\u8BD5\u3002"), cigaretteDetail);
	}

	@Override
	public final void onFailure(int statusCode, Header headers[], Throwable throwable, String responseBody, Object errorResponse)
	{
		// Only onFailure is signalled; the status, body and throwable are not passed on.
		AppUtils.logInfo("QUERY_CIGABRAND --> onFailure");
		if(callback != null)
			callback.onFailure();
	}
}
