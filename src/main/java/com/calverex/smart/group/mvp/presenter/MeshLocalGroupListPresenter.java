/*
 * Edits the member devices of a local mesh group. initData reads the launch extras into
 * mGroupBuilder and creates mGroupModel from that builder; queryGroupDevice then loads the group's
 * devices and splits them into added and found lists for the view. When the user confirms,
 * doConfirm copies the view's added devices into the builder and saves through the model. During
 * the save, a progress dialog shows a count, updated by ProcessGroupResult and closed by a final
 * MeshGroupResult. The builder and the model are shared by every step, and onDestroy releases the
 * model.
 */
package com.calverex.smart.group.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;
import com.calverex.group_usecase_api.bean.MeshGroupFailBean;
import com.calverex.group_usecase_api.builder.GroupBuilder;
import com.calverex.group_usecase_api.core.GroupType;
import com.calverex.group_usecase_api.core.model.IGroupModel;
import com.calverex.group_usecase_api.core.model.IProxyGroupModel;
import com.calverex.group_usecase_api.core.result.IGroupResult;
import com.calverex.group_usecase_api.core.result.MeshGroupResult;
import com.calverex.group_usecase_api.core.result.ProcessGroupResult;
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter;
import com.calverex.smart.group.mvp.contract.view.IGroupListView;
import com.calverex.smart.group.usecase.GroupCoreManager;
import com.calverex.smart.group.utils.DialogUtils;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * @desc 本地群组mesh成员控制
 */
public class MeshLocalGroupListPresenter extends BasePresenter implements IGroupListPresenter {
    protected Activity mActivity;
    protected IGroupListView mView;
    /**
     * Carries the extras read in initData and, later, the selection pushed in doConfirm; the same
     * instance is passed to newGroupInstance.
     */
    GroupBuilder mGroupBuilder;

    IGroupModel mGroupModel;

    public static final String EXTRA_LOCAL_GROUP_ID = "extra_local_group_id";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_TYPE = "type";

    public static final int ADD_ACTION = 1;

    public MeshLocalGroupListPresenter(Activity activity, IGroupListView groupListView) {
        mActivity = activity;
        mView = groupListView;
        // initData must run first, because queryGroupDevice calls mGroupModel, which initData
        // assigns.
        initData();
        queryGroupDevice();
    }

    /**
     * Unwraps the DeviceBean of each entry in the view's added list, keeping view order; the
     * result is empty when nothing has been added.
     */
    private ArrayList<DeviceBean> getAddedDevices() {
        ArrayList<DeviceBean> beans = new ArrayList<>();
        for (GroupDeviceDetailBean e : mView.getAddedDeviceList()) {
            beans.add(e.getDeviceBean());
        }
        return beans;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Expects the launching intent to carry extras; getString returns null for any key that is
        // absent.
        Bundle bundle = mActivity.getIntent().getExtras();
        String localId = bundle.getString("localId");
        String devId = bundle.getString("devId");
        // The mesh id comes from the device found by devId, not from the extras.
        String meshId = ThingGroupCoreKit.INSTANCE.getDeviceBean(devId).getMeshId();
        String vendorIds = bundle.getString("vendorIds");
        String categoryCode = bundle.getString("categoryCode");
        String type = bundle.getString("type");
        boolean isSupportLowPower = bundle.getBoolean("isSupportLowPower", false);
        ArrayList<String> pccs = bundle.getStringArrayList("pccs");
        ArrayList<String> codes = bundle.getStringArrayList("codes");

        GroupBuilder groupBuilder = new GroupBuilder.Builder().setDevId(devId).
                setCategoryCode(categoryCode)
                .setLocalId(localId).setMeshId(meshId).setVendorId(vendorIds)
                .setMeshType(type).setPccList(pccs).setCodeList(codes).
                        isSupportLowPowerDevice(isSupportLowPower).build();
        mGroupBuilder = groupBuilder;
        // A true isSupportLowPower flag (default false when absent) selects
        // REMOTE_CONTROL_MESH_WIRE; otherwise REMOTE_CONTROL_MESH is used.
        GroupType groupType = isSupportLowPower ? GroupType.REMOTE_CONTROL_MESH_WIRE :
                GroupType.REMOTE_CONTROL_MESH;
        mGroupModel = GroupCoreManager.INSTANCE.newGroupInstance(groupType, mGroupBuilder);
    }

