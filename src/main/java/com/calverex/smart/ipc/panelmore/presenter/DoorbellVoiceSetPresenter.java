/*
 * Drives a screen for choosing which stored voice a doorbell plays, and for previewing each voice.
 * The model reports through the base presenter's handler. handleMessage hides loading and redraws
 * the list with the model's current check id; on a successful save it also shows a toast and
 * closes the screen. A choice is made through chooseAudio, which shows loading until a result
 * message is handled. A preview downloads the item, decrypts it when it has a key, and swaps in a
 * new AudioPlayer, the same flow the voice manager presenter uses.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.audiomanager.encryption.FileEncryptionUtil;
import com.calverex.smart.camera.audiomanager.network.DownloadHelper;
import com.calverex.smart.camera.audiomanager.player.AudioPlayer;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.DoorbellVoiceSetActivity;
import com.calverex.smart.ipc.panelmore.model.DoorbellVoiceSetModel;
import com.calverex.smart.utils.ToastUtil;

import java.io.File;

public class DoorbellVoiceSetPresenter extends BasePresenter {
    private final static String TAG = DoorbellVoiceSetPresenter.class.getSimpleName();
    private DoorbellVoiceSetActivity mView;
    private DoorbellVoiceSetModel model;
    private Context context;
    /**
     * 音频播放
     */
    private AudioPlayer mAudioPlayer;
    private DownloadHelper mDownloadHelper;

    public DoorbellVoiceSetPresenter(Context context,
                                     DoorbellVoiceSetActivity view,
                                     String devId) {
        super(context);
        mView = view;
        this.context = context;
        model = new DoorbellVoiceSetModel(context, devId, mHandler);
        // The list is drawn straight away from whatever the model holds at construction, before
        // any refresh is requested.
        updateList();
        // A negative check id shows the device-default notice toast. Zero and positive ids show
        // nothing here.
        if (model.getCheckId() < 0) {
            ToastUtil.shortToast(context, R.string.doorbell_voice_play_device_default);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case DoorbellVoiceSetModel.MSG_UPDATE:
                mView.hideLoading();
                updateList();
                break;
            case DoorbellVoiceSetModel.MSG_UPDATE_SUCCESS:
                mView.hideLoading();
                updateList();
                ToastUtil.shortToast(mView, R.string.success);
                // Only a successful save closes the screen. A failure redraws the list and leaves
                // the screen open.
                mView.finishActivity();
                break;
            case DoorbellVoiceSetModel.MSG_UPDATE_FAIL:
                mView.hideLoading();
                updateList();
                ToastUtil.shortToast(mView, R.string.fail);
                break;
        }
        return super.handleMessage(msg);
    }

    public void refreshData() {
        model.refreshData();
    }

    private void updateList() {
        // The current check id is sent along with the list on every redraw.
        long checkId = model.getCheckId();
        mView.updateData(model.getAudioBeanList(), checkId);
    }

    public void chooseAudio(long audioBeanId) {
        // Loading is hidden only in handleMessage, by the update, success or failure message.
        mView.showLoading();
        model.chooseAudioId(audioBeanId);
    }

    public boolean isPlaying() {
        return mAudioPlayer != null && mAudioPlayer.isPlaying();
    }

    public long getCheckId() {
        return model.getCheckId();
    }

    /**
     * Does nothing unless audio is playing. The listener is cleared before stopping, and the
     * animation is reset here directly.
     */
    public void stopPlay() {
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            mAudioPlayer.setPlayStateChangeListener(null);
            mAudioPlayer.stopPlaying();
            mView.setAnimAudio(null);
        }
    }

    /**
     * Both download callbacks hide the loading shown here, and progress is ignored. The helper is
     * created once and then reused.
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
                    ToastUtil.showToast(context, R.string.ipc_cloud_download_failed);
                    return null;
                });
    }

    /**
     * Plays the file as downloaded when the key is empty, and the decrypted copy otherwise. A null
     * or missing result only shows the download-failed toast.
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
            // The current clip is stopped before the player is replaced, so only one preview plays
            // at a time.
            stopPlay();
            mAudioPlayer = new AudioPlayer(context);
            mAudioPlayer.setPlayStateChangeListener(new AudioPlayer.PlayStateChangeListener() {
                @Override
                public void onProgressChange(float progress) {

                }

                @Override
                public void onAudioFocusLoss() {
                    // Audio focus loss stops playback and clears the animation through stopPlay.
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
            ToastUtil.showToast(context, R.string.ipc_cloud_download_failed);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is released after the base presenter's own teardown.
        model.onDestroy();
    }

}
