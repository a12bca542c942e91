/*
 * Checks that the promotions list shows three entries and that tapping one starts
 * PromotionCapture.
 */
package com.selrorel.cigaretteholder.dazzeon.community.promotion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {

	@Before
	public void setUp() {
		AppHost.start();
	}

	@Test
	public void promotionListShowsAndARowOpensTheScanner() {
		PromotionsActivity promotions = Robolectric.buildActivity(PromotionsActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) promotions.findViewById(R.id.promotions_activity_ptrl_content)).getRefreshableView();
		// Lets the list fill before counting.
		AppHost.idleFor(50);
		// Headers and footers are subtracted, so 3 is the number of promotions alone.
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertEquals(PromotionCapture.class.getName(), shadowOf(promotions).getNextStartedActivity().getComponent().getClassName());
	}
}
