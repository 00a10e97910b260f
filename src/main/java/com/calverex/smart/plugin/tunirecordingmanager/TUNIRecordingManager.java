/*
 * Records audio for the plugin channel in two independent ways. start, pause, resume and stop
 * drive MediaRecorder instances that write a file under the container's temp directory; these are
 * kept as records tagged with a contextId, and each reply carries the file path. startRecording
 * and stopRecording drive ThingRecorder instances held in a concurrent map keyed by contextId;
 * their sample buffers are forwarded as events. onContainerDestroy releases whatever is still held
 * in both collections.
 */
package com.calverex.smart.plugin.tunirecordingmanager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIError;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioContextRecord;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordBufferBean;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordContext;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordResult;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordingRequest;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioStart;
import com.calverex.smart.plugin.tunirecordingmanager.utils.IRecordListener;
import com.calverex.smart.plugin.tunirecordingmanager.utils.ThingRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TUNIRecordingManager extends ThingBaseUniPlugin implements ITUNIRecordingManagerSpec {

    public static final String TAG = "TUNIRecordingManager";

    /**
     * Holds one ThingRecorder per contextId; a second startRecording with the same id keeps the
     * existing entry instead of creating another.
     */
    private final Map<String, ThingRecorder> mRecorderMap = new ConcurrentHashMap<>();
    /**
     * createMediaRecorder writes this value and start reads it right after to build the file name,
     * so those two steps must stay in that order.
     */
    private String fileSuffix = ".aac";

    public TUNIRecordingManager(TUNIContext mUniContext) {
        super(mUniContext);
    }

    /**
     * start adds entries, and only stop or onContainerDestroy removes them. start does not check
     * for an existing contextId, so one id can appear more than once, and pause, resume and stop
     * then act on every match.
     */
    private final List<AudioContextRecord> mMediaRecorders = new ArrayList<>();

    /**
     * Builds an unprepared recorder from the request; the caller sets the output file, then
     * prepares and starts it. The calls keep the order MediaRecorder requires: audio source before
     * output format, and output format before encoder.
     */
    private MediaRecorder createMediaRecorder(AudioStart audioStart) {
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioChannels(audioStart.numberOfChannels);
        // duration is the maximum length in milliseconds; MediaRecorder stops recording on its own
        // once it is reached.
        recorder.setMaxDuration(audioStart.duration);
        // 设置音频采集方式
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        //设置音频格式和编码
        //压缩采样率
        recorder.setAudioSamplingRate(audioStart.sampleRate);
        //音频编码比特率
        recorder.setAudioEncodingBitRate(audioStart.encodeBitRate);
        recorder.setAudioChannels(audioStart.numberOfChannels);
        fileSuffix = "." + audioStart.format;
        // Empty or "aac" writes AAC_ADTS, "mp3" writes MPEG_4, and "PCM" or "wav" write AAC_ADTS.
        // Any other value, such as "ogg", writes AAC_ADTS and resets the suffix to ".aac". The
        // encoder is AAC in every case.
        if (audioStart.format.isEmpty() || audioStart.format.equalsIgnoreCase("aac")) {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        } else if (audioStart.format.equalsIgnoreCase("mp3")) {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        } else if (audioStart.format.equalsIgnoreCase("PCM") || audioStart.format.equalsIgnoreCase("wav")) {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        } else {
            // 不支持的格式按 aac 录制
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            fileSuffix = ".aac";
        }
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        return recorder;
    }

    @Override
    public void getRecorderManager(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        TUNIResultUtil.success(success);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Entries still in the list always hold a live recorder, because stop nulls the recorder
        // only on entries it then removes.
        for (AudioContextRecord audioContextRecord : mMediaRecorders) {
            audioContextRecord.recorder.release();
            audioContextRecord.recorder = null;
        }
        mMediaRecorders.clear();
        // Every ThingRecorder still in the map was started and not yet stopped through
        // stopRecording.
        for (Map.Entry<String, ThingRecorder> recorderEntry : mRecorderMap.entrySet()) {
            recorderEntry.getValue().release();
        }
    }

    @Override
    public void onRecordingEvent(AudioRecordBufferBean value) {
        TUNIEventBus.sendEvent(getUniContext(), "TUNIRecordingManager.onRecordingEvent", value);
    }

    @Override
    public void pause(AudioRecordContext value, ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success,
                      ITUNIChannelCallback<ThingPluginResult> failure) {
        AudioContextRecord context = null;
        // Every record with a matching contextId is paused, not only the first; the last match
        // supplies the returned path.
        for (AudioContextRecord audioContextRecord : mMediaRecorders) {
            if (audioContextRecord.contextId.equals(value.contextId)) {
                audioContextRecord.recorder.pause();
                context = audioContextRecord;
            }
        }

        if (context == null) {
            // An unknown contextId fails with code 1 and an empty message; resume and stop give
            // the same reply.
            TUNIResultUtil.error(failure, 1, "");
            return;
        }
        AudioRecordResult result = new AudioRecordResult();
        result.tempFilePath = context.filePath;
        TUNIResultUtil.success(success, result);
    }

    @Override
    public void resume(AudioRecordContext value, ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success,
                       ITUNIChannelCallback<ThingPluginResult> failure) {
        AudioContextRecord context = null;
        for (AudioContextRecord audioContextRecord : mMediaRecorders) {
            if (audioContextRecord.contextId.equals(value.contextId)) {
                audioContextRecord.recorder.resume();
                context = audioContextRecord;
            }
        }
        if (context == null) {
            TUNIResultUtil.error(failure, 1, "");
            return;
        }
        AudioRecordResult result = new AudioRecordResult();
        result.tempFilePath = context.filePath;
        TUNIResultUtil.success(success, result);
    }

    @Override
    public void start(AudioStart value, ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success,
                      ITUNIChannelCallback<ThingPluginResult> failure) {
        MediaRecorder recorder = null;
        // RECORD_AUDIO is only checked here, never requested; without it the call fails with
        // APP_NO_PERMISSION_ERROR.
        int arrPermission = ContextCompat.checkSelfPermission(getUniContext().getActivity(), Manifest.permission.RECORD_AUDIO);
        if (arrPermission == PackageManager.PERMISSION_GRANTED) {
            try {
                recorder = createMediaRecorder(value);
                //设置音频保存的路径
                final String audioRecordFilePath = getUniContext().getExtraEnv().getTempDir() + File.separator
                        + System.currentTimeMillis() + fileSuffix;
                // The file name is the current time in milliseconds plus fileSuffix, e.g.
                // <tempDir>/<millis>.aac for format "aac". The temp directory and an empty file
                // are created first when absent.
                File file = new File(audioRecordFilePath);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // The output file must be set after the output format chosen in
                // createMediaRecorder and before prepare.
                recorder.setOutputFile(audioRecordFilePath);
                //录音准备及开始
                recorder.prepare();
                recorder.start();
                AudioContextRecord audioContextRecord = new AudioContextRecord(value.contextId, recorder,
                        audioRecordFilePath);
                // The record is stored only after start returns, so a failure at any earlier step
                // leaves no entry in the list.
                mMediaRecorders.add(audioContextRecord);

                AudioRecordResult result = new AudioRecordResult();
                result.tempFilePath = audioRecordFilePath;
                TUNIResultUtil.success(success, result);
            } catch (IOException e) {
                e.printStackTrace();
                // The IOException can come from creating the file or from prepare; the
                // half-configured recorder is released before the call fails with code 1.
                if (recorder != null) {
                    recorder.release();
                }
                TUNIResultUtil.error(failure, 1, "");
            }
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.APP_NO_PERMISSION_ERROR);
        }
    }

    @Override
    public void startRecording(AudioRecordingRequest value, ITUNIChannelCallback<ThingPluginResult> success,
                               ITUNIChannelCallback<ThingPluginResult> failure) {
        // A null request or empty contextId fails with REQUIRED_PARAM_MISS before any map lookup.
        if (value == null || TextUtils.isEmpty(value.contextId)) {
            TUNIResultUtil.error(failure, TUNIError.REQUIRED_PARAM_MISS);
        } else {
            if (!mRecorderMap.containsKey(value.contextId)) {
                int arrPermission = ContextCompat.checkSelfPermission(getUniContext().getContext(), Manifest.permission.RECORD_AUDIO);
                if (arrPermission == PackageManager.PERMISSION_GRANTED) {
                    ThingRecorder recorder = new ThingRecorder(value.period.longValue());
                    recorder.setRecordListener(new IRecordListener() {
                        @Override
                        public void onRecording(short[] data) {
                            // Null or empty buffers are dropped. Otherwise each 16-bit sample is
                            // widened to an Integer, e.g. {-3, 120} becomes [-3, 120], and sent as
                            // one event.
                            if (data != null && data.length != 0) {
                                List<Integer> result = new ArrayList<>();
                                for (short bit : data) {
                                    result.add((int) bit);
                                }
                                AudioRecordBufferBean audioRecordBufferBean = new AudioRecordBufferBean();
                                audioRecordBufferBean.buffer = new ArrayList<>(result);
                                onRecordingEvent(audioRecordBufferBean);
                            }
                        }
                    });
                    recorder.resume();
                    // The map entry is added only when the permission check passed and resume has
                    // returned.
                    mRecorderMap.put(value.contextId, recorder);
                    TUNIResultUtil.success(success);
                } else {
                    TUNIResultUtil.error(failure, TUNIPluginError.APP_NO_PERMISSION_ERROR);
                }
            } else {
                // An id that is already in the map succeeds without touching its recorder.
                TUNIResultUtil.success(success);
            }
        }

    }

    @Override
    public void stop(AudioRecordContext value, ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success,
                     ITUNIChannelCallback<ThingPluginResult> failure) {
        AudioContextRecord context = null;
        // Each match is stopped, released and nulled. Every match is removed from the list
        // below.
        for (AudioContextRecord audioContextRecord : mMediaRecorders) {
            if (audioContextRecord.contextId.equals(value.contextId)) {
                // The recorder field is nulled after release, so no matching record keeps a
                // released instance.
                audioContextRecord.recorder.stop();
                audioContextRecord.recorder.release();
                audioContextRecord.recorder = null;
                context = audioContextRecord;

            }

        }
        // Removal runs from the last index down, so each removal leaves the indexes still to be
        // visited unchanged. It is a separate pass because removing inside the for-each above
        // would throw ConcurrentModificationException.
        for (int i = mMediaRecorders.size() - 1; i >= 0; i--) {
            if (mMediaRecorders.get(i).contextId.equals(value.contextId)) {
                mMediaRecorders.remove(i);
            }
        }
        // context still points to the last match after its removal from the list, so its file path
        // is available for the reply.
        if (context == null) {
            TUNIResultUtil.error(failure, 1, "");
            return;
        }
        AudioRecordResult result = new AudioRecordResult();
        result.tempFilePath = context.filePath;
        TUNIResultUtil.success(success, result);
    }

    @Override
    public void stopRecording(AudioRecordContext value, ITUNIChannelCallback<ThingPluginResult> success,
                              ITUNIChannelCallback<ThingPluginResult> failure) {
        if (value == null || TextUtils.isEmpty(value.contextId)) {
            TUNIResultUtil.error(failure, TUNIError.REQUIRED_PARAM_MISS);
        } else {
            // A missing recorder is not an error: the id is still removed and success is returned.
            ThingRecorder recorder = mRecorderMap.get(value.contextId);
            if (recorder != null) {
                //停止录音
                recorder.pause();
            }
            // After removal the same contextId can be passed to startRecording again, which then
            // builds a new recorder.
            mRecorderMap.remove(value.contextId);
            TUNIResultUtil.success(success);
        }
    }


}
