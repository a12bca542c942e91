/*
 * Builds the dialog's whole view tree in code in the constructor, so the fluent setters can change
 * text, typeface and behaviour before show. onCreate attaches that tree on the first show, and
 * show then plays the chosen effect on it. onClick tells OK from Cancel by comparing the clicked
 * view with okButton.
 */
package com.selrorel.cigaretteholder.dazzeon.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;

/**
 * Confirm dialog with a message and OK/Cancel buttons. Either button dismisses the dialog and
 * then hands its answer to the callback; Back only dismisses it.
 */
public class DialogBuilder extends Dialog implements View.OnClickListener {

	/**
	 * Animation length in ms; it stays 0 unless withDuration is called.
	 */
	private int duration = 0;
	/**
	 * Null means no entrance effect is played.
	 */
	private DialogAnimation effect;
	/**
	 * Null means a button press only dismisses the dialog.
	 */
	private ConfirmCallback callback;
	private LinearLayout contentLayout;
	private TextView messageView;
	private Button okButton;
	private Button cancelButton;

	public DialogBuilder(Context context) {
		super(context, R.style.DialogBuilder);

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.WHITE);
		// Padding is in raw pixels, not scaled to screen density.
		contentLayout.setPadding(40, 40, 40, 20);

		messageView = new TextView(context);
		messageView.setTextColor(Color.BLACK);
		messageView.setGravity(Gravity.CENTER);
		contentLayout.addView(messageView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		cancelButton = new Button(context);
		cancelButton.setText(R.string.dialog_builder_cancel);
		cancelButton.setOnClickListener(this);
		// Width 0 with weight 1 on both buttons splits the row evenly, with Cancel to the left of
		// OK.
		buttonLayout.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		okButton = new Button(context);
		okButton.setText(R.string.dialog_builder_ok);
		okButton.setOnClickListener(this);
		buttonLayout.addView(okButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		contentLayout.addView(buttonLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Every call builds a new dialog for that context.
	 */
	public static DialogBuilder getInstance(Context context) {
		return new DialogBuilder(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentLayout);
	}

	public DialogBuilder withCancelable(boolean cancelable) {
		// Passing false also stops Back and outside touches from dismissing the dialog.
		setCancelable(cancelable);
		return this;
	}

	public DialogBuilder withDuration(int duration) {
		this.duration = duration;
		return this;
	}

	public DialogBuilder withMessage(String message) {
		messageView.setText(message);
		return this;
	}

	public DialogBuilder withEffect(DialogAnimation effect) {
		this.effect = effect;
		return this;
	}

	public DialogBuilder withCallback(ConfirmCallback callback) {
		this.callback = callback;
		return this;
	}

	public DialogBuilder withTypeface(Typeface typeface) {
		messageView.setTypeface(typeface);
		okButton.setTypeface(typeface);
		cancelButton.setTypeface(typeface);
		return this;
	}

	@Override
	public void show() {
		// super.show runs onCreate on the first show, so the content is attached before the effect
		// starts on it.
		super.show();
		if (effect != null) {
			effect.start(contentLayout, duration);
		}
	}

	@Override
	public void onClick(View view) {
		// Dismissed first, so the dialog is already gone when the callback runs. Any view other
		// than okButton answers false.
		dismiss();
		if (callback != null) {
			callback.onResult(view == okButton);
		}
	}
}
