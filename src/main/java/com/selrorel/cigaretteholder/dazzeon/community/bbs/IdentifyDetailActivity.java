/*
 * Article detail screen that renders an article's HTML in a WebView, first from a cached JSON
 * object and then from the server. onCreate wires the back, comment, share and send buttons and
 * the scroll view's pull gesture to helper listeners. It reads the uid and comment count from the
 * intent, then either parses the cache and calls loadDetail or posts a delayed
 * DetailRefreshRunnable. renderArticle redraws the hint, the count and the content from the shared
 * article and commentCount fields.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ArticleInfo;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentifyDetailActivity extends BaseActivity{

	private WebView  				contentView;
	private TextView    			titleView;
	private TextView  				sendButton;
	/**
	 * Package-visible fields are reached by the helper listeners and handlers of this package.
	 */
	TextView						commentCountView;
	private ImageView               backButton;
	private ImageView               shareButton;
	private ImageView               discussButton;
	private TextView				tipsView;
	EditText				    	chatInput;
	PullToRefreshScrollView 		scrollView;
	ArticleInfo						article;
	String                          articleUid;
	String                          pendingReply;
	private Handler 				uiHandler = null;
	
	int 		    commentCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.identify_detail_activity);
		uiHandler = new Handler();
		contentView    	    	= (WebView) 				findViewById(R.id.identify_detail_activity_wv_content);
		commentCountView		= (TextView) 	    		findViewById(R.id.identify_detail_activity_tv_discuss);
		titleView    	    	= (TextView) 				findViewById(R.id.identify_detail_activity_tv_title);
		sendButton    			= (TextView) 				findViewById(R.id.identify_detail_activity_tv_send);
		tipsView     	        = (TextView) 				findViewById(R.id.identify_detail_activity_tv_tips);
		backButton    			= (ImageView) 				findViewById(R.id.common_iv_back);
		discussButton    		= (ImageView) 				findViewById(R.id.identify_detail_activity_iv_discuss);
		shareButton    			= (ImageView) 				findViewById(R.id.identify_detail_activity_iv_share);
		// The share button is hidden, but a ComingSoonClickListener is still attached to it below.
		shareButton.setVisibility(View.INVISIBLE);
		chatInput       		= (EditText)                findViewById(R.id.identify_detail_activity_et_chat);
		scrollView       		= (PullToRefreshScrollView) findViewById(R.id.identify_detail_activity_ptrl_content);
		
		commentCountView.setTypeface(SmokingData.getTypeface());
		titleView.setTypeface(SmokingData.getTypeface());
		sendButton.setTypeface(SmokingData.getTypeface());
		tipsView.setTypeface(SmokingData.getTypeface());
		chatInput.setTypeface(SmokingData.getTypeface());
		
		backButton.setOnClickListener(new DetailBackListener(this));
		
		discussButton.setOnClickListener(new DetailDiscussClickListener(this));
		
		// The discuss icon and the count label each get their own DetailDiscussClickListener, so
		// tapping either one runs the same handling.
		commentCountView.setOnClickListener(new DetailDiscussClickListener(this));
		
		shareButton.setOnClickListener(new ComingSoonClickListener(this));
		
		sendButton.setOnClickListener(new CommentSubmitListener(this));
		
		scrollView.setOnRefreshListener(new DetailRefreshListener(this));
		
		// The cache lookup and loadDetail both use this uid, so it must be read before either
		// runs.
		articleUid = getIntent().getStringExtra("articleUid");
		
		// article starts as an empty ArticleInfo, so the WebView call at the end of onCreate
		// always has an object, even with no cache.
		article = new ArticleInfo();
		
		String  articleDetailStr  = "";
		// The cache key is articleUid plus "", so a missing extra looks up the key "null".
		articleDetailStr = AppUtils.getStringPreference(this, "tempArticleDetail", articleUid+"", "", Context.MODE_PRIVATE);
		if((articleDetailStr != null) && (!articleDetailStr.equals(""))){
			tipsView.setVisibility(View.GONE);
			try {
				JSONObject articleObject = new JSONObject(articleDetailStr);
				// Fields are set on a separate object that replaces article only after every read
				// succeeds, so an exception midway leaves article as the empty one.
				ArticleInfo parsedArticle = new ArticleInfo();
				try {
					String 		articleContent 	  = articleObject.optString("articleContent", "-1");
					parsedArticle.setContent(articleContent);
					String 		author 	  		  = articleObject.optString("author", "-1");
					int    		commentNum 	      = articleObject.optInt("commentNum", 0);
					parsedArticle.setCommentNum(Integer.valueOf(commentNum));
					author     = articleObject.optString("coverPic", "-1");//coverPic:内封图地址
					parsedArticle.setAuthor(author);
					int    	    issueDate 	      = articleObject.optInt("issueDate", 0);
					int    	    ranking	          = articleObject.optInt("ranking", 0);
					String      source 	          = articleObject.optString("source", "-1");
					parsedArticle.setSource(source);
					int    	    status            = articleObject.optInt("status", 1);
					String      subTitle 	      = articleObject.optString("subtitle", "-1");
					parsedArticle.setSubtitle(subTitle);
					int   	    tag 	          = articleObject.optInt("tag", 1);
					String 		 title 		      = articleObject.optString("title", "-1");
					parsedArticle.setTitle(title);
					String 		 uid     		  = articleObject.optString("uid", "-1");//uid:文章唯一ID
					parsedArticle.setUid(uid);
					article = parsedArticle;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// With a cache, fresh detail is requested at once while the cached HTML is rendered
			// below.
			loadDetail();
		}else{
			// Without a cache, the runnable runs after onCreate returns, which is after the
			// WebView setup below.
			uiHandler.postDelayed(new DetailRefreshRunnable(this), 500);// 执行更新数据
		}
		
		// Integer.parseInt throws NumberFormatException if the commentNum extra is absent or is
		// not decimal text; CigaretteItemClickListener sends the count converted to text.
		commentCount = Integer.parseInt(getIntent().getStringExtra("commentNum"));
		
		commentCountView.setText(commentCount+"");
		
	    // JavaScript is enabled so the article HTML can run its scripts, and LOAD_NO_CACHE makes
	    // resources that the HTML refers to come from the network.
	    contentView.getSettings().setJavaScriptEnabled(true);  
	    contentView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);  
	    contentView.setWebChromeClient(new WebChromeClient());  
	    contentView.getSettings().setDefaultTextEncodingName("UTF-8");  
	    // A null base URL loads the HTML string itself as the page; renderArticle makes the same
	    // call to redraw it later.
	    contentView.loadDataWithBaseURL(null, article.getContent(), "text/html", "utf-8",null);
	    
	    
	}
	
	/**
	 * ArticleDetailHandler receives this activity, so it can reach the package-visible article and
	 * commentCount fields and call renderArticle.
	 */
	final void loadDetail() {
		AppUtils.getHttpClient(this).post("http://forum.example/ch/officialarticle/article_detail.action", RequestParams.buildArticleParams(articleUid), new ArticleDetailHandler(this));
		
	}
	
    
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		switch(keyCode){
			// Back finishes with slide_right_out and consumes the key; other keys go to
			// BaseActivity.
			case KeyEvent.KEYCODE_BACK:
				finish();
				overridePendingTransition(0, R.anim.slide_right_out);
				isHandled = true;
				break;
			default:
				isHandled =  super.onKeyDown(keyCode, event);
				break;
		}
		return isHandled;
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}

	
	public final void renderArticle(){
		// The hint is hidden only when article holds content; otherwise it shows the empty-data
		// text.
		if((article!=null)&&(article.getContent()!=null)){
			tipsView.setVisibility(View.GONE);
		}else{
			tipsView.setText("获取数据为空");
		}
		// commentCount is package-visible and may change after onCreate sets it, so it is redrawn
		// here together with the content.
		commentCountView.setText(commentCount+"");
		contentView.loadDataWithBaseURL(null, article.getContent(), "text/html", "utf-8",null);
		// Ends any pull indicator that is showing on the scroll view.
		scrollView.onRefreshComplete();
	}

	
}
