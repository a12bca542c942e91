/*
 * Robolectric tests for the Community tab's brand ranking, reached through the main screen's
 * middle tab with Steps.openTab. They shrink the fragment's pageSize to 2 so that a pull-up always
 * has a further page to fetch. They also switch AppHost's network off to check the timeout toast
 * and the list kept from the last load. Like counts are checked in the rows and against the
 * backend's ranking, read with serverLikes.
 */
package com.selrorel.cigaretteholder.dazzeon.community;

import static com.selrorel.cigaretteholder.dazzeon.community.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The Community tab's brand ranking (J1) and its likes (J2), from the launcher's middle tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class RankingTest {
	/**
	 * Barcode of the brand listed as Slim Mint; serverLikes matches ranking rows on it.
	 */
	static final String SLIM_MINT = "6901028180580";

	@Before
	public void setUp() {
		AppHost.start();
	}

	@After
	public void tearDown() {
		closeDialogs();
	}

	/** The like count the backend keeps for a brand, as its ranking reports it. */
	static int serverLikes(String barcode) {
		// Only the first 20 ranked rows are searched, so a brand ranked lower is never found.
		JSONArray rows = get("http://vendor.example/ch/cigaranking/all_data.action?start=0&pageSize=20").optJSONArray("info");
		for (int i = 0; i < rows.length(); i++) {
			if (rows.optJSONObject(i).optString("barcode").equals(barcode)) {
				// The row's number field is taken as the brand's like count.
				return rows.optJSONObject(i).optInt("number");
			}
		}
		// A barcode absent from those rows fails the test with the barcode as its message.
		throw new AssertionError(barcode);
	}

	@Test
	public void rankingPagesReloadsAndShowsItsCacheWithoutNetwork() throws Exception {
		CommunityFragment fragment = openTab(main().get());
		// Set right after the tab opens, so pages hold two rows and the first pull-up brings a
		// third.
		fragment.pageSize = 2;
		ListView list = fragment.refreshListView.getRefreshableView();
		waitFor(() -> names(list).size() == 2);
		List<String> first = names(list);
		String image = ImageLoader.getInstance().getLoadingUriForView((ImageView) row(list, "Golden Leaf").findViewById(R.id.menu_ranking_item_iv_icon2));
		// no loading uri once the picture is in the memory cache: it was shown from there
		String url = "http://service.example/ch/cigaimg/6901028075015.png";
		// Cache keys can carry a size suffix after the address, so both branches match by prefix.
		assertTrue(image, image != null ? image.startsWith(url)
				: ImageLoader.getInstance().getMemoryCache().keys().stream().anyMatch(key -> key.startsWith(url)));

		pull(fragment.refreshListView, true);
		waitFor(() -> names(list).size() == 3);
		// The pull-up appends: the first two names stay in place ahead of the new one.
		assertEquals(first, names(list).subList(0, 2));
		// Pulling down reloads only the first page, dropping back to the same two rows in the same
		// order.
		pull(fragment.refreshListView, false);
		waitFor(() -> names(list).size() == 2);
		assertEquals(first, names(list));

		AppHost.network(false);
		try {
			// A fresh main screen opened offline shows the timeout toast yet still lists the two
			// names from the last load.
			CommunityFragment again = openTab(main().get());
			waitFor(() -> again.getString(R.string.network_err_timeout).equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(first, names(again.refreshListView.getRefreshableView()));
		} finally {
			AppHost.network(true);
		}
	}

	@Test
	public void aFailedPullUpAndAReturnToTheTabLeaveNoPageUnloaded() {
		MainActivity main = main().get();
		CommunityFragment fragment = openTab(main);
		fragment.pageSize = 2;
		ListView list = fragment.refreshListView.getRefreshableView();
		waitFor(() -> names(list).size() == 2);

		AppHost.network(false);
		try {
			// Cleared so that only a toast from this pull can end the wait.
			ShadowToast.reset();
			pull(fragment.refreshListView, true);
			waitFor(() -> main.getString(R.string.network_err_timeout).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			AppHost.network(true);
		}
		// Back online, the same pull-up brings the third row, so the failed attempt did not move
		// the page on.
		pull(fragment.refreshListView, true);
		waitFor(() -> names(list).size() == 3);

		// Shown again, the tab reloads its first page; a pull-up then brings the second back.
		main.findViewById(R.id.main_bottom_ll_menu_1).performClick();
		// Lets the switch to the first tab settle before the Community tab is shown again.
		pause(300);
		openTab(main);
		// The list object taken before the switch is read again, and it must drop back to the
		// first page.
		waitFor(() -> names(list).size() == 2);
		pull(fragment.refreshListView, true);
		waitFor(() -> names(list).size() == 3);
	}

	@Test
	public void likingARankedBrandNeedsALoginAndReachesTheServer() {
		// Only the phone is needed, for the login further down.
		String phone = newAccount(null)[0];
		ActivityController<MainActivity> screen = main();
		MainActivity main = screen.get();
		CommunityFragment fragment = openTab(main);
		ListView list = fragment.refreshListView.getRefreshableView();
		waitFor(() -> names(list).contains("Slim Mint"));
		// Backend baseline, read before any click.
		int likes = serverLikes(SLIM_MINT);
		row(list, "Slim Mint").findViewById(R.id.menu_ranking_item_v_like).performClick();
		// Logged out, a like only shows a toast; half a second later the server count has not
		// changed.
		assertEquals(main.getString(R.string.common_login_first), ShadowToast.getTextOfLatestToast());
		pause(500);
		assertEquals(likes, serverLikes(SLIM_MINT));

		logIn(main, phone);
		// The current list object is kept so the wait can tell when the reload after login has
		// replaced it.
		List<?> before = fragment.rankingItems;
		openTab(main);
		waitFor(() -> fragment.rankingItems != before);
		assertEquals(R.drawable.common_like_1, icon(row(list, "Slim Mint"), R.id.menu_ranking_item_iv_like));
		// The first turn likes (liked 1) and the second takes it back (liked 0): starting from 7
		// likes, it waits for 8, then for 7.
		for (int liked = 1; liked >= 0; liked--) {
			int expected = likes + liked;
			row(list, "Slim Mint").findViewById(R.id.menu_ranking_item_v_like).performClick();
			waitFor(() -> serverLikes(SLIM_MINT) == expected);
			// The loading dialog must be gone and the screen's focus handed back before the row is
			// checked.
			dialogClosed(screen);
			assertEquals(liked == 1 ? R.drawable.common_like_2 : R.drawable.common_like_1, icon(row(list, "Slim Mint"), R.id.menu_ranking_item_iv_like));
			assertEquals(String.valueOf(expected), text(row(list, "Slim Mint"), R.id.menu_ranking_item_tv_number));
		}
		// The user closes the loading dialog before the answer comes: the row shows the like all the same.
		row(list, "Slim Mint").findViewById(R.id.menu_ranking_item_v_like).performClick();
		// Cancelling the newest dialog right after the click stands for the user closing it.
		ShadowDialog.getLatestDialog().cancel();
		waitFor(() -> icon(row(list, "Slim Mint"), R.id.menu_ranking_item_iv_like) == R.drawable.common_like_2);
		// The count still rises by exactly one.
		assertEquals(String.valueOf(likes + 1), text(row(list, "Slim Mint"), R.id.menu_ranking_item_tv_number));
	}
}
