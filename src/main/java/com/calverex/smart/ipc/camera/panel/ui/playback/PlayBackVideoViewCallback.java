/*
 * Bridges video-view events to the playback activity by reaching directly into its presenter,
 * video view, quick bar and toolbar fields. When the view is created, it hands the render object
 * to the presenter and configures the view. On each tap it toggles auto-rotation and asks the
 * presenter for the play state. A callback then lets either the portrait quick bar or the
 * landscape toolbar react.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback;

import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;

class PlayBackVideoViewCallback extends AbsVideoViewCallback {

    private final CameraPlayBackPanelActivity playBackActivity;

    public PlayBackVideoViewCallback(CameraPlayBackPanelActivity playBackActivity) {
        this.playBackActivity = playBackActivity;
    }

    @Override
    public void onCreated(Object o) {
        // Passes the new render object to the presenter first, then applies fixed view settings
        // and the activity's current rotateZ angle.
        playBackActivity.mPresenter.generateMonitor(o);
        playBackActivity.mVideoView.setEapilViewTemple(playBackActivity.mDevId, 4);
        playBackActivity.mVideoView.setEapilViewMode(0);
        playBackActivity.mVideoView.setEapilRenderType(0);
        playBackActivity.mVideoView.setRotateAngle(playBackActivity.rotateZ);
    }

    @Override
    public void videoViewClick() {
        // The current flag is applied before it is flipped, so each tap applies the value the
        // previous tap stored and leaves the opposite one for the next tap.
        playBackActivity.mVideoView.setAutoRotation(playBackActivity.autoRotation);
        playBackActivity.autoRotation =
                !playBackActivity.autoRotation;
        playBackActivity.mPresenter.videoViewClick(playBackActivity.isPortrait(), bean -> {
            L.i(playBackActivity.TAG, "videoViewClick: " + bean + " " + playBackActivity.isPortrait() + " " + playBackActivity.mPresenter.getPlayStatus() + " " + playBackActivity.mPresenter.getQuickPlayConfig());
            if (playBackActivity.isPortrait()) {
                playBackActivity.portraitQuickView.showOrHide(true, false);
                // The quick bar's play icon follows whether the status reported back by the
                // presenter equals PLAY.
                playBackActivity.portraitQuickView.playStateChange(bean.getStatus() == VideoPlayStatus.PlayStatus.PLAY);
            } else {
                playBackActivity.mPlaybackSpeedAssist.hideSpeedView();
                // Closes the speed panel, then toggles the landscape toolbar so that shown becomes
                // hidden and hidden becomes shown.
                playBackActivity.screenToolBarShow(!playBackActivity.isScreenOperatorVisible());
            }
        });

    }

}
