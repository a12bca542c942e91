/*
 * Shows a pull-to-refresh list of products loaded from the server in pages of 20. onCreate sets up
 * the views and listeners, then loadCachedProducts fills products from a stored JSON array and
 * requests the first page. With nothing stored, it schedules DelayedRefreshRunnable instead. Pulls
 * reach RefreshListener, which starts RefreshTask or LoadMoreTask. loadProducts sends a page
 * request to ProductListHandler, and showProducts pushes products into the adapter and ends the
 * refresh. ItemClickListener reads the shared products field to open CigaProductDetailActivity.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigaproduct;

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
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ArticleGroup;
import com.selrorel.cigaretteholder.dazzeon.community.cigaproduct.adapter.ProductAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CigaProductListActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleView;

	TextView tipsView;
	/**
	 * A raw list of ArticleGroup. It is shared with ItemClickListener, which reads it at the list
	 * position minus one.
	 */
	List products;
	
	PullToRefreshListView listView;
	ProductAdapter adapter;
	/**
	 * Created in onCreate before loadCachedProducts posts the delayed refresh on it.
	 */
	Handler uiHandler = null;

	
	/**
	 * Uses uiHandler, tipsView and listView, so onCreate must set them first. With a stored
	 * "tempCigaProduct"/"list" string it fills products and requests the first 20. With none it
	 * starts a refresh after 500 ms. The adapter is set in both cases, so showProducts can rely on
	 * it.
	 */
	private void loadCachedProducts() {
		
		products = new ArrayList();

		String info = AppUtils.getStringPreference(this,
				"tempCigaProduct",
				"list", "", Context.MODE_PRIVATE);
		if (info == null || info.equals("")) {
			// 如果为空刷新列表
			uiHandler.postDelayed(new DelayedRefreshRunnable(this), 500);
		}else {
			tipsView.setVisibility(View.GONE);
			
			// If the stored text is not a JSON array, products stays empty, but the first page is
			// still requested.
			try {
				
				
				JSONArray arr = new JSONArray(info);
				for (int i = 0; i < arr.length(); i++) {
					ArticleGroup product = new ArticleGroup();

					// Each item has its own try, so an entry that is not a JSON object is skipped
					// and the others still load.
					try {
						product.setSubtitle(arr.getJSONObject(i).optString("subtitle", "-1")+ "");
						product.setUid(arr.getJSONObject(i).optString("uid", "-1")+ "");
						product.setTitle(arr.getJSONObject(i).optString("title", "-1")+ "");
						arr.getJSONObject(i).optInt("promotion", -1);
						arr.getJSONObject(i).optInt("saleDate", -1);
						product.setCoverPic(arr.getJSONObject(i).optString("coverPic", "-1")+ "");
						products.add(product);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			this.loadProducts(0, 20);
		}
		
			
			adapter = new ProductAdapter(this, products);
			listView.setAdapter(adapter);
		}

	// 请求一页数据，每页固定20条
	void requestPage(int from, int count) {
		// The count argument is not used. For example, requestPage(40, 10) asks for offset 40 with
		// count 20.
		loadProducts(from, 20);
	}
	
	final void loadProducts(int from, int count) {
		AppUtils.getHttpClient(this).post(
				"http://server.example/ch/cigaproduct/list_cigaproduct.action",
				RequestParams.buildOffsetPageParams(from, count), new ProductListHandler(
				this, from, count));
	}

	// 数据加载完成后刷新列表
	void showProducts() {
		// With an empty list only the text changes and visibility is left as it was. A tipsView
		// hidden earlier by stored data therefore stays hidden.
		if (products.size() == 0) {
			tipsView.setText("获取数据为空");
		} else {
			tipsView.setVisibility(View.GONE);
		}
		adapter.setItems(products);
		adapter.notifyDataSetChanged();
		// Ends the pull-to-refresh header or footer started by a pull or by setRefreshing.
		listView.onRefreshComplete();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cigaproduct_activity);
		
		
		uiHandler = new Handler();
		
		tipsView = (TextView) findViewById(R.id.cigaproduct_activity_tv_tips);
		titleView = (TextView) findViewById(R.id.cigaproduct_activity_tv_title);
		backButton = (ImageView) findViewById(R.id.common_iv_back);
		listView = (PullToRefreshListView) findViewById(R.id.cigaproduct_activity_ptrl_content);
		
		titleView.setTypeface(SmokingData.getTypeface());
		tipsView.setTypeface(SmokingData.getTypeface());

		// BOTH turns on pull-down and pull-up, which reach the two callbacks of RefreshListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		backButton.setOnClickListener(new ListBackClickListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));
		loadCachedProducts();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(0, R.anim.slide_right_out);
			return true;

		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	

}
