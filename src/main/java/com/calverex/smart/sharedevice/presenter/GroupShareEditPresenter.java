/*
 * Presenter for the share list of a device group. The group id comes from the launching intent,
 * and the shared users are fetched through the device-share use case and converted to
 * SharedUserInfoExtBean for the view. Adding opens the add-person page with request 1004. A return
 * from that page, a successful removal, or an AddUserEventModel event each refetch the whole list
 * through getData rather than editing rows locally. The event-bus registration made in the
 * constructor is undone in onDestroy.
 */
package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.sharedevice.ui.AddNewPersonShareActivity;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.IGroupShareEditView;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.event.AddUserEvent;
import com.calverex.stencil.event.type.AddUserEventModel;

import java.util.ArrayList;
import java.util.List;

public class GroupShareEditPresenter extends BasePresenter implements AddUserEvent {

    private Context mContext;
    private IGroupShareEditView mView;
    /**
     * -1 when the intent carries no group id.
     */
    private long mGroupId;

    /**
     * Null when no AbsDeviceShareUseCaseService is found; getData and removeItem then do nothing.
     */
    private IDeviceShareUseCase mDeviceShareUseCase;

    public GroupShareEditPresenter(Context context, IGroupShareEditView view) {
        this.mContext = context;
        mView = view;
        initData();
        ThingSdk.getEventBus().register(this);
        AbsDeviceShareUseCaseService deviceShareUseCaseService = MicroContext.findServiceByInterface(AbsDeviceShareUseCaseService.class.getName());
        if (deviceShareUseCaseService != null) {
            mDeviceShareUseCase = deviceShareUseCaseService.obtainDeviceShareUseCase();
        }
    }

    private GroupBean getGroupBean(long groupId) {
        return DeviceShareDataHelper.getGroupBean(groupId);
    }

    private void gotoShare() {
        Intent intent = new Intent(mContext, AddNewPersonShareActivity.class);
        intent.putExtra("add share user type", 65538);
        intent.putExtra("groups list to share", mGroupId);
        ((Activity)mContext).startActivityForResult(intent, 1004);
    }

    private static List<SharedUserInfoExtBean> toShareUserInfoList(List<SharedUserInfoBean> beans) {
        List<SharedUserInfoExtBean> userInfoBeans = new ArrayList<>();
        for (SharedUserInfoBean bean : beans) {
            userInfoBeans.add(toSharedUserInfoBean(bean));
        }
        return userInfoBeans;
    }

    private static SharedUserInfoExtBean toSharedUserInfoBean(SharedUserInfoBean bean) {
        // The JSON round trip copies the fields whose names match in both beans. The setters below
        // carry over the ones named differently, such as the member id to id and the remark name
        // to name.
        SharedUserInfoExtBean ret = JSON.parseObject(JSON.toJSONString(bean), SharedUserInfoExtBean.class);
        ret.setId(bean.getMemeberId());
        ret.setHeadPic(bean.getIconUrl());
        ret.setName(bean.getRemarkName());
        ret.setUsername(bean.getUserName());
        ret.setGid(bean.getHomeId());
        ret.setMobile(bean.getMobile());
        return ret;
    }

    /**
     * Shares directly unless one of the group's cached devices is Bluetooth with Wi-Fi. The first
     * such device shows a warning dialog, and only its confirm button opens the share page.
     * Devices missing from the cache are skipped.
     */
    public void addShare() {
        GroupBean groupBean = getGroupBean(mGroupId);
        if (groupBean == null) return; // check null.

        List<String> devIds = groupBean.getDevIds();
        if (devIds == null || devIds.isEmpty()) return; // check null, empty.

        for (String devId : devIds) {
            DeviceBean deviceBean = DeviceShareDataHelper.getDeviceBean(devId);
            if (deviceBean == null) continue;

            if (deviceBean.isBluetooth() && deviceBean.getProductBean().hasWifi()) {
                FamilyDialogUtils.showConfirmAndCancelDialog(mContext, "", mContext.getString(R.string.share_ble_wifi_group_offline_tip), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        gotoShare();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
                // Returning here shows at most one dialog, however many such devices the group
                // holds.
                return;
            }
        }
        gotoShare();
    }

    public void getData() {
        L.d("TAG","mGroupId: " + mGroupId);
        if (mDeviceShareUseCase == null) return;
        mDeviceShareUseCase.getGroupSharedUserList(mGroupId, new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                ProgressUtils.hideLoadingViewInPage();
                mView.updateShareList(toShareUserInfoList(result));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtils.hideLoadingViewInPage();
                // On failure the view gets null rather than an empty list.
                mView.updateShareList(null);
                ToastUtil.showToast(mContext, errorMsg);
            }
        });
    }

    public void initData(){
        mGroupId = ((Activity)mContext).getIntent().getLongExtra("intent_groupid", -1);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Refetches for any result code, including a cancelled page.
        if(requestCode == 1004){
            getData();
        }
    }

    public void onDeleteItem(final SharedUserInfoExtBean sharedUserInfoBean) {
        // The confirmation dialog names the user, and only confirm starts the server call.
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getString(R.string.thing_simple_confirm_title), String.format(mContext.getString(R.string.delete_member_tips), sharedUserInfoBean.getName()), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                removeItem(sharedUserInfoBean);
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    public void removeItem(SharedUserInfoExtBean sharedUserInfoBean) {
        if (mDeviceShareUseCase == null) return;
        mDeviceShareUseCase.removeGroupUserShare(mGroupId, sharedUserInfoBean.getId(), new IResultCallback() {
            @Override
            public void onError(String s, String errorMsg) {
                ToastUtil.showToast(mContext, errorMsg);
            }

            @Override
            public void onSuccess() {
                // The list is refetched instead of dropping the row locally.
                getData();
            }
        });
    }


    @Override
    public void onEvent(AddUserEventModel eventModel) {
        getData();
    }

}
