/*
 * Rewinds the beep player to the start after each play, so the next decoded code replays it from
 * the beginning.
 */
package com.selrorel.cigaretteholder.dazzeon.community.promotion;

import android.media.MediaPlayer;

final class CompletionRewinder implements MediaPlayer.OnCompletionListener
{
	CompletionRewinder(PromotionCapture promotionCapture)
	{
	}

	public final void onCompletion(MediaPlayer mediaPlayer)
	{
		mediaPlayer.seekTo(0);
	}
}
