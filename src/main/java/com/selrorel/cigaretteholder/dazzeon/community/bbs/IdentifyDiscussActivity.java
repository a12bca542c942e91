/*
 * Comment list screen for one article that shows comments parsed from a cached JSON array and then
 * pages them from the server. onCreate wires the back button, item taps, the send button and both
 * pull directions, then loadComments reads the article uid, fills comments and sets the adapter.
 * fetchComments posts a page request answered through ArticleCommentListHandler, and showComments
 * redraws the list. The refresh and load-more tasks call fetchComments after a short pause.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.community.bbs.adapter.DiscussListAdapter;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CommentInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class IdentifyDiscussActivity extends BaseActivity {
	private TextView 			  titleView;
	private TextView  			  sendButton;
	TextView					  tipsView;
	private ImageView 			  backButton;
	/**
	 * Package-visible fields are shared with the helper listeners, tasks and response handler in
	 * this package.
	 */
	EditText				      chatInput;
	PullToRefreshListView         listView;
	DiscussListAdapter		      adapter;
	List  						  comments;
	String                        articleUid;
	Handler                       uiHandler = null;
	String                        pendingReply;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.identify_discuss_activity);
		uiHandler = new Handler();
		titleView    	= (TextView) 				findViewById(R.id.identify_discuss_activity_tv_title);
		sendButton    	= (TextView) 				findViewById(R.id.identify_discuss_activity_tv_send);
		tipsView    	= (TextView) 				findViewById(R.id.identify_discuss_activity_tv_tips);
		chatInput       = (EditText)                findViewById(R.id.identify_discuss_activity_et_chat);
		backButton    	= (ImageView) 				findViewById(R.id.common_iv_back);
		listView     	= (PullToRefreshListView)   findViewById(R.id.identify_discuss_activity_ptrl_content);
		
		titleView.setTypeface(SmokingData.getTypeface());
		sendButton.setTypeface(SmokingData.getTypeface());
		tipsView.setTypeface(SmokingData.getTypeface());
		chatInput.setTypeface(SmokingData.getTypeface());
		
		// BOTH enables pull-down and pull-up, both of which are handled by DiscussRefreshListener.
		listView.setMode(Mode.BOTH);
		
		backButton.setOnClickListener(new DiscussBackListener(this));
		
		listView.setOnItemClickListener(new DiscussItemClickListener(this));
		
		sendButton.setOnClickListener(new DiscussCommentSubmitListener(this));
		
		listView.setOnRefreshListener(new DiscussRefreshListener(this));
		
		loadComments();

	}
	
	
	private void loadComments() {
		// articleUid is first set here, so fetchComments needs loadComments to have run; a missing
		// extra makes the cache key the text "null".
		articleUid = getIntent().getStringExtra("articleUid");
		String  commentListStr  = "";
		comments = new  ArrayList();
		commentListStr = AppUtils.getStringPreference(this, "tempArticleComment", articleUid+"", "", Context.MODE_PRIVATE);
		// A missing or empty cache entry skips parsing and schedules the delayed refresh instead.
		if((commentListStr != null) && (!commentListStr.equals(""))){
			tipsView.setVisibility(View.GONE);
			try {
				JSONArray commentArray = new JSONArray(commentListStr);
				// Each element has its own try, so one non-object element is skipped; missing
				// fields take "" or 0 through the opt calls.
				for (int i = 0; i < commentArray.length(); i++) {
					CommentInfo comment  = new CommentInfo();
					try {
						String      headImg 		  = commentArray.getJSONObject(i).optString("headImg", "");
						String      nickName 		  = commentArray.getJSONObject(i).optString("nickName", "");
						comment.setNickName(nickName);
						String 		content 		  = commentArray.getJSONObject(i).optString("content", "");
						comment.setContent(content);
						int 		isLike 		  	  = commentArray.getJSONObject(i).optInt("updateTime", 1);
						comment.setUpdateTime(isLike);
						int 		likeCount 		  = commentArray.getJSONObject(i).optInt("likeCount", 0);
						comment.setLikeCount(likeCount);
						int 		status 		  	  = commentArray.getJSONObject(i).optInt("status", 1);
						String 		uid 		  	  = commentArray.getJSONObject(i).optString("uid", "");
						comment.setUid(uid);
						int 		updateTime 		  = commentArray.getJSONObject(i).optInt("isLike", 0);
						comment.setIsLike(updateTime);
						comments.add(comment);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Cached comments stay on screen while the first page (start 0, 20 items) is
			// requested.
			fetchComments(0, 20);
		}else{
			// The runnable fires after onCreate returns, so the adapter set below already exists.
			uiHandler.postDelayed(new DiscussRefreshRunnable(this), 500);// 执行更新数据
		}
		
		// The adapter wraps the same comments list in both branches, even when that list is empty.
		adapter = new DiscussListAdapter(this, comments);
		
		listView.setAdapter(adapter);
	}
	
	final void fetchComments(int startIndex, int pageSize){
		// The uid and the page range form the request, and the handler also receives startIndex
		// and pageSize.
		AppUtils.getHttpClient(this).post("http://forum.example/ch/officialarticle/comment_list.action", RequestParams.buildArticlePageParams(articleUid, startIndex, pageSize), new ArticleCommentListHandler(this,startIndex,pageSize));
	}
	
	// Shows the loaded comments, or the empty hint when there are none
	final void showComments() {
		if (comments.size() == 0) {
			tipsView.setText("评论为空");
		} else {
			tipsView.setVisibility(View.GONE);
		}
		// Rebinds and redraws the adapter, then stops whichever pull indicator is showing.
		adapter.setItems(comments);
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		switch(keyCode){
			// Back finishes with slide_right_out and consumes the key.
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
