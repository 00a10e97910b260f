/*
 * Turns orientation-sensor callbacks into portrait or landscape switches of CameraMultiActivity,
 * but only while the system auto-rotate setting is on. The two request flags, set by
 * setRequestPortrait and setRequestLandscape, suppress a sensor-driven switch to the orientation
 * already requested until the sensor reports the opposite one. onResume starts a fresh listener
 * and onPause stops it, while setOrientationEnable(false) turns both into no-ops.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.provider.Settings;

import com.calverex.smart.camera.utils.OrientationListener;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;

public class MultiSensorAssist {
    private final CameraMultiActivity mMultiActivity;
    /**
     * P层接口
     */
    private final IMultiPresenter mPresenter;
    /**
     * 屏幕旋转方向的监听器
     */
    private OrientationListener mOrientationListener;
    private boolean isRequestPortrait;
    private boolean isRequestLandscape;

    private final OrientationListener.OnChangedListener mOnChangedListener = new OrientationListener.OnChangedListener() {
        @Override
        public void onChanged(int orientation) {
            // Example: after setRequestLandscape(true), a landscape reading (2) clears only
            // isRequestPortrait and skips the switch. A later portrait reading (1) clears
            // isRequestLandscape and switches to portrait.
            if (isAutoRotateOn()) {
                // 1: 竖屏, 2: 横屏
                if (orientation == 1) {
                    isRequestLandscape = false;
                    if (!isRequestPortrait)
                        mMultiActivity.switchToPortrait();
                    return;
                } else if (orientation == 2) {
                    isRequestPortrait = false;
                    if (!isRequestLandscape)
                        mMultiActivity.switchToLandscape();
                }
            }

        }
    };

    private boolean canOrientationListenerEnable = true;

    public MultiSensorAssist(CameraMultiActivity mMultiActivity, IMultiPresenter mPresenter) {
        this.mMultiActivity = mMultiActivity;
        this.mPresenter = mPresenter;
    }

    /**
     * 判断是否允许Activity可随着重力感应器自动旋转
     */
    public boolean isAutoRotateOn() {
        // A missing setting defaults to 0 and counts as off.
        return (Settings.System.getInt(mMultiActivity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
    }

    public void onPause() {
        if (!canOrientationListenerEnable) return;
        //停止重力感应器的监听
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    public void onResume() {
        if (!canOrientationListenerEnable) return;
        //停止重力感应器的监听
        if (mOrientationListener != null) {
            // The old listener is disabled and replaced on every resume, so repeated resumes leave
            // only one listener from this class enabled.
            mOrientationListener.disable();
        }
        //控制屏幕方向的sensor
        mOrientationListener = new OrientationListener(mMultiActivity, mOnChangedListener);
        mOrientationListener.enable();
    }

    public void setOrientationEnable(boolean canEnable) {
        this.canOrientationListenerEnable = canEnable;
    }

    public void setRequestLandscape(boolean requestLandscape) {
        // Setting one request flag always clears the other.
        isRequestLandscape = requestLandscape;
        isRequestPortrait = false;
    }

    public void setRequestPortrait(boolean requestPortrait) {
        isRequestPortrait = requestPortrait;
        isRequestLandscape = false;
    }
}
