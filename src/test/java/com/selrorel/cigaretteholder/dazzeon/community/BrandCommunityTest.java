/*
 * Robolectric tests that drive one brand's community page the way a user reaches it from the main
 * screen. openBrand logs in through Steps, taps the brand's ranking row, checks the intent the
 * main screen fired and builds CigaCommunityActivity from it, so the page gets the extras the app
 * itself put there. Comments are seeded and read back through backend calls made with Steps.get.
 * The helpers comment and count read the page's inner list while leaving its header and footer
 * rows out. Every network switch-off is undone in a finally block, so a failed wait never leaves
 * later steps offline.
 */
package com.selrorel.cigaretteholder.dazzeon.community;

import static com.selrorel.cigaretteholder.dazzeon.community.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette.CigaCommunityActivity;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;
import com.selrorel.cigaretteholder.dazzeon.setting.UserInfoSettingActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** One brand's community page (J3), opened from its row in the Community tab's ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-w360dp-h640dp")
public class BrandCommunityTest {

	@Before
	public void setUp() {
		AppHost.start();
	}

	@After
	public void tearDown() {
		// Dismisses any dialog still showing and runs the looper, so nothing a test opened spills
		// into the next one.
		closeDialogs();
	}

	/** Logs the account in, opens the Community tab and taps the brand's row: the page it opens. */
	static CigaCommunityActivity openBrand(String phone, String name) {
		MainActivity main = main().get();
		logIn(main, phone);
		ListView list = openTab(main).refreshListView.getRefreshableView();
		// The ranking loads asynchronously, so the row is awaited before row looks it up; row
		// would throw if the name were not drawn yet.
		waitFor(() -> names(list).contains(name));
		View row = row(list, name);
		// The position comes from the list itself, so header rows are counted the same way the
		// item-click listener sees them.
		list.performItemClick(row, list.getPositionForView(row), 0);
		// Robolectric only records the start; the recorded intent is checked for its target and
		// then used to build and set up the page by hand.
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(CigaCommunityActivity.class.getName(), opened.getComponent().getClassName());
		return Robolectric.buildActivity(CigaCommunityActivity.class, opened).setup().get();
	}

	/**
	 * Callers work with the ListView inside the page's PullToRefreshListView, whose adapter
	 * positions include its header views.
	 */
	static ListView comments(CigaCommunityActivity page) {
		return ((PullToRefreshListView) page.findViewById(R.id.ciga_community_ptrl_content)).getRefreshableView();
	}

	/** The comment the list draws at the index (off screen too). */
	static View comment(CigaCommunityActivity page, int index) {
		ListView list = comments(page);
		// Adapter positions count the header rows first: with one header view, comment index 0 is
		// adapter position 1.
		int position = list.getHeaderViewsCount() + index;
		// Children are numbered from the first visible position, so position 5 with position 3
		// shown first is child 2; an offset below zero or past the children gives null.
		View shown = list.getChildAt(position - list.getFirstVisiblePosition());
		// When the row is not laid out, the adapter builds a detached view for it with no recycled
		// view; it carries the same data but is not the one on screen.
		return position >= list.getFirstVisiblePosition() && shown != null ? shown : list.getAdapter().getView(position, null, list);
	}

	/**
	 * Counts only comment rows: 23 adapter items with one header and one footer give 21.
	 */
	static int count(CigaCommunityActivity page) {
		return comments(page).getCount() - comments(page).getHeaderViewsCount() - comments(page).getFooterViewsCount();
	}

	/**
	 * The first 50 comments the backend holds for the barcode, read with the given user's token;
	 * the tests expect the newest at index 0.
	 */
	static JSONArray serverComments(String barcode, String token) {
		return get("http://api.example/ch/cigaranking/comment_list.action?start=0&pageSize=50&barcode=" + barcode + "&token=" + token).optJSONArray("info");
	}

