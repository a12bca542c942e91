/*
 * Tests for the CigaDialog screens, which run entirely on SharedPreferences caches seeded in setUp
 * rather than on backend data. The flow goes from the list to the detail page to the comment
 * screen. A comment sent from the detail page raises the cached commentNum, and a comment sent
 * from the comment screen is kept, so a screen rebuilt from the same intent shows it again. The zh
 * qualifier gives the Chinese toasts.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigadialog;

import static com.selrorel.cigaretteholder.dazzeon.community.bbs.CommunityKit.follow;
import static com.selrorel.cigaretteholder.dazzeon.community.bbs.CommunityKit.rows;
import static com.selrorel.cigaretteholder.dazzeon.community.bbs.CommunityKit.send;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.community.bbs.CommunityKit;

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
public class CigaDialogTest {

	@Before
	public void setUp() {
		Context app = AppHost.start();
		// What these screens read and nothing in the app writes: one article in the list cache, its page in the detail cache.
		app.getSharedPreferences("tempCigaDialogList", 0).edit().putString("list",
				"[{\"uid\":\"D1\",\"title\":\"Ask the grower\",\"subtitle\":\"Leaf talk\",\"source\":\"Dazzeon\",\"commentNum\":2}]").commit();
		// The detail cache is keyed by the uid D1 that the list entry carries, and both hold
		// commentNum 2.
		app.getSharedPreferences("tempCigaDialogDetail", 0).edit().putString("D1",
				"{\"uid\":\"D1\",\"title\":\"Ask the grower\",\"content\":\"<p>Where the leaf grows</p>\",\"commentNum\":2}").commit();
	}

	private static String page(CigaDialogDetailActivity detail) {
		// The HTML last passed to loadDataWithBaseURL; it is compared to the cached content
		// exactly.
		return shadowOf((WebView) detail.findViewById(R.id.identify_detail_activity_wv_content)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void aCachedArticleTakesCommentsThatAreKeptAndShownAgain() throws Exception {
		CigaDialogListActivity list = Robolectric.buildActivity(CigaDialogListActivity.class).setup().get();
		ListView rowsView = list.<PullToRefreshListView>findViewById(R.id.identify_cigarette_activity_ptrl_content).getRefreshableView();
		assertEquals(Arrays.asList("Ask the grower"), rows(rowsView, R.id.identify_cigarette_item_tv_title));
		// Position 1 because the pull-to-refresh header takes position 0.
		rowsView.performItemClick(null, 1, 0);
		CigaDialogDetailActivity detail = follow(list, CigaDialogDetailActivity.class);
		// Kept so the detail page can be rebuilt later and shown to still read from the cache.
		Intent detailIntent = detail.getIntent();
		assertEquals("<p>Where the leaf grows</p>", page(detail));
		TextView count = detail.findViewById(R.id.identify_detail_activity_tv_discuss);
		assertEquals("2", count.getText().toString());

		send(detail, R.id.identify_detail_activity_et_chat, R.id.identify_detail_activity_tv_send, "Good read");
		assertEquals(detail.getString(R.string.common_login_first), ShadowToast.getTextOfLatestToast());
		CommunityKit.signIn("Reader");
		// The text still in the field is sent now that a token exists. The counter becomes 3
		// without waiting, and the stored detail JSON is rewritten with commentNum 3.
		detail.findViewById(R.id.identify_detail_activity_tv_send).performClick();
		assertEquals("3", count.getText().toString());
		assertEquals(3, new JSONObject(detail.getSharedPreferences("tempCigaDialogDetail", 0).getString("D1", "")).getInt("commentNum"));
		assertEquals("<p>Where the leaf grows</p>", page(Robolectric.buildActivity(CigaDialogDetailActivity.class, detailIntent).setup().get()));

		detail.findViewById(R.id.identify_detail_activity_iv_discuss).performClick();
		CigaDialogCommentActivity comments = follow(detail, CigaDialogCommentActivity.class);
		send(comments, R.id.identify_discuss_activity_et_chat, R.id.identify_discuss_activity_tv_send, "Kept here");
		// Lets the posted toast and list refresh run before the asserts.
		AppHost.idleFor(50);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The list holds only the comment made here.
		assertEquals(Arrays.asList("Kept here"), shown(comments, R.id.identify_discuss_item_tv_content));

		// A new instance from the same intent must show the kept comment, with its author's
		// nickname and the relative time of a fresh comment.
		CigaDialogCommentActivity again = Robolectric.buildActivity(CigaDialogCommentActivity.class, comments.getIntent()).setup().get();
		assertEquals(Arrays.asList("Kept here"), shown(again, R.id.identify_discuss_item_tv_content));
		assertEquals(Arrays.asList("Reader"), shown(again, R.id.identify_discuss_item_tv_name));
		assertEquals(Arrays.asList("刚刚"), shown(again, R.id.identify_discuss_item_tv_time));
	}

	private static List<String> shown(CigaDialogCommentActivity screen, int textId) {
		return rows(screen.listView.getRefreshableView(), textId);
	}
}
