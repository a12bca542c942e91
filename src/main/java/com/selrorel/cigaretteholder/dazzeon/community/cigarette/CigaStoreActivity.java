/*
 * Shows the saved store items in a grid built by CigaretteAdapter. Taps on grid items go to
 * StoreItemClickListener, and the back button goes to StoreCloseClickListener. The list is read
 * again from SmokingData every time the window gains focus, so changes made on another screen show
 * up when the user comes back.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette.adapter.CigaretteAdapter;
import com.umeng.analytics.MobclickAgent;

/**
 * Grid of the records from SmokingData.loadStoreItems(false). The back key returns result code 3
 * with brand_id -1.
 */
public class CigaStoreActivity extends Activity {
	
	private ImageView backButton;
	private TextView titleView;
	private GridView gridView;
	/**
	 * Kept as a field so onWindowFocusChanged can swap in fresh items without building a new
	 * adapter.
	 */
	CigaretteAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_cigarette);
		
		titleView = (TextView) findViewById(R.id.history_cigarette_tv_title);
		backButton = (ImageView) findViewById(R.id.common_iv_back);
		gridView = (GridView) findViewById(R.id.history_cigarette_gv_content);
		
		titleView.setTypeface(SmokingData.getTypeface());
		backButton.setOnClickListener(new StoreCloseClickListener(this));
		gridView.setOnItemClickListener(new StoreItemClickListener(this));

		// This first load is followed by another when the window first gains focus, so the items
		// are read twice at start-up.
		adapter = new CigaretteAdapter(this, SmokingData.loadStoreItems(false));
		gridView.setAdapter(adapter);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent in = new Intent();
			in.putExtra("brand_id", -1);
			setResult(3, in);
			finish();
			overridePendingTransition(0, R.anim.slide_right_out);
			// Consumes the key so super does not finish the activity a second time.
			return true;
		}
		return super.onKeyDown(keyCode, event);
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

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// The list is replaced, not merged, and notifyDataSetChanged makes the grid redraw
			// from the new list.
			adapter.setItems(SmokingData.loadStoreItems(false));
			adapter.notifyDataSetChanged();
		}
	}
}
