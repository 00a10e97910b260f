/*
 * Lets the user rename a room, move devices into or out of it and reorder the devices already in
 * it, then save those changes through a presenter. The presenter loads the two device lists and
 * hands them back through updateData; after that the activity edits them in place on each add,
 * remove or drag and tells the adapter which rows changed. A set of flags records whether anything
 * changed and what kind of change it was, and the save button, back key and cancel view all check
 * these flags. Results come back through updateRoomSuc, saveSuc and saveError, which set the
 * activity result and post event-bus updates.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.listener.DragItemSateChangeListener;
import com.calverex.smart.family.main.presenter.RoomSetttingPresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.RoomSettingAdapter;
import com.calverex.smart.family.main.view.api.view.IRoomSettingView;
import com.calverex.smart.homepage.api.AbsHomepageService;
import com.calverex.smart.homepage.api.HomepageServiceListener;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.FamilyToastUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.type.UIUpdateEventModel;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class RoomSettingActivity extends BaseActivity implements RoomSettingAdapter.OnAddRemoveListener, IRoomSettingView, SwipeItemClickListener {
    private static final String TAG = RoomSettingActivity.class.getSimpleName();
    /**
     * Event codes posted on the SDK event bus: the first after a rename succeeds, the second after
     * a save of device membership and order succeeds.
     */
    public static final int EVENTBUS_UPDATE_ROOM = 10001;
    public static final int EVENTBUS_UPDATE_ROOM2 = 10002;
    /**
     * Result code set on every path that changed the room, so the caller can tell that it needs to
     * refresh.
     */
    public static final int RESULT_ROOM_SETTING = 5;

    private RoomSetttingPresenter mRoomManagePresenter;
    private SwipeMenuRecyclerView mRcv_room_setting;
    private RoomSettingAdapter mAdapter;
    private TRoomBean mRoomBean;
    private LinearLayoutManager mLayoutManager;
    /**
     * Devices currently in the room, in display order; the presenter supplies it through
     * updateData, and it is null until then.
     */
    private List<DeviceInRoomBean> mInDataList;

    /**
     * Devices in the home that are not in this room; removed devices are put at its head.
     */
    private List<DeviceInRoomBean> mOutList;

    /**
     * True once any add, remove or reorder has happened; it decides whether saving and the leave
     * prompt apply. The three flags after it only feed the statistics event in saveSuc.
     */
    private boolean isUpdate = false;
    private boolean isSort = false;
    private boolean isAdd = false;
    private boolean isRemoved = false;
    /**
     * Starts as true and is replaced in initData, either from the intent extra or from the
     * presenter.
     */
    private boolean isFamilyManagerPower = true;
    private long homeId = 0;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initSystemBarColor() {
        int statusBarColor = ContextCompat.getColor(this, R.color.thing_theme_color_b1);
        CommonUtil.initSystemBarColor(this, statusBarColor, true, !ThingTheme.INSTANCE.isDarkColor(statusBarColor));
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.room_setting);
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(R.color.thing_theme_color_b1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1004 is handled, and its intent must carry a "roomName" extra; the new
        // name then updates the bean and the header, and the change is broadcast just as in
        // updateRoomSuc.
        if (resultCode == 1004) {
            String newName = data.getStringExtra("roomName");
            mRoomBean.setName(newName);
            mAdapter.updateName(mRoomBean.getName());
            setResult(RESULT_ROOM_SETTING);
            ThingSdk.getEventBus().post(new UIUpdateEventModel(EVENTBUS_UPDATE_ROOM));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 添加家庭内新设备
     * @param position
     */
    @Override
    public void onAdd(int position) {
        L.d(TAG, "onAdd isFamilyManagerPower:"+isFamilyManagerPower);
        if (isFamilyManagerPower) {
            try {
                // The index arithmetic implies one adapter row before the in-room devices and one
                // more row between the two groups. With 3 devices in the room, tapping position 6
                // takes index 6-2-3=1 from the out list. It then appends that device, so the new
                // row lands at position mInDataList.size(), for example 4, the last in-room row.
                DeviceInRoomBean bean = mOutList.remove(position - 2 - mInDataList.size());
                mAdapter.notifyItemRemoved(position);
                mInDataList.add(bean);
                mAdapter.notifyItemInserted(mInDataList.size());
                isUpdate = true;
                isAdd = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // Without manager rights nothing moves; a tip is shown only if the family business
            // service can be found, and otherwise the tap is silently ignored.
            AbsFamilyBusinessService service = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
            if(service!=null){
                service.showNoManagerPermissionTip(this);
                return ;
            }
        }
    }

    /**
     * 在已有设备中移除
     * @param position
     */
    @Override
    public void onRemove(int position) {
        L.d(TAG, "onRemove isFamilyManagerPower:"+isFamilyManagerPower);
        if (isFamilyManagerPower) {
            try {
                // Subtracting 1 skips the row before the in-room devices, so position 2 is in-list
                // index 1.
                DeviceInRoomBean bean = mInDataList.remove(position - 1);
                mAdapter.notifyItemRemoved(position);

                mOutList.add(0, bean);
                // The device goes to the front of the out list, whose first row comes right after
                // the separator. With 3 in-room devices, removing one leaves 2, so the insert is
                // reported at 2+2=4.
                mAdapter.notifyItemInserted(mInDataList.size() + 2);
                isUpdate = true;
                isRemoved = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else{
            AbsFamilyBusinessService service = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
            if(service!=null){
                service.showNoManagerPermissionTip(this);
                return ;
            }
        }
    }

    @Override
    public void onUpdateName() {
        // Opens an input dialog prefilled with the current name. A confirmed non-empty name is
        // handed to the presenter, which reports success through updateRoomSuc.
        FamilyDialogUtils.simpleInputDialog(this,
                getString(R.string.room_name),
                "",
                mRoomBean.getName(),
                getString(R.string.thing_cancel),
                getString(R.string.thing_confirm),
                new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public boolean onConfirm(String data) {
                        // An empty name is refused with a toast, and false is returned instead of
                        // true so the rename is not accepted.
                        if (TextUtils.isEmpty(data)) {
                            ToastUtil.shortToast(getApplicationContext(), R.string.room_name_not_empty);
                            return false;
                        }
                        mRoomManagePresenter.updateRoom(mRoomBean, data);
                        return true;
                    }
                }
        );
    }

    @Override
    public void onItemClick(View view, int adapterPosition) {

    }

    @Override
    public void onBackPressed() {
        L.d(TAG, "onBackPressed isFamilyManagerPower:"+isFamilyManagerPower);
        // A save prompt appears only when there are unsaved changes and the user can manage the
        // family; without rights the activity closes and any edits are dropped.
        if(isUpdate&&isFamilyManagerPower){
            final String cancel = getString(R.string.not_save);
            final String save = getString(R.string.save);
            FamilyDialogUtils.showConfirmAndCancelDialog(this, "", getString(R.string.is_save_room_update),
                    save,
                    cancel,
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onCancelClick() {
                            // The presenter is destroyed and set to null before leaving, so later
                            // callbacks cannot reach it.
                            if (null != mRoomManagePresenter) {
                                mRoomManagePresenter.onDestroy();
                                mRoomManagePresenter = null;
                            }
                            ActivityUtils.back(RoomSettingActivity.this, 4);
                        }

                        @Override
                        public void onConfirmClick() {
                            // Choosing save does not close the activity here; it closes in saveSuc
                            // once the presenter reports success, and stays open if saveError runs
                            // instead.
                            mRoomManagePresenter.save(mRoomBean, mInDataList, mOutList);
                            setResult(RESULT_ROOM_SETTING);
                        }
                    });
        }else {
            if (null != mRoomManagePresenter) {
                mRoomManagePresenter.onDestroy();
                mRoomManagePresenter = null;
            }
            ActivityUtils.back(this, 4);
        }
    }

    @Override
    public void updateRoomSuc(String roomName) {
        mRoomBean.setName(roomName);
        mAdapter.updateName(roomName);
        setResult(RESULT_ROOM_SETTING);
        ThingSdk.getEventBus().post(new UIUpdateEventModel(EVENTBUS_UPDATE_ROOM));
    }

    @Override
    public void saveSuc() {
        FamilyToastUtil.showFaimlyToast(getApplicationContext(), R.string.save_success);
        // Tells the homepage module that room-device relations changed, if that service can be
        // found.
        HomepageServiceListener service = (AbsHomepageService) MicroContext.getServiceManager().findServiceByInterface(AbsHomepageService.class.getName());
        if(service!=null){
            service.onRoomRelationChanged();
        }
        ThingSdk.getEventBus().post(new UIUpdateEventModel(EVENTBUS_UPDATE_ROOM2));
        setResult(RESULT_ROOM_SETTING);

        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if(statService!=null){
            // Each change flag is sent as "1" or "0" with the statistics event, provided the
            // statistics service can be found.
            HashMap<String ,String> map = new HashMap<>();
            map.put("is_remove_device",isRemoved?"1":"0");
            map.put("is_add_device",isAdd?"1":"0");
            map.put("s_sort_change",isSort?"1":"0");
            statService.event("thing_6h1fql31jhw18ji1ba2b2wwrusocvbea",map);
        }
        // The activity closes only after all of the notifications above have gone out.
        if (null != mRoomManagePresenter) {
            mRoomManagePresenter.onDestroy();
            mRoomManagePresenter = null;
        }
        ActivityUtils.back(RoomSettingActivity.this, 4);
    }

    @Override
    public void updateData(List<DeviceInRoomBean> inList, List<DeviceInRoomBean> outList) {
        mInDataList = inList;
        mOutList = outList;
        mAdapter.notifyDataChange(inList, outList);
    }

    @Override
    public void saveError(String code, String error) {
        NetworkErrorHandler.showErrorTip(this, code, error);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_room_setting);
        initToolbar();
        hideTitleBarLine();
        initMenu();
        setDisplayHomeAsCancel();
        // The toolbar's cancel view goes through onBackPressed, so it gets the same
        // unsaved-changes prompt as the back key.
        View view = mToolBar;
        if(view!=null) {
            View cancelView = view.findViewById(R.id.tv_cancel);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // initView must run before initData, because initData attaches the adapter and listeners
        // to the recycler view that initView looks up.
        initView();
        initData();
    }

    private void initMenu() {
        TextView textView = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With changes, the save button asks the presenter to save, and the activity
                // closes in saveSuc. Without changes it simply closes the activity.
                if(isUpdate) {
                    if (isFamilyManagerPower) {
                        if (null != mRoomManagePresenter) {
                            mRoomManagePresenter.save(mRoomBean, mInDataList, mOutList);
                        }
                    } else {
                        AbsFamilyBusinessService service = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
                        if(service!=null){
                            service.showNoManagerPermissionTip(RoomSettingActivity.this);
                            return ;
                        }
                    }
                }else {
                    if (null != mRoomManagePresenter) {
                        mRoomManagePresenter.onDestroy();
                        mRoomManagePresenter = null;
                    }
                    ActivityUtils.back(RoomSettingActivity.this, 4);
                }
            }
        });
        textView.setText(R.string.save);
        // Sets the same content description on the save text and on the first child of every
        // LinearLayoutCompat in the toolbar.
        textView.setContentDescription(getString(R.string.auto_test_toolbar_menu));
        if (mToolBar != null) {
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                View child = mToolBar.getChildAt(i);
                if (child != null && child instanceof LinearLayoutCompat) {
                    View childView = ((LinearLayoutCompat) child).getChildAt(0);
                    if (null != childView) {
                        childView.setContentDescription(getString(R.string.auto_test_toolbar_menu));
                    }
                }
            }
        }
    }

    private void initView() {
        mRcv_room_setting = findViewById(R.id.rcv_room_setting);
    }

    private void initData() {
        Intent intent = getIntent();
        // The intent must carry a "roomBean" extra, since its name is read below; homeId falls
        // back to 0 when the intent does not supply it.
        mRoomBean = (TRoomBean) intent.getSerializableExtra("roomBean");
        homeId = intent.getLongExtra("homeId",0);
        setTitle(R.string.room_setting);
        mRoomManagePresenter = new RoomSetttingPresenter(this, this);
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new RoomSettingAdapter(this, mRcv_room_setting, mRoomBean.getName());
        // Loading starts before the adapter is attached, and the lists arrive later through
        // updateData.
        mRoomManagePresenter.getRoomDevices(mRoomBean,homeId,null);
        mRcv_room_setting.setLayoutManager(mLayoutManager);
        mRcv_room_setting.setSwipeItemClickListener(this);
        mRcv_room_setting.setAdapter(mAdapter);
        mRcv_room_setting.setOnItemStateChangedListener(new DragItemSateChangeListener(this));
        mRcv_room_setting.setOnItemMoveListener(onItemMoveListener);
        mAdapter.setOnAddRemoveListener(this);
        L.d(TAG, "isFamilyManagerPower:"+isFamilyManagerPower);
        // An explicit extra wins; otherwise the presenter works out manager rights for homeId.
        // This runs after the listeners are attached, so a tap made before this point is checked
        // against the default value of true.
        if (intent.hasExtra("isFamilyManagerPower")){
            isFamilyManagerPower = intent.getBooleanExtra("isFamilyManagerPower",true);
        }else{
            isFamilyManagerPower = mRoomManagePresenter.getFamilyManagerPower(homeId);
        }
    }

    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {

        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // Rows can only be dragged onto rows of the same view type.
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                return false;
            }

            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();
            if (mInDataList != null) {
                // Adapter positions are offset by 1 to index the in-room list, as in onRemove. The
                // swap marks the order as changed, which makes a later save send the new order.
                Collections.swap(mInDataList, fromPosition - 1, toPosition - 1);
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                isUpdate =true;
                isSort = true;
            }
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

        }
    };

}
