/*
 * Handles a completed QQ authorization: shows the activity's message state and logs the elapsed
 * time. It then hands the returned values to the activity before asking for the QQ user's profile,
 * so the token hand-off always comes before that request.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.os.SystemClock;
import android.util.Log;

import com.selrorel.cigaretteholder.dazzeon.tencent.BaseUiListener;

import org.json.JSONObject;

/*package*/ final class LoginAuthCallback extends BaseUiListener {
    private LoginActivity activity;
    
    /*package*/ LoginAuthCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void doComplete(JSONObject values) {
        activity.showMessage(null, 5000);
        Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:"
                + SystemClock.elapsedRealtime());

        activity.onQqTokenReceived(values);
        
        LoginActivity.requestQqUserInfo(activity);
    }

}
