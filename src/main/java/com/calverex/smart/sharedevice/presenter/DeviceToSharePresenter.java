package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.bean.ShareDeviceUIBean;
import com.calverex.smart.sharedevice.ui.AddNewPersonShareActivity;
import com.calverex.smart.sharedevice.ui.AddShareDevicesActivity;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.ISelectDevsToShareView;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.event.type.UpdateSharedDeviceListModel;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the current home's rooms and devices for the page that picks devices to share, and hands
 * the checked devices on: to a new account, or to the member whose share they join.
 */
public class DeviceToSharePresenter extends BasePresenter {

    private final Activity mActivity;
    private final ISelectDevsToShareView mView;

    public DeviceToSharePresenter(Context context, ISelectDevsToShareView view) {
        super(context);
        mActivity = (Activity) context;
        mView = view;
    }

    public void getData() {
        final long homeId = DeviceShareDataHelper.getCurrentRelationId();
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                List<RoomUIBean> rooms = new ArrayList<>();
                RoomUIBean all = new RoomUIBean();
                all.setName(mActivity.getString(R.string.all_devices));
                all.setRelationId(String.valueOf(homeId));
                rooms.add(all);
                List<ShareDeviceUIBean> devices = new ArrayList<>();
                for (DeviceBean deviceBean : bean.getDeviceList()) {
                    ShareDeviceUIBean device = new ShareDeviceUIBean();
                    device.setDevId(deviceBean.getDevId());
                    device.setName(deviceBean.getName());
                    device.setIconUrl(deviceBean.getIconUrl());
                    device.setRoomId(RoomUIBean.ID_ALL_DEVICE);
                    devices.add(device);
                }
                for (RoomBean roomBean : bean.getRooms()) {
                    RoomUIBean room = new RoomUIBean();
                    room.setId(roomBean.getRoomId());
                    room.setName(roomBean.getName());
                    room.setRelationId(String.valueOf(homeId));
                    rooms.add(room);
                    for (DeviceBean deviceBean : roomBean.getDeviceList()) {
                        for (ShareDeviceUIBean device : devices) {
                            if (device.getDevId().equals(deviceBean.getDevId())) {
                                device.setRoomId(roomBean.getRoomId());
                            }
                        }
                    }
                }
                mView.updateData(rooms, devices);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil.showToast(mActivity, errorMsg);
            }
        });
    }

    public void gotoAddNewPersonShareActivity(ArrayList<String> devIds) {
        Intent intent = new Intent(mActivity, AddNewPersonShareActivity.class);
        intent.putExtra(AddNewPersonShareActivity.ADD_SHARE_USER_TYPE, AddNewPersonShareActivity.ADD_DEV_SHARE_USER_TYPE);
        intent.putStringArrayListExtra(AddNewPersonShareActivity.DEVICES_LIST_TO_SHARE, devIds);
        ActivityUtils.startActivity(mActivity, intent, 0, false);
    }

    public void addDevicesToMember(ArrayList<String> devIds) {
        long memberId = mActivity.getIntent().getLongExtra(AddShareDevicesActivity.INTENT_ACTION_USER_ID, -1L);
        IThingHomeDeviceShare shareInstance = DeviceShareDataHelper.getThingHomeDeviceShareClient();
        if (shareInstance == null) {
            return;
        }
        shareInstance.addShareWithMemberId(memberId, devIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(mActivity, error);
            }

            @Override
            public void onSuccess() {
                ThingSdk.getEventBus().post(new UpdateSharedDeviceListModel());
                mView.finish();
            }
        });
    }
}
