package com.tencent.ai.tvs.web.audio;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tencent.ai.tvs.base.log.DMLog;

import java.io.ByteArrayOutputStream;

/**
 * Records the microphone for the web page (16 kHz mono 16-bit PCM) until stopped, and gives the
 * recorded bytes.
 */
public final class AudioRecordManager {
    private static final String TAG = "AudioRecordManager";
    private static final int SAMPLE_RATE = 16000;
    private static final AudioRecordManager INSTANCE = new AudioRecordManager();

    private AudioRecord audioRecord;
    private Thread readThread;
    private ByteArrayOutputStream recorded;

    private AudioRecordManager() {
    }

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    /** False when recording can't start (no permission or no microphone) or already runs. */
    @SuppressLint("MissingPermission")
    public synchronized boolean startRecord() {
        if (audioRecord != null) {
            return false;
        }
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            return false;
        }
        try {
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                return false;
            }
            record.startRecording();
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[bufferSize];
            audioRecord = record;
            recorded = out;
            readThread = new Thread(() -> {
                int read;
                while ((read = record.read(buffer, 0, buffer.length)) > 0) {
                    synchronized (out) {
                        out.write(buffer, 0, read);
                    }
                }
            }, "tvs-audio-record");
            readThread.start();
            return true;
        } catch (RuntimeException e) {
            DMLog.e(TAG, "startRecord: " + e.getMessage());
            audioRecord = null;
            return false;
        }
    }

    /** The recorded bytes, or null when nothing was recording. */
    public synchronized byte[] stopRecord() {
        if (audioRecord == null) {
            return null;
        }
        ByteArrayOutputStream out = recorded;
        releaseRecord();
        synchronized (out) {
            return out.toByteArray();
        }
    }

    public synchronized void releaseRecord() {
        if (audioRecord == null) {
            return;
        }
        try {
            audioRecord.stop();
        } catch (IllegalStateException ignore) {
        }
        audioRecord.release();
        try {
            readThread.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord = null;
        readThread = null;
        recorded = null;
    }
}
