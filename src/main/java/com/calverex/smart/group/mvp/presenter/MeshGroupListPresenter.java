/*
 * Loads mesh devices into two lists for the view, then creates a new mesh group or edits an
 * existing one from the devices the user keeps in the added list. The constructor reads the intent
 * extras to choose the mode and fill a GroupBuilder, builds the mesh group model from that
 * builder, and then queries devices. On confirm, create mode first asks for a name and room, while
 * edit mode saves directly. Both paths copy the view's added devices into the builder and pass the
 * model a callback from operateGroup, which drives a progress dialog. Results and errors are
 * handled on the UI thread, and success sends refresh events and finishes the activity.
 */
package com.calverex.smart.group.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.Window;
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
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.group.R;
import com.calverex.smart.group.action.GroupServiceManager;
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter;
import com.calverex.smart.group.mvp.contract.view.IGroupListView;
import com.calverex.smart.group.usecase.GroupCoreManager;
import com.calverex.smart.group.utils.DialogUtils;
import com.calverex.smart.group.utils.ParseMeshUtils;
import com.calverex.smart.group.view.CreateGroupDialogKt;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MeshGroupListPresenter extends BasePresenter implements IGroupListPresenter {
    protected static final int MODE_CREATE = 1;
    protected static final int MODE_EDIT = 2;
    protected Activity mActivity;
    protected IGroupListView mView;
    /**
     * Starts at 0 and is set by initData to MODE_CREATE or MODE_EDIT. Every branch on MODE treats
     * any value other than MODE_CREATE as edit mode.
     */
    protected int MODE = 0;

    /**
     * Built in initData and handed to the model in initModel. This same instance is later changed
     * here with the group name, room id and selected devices.
     */
    protected GroupBuilder mGroupBuilder;

    private Dialog inputNameDialog;

    protected IGroupModel mGroupModel;

    public MeshGroupListPresenter(Activity activity, IGroupListView mBluemeshView) {
        this.mActivity = activity;
        this.mView = mBluemeshView;
        // The order is required: initModel reads mGroupBuilder, which stays null until initData
        // builds it. getData runs last because it needs both MODE and the model.
        initData();
        initModel();
        getData();
    }

    public void initModel() {
        mGroupModel = GroupCoreManager.INSTANCE.newGroupInstance(GroupType.MESH, mGroupBuilder);
    }

    public void getData() {
        if (MODE == MODE_CREATE) {
            //第一次进入此页面查询列表
            queryMeshDevices();
        } else {
            queryDevicesByGroupId();
        }
    }

    @Override
    public void doConfirm() {
        if (MODE == MODE_CREATE) {
            //创建时先输入群组名称并选择房间
            showInputNameDialog();
        } else {
            editGroup();
        }
    }

    /**
     * The name is set first. Devices are copied into the builder and the create call is made only
     * when operateGroup could show its dialog; otherwise nothing is sent.
     */
    private void createGroup(String name) {
        mGroupBuilder.setGroupName(name);
        IThingDataCallback<IGroupResult> dataCallback = operateGroup();
        if (dataCallback != null) {
            mGroupBuilder.setAllSelectedBeans(getAddedDevices());
            mGroupModel.createGroup(dataCallback);
        }
    }

    private void editGroup() {
        mGroupBuilder.setAllSelectedBeans(getAddedDevices());
        // The selection is written to the builder before this check, so the check sees the current
        // added list. If it reports empty, the activity closes without saving. The cast needs the
        // model from initModel to implement IProxyGroupModel, or it throws ClassCastException.
        if (((IProxyGroupModel) mGroupModel).isDataEmpty()) {
            mView.finishActivity();
            return;
        }
        IThingDataCallback<IGroupResult> dataCallback = operateGroup();
        if (dataCallback != null) {
            mGroupModel.saveGroup(dataCallback);
        }
    }

    /**
     * Unwraps each view item into its DeviceBean and keeps the view's order. The result is a new
     * list, which is empty when nothing is added.
     */
    private ArrayList<DeviceBean> getAddedDevices() {
        ArrayList<DeviceBean> beans = new ArrayList<DeviceBean>();
        for (GroupDeviceDetailBean deviceBean : mView.getAddedDeviceList()) {
            beans.add(deviceBean.getDeviceBean());
        }
        return beans;
    }

    private void initData() {
        BaseBundle bundle = mActivity.getIntent().getExtras();
        String devId = bundle.getString("devId");
        // The "groupId" key is read first and "extra_group_id" only as a fallback; -1 means
        // neither is present. For example, extras holding only extra_group_id=42 give groupId 42
        // and edit mode.
        long groupId = bundle.getLong("groupId", -1);
        if (groupId == -1) {
            groupId = bundle.getLong("extra_group_id", -1);
        }
        String meshId;
        String vendorId;
        //通过 groupId 重新拉取group数据
        GroupBean groupBean = ThingGroupCoreKit.INSTANCE.getGroupBean(groupId);
        // A group the core kit already knows takes precedence over the extras for the mesh id and
        // vendor id. In create mode the lookup is made with -1.
        if (groupBean != null) {
            meshId = groupBean.getMeshId();
            vendorId = groupBean.getCategory();
        } else {
            vendorId = bundle.getString("vendorId");
            meshId = bundle.getString("meshId");
        }
        // Only a non-empty vendor id is reduced through ParseMeshUtils; null or an empty value
        // passes through unchanged.
        if (!TextUtils.isEmpty(vendorId)) {
            vendorId = ParseMeshUtils.getDeviceMainVenderId(vendorId);
        }
        //有 groupId 时为编辑模式，否则为创建模式
        if (groupId != -1) {
            MODE = MODE_EDIT;
            mView.setGroupTitle(mActivity.getString(R.string.group_edit_title));
        } else {
            MODE = MODE_CREATE;
            mView.setGroupTitle(mActivity.getString(R.string.group_create));
        }

        mGroupBuilder = new GroupBuilder.Builder()
                .setDevId(devId)
                .setGroupId(groupId)
                .setVendorId(vendorId)
                .setMeshId(meshId)
                .build();
    }

    private IThingDataCallback<IGroupResult> operateGroup() {

        // Shows a non-cancelable progress dialog that starts at "0/0". If the dialog has no
        // window, it returns null before showing anything, and both callers then skip the
        // operation. The returned callback owns dismissing this dialog.
        Dialog loadingDialog = new Dialog(mActivity, com.calverex.smart.base.R.style.Thing_Progress_Dialog);
        Window loadingWindow = loadingDialog.getWindow();
        if (loadingWindow == null) {
            return null;
        }
        loadingDialog.setContentView(R.layout.bluemesh_dialog_progress);
        TextView tvMsg = (TextView) loadingDialog.findViewById(R.id.tvProgressTitle);
        tvMsg.setText(String.format("%s/%s", 0, 0));
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        return new IThingDataCallback<IGroupResult>() {
            @Override
            public void onSuccess(IGroupResult result) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A ProcessGroupResult only updates the counter, for example process 3 of
                        // size 10 shows "3/10", and the dialog stays open. A MeshGroupResult ends
                        // the operation. Any other result type changes nothing.
                        if (result instanceof ProcessGroupResult) {
                            ProcessGroupResult bean = (ProcessGroupResult) result;
                            tvMsg.setText(String.format("%s/%s", bean.getProcess(), bean.getSize()));
                        } else if (result instanceof MeshGroupResult) {
                            loadingDialog.dismiss();
                            MeshGroupResult bean = (MeshGroupResult) result;
                            ArrayList<MeshGroupFailBean> failList = bean.getMeshGroupFailList();
                            //存在失败的数据
                            if (failList != null && !failList.isEmpty()) {
                                // The total passed to the failure dialog is the number of added
                                // plus removed beans in the builder, for example 2 added and 1
                                // removed gives 3. The dialog's boolean is passed straight to
                                // operateGroupSuccess.
                                DialogUtils.INSTANCE.operateGroupFail(mActivity, failList,
                                        mGroupBuilder.getAddBeans().size() + mGroupBuilder.getRemoveBeans().size(),
                                        new Function1<Boolean, Unit>() {
                                            @Override
                                            public Unit invoke(Boolean aBoolean) {
                                                operateGroupSuccess(aBoolean);
                                                return Unit.INSTANCE;
                                            }
                                        });
                            } else {
                                long groupId = bean.getGroupId();
                                Long groupRoomId = mGroupBuilder.getGroupBindRoomid();
                                // The group is bound to a room only when both ids are positive. In
                                // this class the room id is set only by the create-mode name
                                // dialog. Success is then reported from inside addGroupToRoom's
                                // callback instead of right away.
                                if (groupId > 0 && groupRoomId != null && groupRoomId > 0) {
                                    ThingGroupCoreKit.INSTANCE.addGroupToRoom(groupRoomId, groupId, () -> {
                                        operateGroupSuccess(true);
                                        return null;
                                    });

                                } else {
                                    operateGroupSuccess(true);
                                }

                            }

                        }

                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before the error tip is shown. showTipError
                        // posts to the UI thread again, which is harmless here.
                        loadingDialog.dismiss();
                        showTipError(errorCode, errorMessage);
                    }
                });
            }
        };
    }

    final void operateGroupSuccess(boolean isPresentGroup) {
        //发送刷新事件
        long groupId = mGroupBuilder.getGroupId();
        if (isPresentGroup) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.success));
            GroupServiceManager.onGroupAdd(groupId);
            if (MODE == MODE_CREATE) {
                EventSender.closeBeforeActivity();
                //跳转群组页面
                EventSender.sendJumpToGroupPage(groupId);
            }
        } else {
            GroupServiceManager.onGroupAdd(groupId);
            EventSender.closeBeforeActivity();
        }
        mView.finishActivity();
    }

    private void showInputNameDialog() {
        String devName = "";
        Long defaultRoomId;
        try {
            // When nothing is selected, devName stays empty. When lookup fails, an empty name and
            // room 0 are used.
            if (mView.getAddedDeviceList().size() > 0) {
                devName = mView.getAddedDeviceList().get(0).getDeviceBean().getName();
                defaultRoomId = CreateGroupDialogKt.getDefaultRoomId(mView.getAddedDeviceList());
            } else {
                devName = "";
                defaultRoomId = 0L;
            }
        } catch (Exception ignore) {
            devName = "";
            defaultRoomId = 0L;
        }

        // The chosen room is stored in the builder before createGroup runs, so that operateGroup's
        // success path can bind the new group to that room.
        CreateGroupDialogKt.showAddRoomDialog(mActivity, defaultRoomId, mActivity.getString(R.string.group_add_default_name, devName), (name, roomId) -> {
            mGroupBuilder.setGroupBindRoomid(roomId);
            createGroup(name);
            return null;
        });
    }

    final void showTipError(final String errorCode, final String errorMsg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // "NO_AVAILABLE_LOCAL_ID" gets its own group-full tip; every other code goes to
                // NetworkErrorHandler. loadFinish runs in both cases, which ends the loading state
                // started by the queries.
                if (TextUtils.equals(errorCode, "NO_AVAILABLE_LOCAL_ID")) {
                    ToastUtil.showToast(mActivity, MicroContext.getApplication().getString(R.string.mesh_group_full_tip));
                } else {
                    NetworkErrorHandler.showErrorTip(mActivity, errorCode, errorMsg);
                }
                mView.loadFinish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where construction stopped before initModel assigned the
        // model.
        if (mGroupModel != null) {
            mGroupModel.onDestroy();
        }
    }

    private void updateDeviceList(final ArrayList<GroupDeviceDetailBean> mAddDeviceBean, final ArrayList<GroupDeviceDetailBean> mFoundDeviceBean) {
        // The update is posted to the UI thread so the view is changed there, whatever thread the
        // query callback runs on. loadFinish pairs with the loadStart in the query methods.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.updateAddDeviceList(mAddDeviceBean, mFoundDeviceBean);
                mView.loadFinish();
            }
        });
    }

    public void queryDevicesByGroupId() {
        mView.loadStart();
        mGroupModel.queryDevicesByGroup(new IThingDataCallback<List<GroupDeviceDetailBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceDetailBean> beans) {
                ArrayList<GroupDeviceDetailBean> mFoundDeviceBean = new ArrayList<>();
                ArrayList<GroupDeviceDetailBean> mAddDeviceBean = new ArrayList<>();
                for (GroupDeviceDetailBean deviceBean : beans) {
                    // In edit mode the model's isChecked flag alone decides the split: checked
                    // items start in the added list and the rest in the found list.
                    if (deviceBean.isChecked()) {
                        mAddDeviceBean.add(deviceBean);
                    } else {
                        mFoundDeviceBean.add(deviceBean);
                    }
                }
                updateDeviceList(mAddDeviceBean, mFoundDeviceBean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showTipError(errorCode, errorMessage);
            }
        });
    }

    public void queryMeshDevices() {
        mView.loadStart();
        mGroupModel.queryDevices(new IThingDataCallback<List<GroupDeviceDetailBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceDetailBean> beans) {
                ArrayList<GroupDeviceDetailBean> mFoundDeviceBean = new ArrayList<>();
                ArrayList<GroupDeviceDetailBean> mAddDeviceBean = new ArrayList<>();
                for (GroupDeviceDetailBean deviceBean : beans) {
                    //默认勾选配网的设备
                    if (TextUtils.equals(mGroupBuilder.getDevId(), deviceBean.getDeviceBean().devId) && deviceBean.getDeviceBean().getIsOnline()) {
                        deviceBean.setChecked(true);
                        mAddDeviceBean.add(deviceBean);
                    } else {
                        mFoundDeviceBean.add(deviceBean);
                    }
                }
                updateDeviceList(mAddDeviceBean, mFoundDeviceBean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showTipError(errorCode, errorMessage);
            }
        });
    }
}
