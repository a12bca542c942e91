/*
 * Runs the barcode scanning screen. The camera opens once the preview surface exists, and
 * CaptureHandler then decodes frames and delivers each barcode to onResult. A scan beeps and
 * vibrates, then looks up the brand online through CommunityApi when a network is available, or in
 * the local database otherwise. A found brand opens CigaDetailActivity under request code 1, and
 * onActivityResult turns that screen's result codes 1 and 2 into this activity's own result before
 * finishing. Up to three recently used brands are shown and reloaded whenever the window regains
 * focus.
 */
package com.selrorel.cigaretteholder.dazzeon.zxing;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.ScanBaseActivity;
import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.community.api.CommunityApi;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette.CigaDetailActivity;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.selrorel.cigaretteholder.dazzeon.zxing.camera.CameraManager;
import com.selrorel.cigaretteholder.dazzeon.zxing.decoding.CaptureHandler;
import com.selrorel.cigaretteholder.dazzeon.zxing.decoding.InactivityTimer;
import com.selrorel.cigaretteholder.dazzeon.zxing.view.ViewfinderView;
import com.net.core.util.NetworkUtils;
import com.holder.core.store.CigaretteItem;
import com.google.zxing.Result;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * This activity opens the cameraManager to scan to get the data
 * 
 */
