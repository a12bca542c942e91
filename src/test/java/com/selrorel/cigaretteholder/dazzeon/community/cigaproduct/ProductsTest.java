/*
 * Tests for the product list and product detail screens against AppHost's backend. The detail
 * screen places one AMap marker per shop, and tapping a marker fills the shop views. While online,
 * each screen remembers what it showed, so after the network is cut the list and a detail page
 * rebuilt from an earlier intent still show it, after telling of the timeout.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigaproduct;

import static com.selrorel.cigaretteholder.dazzeon.community.bbs.CommunityKit.follow;
import static com.selrorel.cigaretteholder.dazzeon.community.bbs.CommunityKit.rows;
import static com.selrorel.cigaretteholder.dazzeon.community.bbs.CommunityKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.community.bbs.CommunityKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class ProductsTest {

	@Before
	public void setUp() {
		AppHost.start();
	}

	private static CigaProductListActivity productList() {
		CigaProductListActivity list = Robolectric.buildActivity(CigaProductListActivity.class).setup().get();
		// Returns only once the first page's three products are shown.
		waitFor("products shown", () -> names(list).size() == 3);
		return list;
	}

	private static List<String> names(CigaProductListActivity list) {
		return rows(list.listView.getRefreshableView(), R.id.cigaproduct_item_tv_name);
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * The AMap behind the detail screen's MapView; markers are read from it, not from views.
	 */
	private static AMap map(CigaProductDetailActivity detail) {
		return ((MapView) detail.findViewById(R.id.cigaproduct_detail_map)).getMap();
	}

	@Test
	public void productListPagesAndAProductShowsItsShopsOnTheMap() {
		CigaProductListActivity list = productList();
		assertEquals(Arrays.asList("Holder starter kit", "Filter refill", "Holder launch edition"), names(list));
		// The three products are the whole list, so a pull-up ends in the no-more-data toast.
		CommunityKit.pullUp(list.listView);
		waitFor("end of list told", () -> list.getString(R.string.common_no_more_data).equals(ShadowToast.getTextOfLatestToast()));

		// Position 1 is the first product, after the header.
		list.listView.getRefreshableView().performItemClick(null, 1, 0);
		CigaProductDetailActivity detail = follow(list, CigaProductDetailActivity.class);
		// Two shops mean two markers; the detail is read only after both are placed.
		waitFor("shops on the map", () -> map(detail).getMapScreenMarkers().size() == 2);
		assertEquals("Holder starter kit", text(detail, R.id.cigaproduct_detail_tv_name));
		assertEquals("A holder with ten filters", text(detail, R.id.cigaproduct_detail_tv_intro));
		// Marker 1 is the second shop. Its position is compared with a 1e-9 tolerance, so the
		// coordinates must arrive unrounded.
		Marker shop = map(detail).getMapScreenMarkers().get(1);
		assertEquals("Riverside Kiosk", shop.getTitle());
		assertEquals(31.2397, shop.getPosition().latitude, 1e-9);
		assertEquals(121.4998, shop.getPosition().longitude, 1e-9);

		// Tapping the marker copies its shop's name and hours into the marker title and intro
		// views.
		map(detail).tapMarker(shop);
		assertEquals("Riverside Kiosk", text(detail, R.id.cigaproduct_detail_marker_title));
		assertEquals("Open 10:00-20:00", text(detail, R.id.cigaproduct_detail_marker_intro));
	}

	@Test
	public void withoutNetworkTheListAndAProductShowWhatTheyShowedBefore() throws Exception {
		CigaProductListActivity list = productList();
		// Position 2 is the second product, whose detail has a single shop.
		list.listView.getRefreshableView().performItemClick(null, 2, 0);
		// Kept so the same product can be opened again offline.
		Intent productIntent = shadowOf(list).getNextStartedActivity();
		CigaProductDetailActivity online = Robolectric.buildActivity(CigaProductDetailActivity.class, productIntent).setup().get();
		waitFor("shop on the map", () -> map(online).getMapScreenMarkers().size() == 1);

		AppHost.network(false);
		try {
			ShadowToast.reset();
			// A new list built offline must report the timeout yet show the same three names.
			CigaProductListActivity offline = Robolectric.buildActivity(CigaProductListActivity.class).setup().get();
			waitFor("failure told", () -> offline.getString(R.string.network_err_timeout).equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(Arrays.asList("Holder starter kit", "Filter refill", "Holder launch edition"), names(offline));
			offline.listView.getRefreshableView().performItemClick(null, 2, 0);
			// Even offline, a click opens the detail with the product's uid, here P2.
			assertEquals("P2", shadowOf(offline).getNextStartedActivity().getStringExtra("cigaProductUid"));

			ShadowToast.reset();
			// Rebuilt from the earlier intent, the detail shows the name and shop it showed
			// online.
			CigaProductDetailActivity detail = Robolectric.buildActivity(CigaProductDetailActivity.class, productIntent).setup().get();
			waitFor("failure told", () -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("Filter refill", text(detail, R.id.cigaproduct_detail_tv_name));
			assertEquals("Riverside Kiosk", map(detail).getMapScreenMarkers().get(0).getTitle());
		} finally {
			AppHost.network(true);
		}
	}
}
