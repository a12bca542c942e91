/*
 * QR scan screen for promotions. onResume opens the camera at once if the preview surface still
 * exists, otherwise from surfaceCreated; initCamera then builds the CaptureHandler, which decodes
 * frames and calls back onPrepare and onResult. onPause stops the handler and closes the camera
 * driver, so each resume starts afresh. A decoded campaign URL plays a beep, vibrates and opens
 * PromotionWebActivity, while close and back return result 1001 to the caller.
 */
package com.selrorel.cigaretteholder.dazzeon.community.promotion;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.ScanBaseActivity;
import com.selrorel.cigaretteholder.dazzeon.zxing.camera.CameraManager;
import com.selrorel.cigaretteholder.dazzeon.zxing.decoding.CaptureHandler;
import com.selrorel.cigaretteholder.dazzeon.zxing.decoding.InactivityTimer;
import com.selrorel.cigaretteholder.dazzeon.zxing.view.ViewfinderView;
import com.net.core.util.NetworkUtils;
import com.google.zxing.Result;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Vector;

/**
 * 扫描二维码界面
 */
public class PromotionCapture extends ScanBaseActivity implements SurfaceHolder.Callback
{
	/**
	 * captureActivity handler
	 */
	private CaptureHandler captureHandler;

	/**
	 * view finder
	 */
	private ViewfinderView viewfinder;

	/**
	 * has surface
	 */
	private boolean hasSurface;

	/**
	 * decode formats
	 */
	private Vector decodeFormats;

	/**
	 * character set
	 */
	private String characterSet;

	/**
	 * inactivity timer
	 */
	private InactivityTimer inactivityTimer;

	/**
	 * media player
	 */
	private MediaPlayer mediaPlayer;

	/**
	 * play beep
	 */
	private boolean playBeep;

	/**
	 * vibrate
	 */
	private boolean vibrate;

	private TextView titleView;// 标题

	private TextView tipsView;// 提示

	private ImageView closeButton;// 关闭

	/**
	 * Package-visible so FlashlightToggleListener can read and flip its tag.
	 */
	ImageView flashlightButton;// 闪光灯

	private SurfaceHolder surfaceHolder;

