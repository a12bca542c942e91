/*
 * Page indicator type; implementers receive ViewPager page-change callbacks through
 * OnPageChangeListener.
 */
package com.selrorel.cigaretteholder.dazzeon.view;

import android.support.v4.view.ViewPager.OnPageChangeListener;

public interface PageIndicator extends OnPageChangeListener {
}
