/*
 * Robolectric tests that follow the Community tab's scan entry into the scanner, hand it a decoded
 * barcode and walk through the screens that open next: the brand's detail, the user's store and
 * from there the brand's community page. Each next screen is built from the intent the previous
 * one recorded, once next has seen it appear. storeRows reads the local CigaretteDatabase to check
 * what the detail screen's buttons saved. The result codes and brand_id extras the screens leave
 * are checked as they finish.
 */
package com.selrorel.cigaretteholder.dazzeon.community;

import static com.selrorel.cigaretteholder.dazzeon.community.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.holder.core.store.CigaretteItem;
import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette.CigaCommunityActivity;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette.CigaDetailActivity;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette.CigaStoreActivity;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;
import com.selrorel.cigaretteholder.dazzeon.zxing.MipcaActivityCapture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** A scanned brand's detail (J13, J25) and my store (J14), from the Community tab's scan entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-w360dp-h640dp")
public class ScannedBrandTest {

	@Before
	public void setUp() {
		AppHost.start();
		// Any media source is reported as 100 ms long with no preparation delay, so the player can
		// be prepared under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0)); // the scanner's beep
	}

	@After
	public void tearDown() {
		closeDialogs();
	}

	/**
	 * The tab is opened first so that its scan entry can be found and clicked on the main screen.
	 */
	static MipcaActivityCapture openScanner(MainActivity main) {
		openTab(main);
		main.findViewById(R.id.community_fragment_ll_menu_6).performClick();
		return Robolectric.buildActivity(MipcaActivityCapture.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** The screen the given one opens next, as Android would start it. */
	static <T extends Activity> T next(Activity from, Class<T> kind) {
		// peek leaves the intent in place, so the following get can still take it.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(kind, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	static CigaDetailActivity scan(MipcaActivityCapture scanner, String barcode) {
		// Hands the scanner a decoded EAN-13 result directly, with no raw bytes or points, as if
		// the camera had read it.
		scanner.onResult(new Result(barcode, null, null, BarcodeFormat.EAN_13));
		return next(scanner, CigaDetailActivity.class);
	}

	static String storeRows() {
		StringBuilder rows = new StringBuilder();
		// Each store row, read with false as the argument, is written as barcode/status and
		// separated by spaces, as in 6901028075015/2.
		for (Object item : CigaretteDatabase.listCigaretteStoreItems(false)) {
			rows.append(((CigaretteItem) item).getBarcode()).append('/').append(((CigaretteItem) item).getStatus()).append(' ');
		}
		// trim drops the trailing space; an empty store gives an empty string.
		return rows.toString().trim();
	}

	@Test
	public void scannedBrandSetAsUsualIsStoredAndShownOnHome() {
		ActivityController<MainActivity> screen = main();
		MipcaActivityCapture scanner = openScanner(screen.get());
		CigaDetailActivity detail = scan(scanner, "6901028075015");
		// Detail fields joined by '|', name first, then the same specs as on the community page.
		assertEquals("Golden Leaf|1|10mg|1.0mg|11mg|59mm|25mm|1|20|￥15.0", texts(detail, R.id.setting_scanresult_tv_name,
				R.id.setting_scanresult_tv_type, R.id.setting_scanresult_tv_tar, R.id.setting_scanresult_tv_nicotine,
				R.id.setting_scanresult_tv_co, R.id.setting_scanresult_tv_slength, R.id.setting_scanresult_tv_hlength,
				R.id.setting_scanresult_tv_boxtype, R.id.setting_scanresult_tv_amout, R.id.setting_scanresult_tv_price));

		// Submit finishes the detail with result 3 and brand_id 1, stores the barcode with status
		// 2 and sets it as the user's brand.
		detail.findViewById(R.id.setting_scanresult_tv_submit).performClick();
		assertTrue(detail.isFinishing());
		assertEquals("3/1", shadowOf(detail).getResultCode() + "/" + shadowOf(detail).getResultIntent().getIntExtra("brand_id", 0));
		assertEquals("【Golden Leaf】已设为常用烟", ShadowToast.getTextOfLatestToast());
		assertEquals("6901028075015/2", storeRows());
		assertEquals("6901028075015", CigaretteDatabase.getInstance().getUserInfo().getBrandBarcode());

		// The scanner is closed and focus is handed back to the main screen, as Android does when
		// that screen returns to the front.
		scanner.findViewById(R.id.zxing_capture_iv_close).performClick();
		assertTrue(scanner.isFinishing());
		screen.windowFocusChanged(true);
		// The home tab is expected to show the brand set above, once a short pause lets it draw.
		screen.get().findViewById(R.id.main_bottom_ll_menu_1).performClick();
		pause(100);
		assertEquals("Golden Leaf", text(screen.get(), R.id.home_fragment_content_2_tv_msg));
	}

	@Test
	public void scannedBrandGoesToMyStoreWhichOpensItsDetailAndCommunity() {
		MipcaActivityCapture scanner = openScanner(main().get());
		CigaDetailActivity detail = scan(scanner, "6901028180580");
		// Collect stores the barcode with status 1 rather than 2.
		detail.findViewById(R.id.setting_scanresult_tv_collect).performClick();
		assertTrue(detail.isFinishing());
		assertEquals("【Slim Mint】已加入【我的烟库】", ShadowToast.getTextOfLatestToast());
		assertEquals("6901028180580/1", storeRows());

		scanner.findViewById(R.id.zxing_capture_iv_item4).performClick();
		CigaStoreActivity store = next(scanner, CigaStoreActivity.class);
		GridView grid = store.findViewById(R.id.history_cigarette_gv_content);
		// One stored brand gives two cells; the second has an empty name.
		waitFor(() -> grid.getChildCount() == 2);
		assertEquals("Slim Mint|", text(grid.getChildAt(0), R.id.history_cigarette_item_tv_name) + "|" + text(grid.getChildAt(1), R.id.history_cigarette_item_tv_name));
		// The first cell opens the brand's detail, and the detail's like control then opens the
		// brand's community page.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		CigaDetailActivity stored = next(store, CigaDetailActivity.class);
		assertEquals("Slim Mint", text(stored, R.id.setting_scanresult_tv_name));
		stored.findViewById(R.id.setting_scanresult_tv_like).performClick();
		assertEquals("Slim Mint", text(next(stored, CigaCommunityActivity.class), R.id.ciga_community_tv_name));

		// Tapping the nameless second cell finishes the store with result 3 and brand_id -1.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertTrue(store.isFinishing());
		assertEquals("3/-1", shadowOf(store).getResultCode() + "/" + shadowOf(store).getResultIntent().getIntExtra("brand_id", 0));
	}

	@Test
	public void aStoredBrandNotYetFetchedOnThisPhoneIsLoadedFromTheServer() {
		// The store row is uploaded with the new account's token before this phone logs in, so at
		// first only the server has it.
		String[] account = newAccount(null);
		get("http://service.example/ch/cigastore/upload_data.action?barcode=6901028001120&status=1&updateTime=5&token=" + account[1]);
		MainActivity main = main().get();
		logIn(main, account[0]);
		// Logging in brings the server's store row into the local database.
		assertEquals("6901028001120/1", storeRows());
		MipcaActivityCapture scanner = openScanner(main);
		scanner.findViewById(R.id.zxing_capture_iv_item4).performClick();
		GridView grid = next(scanner, CigaStoreActivity.class).findViewById(R.id.history_cigarette_gv_content);
		waitFor(() -> grid.getChildCount() == 2);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The grid's context is the store screen, which is the one that starts the detail.
		CigaDetailActivity detail = next((Activity) grid.getContext(), CigaDetailActivity.class);
		// Name and box type only appear once the server has answered.
		waitFor(() -> text(detail, R.id.setting_scanresult_tv_name).equals("Blue Harbour"));
		assertEquals("2", text(detail, R.id.setting_scanresult_tv_boxtype));
	}
}
