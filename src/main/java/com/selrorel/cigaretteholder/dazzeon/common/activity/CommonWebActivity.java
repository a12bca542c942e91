/*
 * Web page viewer that loads the "url" intent extra into a WebView with JavaScript on and caching
 * off. It closes with a slide-down transition, either from the back key or from the close button
 * through WebCloseListener.
 */
package com.selrorel.cigaretteholder.dazzeon.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.selrorel.cigaretteholder.dazzeon.R;

public class CommonWebActivity extends Activity {
	
	private WebView webView;
	private ImageView  closeButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_webview);
		
		Intent intent = getIntent();
		
		webView = (WebView)findViewById(R.id.common_webview_wv_content);
        webView.loadUrl(intent.getStringExtra("url"));
		
		WebSettings settings =  webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		webView.setWebChromeClient(new WebChromeClient());
		
		settings.setDefaultTextEncodingName("UTF-8");
		
		closeButton = (ImageView) findViewById(R.id.common_webview_iv_close);
		closeButton.setOnClickListener(new WebCloseListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean _super = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			// This is the same exit animation WebCloseListener uses, so both ways out look alike.
			this.overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
			break;
		default:
			_super = false;
			break;
		}
		// The back key is consumed here and returns true. Every other key goes to the default
		// Activity handling.
		return _super ? true : super.onKeyDown(keyCode, event);
	}
}
