/*
 * Called once per button press, after the dialog has been dismissed.
 */
package com.selrorel.cigaretteholder.dazzeon.view.dialog;

/**
 * Answer of a DialogBuilder dialog: true for OK, false for Cancel.
 */
public interface ConfirmCallback {

	void onResult(boolean confirmed);
}
