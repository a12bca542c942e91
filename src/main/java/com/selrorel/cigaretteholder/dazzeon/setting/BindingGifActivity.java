/*
 * Screen that runs a 30-second Bluetooth LE scan while showing an animated picture, with a start
 * button to begin. onCreate binds the views, applies the shared typeface, shows a close or cancel
 * control depending on the "type" extra, and gets the Bluetooth adapter, asking the user to turn
 * it on when it is off. The static helpers, such as startScan and the flag clearers, take the
 * activity as an argument, so code outside it can drive the scan state on the shared static
 * handler. onDestroy stops a running scan and empties that handler's queue.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.ble.BleCommands;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BindingGifActivity extends Activity {
    private ImageView closeButton;
    private TextView cancelButton;

    TextView titleView;
    TextView tipsView;
    TextView tipsView2;
    TextView msgView;
    TextView startButton;
    ProgressBar progressBar;
    ImageView holderImage;

    boolean scanning;

    private AnimationDrawable scanAnimation;
    ArrayList devices;
    /**
     * volatile, so the write made in onDestroy on the main thread is seen by any other thread that
     * reads it.
     */
    volatile boolean destroyed;
    BluetoothAdapter bluetoothAdapter;

    /**
     * Static, so one handler and its queue are shared by every instance. It is created once, on
     * the thread that runs the first onCreate.
     */
    static Handler handler = null;
    boolean initialScan;
    BluetoothAdapter.LeScanCallback scanCallback;
    // The state last posted; each posted BindingStepRunnable carries its own.
    static int lastState = -1;

    public BindingGifActivity() {
        initialScan = true;
        scanning = false;
        devices = new ArrayList();
        destroyed = false;
        scanCallback = new BindingScanCallback(this);
    }

    // Slides the view horizontally and makes it visible.
    AnimationSet slideTips(AnimationSet set, TextView view, float fromX, float toX,
            boolean hideOnEnd) {
        // The four-float constructor takes x then y deltas, so the view moves from fromX to toX
        // while staying 1 pixel lower for the 500 ms. Each call adds another translation to the
        // same set, and all of them run together.
        Animation animation = new TranslateAnimation(fromX, toX, 1.0F, 1.0F);
        animation.setDuration(500L);
        animation.setStartOffset(0L);
        set.addAnimation(animation);
        // Replaces any listener already set on this set, and hideOnEnd is handed to the new one.
        set.setAnimationListener(new HideViewOnAnimationEnd(this, hideOnEnd, view));
        // The view is made visible before the animation starts so the slide is drawn.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(set);
        return set;
    }

    /**
     * Sets scanning to false whatever flag is passed, so onDestroy will not call stopLeScan.
     */
    static void clearScanningFlag(BindingGifActivity activity, boolean flag) {
        activity.scanning = false;
    }

    static void clearInitialScanFlag(BindingGifActivity activity, boolean flag) {
        activity.initialScan = false;
    }

    // Starts a BLE scan and schedules a timeout task after 30 seconds.
    static void startScan(BindingGifActivity activity) {
        AppUtils.logInfo("\u5f00\u59cb\u641c\u7d22ble\u8bbe\u5907");
        activity.msgView.setText(activity.getResources().getString(R.string.binding_activity_scan_info1));
        // The 30000 ms (30 second) timeout is posted before the scan starts. Calling startScan
        // again posts a second timeout without removing the first.
        handler.postDelayed(new ScanTimeoutTask(activity), 30000L);
        activity.scanning = true;
        activity.bluetoothAdapter.startLeScan(activity.scanCallback);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bindinggif_activity);
        closeButton = (ImageView) findViewById(R.id.common_iv_close);
        cancelButton = (TextView) findViewById(R.id.common_tv_cancle);
        titleView = (TextView) findViewById(R.id.bindinggif_activity_tv_title);
        tipsView = (TextView) findViewById(R.id.bindinggif_activity_tv_tips);
        tipsView2 = (TextView) findViewById(R.id.bindinggif_activity_tv_tips_2);
        holderImage = (ImageView) findViewById(R.id.bindinggif_activity_iv_holder);
        msgView = (TextView) findViewById(R.id.bindinggif_activity_tv_msg);
        startButton = (TextView) findViewById(R.id.bindinggif_activity_tv_start);
        progressBar = (ProgressBar) findViewById(R.id.bindinggif_activity_pb);
        cancelButton.setTypeface(SmokingData.getTypeface());
        titleView.setTypeface(SmokingData.getTypeface());
        tipsView.setTypeface(SmokingData.getTypeface());
        tipsView2.setTypeface(SmokingData.getTypeface());
        msgView.setTypeface(SmokingData.getTypeface());
        startButton.setTypeface(SmokingData.getTypeface());
        // A missing extra defaults to 1, which shows the close icon. A value of 2 shows the cancel
        // text instead, and any other value leaves both as the layout defines them.
        switch (getIntent().getIntExtra("type", 1)) {
            case 1:
                closeButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                cancelButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // The image's drawable must be an AnimationDrawable or this cast throws; it is started and
        // stopped in onWindowFocusChanged.
        scanAnimation = (AnimationDrawable) holderImage.getDrawable();
        holderImage.setOnClickListener(new BindingNoopClickListener(this));
        closeButton.setOnClickListener(new BindingCloseClickListener(this));
        cancelButton.setOnClickListener(new BindingNextClickListener(this));
        startButton.setOnClickListener(new BindingScanClickListener(this));
        // Created only if no earlier instance has made one, so its pending tasks can outlive one
        // activity instance until onDestroy clears them.
        if (handler == null)
            handler = new Handler();
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BleCommands.getBluetoothAdapter(this);
            // With no adapter a toast is shown but the screen stays open. With a disabled adapter,
            // the system enable request is started with request code 1.
            if (bluetoothAdapter == null) {
                AppUtils.logInfo("\u624B\u673A\u4E0D\u652F\u6301\u84DD\u7259\u6216BLE4.0");
                Toast.makeText(this, getResources().getString(R.string.common_ble_not_support), Toast.LENGTH_SHORT).show();
            } else if (!bluetoothAdapter.isEnabled()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * A running scan is stopped and the shared handler's pending tasks (the scan timeout, the
     * leave after a bind) are removed. destroyed records that the screen is gone.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (scanning) {
            bluetoothAdapter.stopLeScan(scanCallback);
        }
        // Passing null removes every callback and message on the shared static handler, including
        // ones posted by other instances of this activity.
        handler.removeCallbacksAndMessages(null);
        // scanCallback is nulled only after stopLeScan has used it, so this order must be kept.
        scanCallback = null;
        destroyed = true;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        flag = true;
        switch (keyCode) {
            default:
                flag = super.onKeyDown(keyCode, event);
                return flag;
            case KeyEvent.KEYCODE_BACK:
                // The exit animation is overridden right after finish, so this screen pushes out
                // downward while the previous one stays put. The key is then reported as handled.
                finish();
                overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
                flag = true;
                break;
        }
        return flag;
    }

    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to the analytics agent in matching pairs.
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onStop() {
        super.onStop();
        AppUtils.logInfo("SettingActivity-->onStop");
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
        {
             (new Thread(new GifFrameRunnable(this))).start();
             scanAnimation.start();
        } else
        {
            scanAnimation.stop();
        }
    }



}
