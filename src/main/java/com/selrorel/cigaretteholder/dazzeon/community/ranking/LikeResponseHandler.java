/*
 * Applies the reply to a ranking like request to the tapped row. On "ret" 0 it changes the
 * record's count by one, flips its like state and redraws the list; on other codes or on network
 * failure it shows a toast. In every case it dismisses the loading shown by LikeClickListener. It
 * reaches the adapter and position through the listener that created it.
 */
package com.selrorel.cigaretteholder.dazzeon.community.ranking;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ProductRecord;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class LikeResponseHandler extends BaseJsonHttpResponseHandler
{

	/**
	 * Gives access to the adapter, its context and the row position; the record is looked up again
	 * by that position when the reply arrives.
	 */
	private LikeClickListener clickListener;

	LikeResponseHandler(LikeClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	@Override
	protected final Object parseResponse(String responseBody, boolean isFailure)
	{
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header headers[], String responseBody, Object response)
	{
		JSONObject responseJson = (JSONObject)response;
		String s = "";
		if(responseJson != null)
			s = responseJson.toString();
		AppUtils.logInfo((new StringBuilder("CIGA_LIKE-->onSuccess\n")).append(responseBody).append("//").append(s).toString());

		// A "ret" of 0 means the server accepted the change, and only then is the record updated
		// and its row redrawn.
		if(JsonHelper.getInt(responseBody, "ret", 999) == 0)
		{
			// The count is changed before the state flips, because both steps read the old state.
			// Not liked (0 or 1) adds one and liked subtracts one; for example depth 1 with height
			// 10 becomes height 11 and depth 2.
			if(((ProductRecord)clickListener.adapter.items.get(clickListener.position)).getDepth() == 0 || ((ProductRecord)clickListener.adapter.items.get(clickListener.position)).getDepth() == 1)
				((ProductRecord)clickListener.adapter.items.get(clickListener.position)).setHeight(1 + ((ProductRecord)clickListener.adapter.items.get(clickListener.position)).getHeight());
			else
				((ProductRecord)clickListener.adapter.items.get(clickListener.position)).setHeight(((ProductRecord)clickListener.adapter.items.get(clickListener.position)).getHeight() - 1);

			// toggle the like state: liked becomes 1, not liked becomes 2
			((ProductRecord)clickListener.adapter.items.get(clickListener.position)).setDepth(((ProductRecord)clickListener.adapter.items.get(clickListener.position)).getDepth() != 0 && ((ProductRecord)clickListener.adapter.items.get(clickListener.position)).getDepth() != 1 ? 1 : 2);
			// Redraws every row so the new count and like icon show.
			clickListener.adapter.notifyDataSetChanged();
		}else
		{
			// Codes 1002 and 1003 show the data error text. Any other non-zero code, including 999
			// for a missing "ret", shows the timeout text.
			if(JsonHelper.getInt(responseBody, "ret", 999) == 1003 || JsonHelper.getInt(responseBody, "ret", 999) == 1002)
				Toast.makeText(clickListener.adapter.context, clickListener.adapter.context.getResources().getString(R.string.common_fetchdata_error), 1000).show();
			else
				Toast.makeText(clickListener.adapter.context, clickListener.adapter.context.getResources().getString(R.string.network_err_timeout), 1000).show();
		}

		((MainActivity)clickListener.adapter.context).dismissLoading();
	}

	@Override
	public final void onFailure(int statusCode, Header headers[], Throwable throwable, String responseBody, Object errorResponse)
	{
		// No record is changed on failure, so the row keeps its old count and icon.
		AppUtils.logInfo("CIGA_LIKE-->onFailure");

		((MainActivity)clickListener.adapter.context).dismissLoading();
		if(clickListener.adapter.context != null)
			Toast.makeText(clickListener.adapter.context, clickListener.adapter.context.getResources().getString(R.string.network_err_timeout), 1000).show();
	}
}
