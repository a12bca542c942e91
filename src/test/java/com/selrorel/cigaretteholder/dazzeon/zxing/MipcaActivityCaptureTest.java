/*
 * Drives the barcode and promotion scanners under Robolectric with no real camera. Each test opens
 * a scanner the way the app does (the home screen's scan tile, or a campaign row in the promotions
 * list) and calls the preview surface's callbacks itself. It then pushes frames drawn with ZXing's
 * writers through the shadow camera's preview callback. The tests wait through AppHost for what a
 * decode leads to, a started activity or a toast, and then check intents, beep, vibration, results
 * and finishing. openScanner sets controller, and awaitStarted and awaitNotFound watch it, so
 * those helpers serve only the home-screen scanner.
 */
package com.selrorel.cigaretteholder.dazzeon.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette.CigaDetailActivity;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette.CigaStoreActivity;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CigaretteDetail;
import com.selrorel.cigaretteholder.dazzeon.community.promotion.PromotionCapture;
import com.selrorel.cigaretteholder.dazzeon.community.promotion.PromotionWebActivity;
import com.selrorel.cigaretteholder.dazzeon.community.promotion.PromotionsActivity;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;
import com.selrorel.cigaretteholder.dazzeon.zxing.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The barcode scanner as the home screen opens it, and the promotion scanner, on a phone-sized
 * screen and fed camera frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MipcaActivityCaptureTest {
	/**
	 * Codes the tests treat as known packs: the server is expected to name the first Golden Leaf,
	 * and the third, recorded twice, is expected to fill the first recent slot as Slim Mint.
	 */
	static final String[] PACKS = {"6901028075015", "6901028001120", "6901028180580"};
	private ActivityController<MipcaActivityCapture> controller;
	/**
	 * The offline test switches this manager's active network off and back on through its shadow.
	 */
	private ConnectivityManager network;

	@Before
	public void setUp() {
		network = (ConnectivityManager) AppHost.start().getSystemService(Context.CONNECTIVITY_SERVICE);
		freshProcess();
	}

	/** What a fresh process has and AppHost leaves: the screen not yet measured; a beep to play. */
	private static void freshProcess() {
		// Reset before every test so no test relies on a width an earlier one measured; opening
		// MainActivity measures it again.
		ReflectionHelpers.setStaticField(SmokingData.class, "viewWidth", 0);
		// Every source gets a 100 ms length and no preparation delay; Robolectric's media player
		// shadow rejects a data source that has no media info, and the short length lets the beep
		// reach PLAYBACK_COMPLETED.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	private static void await(BooleanSupplier done) {
		// Fails the test if AppHost.waitFor returns false within its 5000 limit.
		assertTrue(AppHost.waitFor(done, 5000));
	}

	/** Main screen, then the scan tile; the preview surface comes up as Android brings it. */
	private MipcaActivityCapture openScanner() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.idleFor(0);
		main.findViewById(R.id.home_fragment_ll_content_3).performClick();
		shadowOf(main).getNextStartedActivityForResult(); // the app-wide lists: the tests read this one
		// Building from the started intent gives the scanner the home screen's extras; setup()
		// runs it through create, start and resume.
		controller = Robolectric.buildActivity(MipcaActivityCapture.class, shadowOf(main).getNextStartedActivity()).setup();
		// Robolectric's surface view never reports a surface by itself, so without this call the
		// scanner's surface callback would not run.
		surfaceCreated(controller.get().findViewById(R.id.preview_view));
		return controller.get();
	}

	private static void surfaceCreated(View view) {
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(view)).getFakeSurfaceHolder();
		// Iterates over a copy, so a callback that adds or removes callbacks cannot disturb the
		// loop.
		for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
			callback.surfaceCreated(holder);
		}
	}

	private static Camera camera() {
		// The preview callback is invoked on this Camera's shadow and the flash mode is read from
		// it, both tied to the CameraManager singleton's private field.
		return ReflectionHelpers.getField(CameraManager.get(), "camera");
	}

	/**
	 * A 640x480 NV21 preview frame: the portrait picture the user sees (480 wide, 640 high) holds
	 * the code in its middle, and the landscape sensor frame is that picture turned a quarter back.
	 */
	private static byte[] frame(BitMatrix code) {
		// 640*480 luminance bytes, then half as much again for chroma (460800 in all); 255 makes
		// every luma pixel white, and only the luminance bytes carry the picture.
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		Arrays.fill(nv21, (byte) 255);
		for (int x = 0; x < 640; x++) {
			for (int y = 0; y < 480; y++) {
				// Sensor row y becomes portrait column 479 - y and sensor column x becomes
				// portrait row x, shifted to centre the code; for a 300x200 EAN image the shifts
				// are 90 and 220, so sensor pixel (220, 389) maps to code pixel (0, 0), and the
				// code fills sensor columns 220..419 and rows 90..389.
				int col = 479 - y - (240 - code.getWidth() / 2);
				int row = x - (320 - code.getHeight() / 2);
				if (col >= 0 && row >= 0 && col < code.getWidth() && row < code.getHeight() && code.get(col, row)) {
					// Luma is row-major, 640 bytes per sensor row; 0 marks a dark module.
					nv21[x + y * 640] = 0;
				}
			}
		}
		return nv21;
	}

	private static void show(String barcode) throws Exception {
		// The frame reaches the preview callback the scanner set on the camera, just as a preview
		// frame from the hardware would.
		shadowOf(camera()).invokePreviewCallback(frame(new EAN13Writer().encode(barcode, BarcodeFormat.EAN_13, 300, 200)));
	}

	private IntentForResult awaitStarted() {
		// Peeks while waiting so nothing is consumed, then pops, so the next call waits for a new
		// start.
		await(() -> shadowOf(controller.get()).peekNextStartedActivityForResult() != null);
		return shadowOf(controller.get()).getNextStartedActivityForResult();
	}

	private void awaitNotFound() {
		// A not-found toast left from earlier in the same test would already match, so each test
		// waits for this toast only once.
		await(() -> controller.get().getString(R.string.zxing_capture_info_null).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void scanningAPackBeepsVibratesAndOpensTheBrandFromTheServer() throws Exception {
		MipcaActivityCapture scan = openScanner();
		show(PACKS[0]);
		IntentForResult detail = awaitStarted();
		assertEquals(CigaDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
		// Request code 1 is what the receiveResult call below answers.
		assertEquals(1, detail.requestCode);
		assertEquals(PACKS[0], detail.intent.getStringExtra("barcode"));
		assertEquals("Golden Leaf", ((CigaretteDetail) detail.intent.getSerializableExtra("info")).getName());
		MediaPlayer beep = ReflectionHelpers.getField(scan, "mediaPlayer");
		assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(beep).getState()); // played through
		assertEquals(200, shadowOf((Vibrator) scan.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// The brand is added on the detail screen: the scanner hands its id on and closes.
		shadowOf(scan).receiveResult(detail.intent, 1, new Intent().putExtra("brand_id", 7));
		assertTrue(scan.isFinishing());
		assertEquals(1, shadowOf(scan).getResultCode());
		assertEquals(7, shadowOf(scan).getResultIntent().getIntExtra("brand_id", 0));
	}

	@Test
	public void unknownBarcodeShowsNotFoundAndScanningGoesOn() throws Exception {
		openScanner();
		// A valid EAN-13 that is none of PACKS.
		show("4006381333931");
		awaitNotFound();
		// Same activity and camera: a not-found answer leaves the scanner decoding the next frame.
		show(PACKS[0]);
		assertEquals(PACKS[0], awaitStarted().intent.getStringExtra("barcode"));
	}

	@Test
	public void offlineTheLocalBrandTableAnswers() throws Exception {
		// Saved so the real network can be put back after going offline.
		NetworkInfo online = network.getActiveNetworkInfo();
		openScanner();
		// Offline before any lookup, the brand table is still empty, so the first scan finds
		// nothing.
		shadowOf(network).setActiveNetworkInfo(null);
		show(PACKS[0]);
		awaitNotFound();
		// Online, the server's answer is kept in the brand table; back from the detail screen and
		// offline, the same pack is found there.
		shadowOf(network).setActiveNetworkInfo(online);
		show(PACKS[0]);
		awaitStarted();
		// Pause and resume stand for coming back from the detail screen, after which the scanner
		// decodes again.
		controller.pause().resume();
		shadowOf(network).setActiveNetworkInfo(null);
		show(PACKS[0]);
		IntentForResult detail = awaitStarted();
		assertEquals(PACKS[0], detail.intent.getStringExtra("barcode"));
		// Answered from the table, the detail intent carries the barcode but no CigaretteDetail.
		assertNull(detail.intent.getSerializableExtra("info"));
	}

	@Test
	public void recentBrandsShowAndOpenTheirPagesStoreIconAndTorch() throws Exception {
		// Three packs looked up and added to the store, the last one as the current brand.
		openScanner();
		for (String pack : PACKS) {
			show(pack);
			awaitStarted();
			controller.pause().resume();
			// The third pack gets a count of 2, the others 1.
			SmokingData.recordCigarettes(pack, pack.equals(PACKS[2]) ? 2 : 1);
		}
		// The first scanner is torn down so the freshly built second one reads the recent brands
		// now stored.
		controller.pause().stop().destroy();

		MipcaActivityCapture scan = openScanner();
		assertEquals("Slim Mint", ((TextView) scan.findViewById(R.id.zxing_capture_tv_name1)).getText().toString());
		assertEquals(View.VISIBLE, scan.findViewById(R.id.zxing_capture_rl_item3).getVisibility());
		scan.findViewById(R.id.zxing_capture_iv_item1).performClick();
		// The first recent slot holds the last-recorded pack.
		assertEquals(PACKS[2], shadowOf(scan).getNextStartedActivityForResult().intent.getStringExtra("barcode"));
		scan.findViewById(R.id.zxing_capture_iv_item4).performClick();
		assertEquals(CigaStoreActivity.class.getName(), shadowOf(scan).getNextStartedActivityForResult().intent.getComponent().getClassName());

		View torch = scan.findViewById(R.id.zxing_capture_iv_flashlight);
		torch.performClick();
		// Each torch tap flips the camera's flash mode between torch and off.
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
		torch.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
		scan.findViewById(R.id.zxing_capture_iv_close).performClick();
		// Closing gives result code 1001 rather than a brand.
		assertEquals(1001, shadowOf(scan).getResultCode());
		assertTrue(scan.isFinishing());
	}

	@Test
	public void scannerLeftIdleClosesItself() {
		MipcaActivityCapture scan = openScanner();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
		assertFalse(scan.isFinishing());
		// Open after four idle minutes and closed after five, so the idle limit is over four
		// minutes and at most five.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertTrue(scan.isFinishing());
	}

	@Test
	public void promotionScanOpensCampaignPagesOnly() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup(); // the app's start measures the screen
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		PromotionCapture other = scanPromotion("http://example.org/elsewhere");
		// The 200 ms vibration shows the QR code was decoded, so the checks below mean that
		// nothing was started.
		await(() -> shadowOf(vibrator).getMilliseconds() == 200);
		AppHost.idleFor(200);
		assertNull(shadowOf(other).peekNextStartedActivityForResult());
		assertFalse(other.isFinishing());

		PromotionCapture scan = scanPromotion("http://promotion.example/campaign?id=7");
		// The vibrator already reads 200 from the first scan, so this scan is awaited by its
		// started page instead.
		await(() -> shadowOf(scan).peekNextStartedActivityForResult() != null);
		Intent page = shadowOf(scan).getNextStartedActivity();
		assertEquals(PromotionWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://promotion.example/campaign?id=7", page.getStringExtra("url"));
		assertTrue(scan.isFinishing());
	}

	/** A campaign in the promotions list, then its scanner shown a QR code. */
	private static PromotionCapture scanPromotion(String text) throws Exception {
		PromotionsActivity list = Robolectric.buildActivity(PromotionsActivity.class).setup().get();
		ListView items = ((PullToRefreshListView) list.findViewById(R.id.promotions_activity_ptrl_content)).getRefreshableView();
		items.performItemClick(null, 1, 0);
		shadowOf(list).getNextStartedActivityForResult();
		PromotionCapture scan = Robolectric.buildActivity(PromotionCapture.class, shadowOf(list).getNextStartedActivity()).setup().get();
		surfaceCreated(scan.findViewById(R.id.promotion_capture_sv));
		// A 200x200 QR code, which frame centres with shifts of 140 and 220.
		shadowOf(camera()).invokePreviewCallback(frame(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)));
		return scan;
	}
}
