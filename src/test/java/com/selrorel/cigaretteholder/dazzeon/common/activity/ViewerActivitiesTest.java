/*
 * Checks the app's three viewer screens. The photo test first prepares real server data: call
 * posts raw bytes to the backend replacement, registration yields a token, upload sends two PNGs
 * of different widths, and a moment shares them. The moments list is then loaded until a row with
 * an image appears, and clicking that image opens the pager. The web test opens the shop page from
 * the discover tab, while the image viewer is built directly and driven with synthetic touches.
 */
package com.selrorel.cigaretteholder.dazzeon.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;
import com.selrorel.cigaretteholder.dazzeon.moments.MomentsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

/** The web page, the photo pager and the image viewer, each opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class ViewerActivitiesTest {

	@Before
	public void setUp() {
		AppHost.start();
	}

	/** Another user's request to the backend replacement; the answer's JSON. */
	private static JsonObject call(String path, String type, byte[]... body) throws Exception {
		// setDoOutput makes this a POST. The body parts are written in the given order, which lets
		// upload assemble a multipart body from text and image bytes.
		HttpURLConnection http = (HttpURLConnection) new URL("http://api.example" + path).openConnection();
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", type);
		try (OutputStream out = http.getOutputStream()) {
			for (byte[] part : body) {
				out.write(part);
			}
		}
		return JsonParser.parseString(new String(http.getInputStream().readAllBytes(), UTF_8)).getAsJsonObject();
	}

	/** Uploads a photo width x 30 pixels as moments do; its URL. */
	private static String upload(String token, int width) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Only the width varies, 40 or 50, so each page's decoded bitmap width later tells which
		// photo it shows.
		ImageIO.write(new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		// The multipart body is built by hand with boundary b: a token field, then a file field
		// holding the PNG bytes, then the closing boundary. The reply's info field is the photo's
		// URL.
		String head = "--b\r\nContent-Disposition: form-data; name=";
		return call("/ch/appupload/img_single.action", "multipart/form-data; boundary=b",
				(head + "\"token\"\r\n\r\n" + token + "\r\n" + head + "\"fileField\"; filename=\"p.png\"\r\n\r\n").getBytes(UTF_8),
				png.toByteArray(), "\r\n--b--\r\n".getBytes(UTF_8)).get("info").getAsString();
	}

	@Test
	public void photoPagerShowsOnePagePerPhotoAndATapCloses() throws Exception {
		String form = "application/x-www-form-urlencoded";
		// A nanosecond suffix gives each run a new account name.
		String token = call("/ch/user/account_register.action", form, ("account=p" + System.nanoTime() + "&pwd=x").getBytes(UTF_8))
				.get("token").getAsString();
		String imgs = "[{\"url\":\"" + upload(token, 40) + "\"},{\"url\":\"" + upload(token, 50) + "\"}]";
		call("/ch/moments/moments_share.action", form, ("token=" + token + "&imgs="
				+ URLEncoder.encode(URLEncoder.encode(imgs, "UTF-8"), "UTF-8")).getBytes(UTF_8));

		MomentsListActivity moments = Robolectric.buildActivity(MomentsListActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) moments.findViewById(R.id.moments_list_ptrl_content)).getRefreshableView();
		View row = null;
		// Polls up to 100 times, 50 ms apart, building each row view from the adapter until one
		// holds an image view, since the list fills only after the server answers.
		for (int i = 0; i < 100 && row == null; i++) {
			AppHost.idleFor(50);
			ListAdapter rows = list.getAdapter();
			for (int p = 0; rows != null && p < rows.getCount() && row == null; p++) {
				View view = rows.getView(p, null, list);
				row = view.findViewById(R.id.moments_list_item_iv_img) != null ? view : null;
			}
		}
		row.findViewById(R.id.moments_list_item_iv_img).performClick();
		Intent intent = shadowOf(moments).getNextStartedActivity();
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();

		ViewPager pages = pager.findViewById(R.id.common_imagepager_vp);
		assertEquals(2, pages.getAdapter().getCount());
		// Both pages are in the pager; each shows its own photo.
		Set<Integer> widths = new HashSet<>();
		for (int i = 0; i < 100 && widths.size() < 2; i++) {
			AppHost.idleFor(50);
			// Widths are gathered afresh on each pass, so only pages whose bitmaps have loaded
			// count toward the two.
			widths.clear();
			for (int c = 0; c < pages.getChildCount(); c++) {
				ImageView page = (ImageView) pages.getChildAt(c);
				if (page.getDrawable() instanceof BitmapDrawable) {
					widths.add(((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
				}
			}
		}
		assertEquals(new HashSet<>(Arrays.asList(40, 50)), widths);
		pages.getChildAt(0).performClick();
		assertTrue(pager.isFinishing());
	}

	/**
	 * Each call builds a fresh main activity and follows the discover tab's mall entry to the web
	 * activity it starts.
	 */
	private CommonWebActivity openShop() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.idleFor(0);
		main.findViewById(R.id.main_bottom_ll_menu_2).performClick();
		main.findViewById(R.id.main_activity_discover_ll_mall).performClick();
		return Robolectric.buildActivity(CommonWebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void webPageLoadsItsUrlAndCloses() {
		CommonWebActivity web = openShop();
		WebView page = web.findViewById(R.id.common_webview_wv_content);
		assertEquals("http://www.vendor.example/en/app_agency.html", shadowOf(page).getLastLoadedUrl());
		assertTrue(page.getSettings().getJavaScriptEnabled());
		assertEquals(WebSettings.LOAD_NO_CACHE, page.getSettings().getCacheMode());
		web.findViewById(R.id.common_webview_iv_close).performClick();
		assertTrue(web.isFinishing());
		// A second page is opened because the first is already finishing; this one checks that the
		// back key is consumed and closes it.
		CommonWebActivity again = openShop();
		assertTrue(again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(again.isFinishing());
	}

	private static void touch(ImageView view, int action, float x, float y) {
		// Down time and event time are both 0, and the meta state is 0, so each event carries only
		// an action and a position.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Nothing in the app starts the image viewer; it is built as Android would. */
	@Test
	public void imageViewerShowsItsImageDragsAndClosesOnTap() {
		MatrixImgActivity viewer = Robolectric.buildActivity(MatrixImgActivity.class).setup().get();
		ImageView image = viewer.findViewById(R.id.common_matriximgactivity_iv_img);
		assertEquals(R.drawable.brand_1_1, shadowOf(image.getDrawable()).getCreatedFromResId());
		touch(image, MotionEvent.ACTION_DOWN, 100, 100);
		touch(image, MotionEvent.ACTION_MOVE, 160, 130);
		touch(image, MotionEvent.ACTION_UP, 160, 130);
		float[] moved = new float[9];
		viewer.matrix.getValues(moved);
		// Index 2 of the matrix values is the x translation, so the drag from 100 to 160 moves the
		// image by 60.
		assertEquals(60f, moved[2], 0.01f);
		assertFalse(viewer.isFinishing());
		// A down and an up at the same point, with no move between them, counts as a tap and
		// finishes the viewer.
		touch(image, MotionEvent.ACTION_DOWN, 100, 100);
		touch(image, MotionEvent.ACTION_UP, 100, 100);
		assertTrue(viewer.isFinishing());
	}
}
