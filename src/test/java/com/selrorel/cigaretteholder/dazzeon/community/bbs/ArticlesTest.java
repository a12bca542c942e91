/*
 * Robolectric tests that drive the official-article screens end to end: the article list, an
 * article's page, and its discussion list, all answered by AppHost's backend. Each step builds the
 * next screen from the intent the current one started, using CommunityKit.follow. The test then
 * waits on the main looper until rows or a toast appear. Rows are read through each list's own
 * adapter. Comments by other people are posted straight to the backend with CommunityKit.post, so
 * the app meets them as data from elsewhere. The zh qualifier makes the toasts that are compared
 * literally come out in Chinese.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import static com.selrorel.cigaretteholder.dazzeon.community.bbs.CommunityKit.follow;
import static com.selrorel.cigaretteholder.dazzeon.community.bbs.CommunityKit.post;
import static com.selrorel.cigaretteholder.dazzeon.community.bbs.CommunityKit.rows;
import static com.selrorel.cigaretteholder.dazzeon.community.bbs.CommunityKit.send;
import static com.selrorel.cigaretteholder.dazzeon.community.bbs.CommunityKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;
import com.selrorel.cigaretteholder.dazzeon.setting.UserInfoSettingActivity;

import org.json.JSONObject;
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
public class ArticlesTest {

	/**
	 * The two titles the backend lists on the first page, in this order. The first test compares
	 * them with equals, so the order matters as much as the text.
	 */
	private static final List<String> TITLES = Arrays.asList("How to read a pack", "Telling a genuine pack");
	/**
	 * View ids of the detail screen's comment field and send button, handed to CommunityKit.send.
	 */
	private static final int CHAT = R.id.identify_detail_activity_et_chat, SEND = R.id.identify_detail_activity_tv_send;

	@Before
	public void setUp() {
		AppHost.start();
	}

	/**
	 * Reads the inner ListView of the pull-to-refresh widget. CommunityKit.rows unwraps its
	 * HeaderViewListAdapter, so the header never appears among the titles.
	 */
	private static List<String> titles(IdentifyCigaretteActivity list) {
		return rows(list.listView.getRefreshableView(), R.id.identify_cigarette_item_tv_title);
	}

	private static List<String> comments(IdentifyDiscussActivity discuss, int textId) {
		return rows(discuss.listView.getRefreshableView(), textId);
	}

	/**
	 * Opens the list directly rather than through the main menu, and returns only once exactly two
	 * titles are shown. Item positions then count the header: position 1 opens the first article
	 * (A1) and position 2 the second (A2).
	 */
	private static IdentifyCigaretteActivity articleList() {
		IdentifyCigaretteActivity list = Robolectric.buildActivity(IdentifyCigaretteActivity.class).setup().get();
		waitFor("articles shown", () -> titles(list).size() == 2);
		return list;
	}

	/**
	 * The HTML most recently handed to the WebView through loadDataWithBaseURL. Content set any
	 * other way is not seen here.
	 */
	private static String page(IdentifyDetailActivity detail) {
		return String.valueOf(shadowOf(detail.<android.webkit.WebView>findViewById(R.id.identify_detail_activity_wv_content)).getLastLoadDataWithBaseURL().data);
	}

	/**
	 * The article counts as loaded once its HTML holds an h1 tag; until then the page may still be
	 * empty.
	 */
	private static IdentifyDetailActivity openArticle(IdentifyCigaretteActivity list, int row) {
		list.listView.getRefreshableView().performItemClick(null, row, 0);
		IdentifyDetailActivity detail = follow(list, IdentifyDetailActivity.class);
		waitFor("article shown", () -> page(detail).contains("<h1>"));
		return detail;
	}

	/**
	 * Takes element 0 of the first page of 20. The tests rely on the backend listing newest first,
	 * which the check for Note 21 on top also shows. Passing the token makes the reply carry that
	 * user's isLike.
	 */
	private static JSONObject newestComment(String article, String token) throws Exception {
		return post("http://forum.example/ch/officialarticle/comment_list.action", "articleUid", article, "start", "0", "pageSize", "20", "token", token)
				.getJSONArray("info").getJSONObject(0);
	}

	/**
	 * Every call registers a fresh account named Other, so these comments never belong to the user
	 * signed in on the app.
	 */
	private static void comment(String article, String text) throws Exception {
		post("http://service.example/ch/officialarticle/comment.action", "token", CommunityKit.user("Other"), "articleUid", article, "comment", text);
	}

	@Test
	public void communityOpensTheArticleListWhichPagesAndOpensAnArticle() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_bottom_ll_menu_2).performClick();
		// Gives the community fragment time to appear before its menu entry is clicked.
		AppHost.idleFor(100);
		main.findViewById(R.id.community_fragment_ll_menu_5).performClick();
		IdentifyCigaretteActivity list = follow(main, IdentifyCigaretteActivity.class);
		waitFor("articles shown", () -> titles(list).equals(TITLES));
		// With only two articles, the pull-up's request for another page yields the no-more-data
		// toast.
		CommunityKit.pullUp(list.listView);
		waitFor("end of list told", () -> list.getString(R.string.common_no_more_data).equals(ShadowToast.getTextOfLatestToast()));

		IdentifyDetailActivity detail = openArticle(list, 2);
		assertEquals("A2", detail.articleUid);
		assertTrue(page(detail).contains("Check the seal"));
	}

	@Test
	public void articleCommentNeedsSignInANicknameAndText() throws Exception {
		// The send rules are checked in order: no token gives the login toast, then an empty
		// nickname opens the settings screen, then empty text is refused. After that a real
		// comment is posted, and sending the same text again is refused.
		IdentifyDetailActivity detail = openArticle(articleList(), 1);
		TextView count = detail.findViewById(R.id.identify_detail_activity_tv_discuss);
		// The count is read from the screen rather than assumed, so comments the backend already
		// holds do not matter.
		int before = Integer.parseInt(count.getText().toString());
		send(detail, CHAT, SEND, "Useful, thanks");
		assertEquals(detail.getString(R.string.common_login_first), ShadowToast.getTextOfLatestToast());

		// A token with an empty nickname, so the next tap must open UserInfoSettingActivity
		// instead of posting.
		String token = CommunityKit.signIn("");
		// The tap sends the text still left in the field from the first attempt.
		detail.findViewById(SEND).performClick();
		assertEquals(UserInfoSettingActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// Set in memory only, which is enough for the next send to pass the nickname check.
		SmokingData.getUserInfo().setNickName("Reader");
		send(detail, CHAT, SEND, "");
		assertEquals("评论内容为空", ShadowToast.getTextOfLatestToast());

		send(detail, CHAT, SEND, "Useful, thanks");
		waitFor("comment posted", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// The counter goes up by exactly one on the screen. The next line confirms through the
		// backend that the comment reached article A1.
		assertEquals(String.valueOf(before + 1), count.getText().toString());
		assertEquals("Useful, thanks", newestComment("A1", token).getString("content"));
		// No wait before the assert, so the repeat refusal must be shown at once, without a round
		// trip.
		send(detail, CHAT, SEND, "Useful, thanks");
		assertEquals("请勿刷帖", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void discussionPagesTakesACommentAndLikesItWithTheServer() throws Exception {
		// Twenty-one comments make sure the discussion needs more than one page of 20.
		for (int i = 1; i <= 21; i++) {
			comment("A2", "Note " + i);
		}
		// total is what two pages hold: 20 from the first, plus however many the backend returns
		// for start 1 with page size 20. Comments already present before the test are therefore
		// counted too.
		int total = 20 + post("http://forum.example/ch/officialarticle/comment_list.action", "articleUid", "A2", "start", "1", "pageSize", "20")
				.getJSONArray("info").length();
		// Signed in with a nickname, so a send posts immediately.
		String token = CommunityKit.signIn("Reader");
		IdentifyDetailActivity detail = openArticle(articleList(), 2);
		detail.findViewById(R.id.identify_detail_activity_iv_discuss).performClick();
		IdentifyDiscussActivity discuss = follow(detail, IdentifyDiscussActivity.class);
		waitFor("first page", () -> comments(discuss, R.id.identify_discuss_item_tv_content).size() == 20);
		// The last comment posted, Note 21, is the newest and tops the first page.
		assertEquals("Note 21", comments(discuss, R.id.identify_discuss_item_tv_content).get(0));
		// A pull-up without network fails; the next one, online again, still brings the second page.
		AppHost.network(false);
		try {
			// Cleared first so that an earlier toast cannot satisfy the wait for the failure
			// toast.
			ShadowToast.reset();
			CommunityKit.pullUp(discuss.listView);
			waitFor("failure told", () -> discuss.getString(R.string.network_err_timeout).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Network is restored in finally, so a failed wait does not leave the rest of the run
			// offline.
			AppHost.network(true);
		}
		// The failed pull-up must not have moved the paging on; otherwise this request would skip
		// the second page and never reach total.
		CommunityKit.pullUp(discuss.listView);
		waitFor("second page", () -> comments(discuss, R.id.identify_discuss_item_tv_content).size() == total);
		// A third pull-up finds nothing further to load.
		CommunityKit.pullUp(discuss.listView);
		waitFor("end told", () -> "无更多数据了".equals(ShadowToast.getTextOfLatestToast()));

		// The new comment must appear on top with the signed-in nickname and the relative time
		// shown for a fresh comment.
		send(discuss, R.id.identify_discuss_activity_et_chat, R.id.identify_discuss_activity_tv_send, "First from me");
		waitFor("comment on top", () -> comments(discuss, R.id.identify_discuss_item_tv_content).get(0).equals("First from me"));
		assertEquals("Reader", comments(discuss, R.id.identify_discuss_item_tv_name).get(0));
		assertEquals("刚刚", comments(discuss, R.id.identify_discuss_item_tv_time).get(0));

		ListView list = discuss.listView.getRefreshableView();
		// The first pass likes the comment and the second unlikes it. The backend is expected to
		// report likeCount as liked and isLike as liked + 1, so the first pass expects "First from
		// me 1 2" and the second "First from me 0 1".
		for (int liked = 1; liked >= 0; liked--) {
			String expected = String.valueOf(liked);
			// CommunityKit.row builds a fresh view for item 0 through the adapter; clicking its
			// like view still runs the adapter's listener.
			CommunityKit.row(list, 0).findViewById(R.id.identify_discuss_item_v_like).performClick();
			waitFor("like count shown", () -> comments(discuss, R.id.identify_discuss_item_tv_like).get(0).equals(expected));
			JSONObject mine = newestComment("A2", token);
			assertEquals("First from me " + liked + " " + (liked + 1), mine.getString("content") + " " + mine.getInt("likeCount") + " " + mine.getInt("isLike"));
		}
	}

	@Test
	public void withoutNetworkTheListsShowWhatTheyShowedBefore() throws Exception {
		// A comment from another account gives the discussion a known top row to compare offline.
		comment("A1", "Kept offline");
		IdentifyDetailActivity detail = openArticle(articleList(), 1);
		// The comment counter also opens the discussion. Its intent is kept so the screen can be
		// built again while offline.
		detail.findViewById(R.id.identify_detail_activity_tv_discuss).performClick();
		Intent discussIntent = shadowOf(detail).getNextStartedActivity();
		IdentifyDiscussActivity discuss = Robolectric.buildActivity(IdentifyDiscussActivity.class, discussIntent).setup().get();
		waitFor("comments shown", () -> comments(discuss, R.id.identify_discuss_item_tv_content).indexOf("Kept offline") == 0);
		// Times read while online; the offline screen must show the very same strings.
		List<String> times = comments(discuss, R.id.identify_discuss_item_tv_time);
		assertEquals("刚刚", times.get(0));

		AppHost.network(false);
		try {
			ShadowToast.reset();
			// Offline, the list must report the timeout and still show the titles it showed
			// before.
			IdentifyCigaretteActivity list = Robolectric.buildActivity(IdentifyCigaretteActivity.class).setup().get();
			waitFor("failure told", () -> list.getString(R.string.network_err_timeout).equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(TITLES, titles(list));
			ShadowToast.reset();
			IdentifyDiscussActivity again = Robolectric.buildActivity(IdentifyDiscussActivity.class, discussIntent).setup().get();
			// Any toast counts as the failure notice for the discussion screen.
			waitFor("failure told", () -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("Kept offline", comments(again, R.id.identify_discuss_item_tv_content).get(0));
			assertEquals(times, comments(again, R.id.identify_discuss_item_tv_time));
		} finally {
			AppHost.network(true);
		}
	}
}
