/*
 * Turns touches on MatrixImgActivity's image into a drag, a pinch zoom or a tap that closes the
 * screen. Each gesture copies the matrix into savedMatrix and rebuilds matrix from that copy on
 * every move, so moves never compound. The resulting matrix is applied to the view at the end of
 * each event.
 */
package com.selrorel.cigaretteholder.dazzeon.common.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class MatrixTouchListener implements View.OnTouchListener {
	private MatrixImgActivity activity;
	
	MatrixTouchListener(MatrixImgActivity act) {
		this.activity = act;
	}

	/**
	 * 触摸事件
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// 设置ImageView的ScaleType为Matrix
		this.activity.imageView.setScaleType(ImageView.ScaleType.MATRIX);
		if (this.activity.checkHeight) {
			this.activity.imageView.getHeight();
		}
		ImageView imgView = (ImageView) view; // 得到当前对象
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 主点按下
		case MotionEvent.ACTION_DOWN:
			this.activity.savedMatrix.set(this.activity.matrix);
			this.activity.startPoint.set(event.getX(), event.getY());
			this.activity.mode = 1;
			this.activity.touchState = 3; // 未移动时抬起即关闭
			break;
		// 副点按下
		case MotionEvent.ACTION_POINTER_DOWN:
			this.activity.oldDist = spacing(event);
			// Pointers closer than 10 px are ignored, which also keeps oldDist well above zero
			// before it is used as a divisor.
			if (this.activity.oldDist > 10f) {
				this.activity.savedMatrix.set(this.activity.matrix);
				this.activity.midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event
						.getY(1)) / 2);
				this.activity.mode = 2; // 缩放模式
			}
			this.activity.touchState = 0;
			break;
		case MotionEvent.ACTION_UP:

			// Only a press with no move or second pointer in between closes the screen, because
			// both clear touchState.
			if (this.activity.touchState == 3) {
				this.activity.finish(); // 关闭
			}
			break;
		// 副点释放
		case MotionEvent.ACTION_POINTER_UP:
			// After one finger of a pinch lifts, the remaining finger does not drag until a new
			// ACTION_DOWN.
			this.activity.mode = 0;
			this.activity.touchState = 0;
			break;
		// 移动
		case MotionEvent.ACTION_MOVE:
			// 平移操作
			if (this.activity.mode == 1) {
				this.activity.matrix.set(this.activity.savedMatrix); // 重置当前矩阵
				this.activity.matrix.postTranslate(
						event.getX() - this.activity.startPoint.x,
						event.getY() - this.activity.startPoint.y); // 为矩阵添加当前偏移量
				this.activity.touchState = 0; // 清除状态
			} else if (this.activity.mode == 2) {
				// 缩放模式,根据两点间距离进行缩放
				float newDist = spacing(event);
				if (newDist > 10f) {
					this.activity.matrix.set(this.activity.savedMatrix);
					// For example, fingers 100 px apart at the start and 150 px now give a scale
					// of 1.5 about the saved midpoint.
					float scale = (newDist / this.activity.oldDist);
					this.activity.matrix.postScale(scale, scale, this.activity.midPoint.x,
							this.activity.midPoint.y); // 为缩放设定缩放比例
				}
			}
			this.activity.touchState = 0;
			break;
		}
		imgView.setImageMatrix(this.activity.matrix); // 把矩阵应用到图片上
		return true;
	}
	
	/**
	 * Needs at least two pointers, as in ACTION_POINTER_DOWN and zoom-mode moves.
	 */
	private static float spacing(MotionEvent event) {
		float offsetX = event.getX(0) - event.getX(1);
		float offsetY = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(offsetX * offsetX + offsetY * offsetY); // 主点到副点的距离
	}
}
