/*
 * Manages the room title of the multi-camera screen. It shows either the current room or, for a
 * camera under a gateway, the device name, and it opens a room picker popup. A tap on the title
 * only reports operation code 9 to the OnMultiOperateListener; opening the picker is left to
 * showRoomPopupWindow. updateData reads the gateway flag from the presenter, and that flag decides
 * whether the picker may open at all. Choosing a room hands it to the presenter and dismisses the
 * popup.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCHomeProxy;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.listener.OnMultiOperateListener;
import com.calverex.smart.ipc.camera.multi.windows.MultiRoomPopupWindow;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;

public class MultiRoomsAssist {
    /**
     * P层接口
     */
    private final IMultiPresenter mPresenter;

    private OnMultiOperateListener operateListener;

    /**
     * 当前Activity
     */
    private final CameraMultiActivity mMultiActivity;

    private TextView tvRoomName;
    /**
     * 显示房间名的popupWindow
     */
    private MultiRoomPopupWindow mRoomPopupWindow;

    /**
     * 是否为网关下的摄像头
     */
    private boolean isIPCGateWay;


    public MultiRoomsAssist(CameraMultiActivity mMultiActivity, IMultiPresenter mPresenter, OnMultiOperateListener operateListener) {
        this.mMultiActivity = mMultiActivity;
        this.mPresenter = mPresenter;
        this.operateListener = operateListener;

        findView();
        initListener();
    }

    /**
     * findView
     */
    private void findView() {
        tvRoomName = mMultiActivity.findViewById(R.id.tv_room_name);
    }

    private void initListener() {

        // Taps go through RXClickUtils. With a null listener, the tap does nothing.
        RXClickUtils.clickView(tvRoomName, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                if (operateListener != null) {
                    operateListener.onClick(9);
                }
            }
        });
    }


    public void destroy() {
        // Only a popup that is still showing is destroyed. One that was already dismissed is left
        // alone.
        if (null != mRoomPopupWindow && mRoomPopupWindow.isShowing()) {
            mRoomPopupWindow.destroy();
        }
    }

    public void showRoomPopupWindow() {
        // Any showing popup is destroyed first, so two pickers are never stacked. A new window is
        // then built from the presenter's current room list on every call.
        if (null != mRoomPopupWindow && mRoomPopupWindow.isShowing()) {
            mRoomPopupWindow.destroy();
        }
        // Gateway cameras get no picker. isIPCGateWay stays false until updateData runs, so before
        // that the picker can open.
        if (!isIPCGateWay) {
            mRoomPopupWindow = new MultiRoomPopupWindow(mMultiActivity, mPresenter.getRoomList(), new MultiRoomPopupWindow.OnItemClickListener() {
                @Override
                public void onItemClick(@Nullable RoomBean bean) {
                    //更新的是房间数据
                    mPresenter.updateRoomBean(bean);
                    if (mRoomPopupWindow != null) {
                        mRoomPopupWindow.dismiss();
                    }
                }
            });
            // The presenter's current room is passed in so it can be marked, and the popup is
            // anchored to the title view.
            mRoomPopupWindow.show(mPresenter.getCurRoomBean(), tvRoomName);
        }
    }

    public void updateConfiguration() {
        // A showing picker is destroyed rather than kept; the next showRoomPopupWindow builds a
        // new one.
        if (null != mRoomPopupWindow && mRoomPopupWindow.isShowing()) {
            mRoomPopupWindow.destroy();
        }
    }

    public void updateData() {
        isIPCGateWay = mPresenter.isIPCGateWay();

        if (isIPCGateWay) {
            IThingIPCHomeProxy homeProxy = ThingIPCSdk.getHomeProxy();
            // The name comes from the device with the activity's mDevId. If the proxy, the id or
            // the device is missing, the previous text stays, but the drawables are still cleared
            // below.
            if (homeProxy != null && !TextUtils.isEmpty(mMultiActivity.mDevId)) {
                DeviceBean deviceBean = homeProxy.getDataInstance().getDeviceBean(mMultiActivity.mDevId);
                if (deviceBean != null) {
                    tvRoomName.setText(deviceBean.getName());
                }
            }
            tvRoomName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            RoomBean roomBean = mPresenter.getCurRoomBean();
            // A null current room means all cameras and shows the ipc_multi_view_all_cam string.
            // The down arrow marks the title as a picker.
            tvRoomName.setText(roomBean == null ? mMultiActivity.getString(R.string.ipc_multi_view_all_cam) : roomBean.getName());
            tvRoomName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.multi_title_icon_down, 0);
        }

    }
}
