/*
 * Modal dialog that shows only a centered spinner. Callers get it from getInstance, chain
 * withCancelable, withDuration and withEffect, then call show. The first show creates the dialog,
 * which builds the ProgressBar in onCreate; after that, the optional effect animates that bar for
 * the given duration.
 */
package com.selrorel.cigaretteholder.dazzeon.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.view.dialog.DialogAnimation;

/**
 * Loading Dialog
 */
public final class LoadingDialog extends Dialog {

	private Context context;
	private ProgressBar progressBar;
	private int duration = 0;
	private DialogAnimation effect;
 
	public LoadingDialog(Context context) {
		super(context, R.style.LoadingDialog);
		this.context = context;
	}

	/**
	 * Every call builds a new dialog for that context.
	 */
	public static LoadingDialog getInstance(Context context) {
		return new LoadingDialog(context);
	}

	public final LoadingDialog withCancelable(boolean cancelable) {
		setCancelable(cancelable);
		return this;
	}

	public final LoadingDialog withDuration(int duration) {
		this.duration = duration;
		return this;
	}

	public final LoadingDialog withEffect(DialogAnimation effect) {
		this.effect = effect;
		return this;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this call comes before
		// super.onCreate and addContentView.
		requestWindowFeature(-1);
		super.onCreate(savedInstanceState);
		
		/**********作成Dialogのレイアウト****/
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
 
		progressBar = new ProgressBar(context);
		addContentView(progressBar, lp);
		setCanceledOnTouchOutside(false);
		}

	/**
	 * Back hides the dialog rather than dismissing it and returns true, so the key is not passed
	 * on; other keys return false.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
             handled = true;
             hide();
        }
        
        return handled;
	}	
	
	@Override
	public final void show() {
		// super.show runs onCreate on the first show, so progressBar exists before the effect
		// starts.
		super.show();
		if (effect != null) {
			effect.start(progressBar, duration);
		}
	}
}
