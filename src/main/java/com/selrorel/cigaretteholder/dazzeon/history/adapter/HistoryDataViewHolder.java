package com.selrorel.cigaretteholder.dazzeon.history.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 历史数据view保持器
 */
final class HistoryDataViewHolder {

	/**
	 * icon
	 */
	ImageView icon;

	/**
	 * content1
	 */
	TextView content1;

	/**
	 * content2
	 */
	TextView content2;

	/**
	 * content3
	 */
	TextView content3;

	/**
	 * content4
	 */
	TextView content4;

	/**
	 * content5
	 */
	TextView content5;

	/**
	 * content6
	 */
	TextView content6;

	/**
	 * TextView time
	 */
	TextView time;

	/**
	 * TextView timeUnit
	 */
	TextView timeUnit;
}
