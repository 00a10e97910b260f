/*
 * Creates or edits a standard Wi-Fi group. The launch extras choose the mode: with no group id it
 * creates a group seeded by a device id, otherwise it edits an existing group. initGroupModel
 * builds the builder and model and queries either candidate devices or the group's devices, which
 * are then split into added and found lists. On confirm, create mode asks for a name and room,
 * creates the group, binds the room if needed and jumps to the group page. Edit mode saves the
 * members and posts GroupDataChangeEventModel. mMode, groupBuilder and mGroupModel are shared by
 * these steps.
 */
package com.calverex.smart.group.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;
import com.calverex.group_usecase_api.builder.GroupBuilder;
import com.calverex.group_usecase_api.core.GroupType;
import com.calverex.group_usecase_api.core.model.IGroupModel;
import com.calverex.group_usecase_api.core.model.IProxyGroupModel;
import com.calverex.group_usecase_api.core.result.CommonGroupResult;
import com.calverex.group_usecase_api.core.result.IGroupResult;
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.group.action.GroupServiceManager;
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter;
import com.calverex.smart.group.mvp.contract.view.IGroupListView;
import com.calverex.smart.group.usecase.GroupCoreManager;
import com.calverex.smart.group.view.CreateGroupDialogKt;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panel.base.event.GroupDataChangeEventModel;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * @desc wifi群组
 */
public class StandardWifiListPresenter extends BasePresenter implements IGroupListPresenter {
    private Activity mContext;

    private IGroupListView mView;

    GroupBuilder groupBuilder;

    IGroupModel mGroupModel;

    protected static final int MODE_CREATE = 1;
    //群组编辑
    protected static final int MODE_EDIT = 2;
    /**
     * Chooses how isChecked marks devices and which branch doConfirm takes.
     */
    private int mMode;

    private Dialog inputNameDialog;

    private void initData() {
        BaseBundle bundle = mContext.getIntent().getExtras();
        // getLong returns -1 when extra_group_id is absent, and -1 is the marker for create mode.
        long groupId = bundle.getLong("extra_group_id", -1);
        String devId = bundle.getString("extra_dev_id");
        if (groupId == -1) {
            //创建群组
            if (!TextUtils.isEmpty(devId)) {
                initData(devId);
            } else {
                // Without a device to start from, the activity is finished; the title and mode
                // below are still set.
                mContext.finish();
            }
            mView.setGroupTitle(mContext.getString(com.calverex.smart.group.R.string.group_create));
            mMode = MODE_CREATE;
            return;
        }
        initData(groupId);
        mView.setGroupTitle(mContext.getString(com.calverex.smart.group.R.string.group_edit_title));
        mMode = MODE_EDIT;
    }

    /**
     * 初始化群组数据
     *
     * @param devId dev id
     */
    public void initData(String devId) {
        // Create path: no group id, so -1 is passed along with the device id.
        initGroupModel(true, devId, -1);
    }

    public void initData(long groupId) {
        // Edit path: no device id, so null is passed.
        initGroupModel(false, null, groupId);
    }

    public StandardWifiListPresenter(Activity activity, IGroupListView groupListView) {
        mContext = activity;
        mView = groupListView;
        initData();
    }

