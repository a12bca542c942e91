/*
 * Screen that reads an NFC tag delivered by intent and shows a text verdict for it. onCreate
 * inflates the layout, wires the close button and checks the device's NFC adapter. If the adapter
 * is absent or turned off, a message is set and the activity finishes; otherwise the launch intent
 * is handled. Later tags arrive through onNewIntent and take the same handleNfcIntent path. The
 * close button and the back key both leave through finishWithTransition with the same two
 * animations.
 */
package com.selrorel.cigaretteholder.dazzeon.nfc;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

public class BeamActivity extends BaseActivity
{
	private ImageView closeButton;
	private NfcAdapter nfcAdapter;
	private TextView promptText;

	public BeamActivity()
	{
		byte[] tagBytes = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
	}

	// Lets listeners outside the activity's class hierarchy close it with a transition.
	static void closeWithTransition(BeamActivity activity, int enterAnim, int exitAnim)
	{
		activity.finishWithTransition(enterAnim, exitAnim);
	}

	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.beam_activity);
		promptText = (TextView)findViewById(R.id.beam_tv_promt);
		closeButton = (ImageView)findViewById(R.id.beam_iv_close);
		findViewById(R.id.beam_iv_type);
		closeButton.setOnClickListener(new CloseClickListener(this));
		// getDefaultAdapter returns null on devices without NFC hardware, which the next branch
		// checks.
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		if (nfcAdapter == null)
		{
			promptText.setText("\u8BBE\u5907\u4E0D\u652F\u6301NFC\uFF01");
			finish();
		} else
		if (!nfcAdapter.isEnabled())
		{
			promptText.setText("\u8BF7\u5728\u7CFB\u7EDF\u8BBE\u7F6E\u4E2D\u5148\u542F\u7528NFC\u529F\u80FD\uFF01");
			finish();
		} else
		{
			handleNfcIntent(getIntent());
		}
	}

	protected void onResume()
	{
		super.onResume();
		AppUtils.logInfo("onResumexxxxx");
	}

	// Shows the product info when the first NDEF record carries one of the known tag ids.
	private void handleNfcIntent(Intent intent)
	{
		String action = intent.getAction();
		// Only TECH_DISCOVERED intents are examined; any other action, such as a plain launch,
		// leaves the prompt text unchanged.
		if ("android.nfc.action.TECH_DISCOVERED".equals(action))
		{
			Parcelable messages[] = intent.getParcelableArrayExtra("android.nfc.extra.NDEF_MESSAGES");
			if (messages != null && messages.length > 0 && messages[0] instanceof NdefMessage)
			{
				NdefRecord records[] = ((NdefMessage)messages[0]).getRecords();
				// Only the first record of the first message is checked, and further records or
				// messages are ignored.
				NdefRecord record = (records != null && records.length > 0) ? records[0] : null;
				if (record != null)
				{
					// The payload bytes are decoded with the platform default charset before
					// logging and matching.
					AppUtils.logInfo((new StringBuilder()).append(new String(record.getPayload())).toString());
					// Matching uses contains, so a payload that embeds either id among other bytes
					// also matches. A record with no match clears the text.
					if ((new StringBuilder()).append(new String(record.getPayload())).toString().contains("df91b713c19c46d896d669137e8d0cdc") || (new StringBuilder()).append(new String(record.getPayload())).toString().contains("6480f1e3ee1f44b9ad3ff8a00c43387e"))
						promptText.setText("\u8FD9\u662F\u771F\u70DF\u54E6\uFF0C\u8BF7\u653E\u5FC3\u8D2D\u4E70\uFF01\n\n\u70DF\u540D\uFF1A\u793A\u4F8B\uFF08\u786C\u7EA2\uFF09\n\u751F\u6210\u65E5\u671F\uFF1A2015-09-16 10:24:01\n\u4EA7\u5730\uFF1A\u897F\u5B89\n\u70DF\u5382\uFF1A\u793A\u4F8B\u96C6\u56E2");
					else
						promptText.setText("");
				}
			} else
			{
				// A missing or empty message array, or a first element that is not an NdefMessage,
				// clears the text.
				promptText.setText("");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean returnresult = true;
		
		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_BACK:		
			finishWithTransition(R.anim.common_stay, R.anim.slide_right_out);
			break;

		default:
			returnresult = super.onKeyDown(keyCode, event);
			break;
		}
		return returnresult;
	}
	
	/**
	 * setIntent is not called, so getIntent keeps returning the launch intent, while each new tag
	 * goes straight to handleNfcIntent.
	 */
	public void onNewIntent(Intent intent)
	{
		AppUtils.logInfo((new StringBuilder()).append("oonNewIntentxxxxx:").append(intent.getAction()).toString());
		handleNfcIntent(intent);
	}

}
