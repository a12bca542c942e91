/*
 * Draws a thick ring gauge: a full track, a progress arc from the top whose sweep grows with the
 * max value and percent, and an outer ring. setStrokeFactor must run before the view is attached,
 * because onAttachedToWindow reads it once to size every stroke and inset the rectangles.
 * setPercent posts an InvalidateTask so the new sweep gets drawn.
 */
package com.selrorel.cigaretteholder.dazzeon.view;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.StyleIds;

public class HistoryCustomArc extends View {
	/**
	 * 百分比
	 */
	private int mPercent = 0;

	/**
	 * 内部进度条
	 */
	private Paint mProgressPaint = new Paint();

	/**
	 * 外部灰色轨迹
	 */
	private Paint mTrackPaint = new Paint();

	/**
	 * 最外圈
	 */
	private Paint mOuterPaint = new Paint();

	/**
	 * 宽度百分比系数
	 */
	private float mStrokeFactor;

	/**
	 * 最大默认值
	 */
	private int mMaxValue;

	/**
	 * 外轨范围
	 */
	private RectF mTrackRect = new RectF();

	/**
	 * 内轨范围
	 */
	private RectF mProgressRect = new RectF();

	/**
	 * 最外圈范围
	 */
	private RectF mOuterRect = new RectF();

	/**
	 * 内轨颜色
	 */
	private int mProgressColor = Color.parseColor("#48c6ff");

	/**
	 * 外轨颜色
	 */
	private int mTrackColor = Color.parseColor("#131313");

	/**
	 * 最外圈颜色
	 */
	private int mOuterColor = Color.parseColor("#444444");

	public final void setStrokeFactor(float strokeFactor) {

		AppUtils.logInfo(strokeFactor + "");
		mStrokeFactor = strokeFactor;
	}

	/**
	 * 设置百分比
	 * 
	 * @param percent
	 */
	public final void setPercent(int percent) {
		mPercent = percent;
		// Posting lets setPercent be called off the UI thread; the invalidate then runs from the
		// view's message queue.
		post(new InvalidateTask(this));
	}

	/**
	 * 设置最大值
	 */
	public final void setMaxValue(int maxValue) {
		// This does not invalidate, so the new maximum appears at the next redraw, such as the one
		// after setPercent.
		mMaxValue = maxValue;

	}

	public HistoryCustomArc(Context context, AttributeSet attrs) {
		super(context, attrs);

		context.obtainStyledAttributes(attrs, StyleIds.ARC_ATTRS);
		mProgressColor = Color.parseColor("#48c6ff");
		mTrackColor = Color.parseColor("#131313");
		mOuterColor = Color.parseColor("#444444");
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The stroke width is factor*9+1, and both rectangles are inset by half of it so the
		// stroke stays inside the view: factor 1 gives a 10 px stroke and a 5 px inset.
		mProgressRect = new RectF((mStrokeFactor * 9 + 1) / 2,
				(mStrokeFactor * 9 + 1) / 2, this.getLayoutParams().width
						- (mStrokeFactor * 9 + 1) / 2, this.getLayoutParams().height
						- (mStrokeFactor * 9 + 1) / 2);
		mTrackRect = new RectF((mStrokeFactor * 9 + 1) / 2,
				(mStrokeFactor * 9 + 1) / 2, this.getLayoutParams().width
						- (mStrokeFactor * 9 + 1) / 2, this.getLayoutParams().height
						- (mStrokeFactor * 9 + 1) / 2);
		// The outer ring spans 1/9 to 8/9 of the width on both axes, using integer division: width
		// 180 gives 20 to 160.
		mOuterRect = new RectF(this.getLayoutParams().width / 9,
				this.getLayoutParams().width / 9, this.getLayoutParams().width * 8 / 9,
				this.getLayoutParams().width * 8 / 9);

		// 内轨
		mProgressPaint.setColor(mProgressColor); // 画笔颜色
		mProgressPaint.setAntiAlias(true); // 抗锯齿
		mProgressPaint.setStyle(Paint.Style.STROKE); // 空心
		mProgressPaint.setStrokeWidth(mStrokeFactor * 9 + 1);

		// 外轨
		mTrackPaint.setColor(mTrackColor); // 画笔颜色
		mTrackPaint.setAntiAlias(true); // 抗锯齿
		mTrackPaint.setStyle(Paint.Style.STROKE); // 空心
		mTrackPaint.setStrokeWidth(mStrokeFactor * 9 + 1);

		// 最外圈
		mOuterPaint.setColor(mOuterColor); // 画笔颜色
		mOuterPaint.setAntiAlias(true); // 抗锯齿
		mOuterPaint.setStyle(Paint.Style.STROKE); // 空心
		mOuterPaint.setStrokeWidth(mStrokeFactor * 9 + 1);

		invalidate();
	}

	/**
	 * The sweep truncates mMaxValue/1000 * mPercent/100 * 355 to an int: a max of 800 at 50
	 * percent gives 142 degrees, and 1000 at 100 percent tops out at 355. The arc starts at 270,
	 * the top, and the outer ring is drawn last, over the others.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//角度公式: mMaxValue / 1000.0f * (mPercent / 100.0f) * 355
		int sweepAngle = (int) (mMaxValue / 1000.0f * (mPercent / 100.0f) * 355);
		// 外轨
		canvas.drawArc(mTrackRect, 360, 360, false, mTrackPaint);
		// 内轨
		canvas.drawArc(mProgressRect, 270, sweepAngle, false, mProgressPaint);
		// 最外圈
		canvas.drawArc(mOuterRect, 360, 360, false, mOuterPaint);
	}
}
