/*
 * Presenter for playing one cloud video message. It builds a CameraVideoPlayModel that shares the
 * presenter's handler and forwards play, pause, resume, stop, voice, download, share, delete,
 * banner and cloud-status calls to it. The model answers through Handler messages, and
 * handleMessage turns them into view updates keyed on msg.what and arg1. Video and voice are
 * paired: play and resume start the voice unless told not to, while stop and pause always stop it.
 * The view's lifecycle calls onResume, onPause and onDestroy pass through to the model, and
 * pausing cancels any running download.
 */
package com.calverex.smart.ipc.messagecenter.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.messagecenter.model.CameraVideoPlayModel;
import com.calverex.smart.ipc.messagecenter.model.ICameraVideoPlayModel;
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;
import com.calverex.smart.ipc.messagecenter.view.ICameraVideoPlayView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class CameraVideoPlayerPresenter extends BasePresenter {

    private static final String TAG = "CameraVideoPlayerPresenter";
    private ICameraVideoPlayView playView ;
    private ICameraVideoPlayModel playModel ;

    public CameraVideoPlayerPresenter(Context context, String devId, ICameraVideoPlayView playView) {
        super(context);

        this.playView = playView;
        this.playModel = new CameraVideoPlayModel(context, devId, mHandler);
    }

    /**
     * Returns a fixed value whatever the device.
     */
    public int getSdkProvider() {
        return 2;
    }
    public void generateMonitor(IRegistorIOTCListener listener) {
        playModel.generateMonitor(listener);
    }

    public void getCloudBannerInfo(String devId) {
        playModel.getCloudBannerInfo(devId);
    }
    /**
     * Plays the voice by default.
     */
    public void videoPlay(String sessionId, int dataSouce, String definition) {
        videoPlay(sessionId, dataSouce, definition, true);
    }

    public void videoResume() {
        videoResume(true);
    }

    public void videoResume(boolean playVoice) {
        playModel.resumeVideo();
        if (playVoice) {
            playModel.playVideoVoice();
        }
    }

    /**
     * The video is started before the voice is turned on.
     */
    public void videoPlay(String sessionId, int dataSouce, String definition, boolean playVoice) {
        playModel.playVideo(sessionId, dataSouce, definition);
        if (playVoice) {
            playModel.playVideoVoice();
        }
    }

    public void videoStop() {
        playModel.stopVideo();
        playModel.stopVideoVoice();
    }

    public void videoPause() {
        playModel.pauseVideo();
        playModel.stopVideoVoice();
    }

    public void cancelDownload() {
        playModel.cancelDownload();
    }

    public void downloadVideo(@Nullable String filename, @Nullable String path) {
        playModel.downloadVideo(filename, path);
    }

    /**
     * The model takes a list of ids, so the single id is wrapped in a new one-element list.
     */
    public void deleteMessage(String msgId) {
        List<String> ids = new ArrayList<String>();
        ids.add(msgId);
        playModel.deleteMessage(ids);
    }

    public void shareVideo(String filename, String path) {
        playModel.shareVideo(filename, path);
    }

    public void cancelShareVideo() {
        playModel.cancelShareVideo();
    }

    public void voicePlay() {
        // Voice changes apply only while the video is playing or paused; in any other state the
        // call is ignored. voiceStop below uses the same guard.
        if (playModel.getPlayState() != CameraVideoPlayModel.CloudPlayState.STATE_PLAYING && playModel.getPlayState() != CameraVideoPlayModel.CloudPlayState.STATE_PAUSED) {
            return;
        }
        playModel.playVideoVoice();
    }

    public void voiceStop() {
        if (playModel.getPlayState() != CameraVideoPlayModel.CloudPlayState.STATE_PLAYING && playModel.getPlayState() != CameraVideoPlayModel.CloudPlayState.STATE_PAUSED) {
            return;
        }
        playModel.stopVideoVoice();
    }

    public boolean isVoicePlaying() {
        return playModel.isVoicePlaying();
    }

    public boolean isPlaying() {
        return playModel.isPlaying();
    }

    /**
     * True only in the COMPLETED state, not while stopped or idle.
     */
    public boolean isPlayEnd() {
        return playModel.getPlayState() == CameraVideoPlayModel.CloudPlayState.STATE_COMPLETED;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Only an arg1 of 0 starts the view; any other value is ignored.
            case 10099:
                if (msg.arg1 == 0) {
                    playView.startPlay();
                }
                break;

            case 10100:
                playView.updatePlayProgress((Map) msg.obj);
                break;

            // The model is resumed and the view set to PLAY whatever arg1 is. An arg1 of 1 also
            // reports a play error.
            case 10101:
                playModel.resumeVideo();
                playView.updatePlayStateView(VideoPlayerController.VideoPlayState.PLAY);
                if(msg.arg1 == 1){
                    L.v(TAG, "play video fail");
                    playView.playError();
                }
                break;

            case 10102:
                if (msg.arg1 == 0) {
                    playView.updatePlayStateView(VideoPlayerController.VideoPlayState.PAUSE);
                }
                break;

            case 10103:
                if (msg.arg1 == 0) {
                    playView.updatePlayStateView(VideoPlayerController.VideoPlayState.RESUME);
                }
                break;

            // An arg1 of 0 ends playback in the view, and 1 shows an error. Other values do
            // nothing.
            case 10104:
                if (msg.arg1 == 0) {
                    playView.finishPlay();
                } else if (msg.arg1 == 1) {
                    playView.playError();
                }
                break;

            case 10105:
                // 10105 turns the view's voice indicator off, while 10110 below turns it on.
                if (msg.arg1 == 0) {
                    playView.playVoice(false);
                }
                break;
            // Download flow: 10106 opens the dialog or shows a failure toast, and 10107 carries
            // the progress. 10108 closes the dialog and shows a failure toast when arg1 is 1,
            // while 10109 only closes it.
            case 10106:
                if (msg.arg1 == 0) {
                    playView.showDownloadDialog();
                } else {
                    L.e(TAG, "download video msg err: "+msg.obj);
                    playView.showToast(R.string.fail);
                }
                break;
            case 10107:
                L.d(TAG, "download video msg progress "+msg.obj);
                // obj must be an Integer or the cast throws.
                playView.showDownloadProgress((Integer) msg.obj);
                break;
            case 10108:
                playView.hideDownloadDialog();
                if(msg.arg1 == 1){
                    playView.showToast(R.string.fail);
                }
                break;
            case 10109:
                playView.hideDownloadDialog();
                break;

            // On success the activity is finished first, and then the view gets the deleted
            // message id from obj.
            case 11005:
                if (msg.arg1 == 0) {
                    playView.finishActivity();
                    playView.deleteMessageSuccess( (String) msg.obj);
                } else if (msg.arg1 == 1) {
                    playView.deleteMessageFail();
                }
                break;

            case 10110:
                if (msg.arg1 == 0) {
                    playView.playVoice(true);
                }
                break;

            case 11006:
                if (msg.arg1 == 0) {
                    // obj must hold the banner bean when arg1 is 0.
                    playView.cloudBanner((CameraCloudBannerBean) msg.obj);
                }
                break;

            case 11007:
                if (msg.arg1 == 0) {
                    playView.cloudServiceStatus((CloudStatusBean) msg.obj);
                }
                break;

            // Share messages follow the same pattern as the download messages: show or fail,
            // progress as an Integer, then close with or without a failure toast.
            case 11008:
                if (msg.arg1 == 0) {
                    playView.showShareDialog();
                } else {
                    L.e(TAG, "share video msg err: "+msg.obj);
                    playView.showToast(R.string.fail);
                }
                break;
            case 11009:
                L.d(TAG, "share video msg progress "+msg.obj);
                playView.showShareProgress((Integer) msg.obj);
                break;
            case 11010:
                playView.hideShareDialog();
                if(msg.arg1 == 1){
                    playView.showToast(R.string.fail);
                }
                break;
            case 11011:
                playView.hideShareDialog();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }


    public void queryCloudServiceStatus(String devId) {
        playModel.queryCloudServiceStatus(devId);
    }

    public void onResume() {
        playModel.onResume();
    }

    public void onPause() {
        // Only a running download is cancelled; playback and sharing are left as they are.
        if (playModel.isDownloading()) {
            playModel.cancelDownload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base class is destroyed before the model.
        playModel.onDestroy();
    }
}
