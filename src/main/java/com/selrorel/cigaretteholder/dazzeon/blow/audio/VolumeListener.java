/*
 * Callback that VoiceRecorder calls with the average energy of each buffer read.
 */
package com.selrorel.cigaretteholder.dazzeon.blow.audio;

public interface VolumeListener{
	public abstract void onVolumeChanged(float volume);
}