	/**
	 * Created once per activity and attached to every beep player that onResume builds.
	 */
	private final MediaPlayer.OnCompletionListener beepCompletionListener = new CompletionRewinder(this);

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 页面布局
		setContentView(R.layout.promotion_capture);
		// 初始化CameraManager
		CameraManager.init(getApplication(), SmokingData.getScale());
		// view finder
		viewfinder = (ViewfinderView) findViewById(R.id.promotion_capture_vv);
		// initialize views
		titleView = (TextView) findViewById(R.id.promotion_capture_tv_title);// 标题
		tipsView = (TextView) findViewById(R.id.promotion_capture_tv_tips);// 提示
		// 设置字体
		titleView.setTypeface(SmokingData.getTypeface());
		tipsView.setTypeface(SmokingData.getTypeface());
		closeButton = (ImageView) findViewById(R.id.promotion_capture_iv_close);// 关闭
		flashlightButton = (ImageView) findViewById(R.id.promotion_capture_iv_flashlight);// 闪光灯
		// Tag 1 marks the light as off; FlashlightToggleListener switches the tag between 1 and 2.
		flashlightButton.setTag(1);
		// 关闭按钮点击事件
		closeButton.setOnClickListener(new CaptureCloseListener(this));
		// 闪光灯按钮
		flashlightButton.setOnClickListener(new FlashlightToggleListener(this));
		// initialize has surface
		hasSurface = false;
		// 计时器
		inactivityTimer = new InactivityTimer(this);
	}

	/**
	 * Called when the activity is destroyed.
	 */
	@Override
	protected void onDestroy()
	{
		// The beep player exists only if onResume built it and setVolume succeeded, so it is
		// released only when non-null.
		inactivityTimer.shutdown();
		// 释放提示音
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	/**
	 * 处理返回事件
	 */
	@Override
	public boolean onKeyDown(int currentKeyCode, KeyEvent event)
	{
		boolean returnKeyDownStatus;

		// Back closes the screen with result 1001, the same as the close button; other keys get
		// the default handling.
		switch (currentKeyCode)
		{
		// 系统back
			case KeyEvent.KEYCODE_BACK:
			{
				// 关闭扫描页面
				setResult(1001, new Intent());
				finish();
				overridePendingTransition(0, R.anim.slide_right_out);
				returnKeyDownStatus = true;
				break;
			}
			default:
			{
				returnKeyDownStatus = super.onKeyDown(currentKeyCode, event);
			}
		}

		return returnKeyDownStatus;
	}

	/**
	 * Called when the activity is paused.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		
		MobclickAgent.onPause(this);
		// captureActivity Handler
		if (captureHandler != null)
		{
			// Decoding stops before the camera driver closes below, and nulling the handler lets
			// initCamera build a new one on the next resume.
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		// camera manager
		CameraManager.get().closeDriver();
	}

	/**
	 * Called when the activity is resumed.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		
		MobclickAgent.onResume(this);
		// take surface view
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.promotion_capture_sv);
		surfaceHolder = surfaceView.getHolder();

		// hasSurface is true only when the surface survived a pause; otherwise the callback
		// registered below opens the camera in surfaceCreated.
		if (hasSurface)
		{
			initCamera(surfaceHolder);
		}
		else
		{
			surfaceHolder.addCallback(this);
			// Push-buffer surfaces are needed for camera preview on old Android releases and are
			// ignored on newer ones.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// decode formats
		decodeFormats = null;
		// character set
		characterSet = null;
		// 根据铃声模式决定是否播放提示音
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent or vibrate ringer mode turns the beep off until the next resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
		{
			playBeep = false;
		}
		// initialize media player
		if (playBeep && mediaPlayer == null)
		{
			// The player is kept across pauses, so it is built only the first time a beep is
			// allowed.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = MediaPlayer.create(this, R.raw.beep);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepCompletionListener);

			try
			{
				// Volume is set to one tenth; if that throws, the player is released and left null
				// so onResult skips the beep.
				mediaPlayer.setVolume(0.1f, 0.1f);
			}
			catch (Exception e)
			{
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		// initialize vibrate
		vibrate = true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// The flag lets onResume open the camera directly after a pause while the same surface
		// still exists.
		if (!hasSurface)
		{
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Cleared so the next onResume waits for surfaceCreated instead of using a surface that is
		// gone.
		hasSurface = false;
	}

	/**
	 * 初始化相机
	 * @param surfaceHolder
	 */
	private void initCamera(SurfaceHolder surfaceHolder)
	{
		// If the driver fails to open, the method returns before a handler exists, so getHandler
		// stays null and no frames are decoded.
		try
		{
			CameraManager.get().openDriver(surfaceHolder);
		}
		catch (IOException ioe)
		{
			return;
		}
		catch (RuntimeException e)
		{
			return;
		}

		// One CaptureHandler per resume; decodeFormats and characterSet are passed as the nulls
		// set in onResume.
		if (captureHandler == null)
		{
			captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
		}
	}

	/**
	 * 准备
	 */
	@Override
	public final void onPrepare()
	{
		viewfinder.drawViewfinder();
	}

	/**
	 * 解析结果
	 * @param scanResult
	 */
	@Override
	public final void onResult(Result scanResult)
	{
		// Each decoded code counts as activity for the inactivity timer.
		inactivityTimer.onActivity();

		// The beep plays only if the ringer was normal at resume and the player was built;
		// CompletionRewinder rewinds it afterwards.
		if (playBeep && mediaPlayer != null)
		{
			mediaPlayer.start();
		}

		if (vibrate)
		{
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 milliseconds.
			vibrator.vibrate(200);
		}
		
		String text = scanResult.getText();
		// 已联网
		if (NetworkUtils.isNetworkAvailable(this))
		{
			showMessage(null, 5000);
			
			// 开启网页加载
			if(text.startsWith("http://promotion.example/campaign"))
			{
				Intent mdIntent = new Intent();
				mdIntent.setClass(this, PromotionWebActivity.class);
				mdIntent.putExtra("url", text);
				startActivity(mdIntent);
				// Finishing here removes the scan screen, so back from the web page skips it.
				finish();
				overridePendingTransition(R.anim.push_buttom_in, R.anim.common_stay);
			}
		}
		else
		{
			// Offline, a short toast asks the user to connect and try again.
			Toast.makeText(this, "请联网重试", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 处理器
	 * @return
	 */
	@Override
	public final Handler getHandler()
	{
		// Null before the camera opens, after a failed open, and after onPause.
		return captureHandler;
	}

	/**
	 * view finder
	 * @return
	 */
	@Override
	public final ViewfinderView getViewfinder()
	{
		return viewfinder;
	}

	/**
	 * 回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Handles request code 1 only. Result 1 forwards the returned brand_id and result 2
		// forwards -1, each closing with the same result code it received.
		switch (requestCode)
		{

			case 1:
			{
				switch (resultCode)
				{

					case 1:
					{
						// 返回参数
						Bundle bundle = new Bundle();
						// A missing brand_id extra is passed on as -1.
						bundle.putInt("brand_id", data.getIntExtra("brand_id", -1));

						// intent
						Intent resultIntent = new Intent();
						resultIntent.putExtras(bundle);

						// 关闭
						setResult(1, resultIntent);
						finish();
						overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
						break;
					}

					case 2:
					{
						// 返回参数
						Bundle bundle = new Bundle();
						bundle.putInt("brand_id", -1);

						// intent
						Intent resultIntent = new Intent();
						resultIntent.putExtras(bundle);

						// 关闭
						setResult(2, resultIntent);
						finish();
						overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
						break;
					}
				}
				break;
			}
		}
	}
}
