/*
 * Runs the screen for editing a Zigbee remote-control group. It builds a group model from the
 * activity's intent extras, loads candidate devices into the view split into checked and
 * unchecked, and saves the user's selection. The builder and model created in initData are shared
 * by every later call, so initData must run before any query or save. On save, a clean result
 * closes the screen and posts ZigbeeConfigData. Per-device failures open a failure dialog instead.
 * Error callbacks reach the view on the UI thread through showErrorTip.
 */
package com.calverex.smart.group.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;
import com.calverex.group_usecase_api.bean.MeshGroupFailBean;
import com.calverex.group_usecase_api.builder.GroupBuilder;
import com.calverex.group_usecase_api.core.GroupType;
import com.calverex.group_usecase_api.core.model.IGroupModel;
import com.calverex.group_usecase_api.core.model.IProxyGroupModel;
import com.calverex.group_usecase_api.core.result.IGroupResult;
import com.calverex.group_usecase_api.core.result.ZigbeeGroupResult;
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.group.R;
import com.calverex.smart.group.action.GroupServiceManager;
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter;
import com.calverex.smart.group.mvp.contract.view.IGroupListView;
import com.calverex.smart.group.usecase.GroupCoreManager;
import com.calverex.smart.group.utils.DialogUtils;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panel.base.event.ZigbeeConfigData;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ZigbeeControllerGroupPresenter extends BasePresenter implements IGroupListPresenter {

    private IGroupListView mView;
    private Activity mContext;
    /**
     * Package-private and assigned only in initData; queryGroupDevice, operateGroup, doConfirm and
     * onDestroy all use this one instance.
     */
    IGroupModel mGroupModel;
    /**
     * Holds the controller's devId and the selected devices; doConfirm writes the selection here
     * before saving.
     */
    GroupBuilder mGroupBuilder;

    /**
     * The order is required: queryGroupDevice calls mGroupModel, which initData creates.
     */
    public ZigbeeControllerGroupPresenter(Activity context, IGroupListView view) {
        this.mContext = context;
        this.mView = view;
        initData();
        queryGroupDevice();
    }

    /**
     * The dialog cannot be cancelled by the user, so each caller must dismiss it in every callback
     * path.
     */
    private Dialog generateGroupEditDialog() {
        final Dialog loadingDialog = new Dialog(mContext, com.calverex.smart.base.R.style.Thing_Progress_Dialog);
        loadingDialog.setContentView(R.layout.bluemesh_dialog_loading);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        return loadingDialog;
    }

    /**
     * Unwraps the view's added list in its own order; an empty view list yields an empty list.
     */
    private ArrayList<DeviceBean> getAddedDevices() {
        ArrayList<DeviceBean> deviceBeans = new ArrayList<>();
        for (GroupDeviceDetailBean bean : mView.getAddedDeviceList()) {
            deviceBeans.add(bean.getDeviceBean());
        }
        return deviceBeans;
    }

    //mesh失败错误信息
    private String getErrorTip(int errorCode) {
        L.i("test_test", "getErrorTip,errorCode:" + errorCode);
        // Codes 1 and 8 each get their own string; 0, negatives and any other value fall to the
        // default.
        switch (errorCode) {
            case 1:
                return mContext.getString(R.string.bluemesh_device_add_group_full);
            case 8:
                return mContext.getString(R.string.bluetooth_off);
            default: //其他错误原因,统一显示操作失败
                return mContext.getString(R.string.state_abnormal);
        }
    }

    private void operateGroup() {
        final Dialog dialog = generateGroupEditDialog();
        dialog.show();
        // The dialog is dismissed in both callbacks before handing off; saveSuccess and
        // showErrorTip then switch to the UI thread themselves.
        mGroupModel.saveGroup(new IThingDataCallback<IGroupResult>() {
            @Override
            public void onSuccess(IGroupResult result) {
                dialog.dismiss();
                saveSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dialog.dismiss();
                showErrorTip(errorCode, errorMessage);
            }
        });
    }

    /**
     * True only posts the config event. False reports the group id to GroupServiceManager and
     * closes the previous activity. In both cases the view finishes.
     */
    private void operateGroupSuccess(boolean isNeedConfigGroup) {
        final long groupId = mGroupBuilder.getGroupId();
        if (isNeedConfigGroup) {
            ThingSmartSdk.getEventBus().post(new ZigbeeConfigData());
        } else {
            GroupServiceManager.onGroupAdd(groupId);
            EventSender.closeBeforeActivity();
        }
        mView.finishActivity();
    }

    private void queryGroupDevice() {
        // Paired with loadFinish, which is reached through updateDeviceList on success or
        // showErrorTip on error.
        mView.loadStart();
        this.mGroupModel.queryDevices(new IThingDataCallback<List<GroupDeviceDetailBean>>() {
            @Override
            public void onSuccess(final List<GroupDeviceDetailBean> result) {
                // The view is updated from the UI thread because the callback thread is not
                // assumed.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateDeviceListGroupView(result);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showErrorTip(errorCode, errorMessage);
            }
        });
    }

    private void saveSuccess(IGroupResult result) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Results that are not ZigbeeGroupResult are ignored, so the screen stays open
                // with no feedback.
                if (result instanceof ZigbeeGroupResult) {
                    ZigbeeGroupResult zigbeeResult = (ZigbeeGroupResult) result;
                    // Success requires both the add and delete failure lists to be empty; one
                    // failed device in either list opens the failure dialog.
                    if (zigbeeResult.getAddFailList().isEmpty() && zigbeeResult.getDelFailLst().isEmpty()) {
                        mView.finishActivity();
                        ThingSmartSdk.getEventBus().post(new ZigbeeConfigData());
                    } else {
                        showEditGroupFailDialog(zigbeeResult);
                    }
                }
            }
        });
    }

    private void showEditGroupFailDialog(ZigbeeGroupResult result) {
        L.i("test_test", "showEditGroupFailDialog");
        // The casts require the result lists to be ArrayList instances.
        ArrayList<String> addFial = (ArrayList<String>) result.getAddFailList();
        ArrayList<String> delFail = (ArrayList<String>) result.getDelFailLst();
        ArrayList<MeshGroupFailBean> failList = new ArrayList<>();
        // Delete failures are listed before add failures. Each entry takes its tip and code text
        // from the error-code map, keyed by device id.
        for (String devId : delFail) {
            DeviceBean tempBean = ThingGroupCoreKit.INSTANCE.getDeviceBean(devId);
            failList.add(new MeshGroupFailBean(tempBean.getName(), getErrorTip(result.getErrorCodes().get(devId)), tempBean.getIconUrl(), result.getErrorCodes().get(devId).toString()));
        }
        for (String devId : addFial) {
            DeviceBean tempBean = ThingGroupCoreKit.INSTANCE.getDeviceBean(devId);
            failList.add(new MeshGroupFailBean(tempBean.getName(), getErrorTip(result.getErrorCodes().get(devId)), tempBean.getIconUrl(), result.getErrorCodes().get(devId).toString()));
        }
        // If the controller device itself (the builder's devId) failed to be added, only a plain
        // save-failed confirm is shown. The per-device dialog and operateGroupSuccess are skipped.
        if (addFial.contains(mGroupBuilder.getDevId())) {
            FamilyDialogUtils.showConfirmAndCancelDialog(mContext, "", mContext.getString(R.string.group_save_fail),
                    new FamilyDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {

                        }
                    });
            return;
        }
        // The total passed is the number of adds plus removals; for example, 3 added and 1 removed
        // gives 4. The dialog's Boolean decides which branch operateGroupSuccess takes.
        DialogUtils.INSTANCE.operateGroupFail(mContext, failList, mGroupBuilder.getAddBeans().size() + mGroupBuilder.getRemoveBeans().size(), new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                operateGroupSuccess(aBoolean);
                return Unit.INSTANCE;
            }
        });
    }

    private void showErrorTip(String errorCode, String errorMessage) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMessage);
                // Also ends the loading state, so a failed query or save does not leave the view
                // stuck loading.
                mView.loadFinish();
            }
        });
    }

    private void updateDeviceList(List<GroupDeviceDetailBean> checkedList, List<GroupDeviceDetailBean> unCheckedList) {
        mView.updateAddDeviceList(checkedList, unCheckedList);
        mView.loadFinish();
    }

    /**
     * Splits the list by isChecked while keeping the original order within each part.
     */
    private void updateDeviceListGroupView(List<GroupDeviceDetailBean> list) {
        final ArrayList<GroupDeviceDetailBean> unCheckedList = new ArrayList<>();
        final ArrayList<GroupDeviceDetailBean> checkedList = new ArrayList<>();
        for (GroupDeviceDetailBean bean : list) {
            if (bean.isChecked()) {
                checkedList.add(bean);
            } else {
                unCheckedList.add(bean);
            }
        }
        updateDeviceList(checkedList, unCheckedList);
    }

    @Override
    public void doConfirm() {
        // The selection must be written into the builder before the model is asked whether it has
        // data.
        mGroupBuilder.setAllSelectedBeans(getAddedDevices());
        // When the model reports empty data, the screen closes without calling saveGroup or
        // showing the dialog.
        if (!((IProxyGroupModel) mGroupModel).isDataEmpty()) {
            operateGroup();
        } else {
            this.mView.finishActivity();
        }
    }

    /**
     * Reads devId, localId, categoryCode and codes from the intent extras.
     */
    public void initData() {
        BaseBundle bundle = mContext.getIntent().getExtras();
        String devId = bundle.getString("devId");
        String localId = bundle.getString("localId");
        String categoryCode = bundle.getString("categoryCode");
        String codes = bundle.getString("codes");
        mGroupBuilder = new GroupBuilder.Builder()
                .setDevId(devId)
                .setLocalId(localId).
                        setCategoryCode(categoryCode)
                .build();
        // codes is comma-separated; "a,b" becomes ["a","b"]. When codes is null or empty, no code
        // list is set.
        if (!TextUtils.isEmpty(codes)) {
            mGroupBuilder.setCodeList(Arrays.asList(codes.split(",")));
        }
        // The model is created from the same builder instance for the REMOTE_CONTROL_ZIGBEE group
        // type.
        mGroupModel = GroupCoreManager.INSTANCE.newGroupInstance(GroupType.REMOTE_CONTROL_ZIGBEE, mGroupBuilder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This guard covers the case where initData never assigned the model.
        if (mGroupModel != null)
            mGroupModel.onDestroy();
    }
}
