package com.selrorel.cigaretteholder.dazzeon.common.activity;

import android.widget.Toast;

/**
 * Runs on its own thread. It sleeps for duration ms; if the dialog is still showing, it shows the
 * message and closes the dialog.
 */
final class ToastDismissTask implements Runnable {
	private BaseActivity activity;
	private final int duration;
	private final String message;
	
	ToastDismissTask(BaseActivity activity, int duration, String message) {
		this.activity = activity;
		this.duration = duration;
		this.message = message;
	}
	
	@Override
	public final void run() {
		try {
			Thread.sleep(duration);
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
				// A null or empty message skips the toast.
				if(message != null && !message.equals("")) {
					// The toast is shown from the main thread, which has a Looper; this thread ends.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity, message, duration).show();
						}
					});
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
