/*
 * Shows an image whose ImageView matrix the user can drag and pinch-zoom. The fields hold the
 * gesture state that MatrixTouchListener reads and writes, and a tap or the back key closes the
 * screen.
 */
package com.selrorel.cigaretteholder.dazzeon.common.activity;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.selrorel.cigaretteholder.dazzeon.R;

public class MatrixImgActivity extends Activity {

	ImageView imageView;
	/**
	 * 0 is idle, 1 is a one-finger drag and 2 is a two-finger zoom, as set by MatrixTouchListener.
	 */
	int mode = 0; // 默认
	/**
	 * 3 marks a press that has not moved yet, so releasing it closes the activity. Any other value
	 * leaves it open.
	 */
	int touchState = 0; // 默认
	Matrix matrix = new Matrix();// 默认矩阵
	Matrix savedMatrix = new Matrix();// 动作时的临时保存
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * This is the finger distance when the second pointer went down. The zoom scale is the current
	 * distance divided by it.
	 */
	float oldDist;
	boolean checkHeight = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_matriximgactivity);

		imageView = (ImageView) findViewById(R.id.common_matriximgactivity_iv_img);

		Intent intent = getIntent();
		@SuppressWarnings("unused")
		String str = intent.getStringExtra("uri");
		@SuppressWarnings("unused")
		int type = intent.getIntExtra("type", 0);

		// 从本地对图片进行加载
		imageView.setImageResource(R.drawable.brand_1_1);
		// 偏移
		matrix.postTranslate(0, AppUtils.getDisplayValue(this, 2) / 4.0F);

		imageView.setImageMatrix(matrix);
		// 关闭的
		imageView.setOnClickListener(new MatrixCloseListener(this));
		// 触摸的
		imageView.setOnTouchListener(new MatrixTouchListener(this));
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean _super = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish(); // 关闭
			MatrixImgActivity.this.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			break;
		default:
			_super = false;
			break;
		}
		return _super ? true : super.onKeyDown(keyCode, event);
	}

}
