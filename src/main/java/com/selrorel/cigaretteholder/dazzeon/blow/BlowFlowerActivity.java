/*
 * Drives a blowing scene of four drifting clouds, a stem image and thirty flower views. onCreate
 * looks up the views, keys the flowers 1 to 30 in flowerImages, wires click listeners and calls
 * setupScene. setupScene reads screen metrics, scatters the clouds, gives each a speed, starts a
 * VoiceRecorder with a VoiceLevelListener and builds one fly-out AnimationSet per flower. onCreate
 * then creates the static handler and starts a FlowerRefreshLoop thread. The static helpers
 * moveCloud and blowRandomFlower work on the fields of the activity passed to them, and onDestroy
 * raises destroyed, stops the recorder and drops the handler and maps.
 */
package com.selrorel.cigaretteholder.dazzeon.blow;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.blow.audio.VoiceRecorder;
import com.selrorel.cigaretteholder.dazzeon.view.LoadingDialog;

public class BlowFlowerActivity extends Activity
		implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Screen width in pixels, set in setupScene. moveCloud wraps a cloud once its x passes it, and
	 * each flower's translate ends 100 px beyond it. Reset to 0 in onDestroy.
	 */
	int screenWidth;

	/**
	 * Pixels per density-independent unit, used to scale the cloud start bands and the flower end
	 * height.
	 */
	private float density;

	/**
	 * Created and started in setupScene; onDestroy stops it only if it was created, then drops it.
	 */
	private VoiceRecorder voiceRecorder;

	private RelativeLayout rootLayout;
	/**
	 * Stem image whose drawable updateRootImage picks from growth.
	 */
	private ImageView rootImage;

	private ImageView flowerImage2;
	private ImageView flowerImage4;

	private ImageView flowerImage8;

	private ImageView flowerImage6;

	private ImageView flowerImage1;

	private ImageView flowerImage3;

	private ImageView flowerImage5;

	private ImageView flowerImage7;

	private ImageView flowerImage9;

	private ImageView flowerImage10;

	private ImageView flowerImage11;

	private ImageView flowerImage12;

	private ImageView flowerImage13;

	private ImageView flowerImage14;

	private ImageView flowerImage15;

	private ImageView flowerImage16;

	private ImageView flowerImage17;
	private ImageView flowerImage18;

	private ImageView flowerImage19;

	private ImageView flowerImage20;

	private ImageView flowerImage21;

	private ImageView flowerImage22;

	private ImageView flowerImage23;

	private ImageView flowerImage24;

	private ImageView flowerImage25;

	private ImageView flowerImage26;

	private ImageView flowerImage27;

	private ImageView flowerImage28;

	private ImageView flowerImage29;

	private ImageView flowerImage30;

	/**
	 * The four cloud views, found in onCreate and given random start positions in setupScene.
	 */
	ImageView cloudImage1;
	ImageView cloudImage2;
	ImageView cloudImage3;
	ImageView cloudImage4;

	/**
	 * Keys 0..3 are the four clouds. cloudX holds each cloud's starting x in pixels, and
	 * cloudSpeed holds a value in [0.5, 1.0).
	 */
	private SparseArray cloudX;
	SparseArray cloudSpeed;

	private int screenHeight;

	/**
	 * Keys 1..30 to the flower views, filled in onCreate; the same keys index flowerVisible and
	 * flowerAnimations.
	 */
	SparseArray flowerImages;

	/**
	 * Boolean per key 1..30, false until blowRandomFlower launches that flower, after which
	 * blowRandomFlower skips it while it stays true.
	 */
	SparseArray flowerVisible;
	SparseArray flowerAnimations;
	/**
	 * Volatile so the write made in onDestroy is visible to other threads.
	 */
	volatile boolean destroyed = false;
	/**
	 * Static, created in onCreate and set back to null in onDestroy, so code reaching it through
	 * the class must check it for null.
	 */
	static Handler handler = null;
	/**
	 * When true, moveCloud adds 2 px to every step.
	 */
	boolean fastWind;

	private TextView backText;

	LinearLayout glassLayout;

	/**
	 * Growth points; updateRootImage maps growth / 8 to one of ten stem drawables. Reset to 0 in
	 * onDestroy.
	 */
	int growth = 0;

	private TextView retryText;

	/**
	 * Lowered by one each time blowRandomFlower actually launches a flower; a pick of an already
	 * flown flower leaves it unchanged.
	 */
	int pendingFlowers = 0;

	/**
	 * 云向右移动，移出屏幕后从左侧重新出现
	 */
	static void moveCloud(BlowFlowerActivity activity, ImageView view, float step) {
		// Example: on a 1080 px screen with step 1.5 and fastWind, a cloud at x 1070 moves 3.5 px
		// to 1073.5. At x 1079 it moves to 1082.5, passes the width and is put at minus its own
		// width, so it re-enters fully hidden at the left edge.
		if (activity.fastWind) {
			view.setX(view.getX() + step + 2.0f);
			if (view.getX() > activity.screenWidth) {
				view.setX(-view.getWidth());
			}
		} else {
			view.setX(view.getX() + step);
			if (view.getX() > activity.screenWidth) {
				view.setX(-view.getWidth());
			}
		}
	}

	/**
	 * Must run after onCreate has looked up the cloud views, because it sets their positions.
	 */
	private void setupScene() {

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		density = metric.density; // 屏幕密度
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		screenHeight = metric.heightPixels; // 屏幕高度（像素）

		cloudX = new SparseArray();
		// Cloud i starts at a random x in [i * 100 * density, (i + 1) * 100 * density): with
		// density 2, cloud 2 lands in [400, 600). Its y is random within the top 15% of the
		// screen, below 288 on a 1920 px high screen.
		cloudX.put(0, (float) (100 * density * Math.random()));
		cloudImage1.setX((float) (cloudX.get(0)));
		cloudImage1.setY((float) (screenHeight * Math.random() * 0.15f));

		cloudX.put(1, 100 * density + (float) (100 * density * Math.random()));
		cloudImage2.setX((float) (cloudX.get(1)));
		cloudImage2.setY((float) (screenHeight * Math.random() * 0.15f));

		cloudX.put(2, 200 * density + (float) (100 * density * Math.random()));
		cloudImage3.setX((float) (cloudX.get(2)));
		cloudImage3.setY((float) (screenHeight * Math.random() * 0.15f));

		cloudX.put(3, 300 * density + (float) (100 * density * Math.random()));
		cloudImage4.setX((float) (cloudX.get(3)));
		cloudImage4.setY((float) (screenHeight * Math.random() * 0.15f));

		cloudSpeed = new SparseArray();
		// Math.random() / 2 is in [0, 0.5), so the speed is in [0.5, 1.0).
		cloudSpeed.put(0, (float) (0.5f + Math.random() / 2));
		cloudSpeed.put(1, (float) (0.5f + Math.random() / 2));
		cloudSpeed.put(2, (float) (0.5f + Math.random() / 2));
		cloudSpeed.put(3, (float) (0.5f + Math.random() / 2));

		// Recording starts here, before the flower maps below exist and before onCreate creates
		// the handler.
		voiceRecorder = new VoiceRecorder(new VoiceLevelListener(this));
		voiceRecorder.start();

		flowerVisible = new SparseArray();
		// Keys start at 1 to match flowerImages; the bound 31 gives keys 1 through 30.
		for (int i = 1; i < 31; i++) {
			flowerVisible.put(i, false);
		}
		flowerAnimations = new SparseArray();
		for (int i = 1; i < 31; i++) {
			// Every flower uses the same fixed start, in raw pixels with no density scaling.
			float startX = 420.0f;
			float startY = 1100.0f;

			AppUtils.logInfo(startX + " ................ " + startY);
			// 透明度动画
			Animation anim1 = new AlphaAnimation(0, 1.0f);
			anim1.setDuration(2000);

			// 旋转动画
			Animation anim2 = new RotateAnimation(0, 240);
			// With no pivot given, this rotation and the following scale both act about the view's
			// top-left corner.
			anim2.setDuration(2000);

			// 缩放动画
			Animation anim3 = new ScaleAnimation(1, 0.5f, 1, 0.5f);
			anim3.setDuration(2000);

			// 位置动画
			Animation anim4 = new TranslateAnimation(startX, screenWidth + 100,
					startY, 200 * density);
			// Translate deltas are offsets from the view's laid-out position: it starts 420, 1100
			// px away and ends screenWidth + 100 across and 200 * density down, which is 1180 and
			// 400 on a 1080 px wide, density 2 screen.
			anim4.setDuration(2000);

			// 结合 4个动画 组成 AnimationSet
			AnimationSet animationSet = new AnimationSet(false);
			// With shareInterpolator false each child keeps its own interpolator. All four run
			// together for 2000 ms, fading in, turning 240 degrees and halving in size while
			// moving.
			animationSet.addAnimation(anim1);
			animationSet.addAnimation(anim2);
			animationSet.addAnimation(anim3);
			animationSet.addAnimation(anim4);

			// One set per flower, so starting one flower's flight does not restart another's.
			flowerAnimations.put(i, animationSet);
		}
	}

	/**
	 * 随机选一朵未飞出的花，播放飞出动画
	 */
	static void blowRandomFlower(BlowFlowerActivity activity) {
		// Math.random() * 30 is in [0, 30), the cast floors it to 0..29, and +1 gives a key 1..30.
		// If that flower has already flown the call does nothing, so one call launches at most one
		// flower.
		int index = (int) (Math.random() * 30) + 1;
		if (!(Boolean) activity.flowerVisible.get(index)) {
			ImageView view = (ImageView) activity.flowerImages.get(index);
			activity.flowerVisible.put(index, true);
			view.setVisibility(View.VISIBLE);
			// The listener is then set on this key's shared set and replaces any listener left on
			// it from an earlier launch.
			view.startAnimation((Animation) activity.flowerAnimations.get(index));
			((AnimationSet) activity.flowerAnimations.get(index))
					.setAnimationListener(new BubbleAnimationListener(activity, view, index));
			activity.pendingFlowers--;
		}
	}

	/**
	 * Built when the activity object is constructed, before onCreate runs, and holds this
	 * activity.
	 */
	Runnable updateTask = new FlowerUpdateTask(this);

	/**
	 * 更新花杆图片
	 */
	public final void updateRootImage() {
		// 每8点成长值换一次花杆图片
		switch (this.growth / 8) {
		// Examples: growth 0 to 7 shows root_1, growth 37 gives 37 / 8 = 4 and root_5, growth 79
		// gives root_10.
		case 0:
			rootImage.setImageResource(R.drawable.blow_flower_root_1);
			break;
		case 1:
			rootImage.setImageResource(R.drawable.blow_flower_root_2);
			break;
		case 2:
			rootImage.setImageResource(R.drawable.blow_flower_root_3);
			break;
		case 3:
			rootImage.setImageResource(R.drawable.blow_flower_root_4);
			break;
		case 4:
			rootImage.setImageResource(R.drawable.blow_flower_root_5);
			break;
		case 5:
			rootImage.setImageResource(R.drawable.blow_flower_root_6);
			break;
		case 6:
			rootImage.setImageResource(R.drawable.blow_flower_root_7);
			break;
		case 7:
			rootImage.setImageResource(R.drawable.blow_flower_root_8);
			break;
		case 8:
			rootImage.setImageResource(R.drawable.blow_flower_root_9);
			break;
		case 9:
			rootImage.setImageResource(R.drawable.blow_flower_root_10);
			break;
		// Growth of 80 or more matches no case and keeps the image already shown.
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		Log.i("my", "xxxx --> onclick" + v.getId());
		v.getId();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blowflower_activity);
		rootLayout = (RelativeLayout) findViewById(R.id.blow_rl_root);

		cloudImage1 = (ImageView) findViewById(R.id.blow_iv_cloud_1);
		cloudImage2 = (ImageView) findViewById(R.id.blow_iv_cloud_2);
		cloudImage3 = (ImageView) findViewById(R.id.blow_iv_cloud_3);
		cloudImage4 = (ImageView) findViewById(R.id.blow_iv_cloud_4);

		findViewById(R.id.blow_iv_flower_root);
		rootImage = (ImageView) findViewById(R.id.blow_iv_flower);

		flowerImage1 = (ImageView) findViewById(R.id.blow_iv_flower_1);
		flowerImage2 = (ImageView) findViewById(R.id.blow_iv_flower_2);
		flowerImage3 = (ImageView) findViewById(R.id.blow_iv_flower_3);
		flowerImage4 = (ImageView) findViewById(R.id.blow_iv_flower_4);
		flowerImage5 = (ImageView) findViewById(R.id.blow_iv_flower_5);
		flowerImage6 = (ImageView) findViewById(R.id.blow_iv_flower_6);
		flowerImage7 = (ImageView) findViewById(R.id.blow_iv_flower_7);
		flowerImage8 = (ImageView) findViewById(R.id.blow_iv_flower_8);
		flowerImage9 = (ImageView) findViewById(R.id.blow_iv_flower_9);
		flowerImage10 = (ImageView) findViewById(R.id.blow_iv_flower_10);
		flowerImage11 = (ImageView) findViewById(R.id.blow_iv_flower_11);
		flowerImage12 = (ImageView) findViewById(R.id.blow_iv_flower_12);
		flowerImage13 = (ImageView) findViewById(R.id.blow_iv_flower_13);
		flowerImage14 = (ImageView) findViewById(R.id.blow_iv_flower_14);
		flowerImage15 = (ImageView) findViewById(R.id.blow_iv_flower_15);
		flowerImage16 = (ImageView) findViewById(R.id.blow_iv_flower_16);
		flowerImage17 = (ImageView) findViewById(R.id.blow_iv_flower_17);
		flowerImage18 = (ImageView) findViewById(R.id.blow_iv_flower_18);
		flowerImage19 = (ImageView) findViewById(R.id.blow_iv_flower_19);
		flowerImage20 = (ImageView) findViewById(R.id.blow_iv_flower_20);
		flowerImage21 = (ImageView) findViewById(R.id.blow_iv_flower_21);
		flowerImage22 = (ImageView) findViewById(R.id.blow_iv_flower_22);
		flowerImage23 = (ImageView) findViewById(R.id.blow_iv_flower_23);
		flowerImage24 = (ImageView) findViewById(R.id.blow_iv_flower_24);
		flowerImage25 = (ImageView) findViewById(R.id.blow_iv_flower_25);
		flowerImage26 = (ImageView) findViewById(R.id.blow_iv_flower_26);
		flowerImage27 = (ImageView) findViewById(R.id.blow_iv_flower_27);
		flowerImage28 = (ImageView) findViewById(R.id.blow_iv_flower_28);
		flowerImage29 = (ImageView) findViewById(R.id.blow_iv_flower_29);
		flowerImage30 = (ImageView) findViewById(R.id.blow_iv_flower_30);

		glassLayout = (LinearLayout) findViewById(R.id.blow_ll_glass);

		backText = (TextView) findViewById(R.id.blow_tv_back);
		retryText = (TextView) findViewById(R.id.blow_tv_retry);

		// Keys 1..30 match the range blowRandomFlower draws from.
		flowerImages = new SparseArray();
		flowerImages.put(1, flowerImage1);
		flowerImages.put(2, flowerImage2);
		flowerImages.put(3, flowerImage3);
		flowerImages.put(4, flowerImage4);
		flowerImages.put(5, flowerImage5);
		flowerImages.put(6, flowerImage6);
		flowerImages.put(7, flowerImage7);
		flowerImages.put(8, flowerImage8);
		flowerImages.put(9, flowerImage9);
		flowerImages.put(10, flowerImage10);
		flowerImages.put(11, flowerImage11);
		flowerImages.put(12, flowerImage12);
		flowerImages.put(13, flowerImage13);
		flowerImages.put(14, flowerImage14);
		flowerImages.put(15, flowerImage15);
		flowerImages.put(16, flowerImage16);
		flowerImages.put(17, flowerImage17);
		flowerImages.put(18, flowerImage18);
		flowerImages.put(19, flowerImage19);
		flowerImages.put(20, flowerImage20);
		flowerImages.put(21, flowerImage21);
		flowerImages.put(22, flowerImage22);
		flowerImages.put(23, flowerImage23);
		flowerImages.put(24, flowerImage24);
		flowerImages.put(25, flowerImage25);
		flowerImages.put(26, flowerImage26);
		flowerImages.put(27, flowerImage27);
		flowerImages.put(28, flowerImage28);
		flowerImages.put(29, flowerImage29);
		flowerImages.put(30, flowerImage30);

		rootLayout.setOnClickListener(new FlowerNoopClickListener(this));
		backText.setOnClickListener(new FlowerBackClickListener(this));
		retryText.setOnClickListener(new FlowerResetClickListener(this));

		setupScene();

		// Made inside onCreate, so it is bound to the main thread's looper.
		handler = new Handler();

		new LoadingDialog(this);

		// Started last, once the scene, the maps and the handler are in place.
		new Thread(new FlowerRefreshLoop(this)).start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		handler = null;
		destroyed = true;
		if (voiceRecorder != null) {
			voiceRecorder.stopRecording();
		}
		voiceRecorder = null;

		growth = 0;

		screenWidth = 0;

		screenHeight = 0;

		density = 0.0f;

		destroyed = true;
		// cloudX, cloudSpeed and flowerVisible are null from here on, so any later reader must
		// check destroyed first.
		cloudX = null;
		cloudSpeed = null;
		flowerVisible = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			AppUtils.finishActivityWithTransition(this, 2);
			flag = true;
			break;
		}

		return flag ? flag : super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning false leaves the touch unconsumed.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.i("my", "ACTION_DOWN");
			break;
		case MotionEvent.ACTION_MOVE:
			Log.i("my", "ACTION_MOVE");
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			Log.i("my", "ACTION_POINTER_DOWN");
			break;
		case MotionEvent.ACTION_UP:
			Log.i("my", "ACTION_UP");
			break;
		case MotionEvent.ACTION_POINTER_UP:
			Log.i("my", "ACTION_POINTER_UP");
			break;
		}
		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}

}
