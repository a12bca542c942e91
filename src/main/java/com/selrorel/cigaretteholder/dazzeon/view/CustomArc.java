/*
 * Draws concentric hairline rings with a centered "0" value and an "mg" unit below it. The
 * constructor fixes the colors, onAttachedToWindow derives every ring rectangle from the layout
 * params and sets up the ring paints, and onDraw strokes the rings and places the text. Ring
 * geometry is built only at attach time, so the layout size must be set before the view is
 * attached.
 */
package com.selrorel.cigaretteholder.dazzeon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.StyleIds;

public class CustomArc extends View {
	/**
	 * 百分比
	 */
	private int mPercent = 0;
	/**
	 * 最大值
	 */
	private int mMaxValue = 0;

	/**
	 * 空心圆圈
	 */
	private Paint mRingPaint = new Paint();

	/**
	 * 外部灰色轨迹
	 */
	private Paint mTrackPaint = new Paint();

	/**
	 * 内部进度条
	 */
	private Paint mProgressPaint = new Paint();

	private Paint mOuterRingPaint = new Paint();

	/**
	 * 灰色数值
	 */
	private Paint mPlaceholderPaint = new Paint();
	/**
	 * 实心数值
	 */
	private Paint mValuePaint = new Paint();
	/**
	 * 单位
	 */
	private Paint mUnitPaint = new Paint();

	/**
	 * 空心圆范围
	 */
	private RectF mBoundsRect = new RectF();

	/**
	 * 外轨范围
	 */
	private RectF mTrackRect = new RectF();

	/**
	 * 内轨范围
	 */
	private RectF mProgressRect = new RectF();

	/**
	 * 最外圆圈内径范围
	 */
	private RectF mOuterRect = new RectF();

	/**
	 * 灰色数值边框
	 */
	private Rect mPlaceholderBounds = new Rect();

	/**
	 * 实心数值边框
	 */
	private Rect mValueBounds = new Rect();

	/**
	 * 单位
	 */
	private Rect mUnitBounds = new Rect();

	/**
	 * 空心圆颜色
	 */
	private int mRingColor = Color.parseColor("#eeeeee");

	/**
	 * 外轨颜色
	 */
	private int mTrackColor = Color.parseColor("#e5e5e5");

	/**
	 * 内轨颜色
	 */
	private int mProgressColor = Color.parseColor("#48c6ff");

	/**
	 * 最外圈颜色
	 */
	private int mOuterRingColor = Color.parseColor("#b5b5b5");

	/**
	 * Reads the ARC_ATTRS styled attributes, then reassigns the same four colors as the field
	 * initializers, so the colors do not depend on XML attributes.
	 */
	public CustomArc(Context context, AttributeSet attrs) {
		super(context, attrs);

		context.obtainStyledAttributes(attrs, StyleIds.ARC_ATTRS);
		mRingColor = Color.parseColor("#eeeeee");
		mTrackColor = Color.parseColor("#e5e5e5");
		mProgressColor = Color.parseColor("#48c6ff");
		mOuterRingColor = Color.parseColor("#b5b5b5");
	}

