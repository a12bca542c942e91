package com.selrorel.cigaretteholder.dazzeon.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.selrorel.cigaretteholder.dazzeon.R;

/**
 * Loading Dialog
 */
public final class LoadingDialog extends Dialog {

	private Context context;
	private ProgressBar progressBar;
 
	public LoadingDialog(Context context) {
		super(context, R.style.LoadingDialog);
		this.context = context;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this call stays ahead
		// of super.onCreate and addContentView.
		requestWindowFeature(-1);
		super.onCreate(savedInstanceState);
		
		/**********作成Dialogのレイアウト****/
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
 
		progressBar = new ProgressBar(context);
		addContentView(progressBar, lp);
		// Touches outside the dialog leave it open.
		setCanceledOnTouchOutside(false);
		}

	/**
	 * Back hides the dialog instead of dismissing it and consumes the key. Other keys return
	 * false, which leaves them unhandled.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean mHandled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
             mHandled = true;
             hide();
        }
        
        return mHandled;
	}	
	
	@Override
	public final void show() {
		super.show();

	}
}
