/*
 * Base for zxing scanning screens, with hooks that return null or do nothing until a subclass
 * overrides them.
 */
package com.selrorel.cigaretteholder.dazzeon.common.activity;

import android.os.Handler;

import com.selrorel.cigaretteholder.dazzeon.zxing.view.ViewfinderView;
import com.google.zxing.Result;

public abstract class ScanBaseActivity extends BaseActivity {
    public Handler getHandler() {
    	return null;
    }

    public ViewfinderView getViewfinder() {
    	return null;
    }

    public void onResult(Result result) {
    }

    public void onPrepare() {
    }
}
