/*
 * Runs the balloon blowing screen. onCreate looks up the views and display metrics, and
 * onWindowFocusChanged starts play. On first focus it measures the balloon and starts the
 * character animation and a VoiceRecorder that reports to BallonVoiceLevelListener. It also starts
 * a worker thread running FrameTickRunnable, at most once per static handler. Static helpers take
 * the activity as a parameter so separate listener classes can drive it. Leaving the screen
 * finishes the activity, and onDestroy clears references and sets end markers.
 */
package com.selrorel.cigaretteholder.dazzeon.blow;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.blow.audio.VoiceRecorder;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.view.dialog.DialogAnimation;
import com.selrorel.cigaretteholder.dazzeon.view.dialog.DialogBuilder;
import com.umeng.analytics.MobclickAgent;

public class BlowBallonActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
	
	/**
	 * The switch has no cases, so clicks routed here do nothing; the back button has its own
	 * BackClickListener.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			
		}
	}
	
	private ImageView fanView, characterView;
	ImageView balloonView, balloonView2;
	private AnimationDrawable characterAnimation;
	AnimationDrawable fanAnimation;
	AnimationSet animationSet;
	RelativeLayout.LayoutParams balloonParams, balloonParams2;
	ImageView monsterView1, monsterView2, monsterView3, monsterView4, monsterView5,
			monsterView6, monsterView7, monsterView8, monsterView9, monsterView10,
			monsterView11, monsterView12, monsterView13, monsterView14, monsterView15,
			monsterView16, monsterView17, monsterView18, monsterView19, monsterView20;
	RelativeLayout boomLayout;
	float density, screenWidth, screenHeight;
	/**
	 * Being static, it outlives an instance. Null means no worker thread has been started, and
	 * onDestroy resets it so the next instance starts a fresh thread.
	 */
	static Handler handler = null;
	
	/**
	 * Volatile, so the true written by onDestroy on the UI thread is visible to other threads,
	 * such as the one started in onWindowFocusChanged.
	 */
	volatile boolean destroyed = false;
	/**
	 * It is 1 at construction, 2 once the window gains focus and 999 after onDestroy.
	 */
	int phase = 1;
	/**
	 * A balloonWidth of 0 means the balloon has not been measured yet; onWindowFocusChanged uses
	 * this to tell first focus from later focus.
	 */
	private float balloonWidth = 0, balloonHeight = 0;
	boolean boomDone = false;
	int balloon2Step = 8, balloon2Bottom = 0;
	
	private boolean started = false;
	
	private VoiceRecorder voiceRecorder;
	private TextView timeView1;
	TextView timeView2;
	
	float blowCredit = 0;
	long startTime = -1;
	
	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop means leaving the screen ends the game instead of keeping it in the
		// back stack.
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		fanView = null;
		characterView = null;
		balloonView = null;
		balloonView2 = null;
		monsterView1 = null;
		monsterView2 = null;
		monsterView3 = null;
		monsterView4 = null;
		monsterView5 = null;
		monsterView6 = null;
		monsterView7 = null;
		monsterView8 = null;
		monsterView9 = null;
		monsterView10 = null;
		monsterView11 = null;
		monsterView12 = null;
		monsterView13 = null;
		monsterView14 = null;
		monsterView15 = null;
		monsterView16 = null;
		monsterView17 = null;
		monsterView18 = null;
		monsterView19 = null;
		monsterView20 = null;
		fanAnimation = null;
		characterAnimation = null;
		animationSet = null;
		boomLayout = null;
		balloonParams = null;
		balloonParams2 = null;
		handler = null;
		runnable = null;
		// destroyed, phase 999 and balloon2Step -999 stay behind as end markers once the
		// references are gone.
		destroyed = true;
		phase = 999;
		boomDone = false;
		balloon2Step = -999;
		balloon2Bottom = 0;
		// Stops the recorder before its reference is dropped, since after that it can no longer be
		// reached.
		if (voiceRecorder != null) {
			voiceRecorder.stopRecording();
		}
		voiceRecorder = null;
		started = false;
		blowCredit = 0;
		startTime = -1;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blowballon_activity);
		backButton = (ImageView) findViewById(R.id.blow_activity_iv_back);
		timeView1 = (TextView) findViewById(R.id.blow_activity_tv_time_1);
		timeView2 = (TextView) findViewById(R.id.blow_activity_tv_time_2);
		fanView = (ImageView) findViewById(R.id.blow_activity_iv_fan);
		characterView = (ImageView) findViewById(R.id.blow_activity_iv_character_1);
		balloonView = (ImageView) findViewById(R.id.blow_activity_iv_ballon);
		balloonView2 = (ImageView) findViewById(R.id.blow_activity_iv_ballon_2);
		// These casts require both balloons to sit in a RelativeLayout. The params objects are
		// kept so the balloon size can be rewritten later.
		balloonParams = (RelativeLayout.LayoutParams) balloonView.getLayoutParams();
		balloonParams2 = (RelativeLayout.LayoutParams) balloonView2.getLayoutParams();
		boomLayout = (RelativeLayout) findViewById(R.id.blow_activity_rl_boom);
		monsterView1 = (ImageView) findViewById(R.id.blow_activity_iv_monster_1);
		monsterView2 = (ImageView) findViewById(R.id.blow_activity_iv_monster_2);
		monsterView3 = (ImageView) findViewById(R.id.blow_activity_iv_monster_3);
		monsterView4 = (ImageView) findViewById(R.id.blow_activity_iv_monster_4);
		monsterView5 = (ImageView) findViewById(R.id.blow_activity_iv_monster_5);
		monsterView6 = (ImageView) findViewById(R.id.blow_activity_iv_monster_6);
		monsterView7 = (ImageView) findViewById(R.id.blow_activity_iv_monster_7);
		monsterView8 = (ImageView) findViewById(R.id.blow_activity_iv_monster_8);
		monsterView9 = (ImageView) findViewById(R.id.blow_activity_iv_monster_9);
		monsterView10 = (ImageView) findViewById(R.id.blow_activity_iv_monster_10);
		monsterView11 = (ImageView) findViewById(R.id.blow_activity_iv_monster_11);
		monsterView12 = (ImageView) findViewById(R.id.blow_activity_iv_monster_12);
		monsterView13 = (ImageView) findViewById(R.id.blow_activity_iv_monster_13);
		monsterView14 = (ImageView) findViewById(R.id.blow_activity_iv_monster_14);
		monsterView15 = (ImageView) findViewById(R.id.blow_activity_iv_monster_15);
		monsterView16 = (ImageView) findViewById(R.id.blow_activity_iv_monster_16);
		monsterView17 = (ImageView) findViewById(R.id.blow_activity_iv_monster_17);
		monsterView18 = (ImageView) findViewById(R.id.blow_activity_iv_monster_18);
		monsterView19 = (ImageView) findViewById(R.id.blow_activity_iv_monster_19);
		monsterView20 = (ImageView) findViewById(R.id.blow_activity_iv_monster_20);
		// Both casts need the character's background and the fan's source to be frame animations,
		// or a ClassCastException is thrown here.
		characterAnimation = (AnimationDrawable) characterView.getBackground();
		fanAnimation = (AnimationDrawable) fanView.getDrawable();
		timeView1.setTypeface(SmokingData.getTypeface());
		timeView2.setTypeface(SmokingData.getTypeface());
		backButton.setOnClickListener(new BackClickListener(this));
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Kept for dp conversions: with density 3, the 35 and 30 offsets in startFlyAwayAnimation
		// become 105 and 90 pixels.
		density = dm.density;
		// balloon2Bottom is still 0 at this point, so scaling by density leaves it 0.
		balloon2Bottom = (int) (balloon2Bottom * density);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// The fan stays still until other code starts it, and a later focus stops it again.
		fanAnimation.stop();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {//back
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The transition override follows finish so the screen leaves with the slide-right
			// animation.
			finish();
			BlowBallonActivity.this.overridePendingTransition(0, R.anim.slide_right_out);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		motionEvent.getAction();
		// Returning false leaves the touch unconsumed, so it passes on to other handlers.
		return false;
	}
	
	/**
	 * 为图片启动渐显、旋转、缩小和平移的组合动画，last 为 true 时使用固定时长
	 */
	static AnimationSet startFlyAwayAnimation(BlowBallonActivity activity, AnimationSet set, ImageView view, boolean last) {
		// Random between 2000 and 5000 ms; a last flight always takes exactly 5000 ms.
		long duration = (long) (2000.0 + 3000.0 * Math.random());
		if (last) {
			duration = 5000L;
		}
		// Starts at a random x anywhere across the width and a y between 30% and 60% of the
		// height.
		float startX = (float) (activity.screenWidth * Math.random());
		float startY = (float) (activity.screenHeight * 0.3F + activity.screenHeight * 0.3 * Math.random());
		Animation alpha = new AlphaAnimation(0.0F, 1.0F);
		alpha.setDuration(500L);
		// Spins between 360 and 3960 degrees over the whole duration, while the fade-in lasts only
		// 500 ms.
		Animation rotate = new RotateAnimation(0.0F, (float) (10.0 * Math.random() * 360.0 + 360.0));
		rotate.setDuration(duration);
		Animation scale = new ScaleAnimation(1.5F, 0.1F, 1.5F, 0.1F);
		scale.setDuration(duration);
		// Drifts toward 35 dp from the right edge and 30 dp from the top; for example, width 1080
		// with density 3 gives an end x of 975 and a y of 90.
		Animation translate = new TranslateAnimation(startX, activity.screenWidth - 35.0F * activity.density,
				startY, 30.0F * activity.density);
		translate.setDuration(duration);
		set.addAnimation(alpha);
		set.addAnimation(rotate);
		set.addAnimation(scale);
		set.addAnimation(translate);
		view.setVisibility(View.VISIBLE);
		view.startAnimation(set);
		set.setAnimationListener(new HideViewListener(activity, view, last));
		return set;
	}
	
	static void setStageFinished(BlowBallonActivity activity, boolean flag) {
		// 无操作
	}
	
	static void setBoomDone(BlowBallonActivity activity, boolean done) {
		activity.boomDone = true;
	}
	
	/**
	 * The message reads timeView2's text at the moment of the call, and the dismiss listener is
	 * attached after show.
	 */
	public final void showResultDialog() {
		DialogBuilder dlg = DialogBuilder.getInstance(this);
		dlg.withCancelable(true).withDuration(500)
				.withMessage("本次用时" + timeView2.getText().toString() + "," + getResources().getString(R.string.blow_activity_info))
				.withEffect(DialogAnimation.Fadein).withCallback(new BallonResultListener(this)).show();
		dlg.setOnDismissListener(new BallonDismissListener(this));
	}
	
	private ImageView backButton;
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Views have real sizes only once the window has focus, so the first measurement is
			// taken here rather than in onCreate.
			if (balloonWidth == 0) {
				balloonWidth = balloonView.getWidth();
				balloonHeight = balloonView.getHeight();
				characterAnimation.start();
				Toast.makeText(this, getResources().getString(R.string.blow_activity_tips), Toast.LENGTH_SHORT).show();
			} else {
				// Later focus restores the balloon to its first measured size and resets blowCredit
				// before play resumes.
				balloonParams.height = (int) balloonHeight;
				balloonParams.width = (int) balloonWidth;
				balloonView.setLayoutParams(balloonParams);
				balloonView.setVisibility(View.VISIBLE);
				balloonView2.setVisibility(View.VISIBLE);
				blowCredit = 0;
				fanAnimation.stop();
			}
			phase = 2;
			// Creates a recorder only when this instance has none running; onDestroy clears both
			// started and the recorder.
			if (!started || voiceRecorder == null) {
				started = true;
				characterAnimation.start();
				voiceRecorder = new VoiceRecorder(new BallonVoiceLevelListener(this));
				voiceRecorder.start();
			}
			if (handler == null) {
				// Built in this UI-thread callback, so it binds to the main looper. The worker
				// thread is started only together with a new handler.
				handler = new Handler();
				new Thread(new FrameTickRunnable(this)).start();
			}
		}
	}
	
	/**
	 * Built with this instance at construction and cleared in onDestroy.
	 */
	Runnable runnable = new BlowPhaseRunnable(this);
}
