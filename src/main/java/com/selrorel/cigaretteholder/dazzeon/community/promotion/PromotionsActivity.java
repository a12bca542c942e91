/*
 * Promotions list screen. onCreate fills a PullToRefreshListView with three empty ArticleInfo
 * placeholders through PromotionAdapter and wires the back, item-click and refresh listeners.
 * listView and uiHandler are package-visible because the helper tasks reach into them: RefreshTask
 * and LoadMoreTask end refreshes on listView, and LoadMoreTask posts its notice through uiHandler.
 * Back, by key or button, finishes with a slide-right animation.
 */
package com.selrorel.cigaretteholder.dazzeon.community.promotion;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ArticleInfo;
import com.selrorel.cigaretteholder.dazzeon.community.promotion.adapter.PromotionAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销活动页面
 */
public class PromotionsActivity extends BaseActivity
{
	private TextView titleView;// 头部文本
	
	private TextView tipsView;// 头部文本
	
	private ImageView backButton;// 后退键

	PullToRefreshListView listView;// 列表

	/**
	 * Created in onCreate on the main thread, so runnables posted to it run on the UI thread.
	 */
	Handler uiHandler = null;

	private PromotionAdapter adapter;// 适配器

	private List items;// 数据列表

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotions_activity);
		
		uiHandler = new Handler();
		
		tipsView = (TextView) findViewById(R.id.promotions_activity_tv_tips);// 头部文本
		titleView = (TextView) findViewById(R.id.promotions_activity_tv_title);// 头部文本
		backButton = (ImageView) findViewById(R.id.common_iv_back);// 后退键
		listView = (PullToRefreshListView) findViewById(R.id.promotions_activity_ptrl_content);// 列表
		// 设置字体
		titleView.setTypeface(SmokingData.getTypeface());
		tipsView.setTypeface(SmokingData.getTypeface());
		// 设置刷新模式
		listView.setMode(Mode.DISABLED);
		// 监听者
		backButton.setOnClickListener(new BackClickListener(this));
		listView.setOnItemClickListener(new OpenCaptureListener(this));
		// With the mode set to DISABLED above, pull gestures are off, so this listener fires only
		// if the mode is changed later.
		listView.setOnRefreshListener(new RefreshListener(this));
		// 设置数据
		items = new ArrayList();
		// Three empty ArticleInfo items give the adapter rows to show; tapping any of them opens
		// the scan screen.
		items.add(new ArticleInfo());
		items.add(new ArticleInfo());
		items.add(new ArticleInfo());
		// 适配器
		adapter = new PromotionAdapter(this, items);
		// 加载列表值
		listView.setAdapter(adapter);
	}
	
	/**
	 * 处理返回事件
	 */
	@Override
	public boolean onKeyDown(int currentKeyCode, KeyEvent event)
	{
		boolean returnKeyDownStatus;
		
		// Back does the same as the header's back button.
		switch (currentKeyCode)
		{
			// 系统back
			case KeyEvent.KEYCODE_BACK:
			{
				// 关闭页面
				finish();
				overridePendingTransition(0, R.anim.slide_right_out);
				returnKeyDownStatus = true;
				break;
			}
			default:
			{
				returnKeyDownStatus = super.onKeyDown(currentKeyCode, event);
			}
		}
		
		return  returnKeyDownStatus;
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		// Umeng session tracking needs onPause paired with onResume on every screen.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		MobclickAgent.onResume(this);
	}
}
