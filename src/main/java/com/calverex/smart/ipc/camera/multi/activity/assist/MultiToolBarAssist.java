/*
 * Sets up the top bar of the multi-camera screen. It paints the status bar black, reports a tap on
 * the tip icon as operation code 8, closes the screen through onBackPressed, and shows the focused
 * camera's name with a red or green status icon. updateTitleName depends on initToolbar having
 * found the title view and returns early otherwise.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.listener.OnMultiOperateListener;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Description: ToolBar的管理类
 */

public class MultiToolBarAssist {

    /**
     * P层接口
     */
    private final IMultiPresenter mPresenter;

    /**
     * 标题栏的布局
     */
    private TextView mToolTitleView;

    /**
     * 当前Activity
     */
    private final CameraMultiActivity mMultiActivity;

    private OnMultiOperateListener operateListener;

    public MultiToolBarAssist(CameraMultiActivity mMultiActivity, IMultiPresenter mPresenter, OnMultiOperateListener operateListener) {
        this.mPresenter = mPresenter;
        this.mMultiActivity = mMultiActivity;
        this.operateListener = operateListener;
        initToolbar();
    }

    public void initToolbar() {
        int color = Color.parseColor("#000000");
        StatusBarCompat.setStatusBarColor(mMultiActivity, color);
        mToolTitleView = mMultiActivity.findViewById(R.id.tb_title_view);
        ImageView ivTip = mMultiActivity.findViewById(R.id.iv_multi_tip);
        ImageView ivClose = mMultiActivity.findViewById(R.id.iv_multi_close);
        RXClickUtils.clickView(ivTip, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                // With a null listener, a tap on the tip icon does nothing.
                if (operateListener != null) {
                    operateListener.onClick(8);
                }
            }
        });
        RXClickUtils.clickView(ivClose, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                mMultiActivity.onBackPressed();
            }
        });

        RXClickUtils.clickView(mToolTitleView, null);

    }

    public void updateTitleName(@Nullable MultiCameraView cameraView) {
        //状态去更改
        if (mToolTitleView == null || cameraView == null) {
            return;
        }
        MultiCameraBean cameraBean = cameraView.getCameraBean();
        // Without a bean the previous name stays, but the status icon below is still updated.
        if (cameraBean != null) {
            DeviceBean deviceBean = cameraBean.getDeviceBean();
            mToolTitleView.setText(deviceBean.getName());
        }
        // Unsupported or offline cameras get the red status icon; all others get the green one.
        if (cameraView.isUnSupport() || cameraView.isOffline()) {
            //此时为异常设备
            mToolTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.multi_list_title_status_red, 0, 0, 0);
        } else {
            //正常展示绿色的效果
            mToolTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.multi_list_title_status_green, 0, 0, 0);
        }
    }
}
