/*
 * Exercises Moments against the backend replacement reached through AppHost: static helpers act as
 * other users straight on the server (making accounts, uploading photos, sharing and commenting),
 * and others drive the app (logging in, opening screens from recorded intents, finding rows,
 * dragging lists). Each test first sets up the server side, then logs in as a fresh phone account,
 * opens the feed, and waits with await until the expected rows or toasts show. stamp makes every
 * test's contents unique, so moments left on the shared server by other runs are never matched,
 * and images of distinct widths show which picture a view loaded.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.ImagePagerActivity;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;
import com.selrorel.cigaretteholder.dazzeon.setting.UserInfoSettingActivity;
import com.selrorel.cigaretteholder.dazzeon.user.LoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Moments (reached only in Chinese): the feed, a moment's comments, publishing with photos, the caches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-w360dp-h4000dp")
public class MomentsTest {
	/**
	 * One generator shared by the stamps, phone numbers and QQ ids.
	 */
	private static final Random RANDOM = new Random();
	/**
	 * Six digits, from 100000 to 999999, appended to every content so that lookups by text only
	 * match this test's moments.
	 */
	private final String stamp = Integer.toString(100000 + RANDOM.nextInt(900000));

	@Before
	public void setUp() {
		AppHost.start();
	}

	// ---- what other users do, straight against the backend replacement

	static JSONObject get(String url) throws Exception {
		return AppHost.ask(url, null);
	}

	/** A phone account with the password "secret1"; returns the phone. */
	static String account() throws Exception {
		// A random eleven-digit number starting with 13, so each call registers a new account.
		String phone = "13" + (100000000 + RANDOM.nextInt(900000000));
		// The debug flag makes the server answer the verification code in "info", which the
		// registration then sends back.
		String code = get("http://server.example/ch/verifycode/register_sms_verify.action?debug=true&tel=86" + phone).getString("info");
		get("http://server.example/ch/user/tel_register.action?verifyCode=" + code + "&tel=86" + phone + "&pwd=" + AppUtils.md5String("secret1"));
		return phone;
	}

	/** A QQ user "Ann" whose head picture is a 31 px wide image; returns the token. */
	static String ann() throws Exception {
		// The openid is random, so each call logs in a new QQ user.
		String login = "http://service.example/ch/thirdparty/qq_login.action?nickName=Ann&openid=o" + RANDOM.nextInt();
		// A first login gives the token for uploading the head picture; a second login with the
		// picture's address sets it and gives the token returned.
		String head = upload(get(login).getString("token"), image(31, 17));
		return get(login + "&headImg=" + URLEncoder.encode(head, "UTF-8")).getString("token");
	}

	static byte[] image(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank JPEG whose only use is its width, which tells the tests which picture a view
		// shows.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
		return out.toByteArray();
	}

	static String upload(String token, byte[] image) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://service.example/ch/appupload/img_single.action?token=" + token).openConnection();
		c.setDoOutput(true);
		// The multipart body is written by hand with the boundary XyZ, one part named fileField,
		// and the closing boundary after the image.
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		try (OutputStream out = c.getOutputStream()) {
			out.write("--XyZ\r\nContent-Disposition: form-data; name=\"fileField\"; filename=\"a.jpg\"\r\n\r\n".getBytes(StandardCharsets.UTF_8));
			out.write(image);
			out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			// The server answers the stored picture's address in "info".
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("info");
		}
	}

	/** Shares a moment as the token's user; returns it as the feed lists it. */
	static JSONObject share(String token, String content, String... photos) throws Exception {
		JSONArray imgs = new JSONArray();
		for (String url : photos) {
			// Each photo is sent as an object with its address under "url".
			imgs.put(new JSONObject().put("url", url));
		}
		get("http://api.example/ch/moments/moments_share.action?token=" + token + "&content=" + URLEncoder.encode(content, "UTF-8")
				+ "&imgs=" + URLEncoder.encode(imgs.toString(), "UTF-8"));
		// The share call answers nothing used here, so the moment is looked up in the feed to get
		// its uid.
		return listed(token, content);
	}

	static JSONObject listed(String token, String content) throws Exception {
		// Only the first 20 moments are searched, so a moment further down reads as absent, and
		// null also means deleted or never sent.
		JSONArray rows = get("http://api.example/ch/moments/moments_list.action?pageSize=20&token=" + token).getJSONArray("info");
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getString("content").equals(content)) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	static JSONArray comments(String token, String moment) throws Exception {
		return get("http://api.example/ch/moments/comment_list.action?pageSize=50&token=" + token + "&momentsUid=" + moment).getJSONArray("info");
	}

	// ---- what the user does in the app

	static boolean await(BooleanSupplier condition, int millis) {
		return AppHost.waitFor(condition, millis);
	}

	static void await(String what, BooleanSupplier condition) {
		assertTrue(what, await(condition, 8000));
	}

	/** Starts the app and logs in through Settings and the login screen. */
	static MainActivity logIn(String phone) {
		// A new launcher of its own, without Holder.launch, since the login only needs its
		// settings tab.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_bottom_ll_menu_3).performClick();
		main.findViewById(R.id.setting_fragment_ll_menu_1_1).performClick();
		LoginActivity login = open(main, LoginActivity.class);
		((EditText) login.findViewById(R.id.login_et_account)).setText(phone);
		((EditText) login.findViewById(R.id.login_et_pwd)).setText("secret1");
		login.findViewById(R.id.login_tv_login).performClick();
		// The login screen finishing is the sign that the login succeeded.
		await("logged in", login::isFinishing);
		return main;
	}

	/** Community tab, then its moments entry. */
	static MomentsListActivity feed(MainActivity main) {
		// The community tab and then its moments entry; open then builds the feed from the
		// recorded start.
		main.findViewById(R.id.main_bottom_ll_menu_2).performClick();
		main.findViewById(R.id.community_fragment_ll_menu_2).performClick();
		return open(main, MomentsListActivity.class);
	}

	static <T extends Activity> T open(Activity from, Class<T> type) {
		// Takes the next recorded start, so each call consumes one intent, and fails if it is for
		// another screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static View row(ListView list, int textId, String text) {
		// Only rows laid out at the moment are children of the list, so a row scrolled out of view
		// is not found until the list is scrolled to it.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView view = list.getChildAt(i).findViewById(textId);
			if (view != null && view.getText().toString().equals(text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	static View moment(MomentsListActivity feed, String content) {
		return row(feed.listView.getRefreshableView(), R.id.moments_list_item_tv_content, content);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static int imageWidth(View row, int id) {
		Drawable drawable = ((ImageView) row.findViewById(id)).getDrawable();
		// -1 stands for a view with no bitmap, as when no picture was loaded or set.
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
	}

	/** A finger drag over a pull-to-refresh list: down, forty moves, up. */
	static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 41; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 41 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Forty moves go from fromY to toY in even steps, 21.25 px each for 900 to 50, and
			// Math.min keeps the up event at toY; dragging upward loads more, dragging downward
			// refreshes.
			MotionEvent event = MotionEvent.obtain(t, t + 10 * i, action, view.getWidth() / 2f, fromY + (toY - fromY) * Math.min(i, 40) / 40, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}


	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	// ---- the jobs

	@Test
	public void feedShowsMomentsLikesDeletesOwnMomentAndOpensPhotos() throws Exception {
		String ann = ann();
		// Twenty older moments fill a whole page, so the test's other moments head the feed and
		// these are left for the next page.
		for (int i = 0; i < 20; i++) {
			share(ann, "Old " + i + " " + stamp);
		}
		String photo1 = upload(ann, image(29, 19)), photo2 = upload(ann, image(23, 13));
		String hers = share(ann, "Hers " + stamp, photo1, photo2).getString("uid");
		get("http://api.example/ch/moments/moments_comment.action?token=" + ann + "&momentsUid=" + hers + "&comment=hi");
		String me = account();
		MainActivity main = logIn(me);
		String token = SmokingData.getUserInfo().getToken();
		share(token, "Mine " + stamp);
		MomentsListActivity feed = feed(main);
		// Waiting for the head picture's width of 31 shows that Ann's picture and not a
		// placeholder was loaded.
		await("Ann's moment with her head picture", () -> moment(feed, "Hers " + stamp) != null
				&& imageWidth(moment(feed, "Hers " + stamp), R.id.moments_list_item_iv_headpic) == 31);

		View row = moment(feed, "Hers " + stamp);
		assertEquals("Ann", text(row, R.id.moments_list_item_tv_name));
		assertEquals("刚刚", text(row, R.id.moments_list_item_tv_time));
		assertEquals("0", text(row, R.id.moments_list_item_tv_likecount));
		assertEquals("1", text(row, R.id.moments_list_item_tv_commentcount));
		assertEquals(2, ((GridView) row.findViewById(R.id.moments_list_item_gv_img)).getCount());
		await("first photo", () -> imageWidth(moment(feed, "Hers " + stamp), R.id.moments_list_item_iv_img) == 29);
		// A moment of another user offers no delete.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.moments_list_item_ll_delete).getVisibility());

		row.findViewById(R.id.moments_list_item_ll_like).performClick();
		await("liked", () -> text(moment(feed, "Hers " + stamp), R.id.moments_list_item_tv_likecount).equals("1"));
		assertEquals(R.drawable.common_like_2, shadowOf(((ImageView) moment(feed, "Hers " + stamp)
				.findViewById(R.id.moments_list_item_iv_like)).getDrawable()).getCreatedFromResId());
		// After the like the server reports the moment with isLike 2 and one like for this user.
		assertEquals(2, listed(token, "Hers " + stamp).getInt("isLike"));
		assertEquals(1, listed(token, "Hers " + stamp).getInt("likeCount"));

		moment(feed, "Hers " + stamp).findViewById(R.id.moments_list_item_iv_img).performClick();
		Intent pager = shadowOf(feed).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		// The pager receives both photo addresses in the order they were shared.
		assertEquals(Arrays.asList(photo1, photo2), pager.getStringArrayListExtra("uris"));

		ListView list = feed.listView.getRefreshableView();
		assertEquals(20, feed.adapter.getCount());
		// Read without a token, the number of moments on the second page tells how many rows the
		// next page adds.
		int more = get("http://api.example/ch/moments/moments_list.action?start=1&pageSize=20").getJSONArray("info").length();
		// Scrolling near the end first, since dragging upward only loads more at the bottom of the
		// list.
		list.setSelection(list.getCount() - 2);
		await("at the end", () -> list.getLastVisiblePosition() >= list.getCount() - 2);
		drag(feed.listView, 900, 50);
		await("next page", () -> feed.adapter.getCount() == 20 + more);
		// The headers and 21 rows in, where the older moments of the second page are laid out.
		list.setSelection(list.getHeaderViewsCount() + 21);
		await("the older moments", () -> moment(feed, "Old 0 " + stamp) != null);
		list.setSelection(0);
		await("back at the top", () -> moment(feed, "Mine " + stamp) != null);

		View mine = moment(feed, "Mine " + stamp);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.moments_list_item_ll_delete).getVisibility());
		mine.findViewById(R.id.moments_list_item_ll_delete).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The dialog only asks; the moment is still on the server until it is confirmed.
		assertNotNull("kept until confirmed", listed(token, "Mine " + stamp));
		AppHost.button(dialog, "确定").performClick();
		await("deleted", () -> moment(feed, "Mine " + stamp) == null);
		assertEquals("删除成功", toast());
		assertNull(listed(token, "Mine " + stamp));
		assertNotNull(listed(token, "Hers " + stamp));
	}

	@Test
	public void detailPagesCommentsPostsOneAfterTheNicknameAndLikesOne() throws Exception {
		String ann = ann();
		String hers = share(ann, "Hers " + stamp).getString("uid");
		// Twelve comments, so they span a first page of ten and a second of two.
		for (int i = 1; i <= 12; i++) {
			get("http://api.example/ch/moments/moments_comment.action?token=" + ann + "&momentsUid=" + hers + "&comment=c" + i);
		}
		MomentsListActivity feed = feed(logIn(account()));
		String token = SmokingData.getUserInfo().getToken();
		await("the moment", () -> moment(feed, "Hers " + stamp) != null);
		moment(feed, "Hers " + stamp).findViewById(R.id.moments_list_item_ll_comment).performClick();
		MomentsDetailActivity detail = open(feed, MomentsDetailActivity.class);
		ListView list = detail.listView.getRefreshableView();
		// The first page holds ten comments with the newest, c12, among them.
		await("first page, newest first", () -> detail.commentAdapter.getCount() == 10 && row(list, R.id.moments_detail_item_comment_tv_content, "c12") != null);
		assertEquals("Ann", text(row(list, R.id.moments_detail_item_comment_tv_content, "c12"), R.id.moments_detail_item_comment_tv_name));
		drag(detail.listView, 900, 50);
		await("second page", () -> detail.commentAdapter.getCount() == 12);

		detail.inputEdit.setText("Nice");
		detail.findViewById(R.id.moments_detail_tv_send).performClick();
		// A user without a nickname is sent to the user info screen first, and nothing is posted.
		assertEquals("请先设置昵称", toast());
		UserInfoSettingActivity nickname = open(detail, UserInfoSettingActivity.class);
		((EditText) nickname.findViewById(R.id.userinfo_setting_et_nickname)).setText("Bob");
		nickname.findViewById(R.id.userinfo_setting_iv_ok).performClick();
		assertTrue(nickname.isFinishing());
		detail.inputEdit.setText("");
		detail.findViewById(R.id.moments_detail_tv_send).performClick();
		// An empty comment is refused with a toast, and the server still holds the twelve
		// comments.
		assertEquals("评论内容不能为空", toast());
		assertEquals(12, comments(token, hers).length());

		detail.inputEdit.setText("Nice");
		detail.findViewById(R.id.moments_detail_tv_send).performClick();
		await("posted", () -> "评论成功".equals(toast()));
		assertEquals(13, detail.commentAdapter.getCount());
		await("shown on top", () -> row(list, R.id.moments_detail_item_comment_tv_content, "Nice") != null);
		assertEquals("Bob", text(row(list, R.id.moments_detail_item_comment_tv_content, "Nice"), R.id.moments_detail_item_comment_tv_name));
		assertEquals("", detail.inputEdit.getText().toString());
		// The new comment is first on the server, so the comment liked next is the second one
		// there.
		assertEquals("Nice", comments(token, hers).getJSONObject(0).getString("content"));

		row(list, R.id.moments_detail_item_comment_tv_content, "c12").findViewById(R.id.moments_detail_item_comment_v_like).performClick();
		await("liked", () -> text(row(list, R.id.moments_detail_item_comment_tv_content, "c12"), R.id.moments_detail_item_comment_tv_like).equals("1"));
		JSONObject liked = comments(token, hers).getJSONObject(1);
		assertEquals("c12", liked.getString("content"));
		assertEquals(2, liked.getInt("isLike"));
		assertEquals(1, liked.getInt("likeCount"));
	}

	@Test
	public void publishWithAnAlbumAndACameraPhotoHeadsTheFeed() throws Exception {
		MomentsListActivity feed = feed(logIn(account()));
		String token = SmokingData.getUserInfo().getToken();
		feed.findViewById(R.id.moments_list_iv_camera).performClick();
		MomentsPublishActivity publish = open(feed, MomentsPublishActivity.class);
		GridView grid = publish.findViewById(R.id.moments_publish_gv_imgs);
		// With no content the submit is refused first, and with content but no picture next, so
		// the checks run in that order.
		publish.findViewById(R.id.moments_publish_tv_submit).performClick();
		assertEquals("内容不能为空哦~", toast());
		((EditText) publish.findViewById(R.id.moments_publish_et_content)).setText("Mine " + stamp);
		publish.findViewById(R.id.moments_publish_tv_submit).performClick();
		assertEquals("请添加图片~", toast());

		// The grid's first cell opens the bottom menu for choosing where a picture comes from.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals(View.VISIBLE, publish.bottomMenu.getVisibility());
		publish.findViewById(R.id.moments_publish_tv_bottom_album).performClick();
		assertEquals(View.INVISIBLE, publish.bottomMenu.getVisibility());
		ShadowActivity.IntentForResult album = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		File picked = new File(publish.getCacheDir(), "album.jpg");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			out.write(image(400, 300));
		}
		// The album returns a file address of a JPEG written to the cache beforehand.
		shadowOf(publish).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		shadowOf(Looper.getMainLooper()).idle();
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		publish.findViewById(R.id.moments_publish_tv_bottom_camera).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera writes nothing here, so the test writes the photo where the app asked it to
		// be saved, before the result carrying no data arrives.
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			out.write(image(300, 400));
		}
		shadowOf(publish).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// Idling lets the app load each picked photo before the grid is used again.
		shadowOf(Looper.getMainLooper()).idle();

		// Newer systems hand a pick from Downloads over as a document whose id carries the file's path.
		ProviderInfo downloads = new ProviderInfo();
		downloads.authority = "com.android.providers.downloads.documents";
		downloads.packageName = "com.android.providers.downloads";
		downloads.name = "DownloadStorageProvider";
		shadowOf(publish.getPackageManager()).addOrUpdateProvider(downloads);
		shadowOf(publish.getPackageManager()).addIntentFilterForProvider(new ComponentName(downloads.packageName, downloads.name),
				new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
		File download = new File(publish.getCacheDir(), "download.jpg");
		try (FileOutputStream out = new FileOutputStream(download)) {
			out.write(image(200, 300));
		}
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		publish.findViewById(R.id.moments_publish_tv_bottom_album).performClick();
		shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(DocumentsContract.buildDocumentUri(downloads.authority, "raw:" + download.getPath())));
		shadowOf(Looper.getMainLooper()).idle();
		// Three photos were picked and the grid's adapter counts four items; three are published
		// later.
		assertEquals(4, grid.getAdapter().getCount());
		assertNull("nothing sent yet", listed(token, "Mine " + stamp));

		publish.findViewById(R.id.moments_publish_tv_submit).performClick();
		await("published", publish::isFinishing);
		assertEquals("发布成功", toast());
		JSONObject shared = listed(token, "Mine " + stamp);
		JSONArray photos = new JSONArray(shared.getString("imgs"));
		assertEquals(3, photos.length());
		for (int i = 0; i < 3; i++) {
			// Each published photo is fetched from its address to show that its upload reached the
			// server.
			try (InputStream in = new URL(photos.getJSONObject(i).getString("imgUrl")).openStream()) {
				assertTrue("uploaded", in.readAllBytes().length > 0);
			}
		}

		// Dragging downward refreshes the feed, so the new moment heads it.
		drag(feed.listView, 50, 900);
		await("heads the feed", () -> moment(feed, "Mine " + stamp) != null);
		ListView list = feed.listView.getRefreshableView();
		// The first row after the headers is the newest moment.
		assertEquals("Mine " + stamp, text(list.getChildAt(list.getHeaderViewsCount()), R.id.moments_list_item_tv_content));
		assertEquals(3, ((GridView) moment(feed, "Mine " + stamp).findViewById(R.id.moments_list_item_gv_img)).getCount());
	}

	@Test
	public void aMomentWithoutPhotosKeepsNoPhotoOfTheRowItReuses() throws Exception {
		String ann = ann();
		share(ann, "Hers " + stamp, upload(ann, image(27, 19)));
		MomentsListActivity feed = feed(logIn(account()));
		await("her photo", () -> moment(feed, "Hers " + stamp) != null
				&& imageWidth(moment(feed, "Hers " + stamp), R.id.moments_list_item_iv_img) == 27);

		share(ann, "Words " + stamp);
		drag(feed.listView, 50, 900);
		await("the new moment heads the feed", () -> moment(feed, "Words " + stamp) != null);
		// -1 means the row's image view holds no bitmap at all.
		assertEquals(-1, imageWidth(moment(feed, "Words " + stamp), R.id.moments_list_item_iv_img));
	}

	@Test
	public void withoutNetworkTheFeedAndADetailShowTheirCachedRows() throws Exception {
		String ann = ann();
		String hers = share(ann, "Hers " + stamp).getString("uid");
		get("http://api.example/ch/moments/moments_comment.action?token=" + ann + "&momentsUid=" + hers + "&comment=first");
		get("http://api.example/ch/moments/moments_comment.action?token=" + ann + "&momentsUid=" + hers + "&comment=second");
		MainActivity main = logIn(account());
		try {
			// The first visit loads online and fills the caches; the second runs with the network
			// off and must show them.
			for (int visit = 0; visit < 2; visit++) {
				MomentsListActivity feed = feed(main);
				ListView list = feed.listView.getRefreshableView();
				if (visit == 1) {
					// On the second visit the cached moment is there as soon as the feed is built,
					// before its request fails.
					assertNotNull("cached at once", moment(feed, "Hers " + stamp));
					await("the request failed", () -> "网络超时，请重试".equals(toast()));
				}
				await("the moment", () -> moment(feed, "Hers " + stamp) != null);
				View row = moment(feed, "Hers " + stamp);
				assertEquals("Ann", text(row, R.id.moments_list_item_tv_name));
				assertEquals("2", text(row, R.id.moments_list_item_tv_commentcount));
				// Clearing the toasts so the detail's own failure toast is not mistaken for the
				// feed's.
				ShadowToast.reset();
				list.performItemClick(row, list.getPositionForView(row), 0);
				MomentsDetailActivity detail = open(feed, MomentsDetailActivity.class);
				ListView comments = detail.listView.getRefreshableView();
				if (visit == 1) {
					await("the request failed", () -> "网络超时，请重试".equals(toast()));
				}
				await("the comments", () -> row(comments, R.id.moments_detail_item_comment_tv_content, "first") != null
						&& row(comments, R.id.moments_detail_item_comment_tv_content, "second") != null);
				assertEquals("Ann", text(row(comments, R.id.moments_detail_item_comment_tv_content, "first"), R.id.moments_detail_item_comment_tv_name));
				if (visit == 1) {
					drag(detail.listView, 900, 50);
					// The drag starts loading more comments, and the failed load has to end the
					// pull on its own.
					assertTrue("loading more", detail.listView.isRefreshing());
					await("the failed load ends the pull", () -> !detail.listView.isRefreshing());
				}
				detail.finish();
				feed.finish();
				// The network goes: no connection reaches a server.
				AppHost.network(false);
			}
		} finally {
			// Network access is switched back on even when a check fails, so no later test runs
			// offline.
			AppHost.network(true);
		}
	}
}
