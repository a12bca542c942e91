/*
 * Handles a tap on a ranking row's like control. If a user is signed in, it shows a loading
 * message and picks like or unlike from the record's current state. It then posts the like
 * request, handing itself to LikeResponseHandler so the reply can update the same adapter row.
 */
package com.selrorel.cigaretteholder.dazzeon.community.ranking;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ProductRecord;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;

final class LikeClickListener
	implements android.view.View.OnClickListener
{

	/**
	 * Read by LikeResponseHandler to find the record to update; position is the one bound when the
	 * row view was drawn.
	 */
	RankingAdapter adapter;
	int position;

	public LikeClickListener(RankingAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View view)
	{
		// When not signed in, a short toast is shown and no request is sent.
		if(!SmokingData.hasUserInfo())
			Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.common_login_first), Toast.LENGTH_SHORT).show();
		else
		{
			// Example: a depth of 0 or 1 keeps this value 2 (like), and any other depth switches
			// it to 1 (unlike).
			int state = 2;
			((MainActivity)adapter.context).showMessage(null, 5000);
			com.loopj.android.http.AsyncHttpClient client = AppUtils.getHttpClient(adapter.context);
			String s = "http://api.example/ch/cigaranking/like_ciga.action";
			// already liked: send an unlike (1), otherwise a like (2)
			if(((ProductRecord)adapter.items.get(position)).getDepth() != 0 && ((ProductRecord)adapter.items.get(position)).getDepth() != 1)
				state = 1;

			// The request body is built from the record's model value and the chosen state.
			// Context must be a MainActivity, because both the loading call above and its
			// dismissal in the handler cast it.
			client.post(s, RequestParams.buildBarcodeParams(((ProductRecord)adapter.items.get(position)).getModel(), state), new LikeResponseHandler(LikeClickListener.this));
		}
	}
}
