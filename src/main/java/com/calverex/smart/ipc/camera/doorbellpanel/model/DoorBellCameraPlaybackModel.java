package com.calverex.smart.ipc.camera.doorbellpanel.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.bean.RecordInfoBean;
import com.calverex.smart.camera.base.model.BaseCameraModel;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.bean.MonthDays;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.stencil.utils.MessageUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The doorbell's playback from its memory card. Results go to the presenter's handler: 2033
 * connected, 2035 recorded days of a month, 2045 the clips of a day (2105 none, 2046 failed), 2025
 * a clip plays (2052 its frames show, 2040 it ended), 2024 the sound state.
 */
public class DoorBellCameraPlaybackModel extends BaseCameraModel implements IDoorBellCameraPlaybackModel {

    private int muteValue = 1;
    private TimePieceBean mCurrentTimePieceBean;
    /** 1 playing, 2 paused, 3 ended. */
    private int playbackState;
    private final Map<String, List<String>> mBackDataMonthCache = new HashMap<>();
    private final Map<String, List<TimePieceBean>> mBackDataDayCache = new HashMap<>();

    public DoorBellCameraPlaybackModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    @Override
    public void connect() {
        if (mThingSmartCamera == null) {
            return;
        }
        mThingSmartCamera.connect(getDevId(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1, errCode));
            }
        });
    }

    @Override
    public void generateCameraView(Object view) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.generateCameraView(view);
        }
    }

    @Override
    public int stateSDCard() {
        if (mMQTTCamera == null || !mMQTTCamera.isSupportSDcardStatus()) {
            return 5;
        }
        try {
            return Integer.parseInt(String.valueOf(mMQTTCamera.getSDCardStatusValue()));
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    @Override
    public void formatSDCard() {
        if (mMQTTCamera != null) {
            mMQTTCamera.formatSdcard();
        }
    }

    @Override
    public void getDataDaysMap(int year, int month) {
        mThingSmartCamera.queryRecordDaysByMonth(year, month, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                MonthDays beans;
                try {
                    beans = JSON.parseObject(data, MonthDays.class);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(2035);
                    return;
                }
                if (beans != null) {
                    mBackDataMonthCache.put(mThingSmartCamera.getMonthKey(), beans.getDataDays());
                }
                mHandler.sendEmptyMessage(2035);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendEmptyMessage(2035);
            }
        });
    }

    @Override
    public Map<String, List<String>> getDataDaysMapCache() {
        return mBackDataMonthCache;
    }

    @Override
    public void backDataInquiryByDay(int year, int month, int day) {
        mThingSmartCamera.queryRecordTimeSliceByDay(year, month, day, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                RecordInfoBean bean;
                try {
                    bean = JSON.parseObject(data, RecordInfoBean.class);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(2046);
                    return;
                }
                List<TimePieceBean> items = bean == null ? null : bean.getItems();
                if (items == null || items.isEmpty()) {
                    mHandler.sendEmptyMessage(2105);
                    return;
                }
                Collections.sort(items);
                mBackDataDayCache.put(mThingSmartCamera.getDayKey(), items);
                mHandler.sendEmptyMessage(2045);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendEmptyMessage(2046);
            }
        });
    }

    @Override
    public String getDayKey() {
        return mThingSmartCamera.getDayKey();
    }

    @Override
    public List<TimePieceBean> getPlaybackDataDayCache(String dayKey) {
        return mBackDataDayCache.get(dayKey);
    }

    @Override
    public void startPlayback(TimePieceBean timePieceBean) {
        mCurrentTimePieceBean = timePieceBean;
        mThingSmartCamera.startPlayBack(timePieceBean.getStartTime(), timePieceBean.getEndTime(), timePieceBean.getPlayTime(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                playbackState = 1;
                mHandler.sendMessage(MessageUtil.getMessage(2025, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendEmptyMessage(2046);
            }
        }, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                playbackState = 3;
                mHandler.sendEmptyMessage(2040);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
            }
        });
    }

    @Override
    public void pausePlayback() {
        if (mThingSmartCamera == null || playbackState != 1) {
            return;
        }
        mThingSmartCamera.pausePlayBack(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                playbackState = 2;
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
            }
        });
    }

    @Override
    public void resumePlayback() {
        if (mThingSmartCamera == null || playbackState != 2) {
            return;
        }
        mThingSmartCamera.resumePlayBack(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                playbackState = 1;
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
            }
        });
    }

    @Override
    public void getMuteValue() {
        muteValue = mThingSmartCamera.getMute(ICameraP2P.PLAYMODE.PLAYBACK);
        mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
    }

    @Override
    public boolean isMuting() {
        return muteValue == 1;
    }

    @Override
    public void mute() {
        int mute = muteValue == 1 ? 0 : 1;
        mThingSmartCamera.setMute(ICameraP2P.PLAYMODE.PLAYBACK, mute, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                muteValue = Integer.parseInt(data);
                mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
            }
        });
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        super.onEventMainThread(event);
        if (event.getAction() == CameraNotifyModel.ACTION.FRAME_DATA) {
            // The first frames of the clip: the video shows.
            mHandler.sendEmptyMessage(2052);
        }
    }

    @Override
    public void onDestroy() {
        if (mThingSmartCamera != null && (playbackState == 1 || playbackState == 2)) {
            mThingSmartCamera.stopPlayBack(null);
        }
        super.onDestroy();
    }
}
