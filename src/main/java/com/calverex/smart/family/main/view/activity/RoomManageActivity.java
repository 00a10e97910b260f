/*
 * Shows the rooms of one family in a draggable swipe list and lets the user open a room's
 * settings, add a room, delete a room or reorder rooms and save the new order. The room data lives
 * in two lists: mDataList drives the adapter, and mOriginDataList keeps the last loaded or saved
 * order so an edit can be reverted. The adapter puts one extra row at position 0 before the rooms,
 * so adapter position p maps to list index p - 1 throughout. Network work goes through
 * RoomManagePresenter, which reports back through the IRoomManageView callbacks such as
 * updateData, deleteRoomSuc and saveSuc. On back, a changed room list is returned to the caller
 * and the homepage service is told that room relations changed.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.listener.DragItemSateChangeListener;
import com.calverex.smart.family.main.presenter.RoomManagePresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.RoomDragTouchAdapter;
import com.calverex.smart.family.main.view.api.view.IRoomManageView;
import com.calverex.smart.family.utils.StatUtil;
import com.calverex.smart.family.widget.SwipeItemDebouncedClickListener;
import com.calverex.smart.homepage.api.AbsHomepageService;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.widget.DefaultItemDecoration;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.FamilyToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomManageActivity extends BaseActivity implements IRoomManageView, SwipeItemClickListener,
        RoomDragTouchAdapter.OnDeleteListener {

    /**
     * Extra key under which onBackPressed returns the current room list to the caller.
     */
    public static final String INTENT_ROOM_SIZE = "roomSize";

    /**
     * Result code set in onBackPressed only when isUpdate is true.
     */
    public static final int RESULT_ROOM_MANAGE_UPDATE = 10005;

    private static final String TAG = RoomManageActivity.class.getSimpleName();

    private FamilyBean mFamilybean;

    private SwipeMenuRecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RoomDragTouchAdapter mAdapter;
    private RecyclerView.ItemDecoration mItemDecoration;
    /**
     * Rows shown by the adapter; its index is one less than the adapter position because of the
     * row at position 0.
     */
    private List<TRoomBean> mDataList = new ArrayList<>();
    /**
     * Snapshot of the order last loaded by updateData or stored by saveSuc; switchDragStatus(true)
     * copies it back into mDataList to discard a reorder.
     */
    private List<TRoomBean> mOriginDataList = new ArrayList<>();
    private TextView mTvDone;
    private ImageView mIvSort;
    /**
     * True while the list is in sort mode, where the done button shows, item clicks are ignored
     * and back leaves the mode instead of closing the screen.
     */
    private boolean isEditState = false;
    private Map<String, List<DeviceInRoomBean>> devTypeData = new HashMap<>();
    private RoomManagePresenter mRoomManagePresenter;
    /**
     * Set when anything changed the rooms here, so onBackPressed sends RESULT_ROOM_MANAGE_UPDATE.
     */
    private boolean isUpdate = false;
    /**
     * Set by a successful drag move; onBackPressed uses it to decide whether to ask about saving.
     */
    private boolean isDrag = false;
    /**
     * Every device of the home as reported by getDevTypeData; deleteRoomSuc clears room names in
     * it and onItemClick passes it to room settings.
     */
    private List<DeviceInRoomBean> mAllDevice;
    private TextView mTv_add_room;

    /**
     * Reorders mDataList as rows are dragged, keeping it in step with the adapter so saveRoomList
     * later sends the on-screen order.
     */
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // Refusing moves between rows of different view types keeps rooms from being swapped
            // with the row at position 0 or other non-room rows.
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType()){
                return false;
            }
            int srcPosition = srcHolder.getAdapterPosition();
            int targetPosition = targetHolder.getAdapterPosition();
            // Adapter positions are shifted down by one to index the room list; dragging from
            // position 3 to 2 swaps list indexes 2 and 1.
            Collections.swap(mDataList, srcPosition - 1, targetPosition - 1);
            mAdapter.notifyItemMoved(srcPosition, targetPosition);
            isDrag = true;
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

        }
    };

    /**
     * Builds the presenter for the right home and starts loading rooms. It relies on initView
     * having run first, because createAdapter needs mRecyclerView.
     */
    private void initData() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.room_manage);
        mLayoutManager = createLayoutManager();
        mItemDecoration = createItemDecoration();
        mAdapter = createAdapter();
        mFamilybean = (FamilyBean) getIntent().getSerializableExtra("familybean");
        // Without a family in the intent, the presenter is built from the current home id and
        // fetches the family first; getDefaultFamilySuc then stores it and loads the rooms.
        if (mFamilybean == null) {
            AbsFamilyService service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
            mRoomManagePresenter = new RoomManagePresenter(this, this, service.getCurrentHomeId());
            mRoomManagePresenter.getDefaultFamilyBean();
        } else {
            mRoomManagePresenter = new RoomManagePresenter(this, this, mFamilybean.getHomeId());
            mRoomManagePresenter.getRoomList(mFamilybean.getHomeId(), true);
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setSwipeItemClickListener(new SwipeItemDebouncedClickListener(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnItemStateChangedListener(new DragItemSateChangeListener(this));
        mRecyclerView.setOnItemMoveListener(onItemMoveListener);
        mAdapter.setOnDeleteListener(this);
        // Rooms already held by the passed family are shown at once, before the room list request
        // answers.
        if (mFamilybean != null && mFamilybean.getRooms() != null) {
            updateData(mFamilybean.getRooms());
        }
    }

    /**
     * Sets up the two toolbar actions: the sort icon enters sort mode and the done text leaves it.
     * Only one of them is visible at a time.
     */
    private void initMenu() {
        mTvDone = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving only happens when leaving sort mode with a known family;
                // switchDragStatus(false) then keeps the new order rather than reverting it.
                if (isEditState && mFamilybean != null) {
                    mRoomManagePresenter.saveRoomList(mFamilybean.getHomeId(), mDataList);
                }

                switchDragStatus(false);
            }
        });

        mTvDone.setText(R.string.finish);
        mTvDone.setVisibility(View.GONE);

        mIvSort = setDisplayRightIconFirst(R.drawable.family_sort, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A known family whose user lacks manager power gets a permission tip and stays
                // out of sort mode. With no family loaded the check is skipped.
                if (mFamilybean != null && !mFamilybean.isFamilyManagerPower()) {
                    L.d(TAG, "mIvSort isFamilyManagerPower:true");
                    AbsFamilyBusinessService service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
                    if (service != null) {
                        service.showNoManagerPermissionTip(RoomManageActivity.this);
                    }
                    return;
                }
                // Called while not in sort mode, so the reset flag has no effect and this only
                // enters sort mode.
                switchDragStatus(false);
            }
        });

        mIvSort.setContentDescription(getString(R.string.auto_test_room_edit));
        // Gives a content description to the first child of each LinearLayoutCompat found directly
        // inside the toolbar.
        if (null != mToolBar) {
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                View title = mToolBar.getChildAt(i);
                if (null != title && title instanceof LinearLayoutCompat) {
                    LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) title;
                    View imageView = linearLayoutCompat.getChildAt(0);
                    if (null != imageView) {
                        imageView.setContentDescription(getString(R.string.auto_test_toolbar_menu));
                    }
                }
            }
        }
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.srv_room_list);
        mRecyclerView.setContentDescription(getString(R.string.auto_test_room_list));
        mTv_add_room = findViewById(R.id.tv_add_room);
        mTv_add_room.setContentDescription(getString(R.string.auto_test_room_add));
    }

    /**
     * Toggles sort mode. With reset true while leaving it, the list first goes back to
     * mOriginDataList; with false the current order stays.
     */
    private void switchDragStatus(boolean reset) {
        if (isEditState && reset) {
            // restore the order from before editing
            mDataList.clear();
            mDataList.addAll(mOriginDataList);
            mAdapter.notifyDataSetChanged(mDataList);
        }
        isEditState = !isEditState;
        mTvDone.setVisibility(isEditState ? View.VISIBLE : View.GONE);
        mIvSort.setVisibility(isEditState ? View.GONE : View.VISIBLE);
        mAdapter.isEdit(isEditState);
        mTv_add_room.setVisibility(isEditState ? View.GONE : View.VISIBLE);
        if (isEditState) {
            // Clearing the navigation icon in sort mode leaves back as the only way to leave it
            // without pressing done.
            mToolBar.setNavigationIcon(null);
        } else {
            setDisplayHomeAsUpEnabled();
        }
    }

    public RoomDragTouchAdapter createAdapter() {
        return new RoomDragTouchAdapter(this, mRecyclerView);
    }


    public RecyclerView.ItemDecoration createItemDecoration() {
        return new DefaultItemDecoration(ContextCompat.getColor(this, R.color.transparent));
    }


    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void deleteRoomFail(String errorCode, String msg) {
        NetworkErrorHandler.showErrorTip(this, msg, errorCode);
    }

    /**
     * Adapter position of the room whose delete was confirmed, kept so deleteRoomSuc knows which
     * row to remove; -1 means none yet.
     */
    private int mDeletePosition = -1;

    @Override
    public void deleteRoomSuc() {

        if (mDeletePosition != -1) {
            // The same room object is removed from both lists so a later revert cannot bring the
            // deleted room back.
            TRoomBean roomBean = mDataList.remove(mDeletePosition - 1);
            mOriginDataList.remove(roomBean);
            mAdapter.notifyItemRemoved(mDeletePosition);
            List<DeviceInRoomBean> deviceInRoomBeans = roomBean.getIds();
            // Devices of the deleted room get an empty room name in mAllDevice, so the device data
            // held here no longer points at a room that is gone.
            for (DeviceInRoomBean deviceInRoomBean : deviceInRoomBeans) {
                for (DeviceInRoomBean deviceTypeData : mAllDevice) {
                    if (TextUtils.equals(deviceTypeData.getId(), deviceInRoomBean.getId())) {
                        deviceTypeData.setRoomName("");
                    }
                }
            }

        }
    }

    @Override
    public void getDefaultFamilySuc(FamilyBean bean) {
        mFamilybean = bean;
        // The false flag here differs from the true passed when the family came from the intent;
        // its meaning lies inside the presenter.
        mRoomManagePresenter.getRoomList(bean.getHomeId(), false);
    }

    @Override
    public void getDevTypeData(List<DeviceInRoomBean> list) {
        this.mAllDevice = list;
        if (mAdapter != null){
            // The adapter gets only the device count, not the list itself.
            mAdapter.setAllDeviceNum(list.size());
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void getRoomListFail(String errorCode, String msg) {
        NetworkErrorHandler.showErrorTip(this, msg, errorCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both handled result codes mark the rooms as changed and reload them; code 1002 only
        // counts when result data came back.
        switch (resultCode) {
            case 1002:
                if (data != null) {
                    isUpdate = true;
                    if (mFamilybean == null) {
                        L.w(TAG, "onActivityResult: family data is null");
                        // This early return also skips the call to super.onActivityResult below.
                        return;
                    }
                    mRoomManagePresenter.getRoomList(mFamilybean.getHomeId(), true);
                }
                break;
            case 5:
                isUpdate = true;
                if (mFamilybean == null) {
                    L.w(TAG, "onActivityResult: family data is null");
                    return;
                }
                mRoomManagePresenter.getRoomList(mFamilybean.getHomeId(), true);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * In sort mode, back only leaves sort mode, asking first when rows were dragged. Otherwise it
     * returns the room list when something changed, releases the presenter and closes.
     */
    @Override
    public void onBackPressed() {
        if (isEditState) {
            if (isDrag) {
                FamilyDialogUtils.showConfirmAndCancelDialog(this, "", getString(R.string.is_save_room_update)
                        , getString(R.string.save)
                        , getString(R.string.not_save)
                        , new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                // Confirming saves the dragged order and leaves sort mode keeping
                                // it; cancelling restores the order from before editing.
                                mRoomManagePresenter.saveRoomList(mFamilybean.getHomeId(), mDataList);
                                switchDragStatus(false);
                            }

                            @Override
                            public void onCancelClick() {
                                switchDragStatus(true);
                            }
                        });
                // Cleared as soon as the dialog is shown, so a second back press in sort mode
                // reverts without asking again.
                isDrag = false;
            } else {
                switchDragStatus(true);
            }
            return;
        }

        // A room count that differs from the family's own room list also counts as an update, for
        // example after a delete.
        if (mFamilybean != null && mFamilybean.getRooms() != null && mFamilybean.getRooms().size() != mDataList.size()) {
            isUpdate = true;
        }
        if (isUpdate) {
            Intent result = new Intent();
            // The list of room beans is sent, not a number, so the caller reads this extra as a
            // Serializable list.
            result.putExtra(INTENT_ROOM_SIZE, (Serializable) mDataList);
            setResult(RESULT_ROOM_MANAGE_UPDATE, result);
            AbsHomepageService absHomepageService = MicroServiceManager.getInstance().findServiceByInterface(AbsHomepageService.class.getName());
            if (absHomepageService != null) {
                absHomepageService.onRoomRelationChanged();
            }
        }
        if (mRoomManagePresenter != null) {
            mRoomManagePresenter.onDestroy();
        }

        ActivityUtils.overridePendingTransition(this, 1);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The init order matters: the menu is built after the toolbar, and the view lookups come
        // before initData, whose adapter needs the RecyclerView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_room_manage);
        initToolbar();
        hideTitleBarLine();
        initMenu();
        initView();
        initData();
    }

    /**
     * Asks for confirmation before deleting the room at an adapter position. Position 0 is
     * ignored, and users without manager power get a permission tip.
     */
    @Override
    public void onDelete(final int position) {
        if (position >= 1) {
            if (mFamilybean != null && !mFamilybean.isFamilyManagerPower()) {
                AbsFamilyBusinessService service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
                if (service != null) {
                    service.showNoManagerPermissionTip(RoomManageActivity.this);
                }
                return;
            }

            // Position p needs p - 1 to be a valid index, so a list of 3 rooms accepts positions 1
            // to 3.
            if (mDataList != null && mDataList.size() >= position) {
                TRoomBean bean = mDataList.get(position - 1);
                FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.confirm_delete) + "\"" + bean.getName() + "\"?",
                        getString(R.string.room_devices_not_delete)
                        , getString(R.string.confirm_delete)
                        , getString(R.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                // Stored before the request so deleteRoomSuc can remove the
                                // matching row when the presenter reports success.
                                mDeletePosition = position;
                                try {
                                    // The room is read again when the user confirms; any exception
                                    // here is only printed, and no request is sent.
                                    TRoomBean bean = mDataList.get(position - 1);
                                    mRoomManagePresenter.deleteRoom(mFamilybean.getHomeId(), bean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
            }
        }

    }

    /**
     * Routes a tap by adapter position: rooms open room settings, position 0 opens the home's
     * device page unless its view type is 2, and any position past the last room starts adding a
     * room.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        if (isEditState) return;
        // With 4 rooms, positions 1 to 4 are rooms and position 5 or more falls to the add-room
        // branch.
        if (position <= mDataList.size()) {
            if (position > 0) {
                TRoomBean bean = mDataList.get(position - 1);
                if (bean != null) {
                    // mAllDevice is cast to ArrayList here, so it has to hold an ArrayList when a
                    // room is tapped.
                    mRoomManagePresenter.gotoRoomSetting(bean, mFamilybean, (ArrayList<DeviceInRoomBean>) mAllDevice);
                    return;
                }
            } else if (mAdapter.getItemViewType(position) != 2) {
                Bundle bundle = new Bundle();
                bundle.putLong("homeId", mFamilybean.getHomeId());
                UrlRouter.execute(UrlRouter.makeBuilder(this, "family_devices").putExtras(bundle));
                return;
            }
        } else {
            if (mFamilybean != null && !mFamilybean.isFamilyManagerPower()) {
                AbsFamilyBusinessService service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
                if (service != null) {
                    service.showNoManagerPermissionTip(RoomManageActivity.this);
                }
                return;
            }
            // The name editor is opened in add-room mode with an empty starting value and the
            // current family; its result reaches onActivityResult.
            Intent intent = new Intent(this, UpdateNameActivity.class);
            intent.putExtra("update_name", getString(R.string.room_name));
            intent.putExtra("update_value", "");
            intent.putExtra("type", "add_room");
            intent.putExtra("_title_", this.getString(R.string.add_room));
            intent.putExtra("familybean", mFamilybean);
            ActivityUtils.startActivityForResult(this, intent, 0, 3, false);
            StatUtil.setStatEvent("thing_or4a7c10x6ns3pakavtqk2ep6maraakt");
            return;
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This key differs in case from the intent extra "familybean"; it only restores the family
        // saved by onSaveInstanceState.
        mFamilybean = (FamilyBean) savedInstanceState.getSerializable("familyBean");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable("familyBean", mFamilybean);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void saveFail(String errorCode, String msg) {
        NetworkErrorHandler.showErrorTip(this, msg, errorCode);
    }

    @Override
    public void saveSuc() {
        // A saved order counts as a change for the caller, and becomes the new baseline that a
        // later revert returns to.
        isUpdate = true;
        mOriginDataList = new ArrayList<>(mDataList);
        isDrag = false;
        FamilyToastUtil.showFaimlyToast(getApplicationContext(), R.string.save_success);
    }

    /**
     * Replaces both lists with the loaded rooms, so the revert baseline matches what is shown
     * until the next drag.
     */
    @Override
    public void updateData(List<TRoomBean> roomBeans) {
        // Only the room names, each followed by a comma, go into the debug log.
        StringBuilder sb = new StringBuilder();
        for (TRoomBean bean : roomBeans) {
            sb.append(bean.getName()).append(',');
        }
        L.d(TAG, "update room:" + sb);
        mDataList.clear();
        mOriginDataList.clear();
        mDataList.addAll(roomBeans);
        mOriginDataList.addAll(roomBeans);
        mAdapter.notifyDataSetChanged(mDataList);
    }


}
