/*
 * Shows the scanned campaign page in a WebView. The URL comes from the "url" extra set by
 * PromotionCapture; tapped links keep opening in the same view, and back steps through page
 * history before leaving.
 */
package com.selrorel.cigaretteholder.dazzeon.community.promotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.selrorel.cigaretteholder.dazzeon.R;

/**
 * 扫描结果网页
 */
public class PromotionWebActivity extends Activity
{
	private WebView webView;// 网页

	private ImageView closeButton;// 关闭

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_webview);
		Intent intent = getIntent();
		// 初始化浏览器
		webView = (WebView) findViewById(R.id.common_webview_wv_content);
		// 加载网页
		webView.loadUrl(intent.getStringExtra("url"));
		// 获取webView本地设置
		WebSettings webSettings = webView.getSettings();
		// Wide viewport with overview mode fits the page to the screen width, and pinch zoom is
		// allowed.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webView.requestFocusFromTouch();
		webView.setWebChromeClient(new WebChromeClient());
		// Without this client, tapped links would leave for an external browser.
		webView.setWebViewClient(new LoadUrlWebViewClient(this));
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// 关闭按钮
		closeButton = (ImageView) findViewById(R.id.common_webview_iv_close);
		closeButton.setOnClickListener(new WebCloseListener(this));
	}

	// 重写事件
	@Override
	public boolean onKeyDown(int currentKeyCode, KeyEvent event)
	{
		// Back goes to the previous page while history exists; on the first page the default
		// handling finishes the activity.
		boolean returnKeyDownStatus;
		
		// 当存在返回列表时
		if ((currentKeyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
		{
			// 返回网页页面
			webView.goBack();
			returnKeyDownStatus = true;
		}
		else
		{
			returnKeyDownStatus = super.onKeyDown(currentKeyCode, event);
		}
		
		return returnKeyDownStatus;
	}
}
