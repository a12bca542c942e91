/*
 * Rewinds the beep player to the start after each playback so the next scan can play it again.
 */
package com.selrorel.cigaretteholder.dazzeon.zxing;

import android.media.MediaPlayer;

final class PlaybackRewinder implements MediaPlayer.OnCompletionListener {
	PlaybackRewinder(MipcaActivityCapture activity) {
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
