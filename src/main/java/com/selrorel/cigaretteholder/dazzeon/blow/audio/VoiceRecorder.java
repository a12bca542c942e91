/*
 * Thread that records 8 kHz mono 16-bit audio from the microphone and, after skipping the first 20
 * reads, reports each buffer's summed squared byte values divided by the bytes read to a
 * VolumeListener. The recorder is built in the constructor, started in run, and stopped and
 * released once stopRecording clears the running flag. start launches the thread only while
 * running is false.
 */
package com.selrorel.cigaretteholder.dazzeon.blow.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public final class VoiceRecorder extends Thread{
    
    private volatile boolean running;
    private static int sampleRate = 8000;
    private int warmupCount;
    private int bufferSize;
    private AudioRecord recorder;
    
    private VolumeListener listener;
    
    public VoiceRecorder(VolumeListener listener){
    	this.running = false;
    	this.warmupCount = 0;
    	this.bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        this.recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,  
        		sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        this.listener = listener;
    }
    
    
    /**
     * The loop ends after the current read returns, then the recorder is stopped and released.
     */
    public final void stopRecording(){
    	this.running = false;
    }
    
    @Override
	public final void run(){
		super.run();
		recorder.startRecording();
		int bytesRead;
		byte[] buf = new byte[bufferSize];

		this.running = true;
		while(this.running){
			bytesRead = recorder.read(buf, 0, bufferSize);
			int sum = 0;
			
			for(int i = 0;i < buf.length;i++){
				sum += buf[i] * buf[i];
			}
			if(warmupCount < 20){ // skip the first 20 reads
				warmupCount++;
			}else{
				// For example, a squared-byte sum of 34000 over 10 bytes read reports 3400.
				listener.onVolumeChanged((float) sum / bytesRead);
			}
		}
		recorder.stop();
		recorder.release();
	}
	
    @Override
	public final void start(){
    	if(!this.running){
    		super.start();
    	}
	}
	
}
