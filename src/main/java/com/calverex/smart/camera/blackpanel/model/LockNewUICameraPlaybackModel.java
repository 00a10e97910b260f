/*
 * Playback panel model that passes a fixed rotation index to snapshot capture and local MP4
 * recording. The constructor turns the rotation in degrees into an index once. Results go back
 * through the shared handler: a snapshot posts message 2017 with 0 and the callback data on
 * success or with 1 on failure, and a recording start posts 2019 or 2018 after updating
 * isRecording.
 */
package com.calverex.smart.camera.blackpanel.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.stencil.utils.MessageUtil;

public class LockNewUICameraPlaybackModel extends NewUICameraPlaybackPanelModel{

    /**
     * Index from 0 to 3, computed only in the constructor; a new rotation needs a new instance.
     */
    private int rotateInt;

    public LockNewUICameraPlaybackModel(Context context, SafeHandler handler, String devId, int rotate) {
        super(context, handler, devId);
        rotateInt = getRotateValue(rotate);
    }

    /**
     * 将旋转角度转换为旋转索引
     */
    public int getRotateValue(int rotate) {
        // 90 gives 1, 180 gives 2 and 270 gives 3, while 0, 360 and any other value, such as 45 or
        // -90, fall through to 0.
        switch (rotate) {
            case 90:
                return 1;
            case 180:
                return 2;
            case 270:
                return 3;
            case 0:
            case 360:
            default:
                return 0;
        }
    }


    @Override
    public void snapShoot(String path) {
        mThingSmartCamera.snapshot(path, mContext, mode(), rotateInt, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // Failure posts only the flag 1, so the error code does not reach the handler.
                mHandler.sendMessage(MessageUtil.getMessage(2017, 1));
            }
        });
    }

    @Override
    public void startVideoRecord(final String path, final String name) {
        mThingSmartCamera.startRecordLocalMp4(path, mContext, rotateInt, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // The flag is set before the message is posted, so code that handles 2019 or 2018
                // reads the updated recording state.
                isRecording = true;
                mHandler.sendEmptyMessage(2019);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                mHandler.sendEmptyMessage(2018);
            }
        });
    }

}
