/*
 * Feeds a ViewPager from a list of ready-made Views, where each page's key object is the View
 * itself, so it is added to the pager when shown and removed when dropped.
 */
package com.selrorel.cigaretteholder.dazzeon.common.activity.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
	private List pages;
	
	public ImagePagerAdapter(ArrayList pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null list gives an empty pager.
		return (pages != null) ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView((View) pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the View itself.
		return view.equals(object);
	}
}