    /**
     * Shows a progress dialog and returns a save callback bound to it. It returns null, without
     * showing anything, when the dialog has no window, and doConfirm then skips the save.
     */
    private IThingDataCallback<IGroupResult> operateGroup() {
        final Dialog dialog = new Dialog(mActivity, com.calverex.smart.base.R.style.Thing_Progress_Dialog);
        final android.view.Window window = dialog.getWindow();
        if (window == null) {
            return null;
        }
        dialog.setContentView(com.calverex.smart.group.R.layout.bluemesh_dialog_progress);
        TextView tvMsg = dialog.findViewById(com.calverex.smart.group.R.id.tvProgressTitle);
        // Starts at "0/0" until the first progress result arrives.
        tvMsg.setText(String.format("%s/%s", 0, 0));
        // Neither back nor an outside touch can dismiss the dialog; only the callback closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        IThingDataCallback<IGroupResult> callback = new IThingDataCallback<IGroupResult>() {
            @Override
            public void onSuccess(final IGroupResult result) {
                // Results are handled on the UI thread, because they update the dialog and the
                // view.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress results only update the counter, so process 3 of size 10 shows
                        // "3/10" and the dialog stays open. Only a MeshGroupResult closes it; any
                        // other result type leaves the dialog as it is.
                        if (result instanceof ProcessGroupResult) {
                            tvMsg.setText(String.format("%s/%s", ((ProcessGroupResult) result).getProcess(), ((ProcessGroupResult) result).getSize()));
                        } else if (result instanceof MeshGroupResult) {
                            dialog.dismiss();
                            ArrayList<MeshGroupFailBean> meshGroupFailList =
                                    ((MeshGroupResult) result).getMeshGroupFailList();
                            // A null or empty failure list counts as full success: a toast is
                            // shown and the screen closes.
                            if (meshGroupFailList == null || meshGroupFailList.isEmpty()) {
                                ToastUtil.showToast(mActivity, mActivity.getString(com.calverex.smart.group.R.string.success));
                                mView.finishActivity();
                                return;
                            }
                            // The total passed to the failure dialog is adds plus removes, so 2
                            // added and 1 removed gives 3. The screen closes after the failure
                            // dialog, whatever boolean it reports.
                            DialogUtils.INSTANCE.operateGroupFail(mActivity, meshGroupFailList,
                                    mGroupBuilder.getAddBeans().size() + mGroupBuilder.getRemoveBeans().size(),
                                    new Function1<Boolean, Unit>() {
                                        @Override
                                        public Unit invoke(Boolean aBoolean) {
                                            mView.finishActivity();
                                            return Unit.INSTANCE;
                                        }
                                    });
                        }
                    }
                });
            }

            @Override
            public void onError(final String errorCode, final String errorMessage) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // showTipError posts to the UI thread again and calls loadFinish a second
                        // time.
                        mView.loadFinish();
                        dialog.dismiss();
                        showTipError(errorCode, errorMessage);
                    }
                });
            }
        };
        return callback;
    }

    @Override
    public void doConfirm() {
        // The current selection goes into the builder before the emptiness check and before the
        // save.
        mGroupBuilder.setAllSelectedBeans(getAddedDevices());
        // Assumes the model also implements IProxyGroupModel; when it reports no data, the screen
        // closes without saving.
        if (((IProxyGroupModel) mGroupModel).isDataEmpty()) {
            mView.finishActivity();
            return;
        }
        IThingDataCallback<IGroupResult> callback = operateGroup();
        if (callback != null) {
            mGroupModel.saveGroup(callback);
        }
    }

    /**
     * Shows loading, then fills the view on success or shows an error tip on failure.
     */
    private void queryGroupDevice() {
        mView.loadStart();
        mGroupModel.queryDevicesByGroup(new IThingDataCallback<List<GroupDeviceDetailBean>>() {
            @Override
            public void onSuccess(final List<GroupDeviceDetailBean> result) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateDeviceListGroupView(result);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // No thread switch here, because showTipError posts to the UI thread itself.
                showTipError(errorCode, errorMessage);
            }
        });
    }

    private void showTipError(final String errorCode, final String errorMessage) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NetworkErrorHandler.showErrorTip(mActivity, errorCode, errorMessage);
                mView.loadFinish();
            }
        });
    }


    private void updateDeviceList(List<GroupDeviceDetailBean> added, List<GroupDeviceDetailBean> found) {
        mView.updateAddDeviceList(added, found);
        mView.loadFinish();
    }

    /**
     * Checked entries are already in the group and go to the added list; the rest go to found. For
     * 5 devices with 2 checked, the result is 2 added, 3 found and the edit title; with none
     * checked, the create title is used.
     */
    private void updateDeviceListGroupView(List<GroupDeviceDetailBean> list) {
        ArrayList<GroupDeviceDetailBean> mFoundDeviceBean = new ArrayList<>();
        ArrayList<GroupDeviceDetailBean> mAddDeviceBean = new ArrayList<>();
        for (GroupDeviceDetailBean bean : list) {
            if (bean.isChecked()) {
                mAddDeviceBean.add(bean);
            } else {
                mFoundDeviceBean.add(bean);
            }
        }
        if (mAddDeviceBean.size() == 0) {
            mView.setGroupTitle(mActivity.getString(com.calverex.smart.group.R.string.group_create));
        } else {
            mView.setGroupTitle(mActivity.getString(com.calverex.smart.group.R.string.group_edit_title));
        }
        updateDeviceList(mAddDeviceBean, mFoundDeviceBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the model only if initData got far enough to create it.
        if (mGroupModel != null) {
            mGroupModel.onDestroy();
        }
    }
}
