/*
 * Loads a gateway's sub-devices from the device data cache and turns each into a
 * ShareSubDeviceBean labelled with the current relation's name. It then hands that list to the
 * view, where the user marks devices as selected. gotoShare collects the selected ids and opens
 * AddNewPersonShareActivity in device-share mode, passing the gateway id. getSubDeviceToShare
 * should run first, because it sets mGwId and fills the list that gotoShare reads.
 */
package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.calverex.smart.interior.device.IThingDeviceDataCacheManager;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.bean.ShareSubDeviceBean;
import com.calverex.smart.sharedevice.ui.AddNewPersonShareActivity;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.IShareSubDeviceView;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.BaseActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareSubDevicePresenter extends BasePresenter{
    private Context mContext;
    private IShareSubDeviceView mView;
    private List<ShareSubDeviceBean> list = new ArrayList<>();
    /**
     * Each gotoShare call appends to this list, and nothing in this class clears it.
     */
    private ArrayList<String> selectedDevIds = new ArrayList<>();
    private String mGwId;

    public ShareSubDevicePresenter(Context context, IShareSubDeviceView iShareSubDeviceView) {
        mContext = context;
        mView = iShareSubDeviceView;
    }

    /**
     * Rebuilds the list in the order of groups, and every entry gets the same home name. The view
     * is not updated when there is no current relation.
     */
    private void updateData(List<DeviceBean> groups) {
        RelationBean relationBean = DeviceShareDataHelper.getCurrentRelationBean();
        // The list is null after onDestroy, so a callback that arrives late is dropped here.
        if (null == relationBean || list == null) return;
        list.clear();
        for (DeviceBean uiBean : groups) {
            ShareSubDeviceBean swapBean1 = new ShareSubDeviceBean();
            swapBean1.setDeviceId(uiBean.getDevId());
            swapBean1.setDeviceName(uiBean.getName());
            swapBean1.setDeviceIcon(uiBean.getIconUrl());
            swapBean1.setDeviceBelongHome(relationBean.getName());
            swapBean1.setOnline(uiBean.getIsOnline());
            list.add(swapBean1);
        }
        mView.updateDevices(list);
    }

    public void getSubDeviceToShare(String gwId) {
        // The gateway id is stored before the lookup, so gotoShare can still pass it even if the
        // cache manager is missing or the fetch fails.
        mGwId = gwId;
        IThingDeviceDataCacheManager deviceDataCacheManager=DeviceShareDataHelper.getThingDeviceDataCacheManager();
        if (deviceDataCacheManager==null) return;
        deviceDataCacheManager.getSubDevList(gwId, new IThingDataCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> result) {
                // A null or empty result leaves the earlier list and the view as they were.
                if (null != result && !result.isEmpty()) {
                    updateData(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    public void gotoShare() {
        for (ShareSubDeviceBean bean : list) {
            if (bean.isSelected()) {
                selectedDevIds.add(bean.getDeviceId());
            }
        }
        // The toast only appears when no device is selected and there is no gateway id. For
        // example, with gwId "g1" and nothing selected, the share screen still opens with an empty
        // id list.
        if (selectedDevIds.isEmpty() && TextUtils.isEmpty(mGwId)) {
            ToastUtil.shortToast(mContext, mContext.getString(R.string.group_add_no_devices_selected));
            return;
        }
        Intent intent = new Intent(mContext, AddNewPersonShareActivity.class);
        intent.putExtra(AddNewPersonShareActivity.ADD_SHARE_USER_TYPE, AddNewPersonShareActivity.ADD_DEV_SHARE_USER_TYPE);
        intent.putExtra(AddNewPersonShareActivity.ADD_SHARE_DEVICE_GW_ID, mGwId);
        intent.putStringArrayListExtra(AddNewPersonShareActivity.DEVICES_LIST_TO_SHARE, selectedDevIds);
        // The cast requires the presenter to have been built with an Activity context.
        BaseActivityUtils.startActivity((Activity) mContext, intent, 0, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (list != null) {
            list.clear();
            list = null;
        }
    }


}
