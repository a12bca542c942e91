/*
 * Keeps link navigation inside the promotion WebView instead of handing tapped URLs to another
 * app.
 */
package com.selrorel.cigaretteholder.dazzeon.community.promotion;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LoadUrlWebViewClient extends WebViewClient
{

	LoadUrlWebViewClient(PromotionWebActivity promotionWebActivity)
	{
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		// Returning true tells WebView the navigation is handled here, because loadUrl was already
		// called on the same view.
		return true;
	}
}
