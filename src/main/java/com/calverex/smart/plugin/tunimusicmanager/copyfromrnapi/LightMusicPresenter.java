package com.calverex.smart.plugin.tunimusicmanager.copyfromrnapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Music-driven light colours: records the microphone and turns the loudness of each buffer into a
 * colour (quiet blue to loud red), a brightness and a loudness in dB (0-100), with the buffer's
 * index.
 */
public class LightMusicPresenter {
    private static final int SAMPLE_RATE = 16000;

    private final Context context;
    private final IMusicRgbListener listener;
    private volatile AudioRecord record;
    private Thread reader;

    public LightMusicPresenter(Context context, IMusicRgbListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public synchronized void startVoice(Callback callback) {
        if (record == null) {
            int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), 1024);
            final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            try {
                audioRecord.startRecording();
            } catch (IllegalStateException e) {
                audioRecord.release();
                callback.invoke(e);
                return;
            }
            record = audioRecord;
            reader = new Thread(() -> read(audioRecord, size / 2), "LightMusic");
            reader.start();
        }
        callback.invoke();
    }

    private void read(AudioRecord audioRecord, int samples) {
        short[] buffer = new short[samples];
        int index = 0;
        while (record == audioRecord) {
            int read = audioRecord.read(buffer, 0, buffer.length);
            if (read <= 0) {
                continue;
            }
            double sum = 0;
            for (int i = 0; i < read; i++) {
                sum += (double) buffer[i] * buffer[i];
            }
            double rms = Math.sqrt(sum / read);
            int db = rms < 1 ? 0 : (int) Math.min(100, Math.round(20 * Math.log10(rms) * 100 / 90.3));
            int color = Color.HSVToColor(new float[]{240f * (100 - db) / 100f, 1f, 1f});
            listener.onMusicRgbChange(Color.red(color), Color.green(color), Color.blue(color), 0, db * 10, db, index++);
        }
    }

    public synchronized void stopVoice(Callback callback) {
        AudioRecord audioRecord = record;
        record = null;
        if (audioRecord != null) {
            try {
                reader.join(1000);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            audioRecord.stop();
            audioRecord.release();
        }
        callback.invoke();
    }

    public void onDestroy() {
        stopVoice(args -> { });
    }
}
