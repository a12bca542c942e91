/*
 * Receives the outcome of the Weibo login sync started by WeiboUserInfoListener and reaches the
 * login activity through that listener. On failure it resets SmokingData, shows the fetch-error
 * toast and dismisses loading. On a result it shows the login-success toast and closes the screen
 * according to the intent's type extra.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.content.Intent;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.moments.StatusCallback;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;

/*package*/ final class WeiboLoginCallback implements StatusCallback {
    private WeiboUserInfoListener weiboListener;
    
    /*package*/ WeiboLoginCallback(WeiboUserInfoListener weiboListener) {
        this.weiboListener = weiboListener;
    }

    @Override
    public void onFailure() {
        SmokingData.resetAll();
        Toast.makeText(
            weiboListener.activity,
            weiboListener.activity.getResources().getString(
                R.string.common_fetchdata_error), Toast.LENGTH_SHORT).show();
        weiboListener.activity.dismissLoading();
    }

    @Override
    public void onResult(int rid, String msg) {
        Toast.makeText(
            weiboListener.activity,
            weiboListener.activity.getResources().getString(R.string.login_success),
            Toast.LENGTH_SHORT).show();
        
        // type defaults to 1. Type 1 finishes with a push-out animation, type 2 opens MainActivity
        // first and slides sideways, and other values keep the screen open.
        switch(weiboListener.activity.getIntent().getIntExtra("type", 1)) {
        case 1: {
            weiboListener.activity.finish();
            weiboListener.activity.overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
        }
        break;
        case 2: {
            weiboListener.activity.startActivity(new Intent(weiboListener.activity, MainActivity.class));
            weiboListener.activity.finish();
            weiboListener.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
        break;
        }
        // Runs for every type, after any finish call, so the loading indicator is dismissed in all
        // cases.
        weiboListener.activity.dismissLoading();
    }

}
