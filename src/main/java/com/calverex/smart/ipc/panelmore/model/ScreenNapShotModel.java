package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.os.Message;
import android.view.Choreographer;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.panelmore.bean.CameraMotionDesignatedScreenBean;

/**
 * The camera's motion area ("motion_area", a region in percent of the 1920x1080 picture): read for
 * the snapshot screen, replaced by the frame the user draws, published on save.
 */
public class ScreenNapShotModel extends BasePanelMoreModel implements IScreenNapShotModel {
    private static final String DP_MOTION_AREA = "motion_area";

    private CameraMotionDesignatedScreenBean.Region mRegion;

    public ScreenNapShotModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public void getScreenNapShot() {
        Message msg = mHandler.obtainMessage(10002);
        msg.arg1 = 1;
        String value = mMQTTCamera == null ? null : mMQTTCamera.queryValueByDPCode(DP_MOTION_AREA, String.class);
        if (!TextUtils.isEmpty(value)) {
            try {
                CameraMotionDesignatedScreenBean bean = JSON.parseObject(value, CameraMotionDesignatedScreenBean.class);
                if (bean != null && bean.getRegion0() != null) {
                    mRegion = bean.getRegion0();
                    msg.obj = bean;
                    msg.arg1 = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // answered after the next frame, once the snapshot view has its size: the presenter turns the
        // region into view pixels with that view's scale
        Choreographer.getInstance().postFrameCallback(frameTimeNanos -> mHandler.sendMessage(msg));
    }

    @Override
    public void setScreenNapShot(int left, int top, int right, int bottom) {
        // view pixels -> picture pixels (DensityUtil's scale) -> whole percent (19.2 and 10.8 px each)
        float scaleX = DensityUtil.getScaleX();
        float scaleY = DensityUtil.getScaleY();
        CameraMotionDesignatedScreenBean.Region region = new CameraMotionDesignatedScreenBean.Region();
        region.setX(Math.round(left * scaleX / 19.2f));
        region.setY(Math.round(top * scaleY / 10.8f));
        region.setXlen(Math.round((right - left) * scaleX / 19.2f));
        region.setYlen(Math.round((bottom - top) * scaleY / 10.8f));
        mRegion = region;
    }

    @Override
    public void publishScreenNapshot() {
        if (mMQTTCamera == null || mRegion == null) {
            mHandler.sendMessage(mHandler.obtainMessage(10001, 1, 0));
            return;
        }
        CameraMotionDesignatedScreenBean bean = new CameraMotionDesignatedScreenBean();
        bean.setNum(1);
        bean.setRegion0(mRegion);
        mMQTTCamera.publishDP(DP_MOTION_AREA, JSON.toJSONString(bean), new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendMessage(mHandler.obtainMessage(10001, 0, 0));
            }

            @Override
            public void onPublishDpsFail(String errCode, String errMsg) {
                mHandler.sendMessage(mHandler.obtainMessage(10001, 1, 0));
            }
        });
    }

    @Override
    public void cancelSnapshot() {
        mRegion = null;
    }
}
