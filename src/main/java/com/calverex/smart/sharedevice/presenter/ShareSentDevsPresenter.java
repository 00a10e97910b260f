/*
 * Shows the devices in one share relation, either shared with the current user or sent by the user
 * to someone else. It also lets the user remove devices or rename the relation. The relation id
 * and share type come from the launching activity's intent: type 101 selects the received-share
 * calls, and any other value selects the sent-share calls. getData fetches the relation, maps each
 * DeviceShareBean to a SharedDevicesInfoBean for the view and stores the name pair shown above the
 * list. A device click leads through two confirmation dialogs to a removal, and rename goes
 * through an input dialog to showRenameView. The presenter registers on the event bus when built
 * and unregisters in onDestroy.
 */
package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.home.sdk.bean.DeviceShareBean;
import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.calverex.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.bean.SharedDevicesInfoBean;
import com.calverex.smart.sharedevice.ui.AddShareDevicesActivity;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.ISelectShareDevsDetailsView;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.event.ShareNewEvent;
import com.calverex.stencil.event.type.ShareNewEventModel;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareSentDevsPresenter extends BasePresenter implements ShareNewEvent {

    public static final String TAG = "ShareSentDevsPresenter";
    /**
     * Serves both as the Context for dialogs and toasts and as the Activity whose intent is read.
     */
    private Activity mContext;

    private ISelectShareDevsDetailsView mView;
    /**
     * Filled only from sent-share responses and handed to the add-devices screen. It is rebuilt on
     * each such response and stays null until the first one.
     */
    private ArrayList<String> shareDevsIdList;

    /**
     * Kept across fetches: a fetch that returns an empty name leaves the previous value in place.
     */
    private String displayName = "";
    private String remarkName = "";
    private long mRelationId;
    /**
     * -1 when the intent carries no type, which follows the sent-share path.
     */
    private int shareType;
    private AbsDeviceService mAbsDeviceService;

    public ShareSentDevsPresenter(Context context, ISelectShareDevsDetailsView view) {
        // The cast requires an Activity; any other Context throws ClassCastException here.
        this.mContext = (Activity) context;
        this.mView = view;

        // initData reads the intent, which is why the context has to be an Activity.
        initData();
        ThingSdk.getEventBus().register(this);
        // May be null; only the received-device removal uses it, and it checks for null first.
        mAbsDeviceService = (AbsDeviceService) MicroContext.getServiceManager().
                findServiceByInterface(AbsDeviceService.class.getName());
    }


    /**
     * Maps the sent-share devices for the view and also rebuilds shareDevsIdList from the same
     * devices, in the same order. A null device list gives an empty result and an empty id list.
     */
    private List<SharedDevicesInfoBean> changeToShareDevsList(ShareSentUserDetailBean userDetailBean) {
        List<DeviceShareBean> deviceShareBeans = userDetailBean.getDevices();
        if (deviceShareBeans == null) {
            deviceShareBeans = new ArrayList<>();
        }
        shareDevsIdList = new ArrayList<>();
        List<SharedDevicesInfoBean> sharedDevicesInfoBeans = new ArrayList<>();
        for (DeviceShareBean deviceShareBean : deviceShareBeans) {
            SharedDevicesInfoBean bean = new SharedDevicesInfoBean();
            bean.setId(deviceShareBean.getDevId());
            bean.setOpen(deviceShareBean.isShare());
            bean.setIconUrl(deviceShareBean.getIconUrl());
            bean.setName(deviceShareBean.getDeviceName());
            bean.setBelongRoomName(deviceShareBean.getRoom());
            bean.setBelongHomeName(deviceShareBean.getHomeName());
            sharedDevicesInfoBeans.add(bean);
            shareDevsIdList.add(deviceShareBean.getDevId());
        }
        return sharedDevicesInfoBeans;
    }

    private void initData() {
        // -1 when the extra is missing; that value is still sent in the requests as it is.
        mRelationId = mContext.getIntent().getLongExtra("intent_share_relation_id", -1L);
        shareType = mContext.getIntent().getIntExtra("intent_share_type", -1);
    }

    /**
     * Same mapping as changeToShareDevsList, but it leaves shareDevsIdList as it is.
     */
    private List<SharedDevicesInfoBean> parseToShareDevsList(ShareReceivedUserDetailBean userDetailBean) {
        List<DeviceShareBean> deviceShareBeans = userDetailBean.getDevices();
        if (deviceShareBeans == null) {
            deviceShareBeans = new ArrayList<>();
        }
        List<SharedDevicesInfoBean> sharedDevicesInfoBeans = new ArrayList<>();
        for (DeviceShareBean deviceShareBean : deviceShareBeans) {
            SharedDevicesInfoBean bean = new SharedDevicesInfoBean();
            bean.setId(deviceShareBean.getDevId());
            bean.setOpen(deviceShareBean.isShare());
            bean.setIconUrl(deviceShareBean.getIconUrl());
            bean.setName(deviceShareBean.getDeviceName());
            bean.setBelongRoomName(deviceShareBean.getRoom());
            bean.setBelongHomeName(deviceShareBean.getHomeName());
            sharedDevicesInfoBeans.add(bean);
        }
        return sharedDevicesInfoBeans;
    }


    public void gotoAddShareDeviceActivity() {
        Intent intent = new Intent(mContext, AddShareDevicesActivity.class);
        // The add screen receives the relation id and the ids of devices already in the share; the
        // action value is passed as it is.
        intent.putExtra("intent action type", 4097);
        intent.putExtra("intent action userId", mRelationId);
        intent.putStringArrayListExtra("device shared list", shareDevsIdList);
        ActivityUtils.startActivity(mContext, intent, 0, false);
    }

    public void getData() {
        L.d(TAG, "mRelationId: "+mRelationId);
        IThingHomeDeviceShare shareInstance = DeviceShareDataHelper.getThingHomeDeviceShareClient();
        // With no share client there is no fetch and no message.
        if (shareInstance == null) {
            return;
        }

        if (shareType == 101) {
            shareInstance.getReceivedShareInfo(mRelationId, new IThingResultCallback<ShareReceivedUserDetailBean>() {
                @Override
                public void onSuccess(ShareReceivedUserDetailBean userDetailBean) {
                    // The list reaches the view before the names, so the view gets an empty list
                    // when the server sends no devices.
                    List<SharedDevicesInfoBean> shareDevsList = parseToShareDevsList(userDetailBean);
                    mView.updateShareDevsList(shareDevsList);
                    // Example: a first fetch returns remark "A" and a later one an empty remark;
                    // the view is still told "A".
                    if (!TextUtils.isEmpty(userDetailBean.getNameWithoutRemark())) {
                        displayName = userDetailBean.getNameWithoutRemark();
                    }
                    if (!TextUtils.isEmpty(userDetailBean.getRemarkName())) {
                        remarkName = userDetailBean.getRemarkName();
                    }
                    mView.setSharedUserInfo(displayName, remarkName);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // Only the server's message is shown; the list and names keep their last
                    // values.
                    ToastUtil.showToast(mContext, errorMessage);
                }
            });
        } else {
            // On this path the mapping also refreshes shareDevsIdList, which
            // gotoAddShareDeviceActivity reads.
            shareInstance.getUserShareInfo(mRelationId, new IThingResultCallback<ShareSentUserDetailBean>() {
                @Override
                public void onSuccess(ShareSentUserDetailBean userDetailBean) {
                    List<SharedDevicesInfoBean> shareDevsList = changeToShareDevsList(userDetailBean);
                    mView.updateShareDevsList(shareDevsList);

                    if (!TextUtils.isEmpty(userDetailBean.getNameWithoutRemark())) {
                        displayName = userDetailBean.getNameWithoutRemark();
                    }
                    if (!TextUtils.isEmpty(userDetailBean.getRemarkName())) {
                        remarkName = userDetailBean.getRemarkName();
                    }
                    mView.setSharedUserInfo(displayName, remarkName);

                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    ToastUtil.showToast(mContext, errorMessage);
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in the constructor.
        ThingSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(ShareNewEventModel event) {

    }

    private void removeDeviceItem(final SharedDevicesInfoBean deviceItemBean) {
        IThingHomeDeviceShare shareInstance = DeviceShareDataHelper.getThingHomeDeviceShareClient();
        if (shareInstance == null) {
            return;
        }
        // Ends sharing of this device within the relation.
        shareInstance.disableDevShare(deviceItemBean.getId(), mRelationId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(mContext, error);
            }

            @Override
            public void onSuccess() {
                // Success fetches the whole relation again rather than removing the row, so the
                // list and shareDevsIdList both follow the server. Then the device's Matter ACL is
                // rewritten.
                getData();
                DeviceShareDataHelper.writeMatterAcl(deviceItemBean.getId());
            }
        });

    }

    private void removeReceivedDeviceItem(final SharedDevicesInfoBean deviceItemBean) {
        // Same rule as the other share calls: with no client the removal is skipped without a
        // message.
        IThingHomeDeviceShare shareInstance = DeviceShareDataHelper.getThingHomeDeviceShareClient();
        if (shareInstance == null) {
            return;
        }
        // Removes the device from the current user's received shares by device id alone, without
        // the relation id.
        shareInstance.removeReceivedDevShare(deviceItemBean.getId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(mContext, error);
            }

            @Override
            public void onSuccess() {
                // Here the row is removed in the view directly, with no new fetch, and the device
                // service, if registered, is told the device is gone.
                mView.onReceivedDevRemoved(deviceItemBean);
                if (mAbsDeviceService != null){
                    mAbsDeviceService.onDeviceRemoved(deviceItemBean.getId());
                }
            }
        });
    }

    public void onDeviceItemClick(final SharedDevicesInfoBean deviceItemBean) {
        // Both branches ask twice: first a dialog titled with the device name, then a general
        // confirm with the same delete tip. Cancel in either dialog does nothing, and only the
        // second confirm removes the device. Type 101 labels the first button with the
        // share-delete string, and other types use the generic delete string.
        if (shareType == 101) {
            FamilyDialogUtils.showConfirmDialog(mContext, "", deviceItemBean.getName(),
                    mContext.getString(R.string.thing_delete_share), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onConfirmClick() {
                            FamilyDialogUtils.showDefaultConfirmAndCancelDialog(mContext,
                                    mContext.getString(R.string.thing_simple_confirm_title),
                                    mContext.getString(R.string.personal_device_receive_share_delete_tips),
                                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                                        @Override
                                        public void onCancelClick() {

                                        }

                                        @Override
                                        public void onConfirmClick() {
                                            removeReceivedDeviceItem(deviceItemBean);
                                        }
                                    });

                        }
                    });
        } else {
            FamilyDialogUtils.showConfirmDialog(mContext, "", deviceItemBean.getName(),
                    mContext.getString(com.calverex.stencil.R.string.operation_delete), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onConfirmClick() {
                            FamilyDialogUtils.showDefaultConfirmAndCancelDialog(mContext,
                                    mContext.getString(R.string.thing_simple_confirm_title),
                                    mContext.getString(R.string.personal_device_receive_share_delete_tips),
                                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                                        @Override
                                        public void onCancelClick() {

                                        }

                                        @Override
                                        public void onConfirmClick() {
                                            removeDeviceItem(deviceItemBean);
                                        }
                                    });
                        }
                    });
        }

    }

    /**
     * Sends the rename request for the relation; the text itself was gathered by rename.
     */
    private void showRenameView(final String name) {
        IThingHomeDeviceShare shareInstance = DeviceShareDataHelper.getThingHomeDeviceShareClient();
        if (shareInstance == null) {
            return;
        }
        if (shareType == 101) {
            // Type 101 renames the received share's nickname and any other type the sent share's,
            // matching the branch getData uses.
            shareInstance.renameReceivedShareNickname(mRelationId, name, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    ToastUtil.showToast(mContext, error);
                }

                @Override
                public void onSuccess() {
                    // Only the view gets the new name; the remarkName field keeps its fetched
                    // value until the next getData.
                    mView.setSharedUserInfo(displayName, name);
                }
            });
        } else {
            shareInstance.renameShareNickname(mRelationId, name, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    ToastUtil.showToast(mContext, error);
                }

                @Override
                public void onSuccess() {
                    mView.setSharedUserInfo(displayName, name);
                }
            });
        }
    }

    //重命名共享用户
    public void rename(final String remarkName) {
        // Opens with the current remark filled in, and the confirmed text is sent as typed, with
        // no check for empty input.
        FamilyDialogUtils.simpleInputDialog(mContext,
                mContext.getString(R.string.thing_share_edit_alias),
                "", remarkName,
                mContext.getString(R.string.cancel),
                mContext.getString(R.string.save),
                new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public boolean onConfirm(String name) {
                        // The request is only started here; its outcome arrives later in
                        // showRenameView's callbacks.
                        showRenameView(name);
                        return true;
                    }
                });
    }


}
