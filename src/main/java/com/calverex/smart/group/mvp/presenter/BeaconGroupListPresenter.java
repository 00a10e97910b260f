/*
 * Runs a screen that creates or edits a beacon-type device group. `init` reads the group id from
 * the launching intent, which picks create or edit mode, and builds a `GroupBuilder` plus a group
 * model around it. `getData` then loads devices and splits them into "added" and "found" lists for
 * the view. `doConfirm` copies the view's added devices into the builder, then either asks for a
 * name and room before creating, or saves the edit. Both paths share the progress dialog and
 * callback from `operateGroup`, which tracks progress, handles partial failures, may bind the
 * group to a room and finishes the activity.
 */
package com.calverex.smart.group.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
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
import com.calverex.smart.group.action.GroupServiceManager;
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter;
import com.calverex.smart.group.mvp.contract.view.IGroupListView;
import com.calverex.smart.group.usecase.GroupCoreManager;
import com.calverex.smart.group.utils.DialogUtils;
import com.calverex.smart.group.view.CreateGroupDialogKt;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class BeaconGroupListPresenter extends BasePresenter implements IGroupListPresenter {

    /**
     * Hosting activity; supplies the intent extras, dialogs, strings and UI-thread posting for
     * every step below.
     */
    protected Activity mActivity;
    protected IGroupListView mView;

    /**
     * Created in `init` for `GroupType.BEACON` around `mGroupBuilder`; `editGroup` casts it to
     * `IProxyGroupModel`.
     */
    private IGroupModel mBeaconModel;

    /**
     * Shared request state: group id, product, device id, name, bound room and selected devices,
     * filled in stages before create or save.
     */
    GroupBuilder mGroupBuilder;

    /**
     * Stays 0 until `init` sets `MODE_CREATE` or `MODE_EDIT`; `getData` and `operateGroupSuccess`
     * branch on it.
     */
    protected int MODE = 0;

    protected static final int MODE_CREATE = 1;
    protected static final int MODE_EDIT = 2;

    public BeaconGroupListPresenter(Activity activity, IGroupListView view) {
        this.mActivity = activity;
        this.mView = view;
        // `init` must run before `getData`, because `getData` reads `MODE` and calls into
        // `mBeaconModel`, both set by `init`.
        init();
        getData();
    }


    /**
     * When the proxy model reports no data, the screen closes without saving; otherwise the group
     * is saved with the progress callback.
     */
    private void editGroup() {
        IProxyGroupModel bleGroupModel = (IProxyGroupModel) mBeaconModel;
        if (bleGroupModel.isDataEmpty()) {
            mView.finishActivity();
            return;
        }
        IThingDataCallback<IGroupResult> callback = operateGroup();
        // A null callback means no dialog window could be obtained, so nothing is saved.
        if (callback != null) {
            mBeaconModel.saveGroup(callback);
        }
    }


    /**
     * Unwraps the view's added entries into their `DeviceBean`s, in view order, into a fresh list
     * each call.
     */
    private ArrayList<DeviceBean> getAddedDevices() {
        ArrayList<DeviceBean> list = new ArrayList<>();
        for (GroupDeviceDetailBean detail : mView.getAddedDeviceList()) {
            list.add(detail.getDeviceBean());
        }
        return list;
    }

    /**
     * Returns null when the dialog has no window, and callers then skip the operation entirely.
     */
    private IThingDataCallback<IGroupResult> operateGroup() {
        Dialog dialog = new Dialog(mActivity, com.calverex.smart.base.R.style.Thing_Progress_Dialog);
        Window window = dialog.getWindow();
        if (window == null) {
            return null;
        }
        dialog.setContentView(com.calverex.smart.group.R.layout.bluemesh_dialog_progress);
        TextView view = dialog.findViewById(com.calverex.smart.group.R.id.tvProgressTitle);
        // Counter starts as "0/0" until the first progress result arrives.
        view.setText(String.format("%s/%s", 0, 0));
        // Not cancelable by back press or outside touch, so the user cannot leave while the
        // operation runs.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        return new IThingDataCallback<IGroupResult>() {
            @Override
            public void onSuccess(IGroupResult result) {
                // Each result is handled on the UI thread because it touches the dialog and the
                // view.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress result: with process 3 and size 5 the title reads "3/5", and
                        // the dialog stays open.
                        if (result instanceof ProcessGroupResult) {
                            ProcessGroupResult log = (ProcessGroupResult) result;
                            view.setText(String.format("%s/%s", log.getProcess(), log.getSize()));
                        } else if (result instanceof MeshGroupResult) {
                            dialog.dismiss();
                            mView.loadFinish();
                            MeshGroupResult meshGroupResult = (MeshGroupResult) result;
                            ArrayList<MeshGroupFailBean> groupFailList = meshGroupResult.getMeshGroupFailList();
                            // A null or empty failure list counts as full success.
                            if (groupFailList == null || groupFailList.isEmpty()) {
                                long gId = mGroupBuilder.getGroupId();
                                Long groupBindRoomid = mGroupBuilder.getGroupBindRoomid();
                                // Binding to a room needs both ids positive. A group id of 0, or
                                // the default room 0 from `showInputNameDialog`, skips binding.
                                // When binding does run, success is reported from its completion
                                // lambda.
                                if (gId > 0 && groupBindRoomid != null && groupBindRoomid > 0) {
                                    ThingGroupCoreKit.INSTANCE.addGroupToRoom(groupBindRoomid, gId, () -> {
                                        operateGroupSuccess(true);
                                        return null;
                                    });
                                } else {
                                    operateGroupSuccess(true);
                                }
                            } else {
                                // Partial failure: the failure dialog gets the list and the total
                                // of added plus removed beans, e.g. 3 added and 1 removed gives 4;
                                // its Boolean result becomes `backHome`.
                                DialogUtils.INSTANCE.operateGroupFail(mActivity, groupFailList, mGroupBuilder.getAddBeans().size() + mGroupBuilder.getRemoveBeans().size(), new Function1<Boolean, Unit>() {
                                    @Override
                                    public Unit invoke(Boolean aBoolean) {
                                        operateGroupSuccess(aBoolean);
                                        return Unit.INSTANCE;
                                    }
                                });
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
                        // The progress dialog is closed before the error tip is shown.
                        dialog.dismiss();
                        showTipError(errorCode, errorMessage);
                    }
                });
            }
        };
    }

    /**
     * Both branches register the group id and finish the screen. With `backHome` true, a toast
     * shows and, in create mode only, the previous activity closes and the app jumps to the group
     * page. With `backHome` false there is no toast, and the previous activity closes in either
     * mode.
     */
    final void operateGroupSuccess(boolean backHome) {
        long groupId = mGroupBuilder.getGroupId();
        if (backHome) {
            ToastUtil.showToast(mActivity, mActivity.getString(com.calverex.smart.group.R.string.success));
            GroupServiceManager.onGroupAdd(groupId);
            mView.finishActivity();
            if (MODE == MODE_CREATE) {
                EventSender.closeBeforeActivity();
                EventSender.sendJumpToGroupPage(groupId);
            }
        } else {
            GroupServiceManager.onGroupAdd(groupId);
            mView.finishActivity();
            EventSender.closeBeforeActivity();
        }
    }


    /**
     * Posts to the UI thread itself, so it can be called from any callback thread.
     */
    final void showTipError(String errorCode, String error) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the "NO_AVAILABLE_LOCAL_ID" code gets the dedicated group-full message; all
                // other codes go to `NetworkErrorHandler`.
                if (TextUtils.equals(errorCode, "NO_AVAILABLE_LOCAL_ID")) {
                    ToastUtil.showToast(mActivity, MicroContext.getApplication().getString(com.calverex.smart.group.R.string.mesh_group_full_tip));
                } else {
                    NetworkErrorHandler.showErrorTip(mActivity, errorCode, error);
                }
            }
        });
    }

    private void updateDeviceList(ArrayList<GroupDeviceDetailBean> mAddDeviceBean,
                                  ArrayList<GroupDeviceDetailBean> mFoundDeviceBean) {
        // The view receives both lists and ends its loading state together, on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.updateAddDeviceList(mAddDeviceBean, mFoundDeviceBean);
                mView.loadFinish();
            }
        });
    }

    /**
     * create beacon group
     */
    public void createBeaconGroup(String groupName) {
        // The name is set even if the dialog cannot be shown and creation is then skipped.
        mGroupBuilder.setGroupName(groupName);
        IThingDataCallback<IGroupResult> callback = operateGroup();
        if (callback != null) {
            // The selection is re-read from the view here, only once the progress dialog is up.
            mGroupBuilder.setAllSelectedBeans(getAddedDevices());
            mBeaconModel.createGroup(callback);
        }
    }


    @Override
    public void doConfirm() {
        // The selection is copied before branching, so an edit save also sees the current list.
        mGroupBuilder.setAllSelectedBeans(getAddedDevices());
        if (MODE == MODE_CREATE) {
            showInputNameDialog();
        } else {
            editGroup();
        }
    }

    public void getData() {
        // Loading starts here; `updateDeviceList` ends it after a successful query.
        mView.loadStart();
        if (MODE == MODE_CREATE) {
            queryBeaconDevices();
        } else {
            queryDevicesByGroupId();
        }
    }

    public void init() {
        Bundle bundle = mActivity.getIntent().getExtras();
        // -1 marks "no group id" and selects create mode.
        long defGroupId = -1;
        long groupId = bundle.getLong("extra_group_id", defGroupId);
        if (groupId == defGroupId) {
            // Fallback to a string extra, e.g. "42" parses to 42 and selects edit mode; its
            // default "-1" parses back to -1, which keeps create mode.
            String groupIdStr = bundle.getString("groupId", "-1");
            // An empty string leaves the id at -1.
            if (!TextUtils.isEmpty(groupIdStr)) {
                groupId = Long.parseLong(groupIdStr);
            }
        }
        String productId = bundle.getString("extra_product_id");
        String devId = bundle.getString("extra_dev_id");

        if (groupId != defGroupId) {
            MODE = BeaconGroupListPresenter.MODE_EDIT;
            mView.setGroupTitle(mActivity.getString(com.calverex.smart.group.R.string.group_edit_title));
        } else {
            MODE = BeaconGroupListPresenter.MODE_CREATE;
            mView.setGroupTitle(mActivity.getString(com.calverex.smart.group.R.string.group_create));
        }
        mGroupBuilder = new GroupBuilder.Builder()
                .setGroupId(groupId)
                .setProductId(productId)
                .setDevId(devId)
                .build();
        mBeaconModel = GroupCoreManager.INSTANCE.newGroupInstance(GroupType.BEACON, mGroupBuilder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // `mBeaconModel` is forwarded the destroy only when `init` created it.
        if (mBeaconModel != null) {
            mBeaconModel.onDestroy();
        }
    }

    /**
     * get beacon device list
     */
    public void queryBeaconDevices() {
        mBeaconModel.queryDevices(new IThingDataCallback<List<GroupDeviceDetailBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceDetailBean> result) {
                ArrayList<GroupDeviceDetailBean> mFoundDeviceBean = new ArrayList<>();
                ArrayList<GroupDeviceDetailBean> mAddDeviceBean = new ArrayList<>();
                for (GroupDeviceDetailBean item : result) {
                    // Create mode: only the device whose id matches the launching `extra_dev_id`
                    // and is online starts checked in the added list. If the launching device is
                    // offline, the added list starts empty.
                    if (TextUtils.equals(mGroupBuilder.getDevId(), item.getDeviceBean().devId) && item.getDeviceBean().getIsOnline()) {
                        item.setChecked(true);
                        mAddDeviceBean.add(item);
                    } else {
                        mFoundDeviceBean.add(item);
                    }
                }
                updateDeviceList(mAddDeviceBean, mFoundDeviceBean);
            }

            @Override
            public void onError(String errorCode, String error) {
                showTipError(errorCode, error);
            }
        });
    }

    /**
     * get beacon device list by groupId
     */
    public synchronized void queryDevicesByGroupId() {
        mBeaconModel.queryDevicesByGroup(new IThingDataCallback<List<GroupDeviceDetailBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceDetailBean> result) {
                ArrayList<GroupDeviceDetailBean> mFoundDeviceBean = new ArrayList<>();
                ArrayList<GroupDeviceDetailBean> mAddDeviceBean = new ArrayList<>();
                for (GroupDeviceDetailBean item : result) {
                    // Edit mode: the model's checked flag marks the current members, which go to
                    // the added list; all others are offered as found devices.
                    if (item.isChecked()) {
                        item.setChecked(true);
                        mAddDeviceBean.add(item);
                    } else {
                        mFoundDeviceBean.add(item);
                    }
                }
                updateDeviceList(mAddDeviceBean, mFoundDeviceBean);
            }

            @Override
            public void onError(String errorCode, String error) {
                showTipError(errorCode, error);
            }
        });
    }

    /**
     * Defaults come from the first added device: its name and the room from
     * `CreateGroupDialogKt.getDefaultRoomId`. With no added devices, the name is "" and the room
     * is 0. Any exception resets only the name.
     */
    public void showInputNameDialog() {
        String name = "";
        Long defaultRoomId = 0L;
        try {
            if ((mView.getAddedDeviceList()).size() > 0) {
                name = (mView.getAddedDeviceList()).get(0).getDeviceBean().getName();
                defaultRoomId = CreateGroupDialogKt.getDefaultRoomId(mView.getAddedDeviceList());
            }
        } catch (Exception e) {
            name = "";
        }

        // The default name fills the `group_add_default_name` resource. On confirm, the chosen
        // room is stored before `createBeaconGroup`, so the `MeshGroupResult` handler can bind the
        // group to it.
        CreateGroupDialogKt.showAddRoomDialog(mActivity, defaultRoomId, mActivity.getString(com.calverex.smart.group.R.string.group_add_default_name, name), new Function2<String, Long, Unit>() {
            @Override
            public Unit invoke(String name, Long roomId) {
                mGroupBuilder.setGroupBindRoomid(roomId);
                createBeaconGroup(name);
                return null;
            }
        });

    }
}
