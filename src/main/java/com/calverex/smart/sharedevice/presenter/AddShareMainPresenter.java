package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;
import com.calverex.smart.sharedevice.model.SharedModel;
import com.calverex.smart.sharedevice.ui.AddNewPersonShareActivity;
import com.calverex.smart.sharedevice.ui.AddShareMainActivity;
import com.calverex.smart.sharedevice.ui.ShareSubDeviceActivity;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.IAddShareMainView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Presenter of the add-share screen: shares the devices of the launching intent with an account
 * or a recent contact, and lists and deletes the recent contacts.
 */
public class AddShareMainPresenter extends BasePresenter {
    private static final int CONTACT_PAGE_SIZE = 60;

    private final Activity mActivity;
    private IAddShareMainView mView;
    private final SharedModel mSharedModel;
    private final ArrayList<String> mDevIdList;
    private int deletePosition;

    public AddShareMainPresenter(Activity activity, IAddShareMainView view) {
        super(activity);
        mActivity = activity;
        mView = view;
        ArrayList<String> devIds = activity.getIntent().getStringArrayListExtra(AddShareMainActivity.SHARE_DEVICE_ID);
        // The routes hand one device as "devId".
        if (devIds == null && activity.getIntent().getStringExtra("devId") != null) {
            devIds = new ArrayList<>(Collections.singletonList(activity.getIntent().getStringExtra("devId")));
        }
        mDevIdList = devIds == null ? new ArrayList<>() : devIds;
        mSharedModel = new SharedModel(activity, mHandler);
    }

    public String getDeviceId() {
        return mDevIdList.isEmpty() ? null : mDevIdList.get(0);
    }

    public DeviceBean getDeviceBean() {
        return getDeviceId() == null ? null : DeviceShareDataHelper.getDeviceBean(getDeviceId());
    }

    /** The share cap the caller handed; -1 (none reported) without one. */
    public void getDeviceCanSharedCount() {
        mView.setDeviceCanSharedCount(mActivity.getIntent().getLongExtra(AddShareMainActivity.SHARE_DEVICE_NUM, -1));
    }

    public void queryDevShareTotalUserList(int page) {
        mSharedModel.queryContactByPage(CONTACT_PAGE_SIZE, page);
    }

    /** The app channels a share link can be sent through: none is installed here. */
    public ArrayList<BaseShareChannel> getShareTypeItems() {
        return new ArrayList<>();
    }

    public void createSharedLink(BaseShareChannel channel, int count) {
        mSharedModel.getSharedLink(getDeviceId(), (int) DeviceShareDataHelper.getCurrentRelationId(), 0, 1, count);
    }

    public void addNewPerson() {
        DeviceBean device = getDeviceBean();
        // A gateway is shared together with the sub-devices picked first.
        if (device != null && device.isZigBeeWifi()) {
            ShareSubDeviceActivity.actionStart(mActivity, device.getDevId());
            return;
        }
        Intent intent = new Intent(mActivity, AddNewPersonShareActivity.class);
        intent.putExtra(AddNewPersonShareActivity.ADD_SHARE_USER_TYPE, AddNewPersonShareActivity.ADD_DEV_SHARE_USER_TYPE);
        intent.putStringArrayListExtra(AddNewPersonShareActivity.DEVICES_LIST_TO_SHARE, mDevIdList);
        mActivity.startActivityForResult(intent, AddShareMainActivity.ADD_NEW_USER_REQUEST_CODE);
    }

    public void addDevsToMember(ShareDevicesContactListResultBean.ContactBean contact) {
        mSharedModel.addDevsToMember(DeviceShareDataHelper.getCurrentRelationId(), "", contact.getUsername(), mDevIdList, "");
    }

    public void deleteSharedContract(String id, int position) {
        deletePosition = position;
        mSharedModel.deleteSharedContract(id);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (mView == null) return super.handleMessage(msg);
        Result result = msg.obj instanceof Result ? (Result) msg.obj : null;
        switch (msg.what) {
            case SharedModel.WHAT_SHARE_DEV_TO_USER_SUCCESS:
                mView.sharedDeviceSuccess();
                break;
            case SharedModel.WHAT_DEV_SHARE_USER_LIST_SUCCESS:
                if (result != null && result.getObj() != null) {
                    mView.queryDevUserListSuccess((ShareDevicesContactListResultBean) result.getObj());
                }
                break;
            case SharedModel.WHAT_DELETE_SHARED_CONTRACT_SUCCESS:
                mView.deleteSharedContractSuccess(deletePosition);
                break;
            case SharedModel.WHAT_ERROR:
                if (result != null) mView.sharedDeviceFailed(result.getErrorCode(), result.getError());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView = null;
        mSharedModel.onDestroy();
    }
}