	/**
	 * Uses getLayoutParams().width and height, which must be explicit pixel sizes; MATCH_PARENT
	 * and WRAP_CONTENT are negative constants and would give negative rectangles.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The half-pixel inset keeps the hairline inside the view: width 180 gives 0.5 to 179.5.
		mBoundsRect = new RectF(0.5f, 0.5f, this.getLayoutParams().width - 0.5f, this.getLayoutParams().height - 0.5f);
		// The track, progress and outer rings share one square from 2/9 to 7/9 of the width,
		// computed with integer division: width 180 gives 40 to 140, and width 100 gives 22 to 77.
		mTrackRect = new RectF(this.getLayoutParams().width * 2 / 9, this.getLayoutParams().width * 2 / 9, this.getLayoutParams().width * 7 / 9, this.getLayoutParams().width * 7 / 9);
		mProgressRect = new RectF(this.getLayoutParams().width * 2 / 9, this.getLayoutParams().width * 2 / 9, this.getLayoutParams().width * 7 / 9, this.getLayoutParams().width * 7 / 9);
		mOuterRect = new RectF(this.getLayoutParams().width * 2 / 9 + 0.0f, this.getLayoutParams().width * 2 / 9 + 0.0f, this.getLayoutParams().width * 7 / 9, this.getLayoutParams().width * 7 / 9);
		// These three text rectangles are only starting values; onDraw overwrites each of them
		// through getTextBounds before reading it.
		mPlaceholderBounds = new Rect(this.getLayoutParams().width * 3 / 8, this.getLayoutParams().width * 3 / 8, this.getLayoutParams().width * 5 / 8, this.getLayoutParams().width * 5 / 8);
		mValueBounds = new Rect((int) (this.getLayoutParams().width * 2 / 9 + 0.0f), (int) (this.getLayoutParams().width * 2 / 9 + 0.0f), (int) (this.getLayoutParams().width * 7 / 9), (int) (this.getLayoutParams().width * 7 / 9));
		mUnitBounds = new Rect(this.getLayoutParams().width * 3 / 8, this.getLayoutParams().width * 3 / 8, this.getLayoutParams().width * 5 / 8, this.getLayoutParams().width * 5 / 8);
		// 空心圆
		mRingPaint.setColor(mRingColor); // 画笔颜色
		mRingPaint.setAntiAlias(true); // 抗锯齿
		mRingPaint.setStyle(Paint.Style.STROKE); // 空心
		// A stroke width of zero draws a one-pixel hairline at any scale; all four ring paints use
		// it.
		mRingPaint.setStrokeWidth(0.0f);
		// 外轨
		mTrackPaint.setColor(mTrackColor); // 画笔颜色
		mTrackPaint.setAntiAlias(true); // 抗锯齿
		mTrackPaint.setStyle(Paint.Style.STROKE); // 空心
		mTrackPaint.setStrokeWidth(0.0f);
		// 内轨
		mProgressPaint.setColor(mProgressColor); // 画笔颜色
		mProgressPaint.setAntiAlias(true); // 抗锯齿
		mProgressPaint.setStyle(Paint.Style.STROKE); // 空心
		mProgressPaint.setStrokeWidth(0.0f);
		// 外层圆圈
		mOuterRingPaint.setColor(mOuterRingColor); // 画笔颜色
		mOuterRingPaint.setAntiAlias(true); // 抗锯齿
		mOuterRingPaint.setStyle(Paint.Style.STROKE); // 空心
		mOuterRingPaint.setStrokeWidth(0.0f);
		invalidate();
	}

	/**
	 * Strokes three full circles (start 360, sweep 360) and a progress arc from the top (-90) with
	 * sweep 0, so only the full rings show. getTextBounds measures the "0" value, the empty
	 * placeholder and "mg". The value is centered 10 px left of center, with its baseline half its
	 * height below center. The unit baseline lies lower by the value height minus the placeholder
	 * height, plus the unit height, plus 10.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 外圆圈
		canvas.drawArc(mBoundsRect, 360, 360, false, mRingPaint);
		// 外轨
		canvas.drawArc(mTrackRect, 360, 360, false, mTrackPaint);
		// 内轨
		canvas.drawArc(mProgressRect, -90, 0, false, mProgressPaint);
		// 外轨圆圈
		canvas.drawArc(mOuterRect, 360, 360, false, mOuterRingPaint);
		// 设置数值
		String valueText = new StringBuilder().append(0).toString();
		// 灰色数值
		mPlaceholderPaint.getTextBounds("", 0, 0, mPlaceholderBounds);
		// 实心数值
		mValuePaint.getTextBounds(valueText, 0, valueText.length(), mValueBounds);
		// 单位
		mUnitPaint.getTextBounds("mg", 0, 2, mUnitBounds);
		// 绘制文字
		canvas.drawText(
				valueText,
				this.getLayoutParams().width / 2 - mValueBounds.width() / 2
						- 10, this.getLayoutParams().height / 2
						+ mValueBounds.height() / 2, mValuePaint);
		// 绘制单位
		canvas.drawText("mg", this.getLayoutParams().width / 2
				- mUnitBounds.width() / 2, this.getLayoutParams().height / 2
				+ mValueBounds.height() - mPlaceholderBounds.height()
				+ mUnitBounds.height() + 10, mUnitPaint);
	}

}