    /**
     * On the UI thread, closes this screen, notifies GroupServiceManager of the new group id,
     * closes earlier screens and opens the group page.
     */
    private void createGroupWifiSuccess(final long groupId) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.loadFinish();
                mView.finishActivity();
                GroupServiceManager.onGroupAdd(groupId);
                // 关闭之前的界面
                EventSender.closeBeforeActivity();
                // 跳转群组界面
                EventSender.sendJumpToGroupPage(groupId);
            }
        });
    }

    /**
     * 保存进度框
     */
    private Dialog generateGroupEditDialog() {
        // Returned unshown and not cancellable; each caller shows it and dismisses it in both
        // callback outcomes.
        final Dialog dialog = new Dialog(mContext, com.calverex.smart.base.R.style.Thing_Progress_Dialog);
        dialog.setContentView(com.calverex.smart.group.R.layout.bluemesh_dialog_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private ArrayList<DeviceBean> getAddedDevices() {
        ArrayList<DeviceBean> beans = new ArrayList<>();
        for (GroupDeviceDetailBean e : mView.getAddedDeviceList()) {
            beans.add(e.getDeviceBean());
        }
        return beans;
    }

    /**
     * Replaces the builder and model on every call. isDevId picks queryDevices (candidates for a
     * new group) or queryDevicesByGroup (current members), and both share one callback. If
     * newGroupInstance yields null, no query is made.
     */
    private void initGroupModel(final boolean isDevId, final String devId, long groupId) {
        mView.loadStart();
        groupBuilder = new GroupBuilder.Builder().setDevId(devId).setGroupId(groupId).build();
        mGroupModel = GroupCoreManager.INSTANCE.newGroupInstance(GroupType.STANDARD_WIFI, groupBuilder);

        IThingDataCallback<List<GroupDeviceDetailBean>> callback = new IThingDataCallback<List<GroupDeviceDetailBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceDetailBean> beans) {
                queryDeviceSuccess(devId, beans);
            }

            @Override
            public void onError(String errorCode, String error) {
                showErrorTipDialog(errorCode, error);
            }
        };
        if (mGroupModel != null) {
            if (isDevId) {
                mGroupModel.queryDevices(callback);
            } else {
                mGroupModel.queryDevicesByGroup(callback);
            }
        }
    }

    /**
     * 创建 ：设备是否选中的条件是带过来的devid 编辑 ：以服务器定
     *
     * @return 是否选中
     */
    private boolean isChecked(GroupDeviceDetailBean detailBean) {
        // In create mode only the device that opened the screen starts selected. Starting from
        // device X with results [X, Y, Z] gives added [X] and found [Y, Z]; in edit mode the
        // bean's own flag decides.
        if (mMode == MODE_CREATE) {
            return TextUtils.equals(groupBuilder.getDevId(), detailBean.getDeviceBean().devId);
        }
        return detailBean.isChecked();
    }

    private void queryDeviceSuccess(String devId, List<GroupDeviceDetailBean> list) {
        ArrayList<GroupDeviceDetailBean> mFoundDeviceBean = new ArrayList<>();
        ArrayList<GroupDeviceDetailBean> mAddDeviceBean = new ArrayList<>();
        for (GroupDeviceDetailBean bean : list) {
            if (isChecked(bean)) {
                // Marks the bean so that create-mode picks carry the same checked flag as
                // server-marked members.
                bean.setChecked(true);
                mAddDeviceBean.add(bean);
            } else {
                mFoundDeviceBean.add(bean);
            }
        }
        // The split runs on the callback's thread, and only the view update is posted to the UI
        // thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.updateAddDeviceList(mAddDeviceBean, mFoundDeviceBean);
                mView.loadFinish();
            }
        });
    }

    private void saveGroupDeviceSuccess() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.loadFinish();
                mView.finishActivity();
                // Listeners on the SDK event bus receive a GroupDataChangeEventModel after the
                // screen is closed.
                ThingSmartSdk.getEventBus().post(new GroupDataChangeEventModel());
            }
        });
    }

    private void showErrorTipDialog(final String errorCode, final String error) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NetworkErrorHandler.showErrorTip(mContext, errorCode, error);
                mView.loadFinish();
            }
        });
    }

    @Override
    public void doConfirm() {
        // The selection is stored before either branch, so both createGroup and saveGroup see it.
        groupBuilder.setAllSelectedBeans(getAddedDevices());
        if (mMode == MODE_CREATE) {
            showInputNameDialog();
        } else {
            saveGroup();
        }
    }

    private void showInputNameDialog() {
        String defaultName = "";
        // With nothing selected, the name defaults to empty and the room to 0. Any exception while
        // reading the first device falls back to an empty name.
        Long defaultRoomId = 0L;
        try {
            if (mView.getAddedDeviceList().size() > 0) {
                // The suggested name uses the first added device's name, and the room is derived
                // from the whole added list.
                defaultName = ((GroupDeviceDetailBean) mView.getAddedDeviceList().get(0)).getDeviceBean().getName();
                defaultRoomId = CreateGroupDialogKt.getDefaultRoomId(mView.getAddedDeviceList());
            }
        } catch (Exception e) {
            defaultName = "";
        }
        Context context = mContext;
        CreateGroupDialogKt.showAddRoomDialog(
                context,
                defaultRoomId,
                context.getString(com.calverex.smart.group.R.string.group_add_default_name, defaultName),
                new Function2<String, Long, Unit>() {
                    @Override
                    public Unit invoke(String groupName, Long roomId) {
                        // The room is stored in the builder before createGroup, because its
                        // success path reads it back.
                        groupBuilder.setGroupBindRoomid(roomId);
                        createGroup(groupName);
                        return null;
                    }
                }
        );
    }

    public void createGroup(String groupName) {
        // The dialog is shown before the name is set and the request starts.
        final Dialog dialog = generateGroupEditDialog();
        dialog.show();
        groupBuilder.setGroupName(groupName);
        mGroupModel.createGroup(new IThingDataCallback<IGroupResult>() {
            @Override
            public void onSuccess(IGroupResult result) {
                dialog.dismiss();
                // Only a CommonGroupResult is handled; any other result just closes the dialog.
                if (result instanceof
                        CommonGroupResult) {
                    final CommonGroupResult commonGroupResult = (CommonGroupResult) result;
                    long groupId = commonGroupResult.getGroupId();
                    Long groupBindRoomid = groupBuilder.getGroupBindRoomid();
                    // The room is bound only when both ids are positive. A room id of 0 (the
                    // default with nothing selected) skips binding and goes straight to success;
                    // otherwise success runs once addGroupToRoom invokes its callback.
                    if (groupId > 0 && groupBindRoomid != null && groupBindRoomid > 0) {
                        ThingGroupCoreKit.INSTANCE.addGroupToRoom(groupBindRoomid, groupId, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                createGroupWifiSuccess(commonGroupResult.getGroupId());
                                return null;
                            }
                        });
                    }else{
                        createGroupWifiSuccess(commonGroupResult.getGroupId());
                    }
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                dialog.dismiss();
                showErrorTipDialog(errorCode, error);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is released only if it was created.
        if (mGroupModel != null) {
            mGroupModel.onDestroy();
        }
    }

    public void saveGroup() {
        // Same emptiness check as in create flows elsewhere: with no data, the screen closes
        // without a request.
        if (((IProxyGroupModel) mGroupModel).isDataEmpty()) {
            mView.finishActivity();
            return;
        }
        final Dialog dialog = generateGroupEditDialog();
        dialog.show();
        mGroupModel.saveGroup(new IThingDataCallback<IGroupResult>() {
            @Override
            public void onSuccess(IGroupResult result) {
                // The result's content is not inspected; any success closes the screen and posts
                // the change event.
                dialog.dismiss();
                saveGroupDeviceSuccess();
            }

            @Override
            public void onError(String errorCode, String error) {
                dialog.dismiss();
                showErrorTipDialog(errorCode, error);
            }
        });
    }
}
