/*
 * Article list screen that first shows articles parsed from a cached JSON array and then requests
 * them from the server. onCreate wires the back button, item taps and both pull directions to
 * helper listeners before loadArticles runs. The articles list, adapter, listView and tipsView are
 * shared with those helpers and with ArticleListHandler. When there is no cache, a delayed
 * CigaretteAutoRefresher starts the first load in place of fetchArticles.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.community.bbs.adapter.CigaretteListAdapter;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ArticleInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class IdentifyCigaretteActivity extends BaseActivity  {
	private TextView 			  titleView;
	TextView					  tipsView;
	private ImageView 			  backButton;
	/**
	 * Package-visible, like tipsView, adapter and articles, so that the helper listeners, tasks
	 * and handler in this package can use them directly.
	 */
	PullToRefreshListView 		  listView;
	CigaretteListAdapter		  adapter;
	List  						  articles;
	Handler uiHandler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.identify_cigarette_activity);
		uiHandler = new Handler();
		tipsView  = (TextView) 				 findViewById(R.id.identify_cigarette_activity_tv_tips);
		titleView    = (TextView) 				 findViewById(R.id.identify_cigarette_activity_tv_title);
		backButton   = (ImageView) 		 	 findViewById(R.id.common_iv_back);
		listView     = (PullToRefreshListView)  findViewById(R.id.identify_cigarette_activity_ptrl_content);
		
		titleView.setTypeface(SmokingData.getTypeface());
		tipsView.setTypeface(SmokingData.getTypeface());
		
		// BOTH enables pull-down and pull-up, which CigaretteRefreshListener maps to a refresh and
		// a load-more.
		listView.setMode(Mode.BOTH);
		
		backButton.setOnClickListener(new CigaretteBackListener(this));
		
		listView.setOnItemClickListener(new CigaretteItemClickListener(this));
		
		listView.setOnRefreshListener(new CigaretteRefreshListener(this));
		
		loadArticles();
		
	}
	
	private void loadArticles() {
		String  articleListStr  = "";
		articles = new  ArrayList();
		// The cached JSON array is read from preferences with "" as the default, so a missing
		// entry takes the else branch.
		articleListStr = AppUtils.getStringPreference(this, "tempArticleList", "list", "", Context.MODE_PRIVATE);
		if((articleListStr != null) && (!articleListStr.equals(""))){
			tipsView.setVisibility(View.GONE);
			try {
				JSONArray articleArray = new JSONArray(articleListStr);
				// Each element is parsed in its own try, so a non-object element is skipped while
				// the rest still load; missing fields fall back to "-1" or 0 through the opt
				// calls.
				for (int i = 0; i < articleArray.length(); i++) {
					ArticleInfo article  = new ArticleInfo();
					try {
						String 		author 	  		  = articleArray.getJSONObject(i).optString("author", "-1");
						int    		commentNum 	      = articleArray.getJSONObject(i).optInt("commentNum", 0);
						article.setCommentNum(Integer.valueOf(commentNum));
						author     = articleArray.getJSONObject(i).optString("author", "-1");//coverPic:内封图地址
						article.setAuthor(author);
						int    	    issueDate 	      = articleArray.getJSONObject(i).optInt("issueDate", 0);
						int    	    ranking	          = articleArray.getJSONObject(i).optInt("ranking", 0);
						String      source 	          = articleArray.getJSONObject(i).optString("source", "-1");
						article.setSource(source);
						int    	    status            = articleArray.getJSONObject(i).optInt("status", 1);
						String      subTitle 	      = articleArray.getJSONObject(i).optString("subtitle", "-1");
						article.setSubtitle(subTitle);
						int   	    tag 	          = articleArray.getJSONObject(i).optInt("tag", 1);
						String 		 title 		      = articleArray.getJSONObject(i).optString("title", "-1");
						article.setTitle(title);
						String 		 uid     		  = articleArray.getJSONObject(i).optString("uid", "-1");//uid:文章唯一ID
						article.setUid(uid);
						articles.add(article);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				// Only the JSONArray constructor can reach this catch, so unparsable cached text
				// leaves articles empty, and the fetch below still runs.
				e.printStackTrace();
			}
			
			// The cached items stay on screen, and the first page (start 0, 20 items) is still
			// requested from the server.
			fetchArticles(0, 20);
		}else{
			// The Handler runs the posted runnable only after onCreate returns, so the adapter
			// below is already set when it fires.
			uiHandler.postDelayed(new CigaretteAutoRefresher(this), 500);// 执行更新数据
		}
		
		adapter = new CigaretteListAdapter(this, articles);
		
		listView.setAdapter(adapter);
	}
	
	/**
	 * startIndex and pageSize go into the request parameters and are also passed to
	 * ArticleListHandler along with the response.
	 */
	final void fetchArticles(int startIndex, int pageSize){
		AppUtils.getHttpClient(this).post("http://forum.example/ch/officialarticle/article_list.action", RequestParams.buildPageRangeParams(startIndex, pageSize), new ArticleListHandler(this,startIndex,pageSize));
	}
	
	// Shows the loaded articles, or the empty hint when there are none
	final void showArticles() {
		if (articles.size() == 0) {
			tipsView.setText("获取数据为空");
		} else {
			tipsView.setVisibility(View.GONE);
		}
		// Rebinds the adapter to the current articles and redraws, then onRefreshComplete stops
		// the spinner started by a pull or by CigaretteAutoRefresher.
		adapter.setItems(articles);
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		switch(keyCode){
			// Back finishes with the same exit animation as CigaretteBackListener and returns true
			// to consume the key; every other key goes to BaseActivity.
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
}