	@Test
	public void brandPageShowsSpecsPagesCommentsKeepsThemOfflineAndLikesTheBrand() throws Exception {
		// The neighbour's token (index 1) posts the comments, so they carry the nickname Neighbour
		// rather than the tester's account.
		String other = newAccount("Neighbour")[1];
		// Twenty-one comments is one more than the first page of 20 the page shows, so exactly one
		// is left for a pull-up to fetch.
		for (int i = 1; i <= 21; i++) {
			get("http://api.example/ch/cigaranking/comment.action?barcode=6901028001120&comment=c" + i + "&token=" + other);
		}
		// The tester logs in with its phone (index 0) and the password newAccount gave it.
		CigaCommunityActivity page = openBrand(newAccount("Tester")[0], "Blue Harbour");
		// Both the full first page and the brand name are awaited, so the spec assertions below
		// see loaded data.
		waitFor(() -> count(page) == 20 && text(page, R.id.ciga_community_tv_name).equals("Blue Harbour"));
		// The spec fields are joined with '|' in the order their ids are given.
		assertEquals("1|6mg|0.6mg|8mg|54mm|30mm|2|20|￥22.0", texts(page, R.id.ciga_community_tv_type, R.id.ciga_community_tv_tar,
				R.id.ciga_community_tv_nicotine, R.id.ciga_community_tv_co, R.id.ciga_community_tv_slength, R.id.ciga_community_tv_hlength,
				R.id.ciga_community_tv_boxtype, R.id.ciga_community_tv_amout, R.id.ciga_community_tv_price));
		// Index 0 holds c21, the last one posted, so the list is expected to put the newest
		// comment first.
		assertEquals("Neighbour|c21", texts(comment(page, 0), R.id.ciga_community_item_tv_name, R.id.ciga_community_item_tv_content));
		// A pull-up without network fails; the next one, online again, still brings the second page.
		AppHost.network(false);
		try {
			// Cleared first so the wait cannot be met by a timeout toast from an earlier step.
			ShadowToast.reset();
			pull(page.findViewById(R.id.ciga_community_ptrl_content), true);
			waitFor(() -> page.getString(R.string.network_err_timeout).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			AppHost.network(true);
		}
		pull(page.findViewById(R.id.ciga_community_ptrl_content), true);
		// Reaching 21 shows the failed pull-up left the next page still to load rather than
		// skipping it.
		waitFor(() -> count(page) == 21);
		assertEquals("c1", text(comment(page, 20), R.id.ciga_community_item_tv_content));
		// The shown like count is kept as text, to compare with the offline copy and to work out
		// the count after liking.
		String likes = text(page, R.id.ciga_community_tv_like);

		AppHost.network(false);
		try {
			// A second page built from the same intent while offline must show the timeout toast
			// and still list all 21 comments and the same like count from what the first page
			// kept.
			CigaCommunityActivity offline = Robolectric.buildActivity(CigaCommunityActivity.class, page.getIntent()).setup().get();
			waitFor(() -> offline.getString(R.string.network_err_timeout).equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(21, count(offline));
			assertEquals("Neighbour|c21", texts(comment(offline, 0), R.id.ciga_community_item_tv_name, R.id.ciga_community_item_tv_content));
			assertEquals(likes, text(offline, R.id.ciga_community_tv_like));
		} finally {
			AppHost.network(true);
		}

		page.findViewById(R.id.ciga_community_ll_like).performClick();
		// A shown count of 4, for example, is expected to become 5 once the like goes through.
		String expected = String.valueOf(Integer.parseInt(likes) + 1);
		waitFor(() -> text(page, R.id.ciga_community_tv_like).equals(expected));
		// The icon is compared by the drawable resource it was created from.
		assertEquals(R.drawable.common_like_2, icon(page.getWindow().getDecorView(), R.id.ciga_community_iv_like));
		// The backend's record of the brand is read with the logged-in user's token, so both the
		// new count and that user's like flag come back.
		JSONObject brand = get("http://api.example/ch/cigaretteinfo/query_ciga_brand.action?barcode=6901028001120&token="
				+ SmokingData.getUserInfo().getToken()).optJSONObject("info");
		// Both numbers go into one string so a single assertion reports either one differing;
		// isLike is expected to read 2 after the like.
		assertEquals(expected + "/2", brand.optInt("likeNumber") + "/" + brand.optInt("isLike"));
	}

	@Test
	public void postingACommentNeedsANicknameAndTextAndItsLikeReachesTheServer() {
		// An account without a nickname, so the first send is turned aside to the user info
		// screen.
		CigaCommunityActivity page = openBrand(newAccount(null)[0], "Golden Leaf");
		String token = SmokingData.getUserInfo().getToken();
		// The server's comment count before any send, used later to prove that the empty send
		// posted nothing.
		int before = serverComments("6901028075015", token).length();
		EditText input = page.findViewById(R.id.ciga_community_et_chat);
		input.setText("Smooth and light");
		page.findViewById(R.id.ciga_community_tv_send).performClick();
		// Without a nickname the send starts UserInfoSettingActivity instead of posting; the test
		// builds that screen from the intent and sets a nickname there.
		Intent nickname = shadowOf(page).getNextStartedActivity();
		assertEquals(UserInfoSettingActivity.class.getName(), nickname.getComponent().getClassName());
		UserInfoSettingActivity setting = Robolectric.buildActivity(UserInfoSettingActivity.class, nickname).setup().get();
		((EditText) setting.findViewById(R.id.userinfo_setting_et_nickname)).setText("Tester");
		setting.findViewById(R.id.userinfo_setting_iv_ok).performClick();
		// Confirming the nickname finishes the setting screen, and the next send is no longer
		// redirected.
		assertTrue(setting.isFinishing());

		// An empty text is refused on the phone with a toast; half a second later the server still
		// holds the same number of comments.
		input.setText("");
		page.findViewById(R.id.ciga_community_tv_send).performClick();
		assertEquals("评论内容为空", ShadowToast.getTextOfLatestToast());
		pause(500);
		assertEquals(before, serverComments("6901028075015", token).length());

		input.setText("Smooth and light");
		page.findViewById(R.id.ciga_community_tv_send).performClick();
		// The success toast follows the server's reply, after which the new comment is the
		// server's first entry.
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Smooth and light", serverComments("6901028075015", token).optJSONObject(0).optString("content"));
		// A short pause lets the page redraw its list before the first row is read.
		pause(100);
		assertEquals("Tester|Smooth and light", texts(comment(page, 0), R.id.ciga_community_item_tv_name, R.id.ciga_community_item_tv_content));
		// A successful send also empties the input box.
		assertEquals("", input.getText().toString());

		// The like sits in the comment's own row; the wait below looks row 0 up again each time,
		// since the list may redraw it.
		comment(page, 0).findViewById(R.id.ciga_community_item_v_like).performClick();
		waitFor(() -> "1".equals(text(comment(page, 0), R.id.ciga_community_item_tv_like)));
		assertEquals(R.drawable.common_like_2, icon(comment(page, 0), R.id.ciga_community_item_iv_like));
		JSONObject posted = serverComments("6901028075015", token).optJSONObject(0);
		// The server then reports one like on the comment and isLike as 2 for this user.
		assertEquals("1/2", posted.optInt("likeCount") + "/" + posted.optInt("isLike"));
	}
}
