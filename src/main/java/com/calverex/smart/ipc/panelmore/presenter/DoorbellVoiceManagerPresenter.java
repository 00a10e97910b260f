/*
 * Drives a screen that lists a device's doorbell voice recordings, records new ones, and downloads
 * and plays them. The model is built with the base presenter's handler and reports back through
 * it. handleMessage turns each result code into a loading-indicator change, a list redraw from the
 * model and a toast. Recording uses one AudioRecorder at a time, with a delayed callback that asks
 * the view to stop after MAX_RECORD_TIME. stopRecord and cancelRecord both drop the recorder, so
 * the next startRecord builds a fresh one. Playback downloads the item, decrypts it when it
 * carries a key, and replaces any current player.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.audiomanager.encryption.FileEncryptionUtil;
import com.calverex.smart.camera.audiomanager.network.DownloadHelper;
import com.calverex.smart.camera.audiomanager.player.AudioPlayer;
import com.calverex.smart.camera.audiomanager.recorder.AudioRecorder;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.DoorbellVoiceManagerActivity;
import com.calverex.smart.ipc.panelmore.model.DoorbellVoiceManagerModel;
import com.calverex.smart.utils.FileUtil;

import java.io.File;
import java.util.List;

public class DoorbellVoiceManagerPresenter extends BasePresenter {
    public static final int MIN_RECORD_LIST = 1;
    public static final int MAX_RECORD_LIST = 8;
    private static final String TAG = DoorbellVoiceManagerPresenter.class.getSimpleName();
    /**
     * Used as the postDelayed delay in startRecord, so a recording is cut off 7000 ms (seven
     * seconds) after it starts.
     */
    public final static int MAX_RECORD_TIME = 7000;
    private DoorbellVoiceManagerActivity mView;
    private DoorbellVoiceManagerModel model;
    private Context context;
    /**
     * 音频播放
     */
    private AudioPlayer mAudioPlayer;
    private DownloadHelper mDownloadHelper;
    private AudioRecorder mAudioRecorder;
    /**
     * Set from startRecording's result and cleared by stopRecord and cancelRecord. The timeout
     * callback does not clear it itself; it only asks the view to stop.
     */
    private boolean isInRecord;

    public DoorbellVoiceManagerPresenter(Context context,
                                         DoorbellVoiceManagerActivity view,
                                         String devId) {
        super(context);
        mView = view;
        this.context = context;
        model = new DoorbellVoiceManagerModel(context, devId, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every case, handled or not, still reaches super.handleMessage below.
        switch (msg.what) {
            case DoorbellVoiceManagerModel.MSG_UPDATE:
                mView.hideLoading();
                updateList();
                break;
            case DoorbellVoiceManagerModel.MSG_DELETE_SUCCESS:
                mView.hideLoading();
                updateList();
                CameraToastUtil.showToast(context, R.string.ipc_cloud_delete_success);
                break;
            case DoorbellVoiceManagerModel.MSG_DELETE_FAIL:
                mView.hideLoading();
                updateList();
                CameraToastUtil.showToast(context, R.string.ipc_cloud_delete_failure);
                break;
            case DoorbellVoiceManagerModel.MSG_ADD_SUCCESS:
                // Unlike the other cases, this one neither hides loading nor redraws the list; it
                // only asks the model to reload its data.
                model.refreshData();
                break;
            case DoorbellVoiceManagerModel.MSG_ADD_FAIL:
                mView.hideLoading();
                updateList();
                CameraToastUtil.showToast(context, R.string.fail);
                break;
        }
        return super.handleMessage(msg);
    }

    public void refreshData() {
        model.refreshData();
    }

    /**
     * Stops and discards a recording. It returns true only when the recorder produced a non-empty
     * path, and that file is deleted. With no recorder or an empty path nothing is deleted and it
     * returns false.
     */
    public boolean cancelRecord() {
        L.d(TAG, "cancelRecord: ");
        // Removing the pending timeout first keeps it from firing mView.stopRecord after the
        // recording is already gone.
        mHandler.removeCallbacks(delayToStopRecord);
        isInRecord = false;
        String filePath = null;
        if (mAudioRecorder != null) {
            filePath = mAudioRecorder.stopRecording();
            mAudioRecorder = null;
        }
        if (!TextUtils.isEmpty(filePath)) {
            FileUtil.delete(new File(filePath));
            return true;
        }
        return false;
    }

    /**
     * Posted by startRecord. When the time limit passes it hands the stop to the view rather than
     * calling stopRecord directly.
     */
    private Runnable delayToStopRecord = () -> {
        mView.stopRecord();
    };

    @RequiresPermission
    public void startRecord(AudioRecorder.OnAudioRecordListener onAudioRecordListener) {
        // Clears any timeout left from an earlier call, so only one is ever pending.
        mHandler.removeCallbacks(delayToStopRecord);
        // The listener is attached only when a new recorder is built. While a recorder already
        // exists, a different listener passed here is not applied.
        if (mAudioRecorder == null) {
            mAudioRecorder = new AudioRecorder(context);
            mAudioRecorder.setOnAudioRecordListener(onAudioRecordListener);
        }
        isInRecord = mAudioRecorder.startRecording(context);
        // The timeout is scheduled only when recording actually started. On failure isInRecord
        // stays false and no stop is requested.
        if (isInRecord) {
            mHandler.postDelayed(delayToStopRecord, MAX_RECORD_TIME);
        }
    }

    /**
     * Returns the recorder's file path, or null when there is no recorder. The recorder is dropped
     * either way, so a later startRecord creates a new one.
     */
    public String stopRecord() {
        L.d(TAG, "stopRecord: ");
        mHandler.removeCallbacks(delayToStopRecord);
        isInRecord = false;
        if (mAudioRecorder != null) {
            String recordFilePath = mAudioRecorder.stopRecording();
            mAudioRecorder = null;
            return recordFilePath;
        }
        return null;
    }

    public boolean isInRecord() {
        return isInRecord;
    }

    public List<AudioBean> getRecordList() {
        return model.getAudioBeanList();
    }

    public int getRecordListSize() {
        List<AudioBean> audioBeans = model.getAudioBeanList();
        // Treats a null list from the model as empty, so callers get 0 instead of an exception.
        return audioBeans == null ? 0 : audioBeans.size();
    }

    public void updateAudioBean(AudioBean audioBean, String newAudioName) {
        model.updateAudioBean(audioBean, newAudioName);
    }

    public void addAudioBean(String recordFilePath, String audioName) {
        model.addAudioBean(recordFilePath, audioName);
    }

    public boolean isPlaying() {
        return mAudioPlayer != null && mAudioPlayer.isPlaying();
    }

    public long getCheckId() {
        return model.getCheckId();
    }

    public void updateList() {
        mView.updateData(model.getAudioBeanList());
    }

    public void deleteAudio(AudioBean audioBean) {
        model.deleteAudio(audioBean);
    }

    /**
     * Acts only while audio is playing. The listener is cleared before stopping, and the animation
     * is then reset here directly.
     */
    public void stopPlay() {
        L.d(TAG, "stopPlay: 1");
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            L.d(TAG, "stopPlay: 2");
            mAudioPlayer.setPlayStateChangeListener(null);
            mAudioPlayer.stopPlaying();
            mView.setAnimAudio(null);
        }
    }

    /**
     * Both the success and the failure callback hide the loading shown here, and progress updates
     * are ignored. The helper is created once and reused for later downloads.
     */
    public void downloadAndPlay(AudioBean item) {
        mView.showLoading();
        if (mDownloadHelper == null) {
            mDownloadHelper = new DownloadHelper(context);
        }
        mDownloadHelper.download(item.getUrl(),
                progress -> null,
                filePath -> {
                    mView.hideLoading();
                    playAudio(item, filePath);
                    return null;
                },
                (s, integer) -> {
                    mView.hideLoading();
                    CameraToastUtil.showToast(context, R.string.ipc_cloud_download_failed);
                    return null;
                });
    }

    /**
     * With an empty encryption key the downloaded file is played as is; otherwise the decrypted
     * file is played. A null result or a missing file only shows the download-failed toast.
     */
    private void playAudio(AudioBean item, String filePath) {
        File file;
        if (TextUtils.isEmpty(item.getEncryption().getKey())) {
            file = new File(filePath);
        } else {
            file = FileEncryptionUtil.decryptFile(context, new File(filePath), item.getEncryption().getKey());
        }
        if (file != null && file.exists()) {
            L.d(TAG, "playAudio: filePath: " + file.getAbsolutePath());
            // Any playback already running is stopped before the new player replaces the
            // reference, so only one clip plays and only its item is animated.
            stopPlay();
            mAudioPlayer = new AudioPlayer(context);
            mAudioPlayer.setPlayStateChangeListener(new AudioPlayer.PlayStateChangeListener() {
                @Override
                public void onProgressChange(float progress) {

                }

                @Override
                public void onAudioFocusLoss() {
                    // Losing audio focus stops playback and clears the animation the same way an
                    // explicit stopPlay does.
                    stopPlay();
                }

                @Override
                public void onPlayStateChange(boolean isPlay) {
                    L.d(TAG, "onPlayStateChange: isPlay: " + isPlay);
                    if (isPlay) {
                        mView.setAnimAudio(item);
                    } else {
                        mView.setAnimAudio(null);
                    }
                }
            });
            mAudioPlayer.startPlaying(file.getAbsolutePath());
        } else {
            CameraToastUtil.showToast(context, R.string.ipc_cloud_download_failed);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is released after the base presenter's own teardown.
        model.onDestroy();
    }
}
