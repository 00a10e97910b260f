package com.calverex.smart.plugin.tunirecordingmanager.utils;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records 16-bit mono PCM from the microphone and hands the samples read in each period (in ms)
 * to the listener. resume starts or continues, pause stops reading, release frees the recorder.
 */
public class ThingRecorder {

    private static final int SAMPLE_RATE = 16000;

    private final long period;
    private IRecordListener recordListener;
    private AudioRecord audioRecord;
    private Thread readThread;
    private volatile boolean recording;

    public ThingRecorder(long period) {
        this.period = period > 0 ? period : 100;
    }

    public void setRecordListener(IRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @SuppressLint("MissingPermission")
    public synchronized void resume() {
        if (recording) {
            return;
        }
        if (audioRecord == null) {
            int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, samplesPerPeriod() * 2));
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            return;
        }
        audioRecord.startRecording();
        recording = true;
        final AudioRecord record = audioRecord;
        readThread = new Thread(() -> {
            short[] buffer = new short[samplesPerPeriod()];
            while (recording) {
                int read = record.read(buffer, 0, buffer.length);
                if (read > 0 && recordListener != null) {
                    short[] data = new short[read];
                    System.arraycopy(buffer, 0, data, 0, read);
                    recordListener.onRecording(data);
                }
            }
        }, "ThingRecorder");
        readThread.start();
    }

    public synchronized void pause() {
        if (!recording) {
            return;
        }
        recording = false;
        audioRecord.stop();
        Thread thread = readThread;
        readThread = null;
        boolean interrupted = false;
        while (thread != Thread.currentThread() && thread.isAlive()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized void release() {
        pause();
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    private int samplesPerPeriod() {
        return (int) Math.max(1, SAMPLE_RATE * period / 1000);
    }
}