public class MipcaActivityCapture extends ScanBaseActivity implements SurfaceHolder.Callback {
	/**
	 * These fields are package-private so the item click listeners can read the barcode that each
	 * image carries as its tag.
	 */
	ImageView itemImage1, itemImage2, itemImage3;
	/**
	 * 关闭按钮
	 */
	private ImageView closeButton;
	/**
	 * 灯光控制按钮：1 灯光OFF，2 灯光ON
	 */
	ImageView flashlightButton;
	/**
	 * 最近使用的brand的名字
	 */
	private TextView nameView1, nameView2, nameView3, nameView4;
	/**
	 * 标题TextView和提示TextView
	 */
	private TextView titleView, tipsView;
	/**
	 * 最近使用的三个brand的条目
	 */
	private RelativeLayout itemLayout1, itemLayout2, itemLayout3;
	/**
	 * 进入烟品商店的图标
	 */
	private ImageView itemImage4;
	/**
	 * The handler is created in initCamera only after the camera opens, and it is set back to null
	 * in onPause. Callers check it for null before they restart decoding.
	 */
	CaptureHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * This flag is true while the preview surface exists. It decides whether onResume opens the
	 * camera at once or waits for surfaceCreated.
	 */
	private boolean hasSurface;
	private Vector decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * This flag is cleared in onResume when the ringer is not in normal mode, which silences the
	 * scan beep.
	 */
	private boolean playBeep;
	private boolean vibrate;
	private SurfaceHolder surfaceHolder;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zxing_capture);
		// Sets up the shared CameraManager with the application and the SmokingData scale, before
		// initCamera, onPause or the flashlight listener use CameraManager.get().
		CameraManager.init(getApplication(), SmokingData.getScale());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		itemLayout1 = (RelativeLayout) findViewById(R.id.zxing_capture_rl_item1);
		itemLayout2 = (RelativeLayout) findViewById(R.id.zxing_capture_rl_item2);
		itemLayout3 = (RelativeLayout) findViewById(R.id.zxing_capture_rl_item3);
		findViewById(R.id.zxing_capture_rl_item4);

		itemImage1 = (ImageView) findViewById(R.id.zxing_capture_iv_item1);
		itemImage2 = (ImageView) findViewById(R.id.zxing_capture_iv_item2);
		itemImage3 = (ImageView) findViewById(R.id.zxing_capture_iv_item3);
		itemImage4 = (ImageView) findViewById(R.id.zxing_capture_iv_item4);

		nameView1 = (TextView) findViewById(R.id.zxing_capture_tv_name1);
		nameView2 = (TextView) findViewById(R.id.zxing_capture_tv_name2);
		nameView3 = (TextView) findViewById(R.id.zxing_capture_tv_name3);
		nameView4 = (TextView) findViewById(R.id.zxing_capture_tv_name4);

		titleView = (TextView) findViewById(R.id.zxing_capture_tv_title);
		tipsView = (TextView) findViewById(R.id.zxing_capture_tv_tips);

		titleView.setTypeface(SmokingData.getTypeface());
		tipsView.setTypeface(SmokingData.getTypeface());

		closeButton = (ImageView) findViewById(R.id.zxing_capture_iv_close);
		flashlightButton = (ImageView) findViewById(R.id.zxing_capture_iv_flashlight);

		nameView1.setTypeface(SmokingData.getTypeface());
		nameView2.setTypeface(SmokingData.getTypeface());
		nameView3.setTypeface(SmokingData.getTypeface());
		nameView4.setTypeface(SmokingData.getTypeface());

		// Tag 1 marks the light as off. FlashlightClickListener reads this value and flips it
		// between 1 and 2.
		flashlightButton.setTag(1);

		// Fills the recent-brand slots at creation; onWindowFocusChanged reloads them again later.
		updateRecentItems();

		itemImage1.setOnClickListener(new ItemOneClickListener(this));
		itemImage2.setOnClickListener(new ItemTwoClickListener(this));
		itemImage3.setOnClickListener(new ItemThreeClickListener(this));
		itemImage4.setOnClickListener(new StoreClickListener(this));
		closeButton.setOnClickListener(new CloseClickListener(this));
		flashlightButton.setOnClickListener(new FlashlightClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is handled. That code is used by every screen started from here: the
		// detail screen and the store.
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			// Result 1 means a brand was chosen. Its brand_id, or -1 if the extra is absent, is
			// passed on to this activity's caller, and the scanner closes.
			case 1:
				// 获取添加后的brand的Id
				Intent intent = new Intent();
				Bundle extras = new Bundle();
				extras.putInt("brand_id", data.getIntExtra("brand_id", -1));
				intent.putExtras(extras);
				setResult(1, intent);
				finish();
				overridePendingTransition(R.anim.common_stay,
						R.anim.push_buttom_out);
				break;
			// Result 2 means no brand, so -1 is sent as brand_id under result code 2.
			case 2:
				Intent noBrandIntent = new Intent();
				Bundle noBrandExtras = new Bundle();
				noBrandExtras.putInt("brand_id", -1);
				noBrandIntent.putExtras(noBrandExtras);
				setResult(2, noBrandIntent);
				finish();
				overridePendingTransition(R.anim.common_stay,
						R.anim.push_buttom_out);
				break;
			// Any other result code leaves the scanner open without setting a result.
			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The holder is fetched on every resume so that, if the surface is not there yet, the
		// callback is registered before the surface gets created.
		surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view))
				.getHolder();
		// If the surface still exists from before, the camera opens now. Otherwise surfaceCreated
		// opens it once the surface is ready.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Push buffers were required for camera preview surfaces on older Android versions;
			// newer versions ignore this setting.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Both values are cleared on each resume and take effect when initCamera next creates a
		// CaptureHandler.
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn off the beep until the next resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}

		// The player is created once and reused across resumes; onDestroy releases it.
		if (playBeep && mediaPlayer == null) {
			// 提示音在音乐流上播放
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = MediaPlayer.create(this, R.raw.beep);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(completionListener);
			try {
				// Plays at 10% of full volume; if this throws, the player is released and dropped,
				// and onResult skips the beep.
				mediaPlayer.setVolume(0.10f, 0.10f);
			} catch (Exception e) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		// Vibration on scan is turned on with each resume, whatever the ringer mode.
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The handler is stopped and dropped before the camera is closed, so initCamera on the
		// next resume builds a new one.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// Stops the inactivity timer and frees the beep player before the base class tears down.
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key reports the same result code 1001 as the close button.
			setResult(1001, new Intent());
			finish();
			// 向右拉出的关闭动画
			overridePendingTransition(0, R.anim.slide_right_out);
			return true;

		default:
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * Opens the camera on the given surface and creates the CaptureHandler only if that succeeds.
	 * An IOException or RuntimeException from openDriver returns early, leaving the handler null,
	 * so no decoding starts.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// An existing handler is kept rather than rebuilt.
		if (captureHandler == null) {
			captureHandler = new CaptureHandler(this, decodeFormats,
					characterSet);
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// The hasSurface guard keeps a repeated callback from opening the camera a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag is cleared here; onPause closes the camera.
		hasSurface = false;

	}

	@Override
	public final ViewfinderView getViewfinder() {
		return viewfinderView;
	}

	/**
	 * Returns null before the camera has opened and after onPause.
	 */
	@Override
	public final Handler getHandler() {
		return captureHandler;
	}

	@Override
	public final void onPrepare() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * Size changes need no handling, because the camera opens only from surfaceCreated or
	 * onResume.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * 扫描到条形码
	 * 
	 * @param obj
	 */
	@Override
	public final void onResult(Result obj) {
		// Each scan counts as activity for the inactivity timer.
		inactivityTimer.onActivity();
		if (playBeep && mediaPlayer != null) {
			// The beep plays only if the player survived setup in onResume. PlaybackRewinder
			// rewinds it afterwards so it can play again.
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 milliseconds.
			vibrator.vibrate(200L);
		}
		String result = obj.getText();
		// With a network, the brand is queried online and QueryResultCallback handles the reply.
		// Without one, the barcode goes straight to the local database check.
		if (NetworkUtils.isNetworkAvailable(this)) {
			showMessage(null, 5000);
			CommunityApi.queryBrand(this, result,
					new QueryResultCallback(this, result));
		} else {
			processBarcode(this, result);
		}
	}

	/**
	 * 若无网络或者查询失败采用之前查询条形码的方式向用户展示
	 * 
	 * @param barcode
	 */
	static void processBarcode(MipcaActivityCapture activity, String barcode) {
		// Serves the offline path and the fallback from QueryResultCallback.onFailure. An unknown
		// barcode shows a toast and restarts decoding if the handler still exists. A known one
		// opens the detail screen, whose result later reaches onActivityResult.
		CigaretteDatabase.getInstance();
		if (CigaretteDatabase.findCigaretteBrand(barcode) == null) {
			Toast.makeText(activity,
					activity.getResources()
							.getString(R.string.zxing_capture_info_null),
					Toast.LENGTH_SHORT).show();
			if (activity.captureHandler != null) {
				activity.captureHandler.restartPreviewAndDecode();
			}
		} else {
			Intent intent = new Intent(activity, CigaDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("barcode", barcode);
			intent.putExtras(bundle);
			// Request code 1 brings the detail screen's result to onActivityResult.
			activity.startActivityForResult(intent, 1);
			// 从底上显示的启动动画
			activity.overridePendingTransition(R.anim.push_buttom_in,
					R.anim.common_stay);
		}
	}

	/**
	 * 重新显示最近使用的三个Brand
	 */
	private void updateRecentItems() {
		// An empty list returns without changes, so any slots shown before keep their old content.
		List<CigaretteItem> list = SmokingData.loadStoreItems(false);
		if (list.size() > 0) {
			// The bound caps the loop at three slots. For example, a list of five fills slots 0 to
			// 2, and a list of two fills only slots 0 and 1, leaving slot 2 as it was.
			for (int i = 0; i < (list.size() > 3 ? 3 : list.size()); i++) {
				if (list.get(i) != null) {
					// 处理字符名字
					String name = AppUtils.toHalfWidth(list.get(i).getName());
					if (name.length() > 12) {
						name = name.substring(0, 9) + "...";
					}
					switch (i) {
					case 0:
						itemLayout1.setVisibility(View.VISIBLE);
						itemImage1.setTag(list.get(i).getBarcode());
						nameView1.setText(name);
						// Only the first slot gets the highlighted background and text color, and
						// only when the item's status is 2.
						if (list.get(i).getStatus() == 2) {
							itemImage1
									.setBackgroundResource(R.drawable.setting_scanresult_bg);
							nameView1
									.setTextColor(getResources()
											.getColor(
													R.color.scan_ciga_bg_07c896));
						}
						// Loads the brand image from a URL built from its barcode, passing
						// cigarette_blank for both drawable arguments.
						AppUtils.displayPlaceholderImage(
								RequestParams.buildImageUrl(list.get(i).getBarcode()),
								itemImage1,
								R.drawable.cigarette_blank,
								R.drawable.cigarette_blank);
						break;
					case 1:
						itemLayout2.setVisibility(View.VISIBLE);
						itemImage2.setTag(list.get(i).getBarcode());
						nameView2.setText(name);
						AppUtils.displayPlaceholderImage(
								RequestParams.buildImageUrl(list.get(i).getBarcode()),
								itemImage2,
								R.drawable.cigarette_blank,
								R.drawable.cigarette_blank);
						break;
					case 2:
						itemLayout3.setVisibility(View.VISIBLE);
						itemImage3.setTag(list.get(i).getBarcode());
						nameView3.setText(name);
						AppUtils.displayPlaceholderImage(
								RequestParams.buildImageUrl(list.get(i).getBarcode()),
								itemImage3,
								R.drawable.cigarette_blank,
								R.drawable.cigarette_blank);
						break;
					default:
						break;
					}
				} else {
					// A null entry hides its slot and clears that layout's tag.
					switch (i) {
					case 0:
						itemLayout1.setTag("");
						itemLayout1.setVisibility(View.GONE);
						break;
					case 1:
						itemLayout2.setTag("");
						itemLayout2.setVisibility(View.GONE);
						break;
					case 2:
						itemLayout3.setTag("");
						itemLayout3.setVisibility(View.GONE);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reloads the list each time the scanner regains focus, such as on return from the detail
		// or store screen.
		if (hasFocus) {
			updateRecentItems();
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener completionListener = new PlaybackRewinder(
			this);
}
