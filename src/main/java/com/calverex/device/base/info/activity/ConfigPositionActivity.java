/*
 * Lets the user pick the room a device or a group belongs to, then saves that choice through the
 * presenter. The intent extras give the device id, an optional group id and the current room; the
 * presenter loads the rooms and calls back updateRoomList, which builds the selectable rows and
 * preselects the current room. Taps go through updateData, which toggles one row and keeps
 * hasChecked, checkedRoomId and checkedRoomName in step. The save button reads that state to
 * assign, move or remove the item, or simply close.
 */
package com.calverex.device.base.info.activity;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.device.base.info.R;
import com.calverex.device.base.info.adapter.ConfigDevicePostionAdapter;
import com.calverex.device.base.info.api.custom.AbsDevEditCustomService;
import com.calverex.device.base.info.bean.RoomInfoBean;
import com.calverex.device.base.info.presenter.ConfigPositionPresenter;
import com.calverex.device.base.info.view.IConfigRoomDevView;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfigPositionActivity extends BaseActivity implements IConfigRoomDevView {
    public static final String INTENT_ACTION_DEVICEID = "intent_action_deviceid";
    public static final String INTENT_ACTION_ROOMID = "intent_action_roomid";
    public static final String INTENT_ACTION_ROOMNAME = "intent_action_roomname";
    public static final String INTENT_ACTION_GROUPID = "intent_action_groupid";

    public static final int INTENT_ACTION_CONFIG_DEVICE_POSITION = 1005;
    public static final int INTENT_ACTION_CONFIG_GROUP_POSITION = 1006;

    private static final String TAG = "ConfigPositionActivity";
    private String devId;
    /**
     * Is -1 when the intent has no group id, which puts the screen in device mode; any other value
     * makes save act on the group.
     */
    private long groupId;
    /**
     * The room picked in the list; it only counts while hasChecked is true.
     */
    private long checkedRoomId = -1;
    /**
     * The room the device or group is in when the screen opens, or -1 when none was passed.
     */
    private long currentRoomId;
    private String checkedRoomName;
    /**
     * When set by the custom service, the save button stays disabled until a room is selected.
     */
    private boolean mustChosen;

    private RecyclerView mRecyclerView;
    private ConfigDevicePostionAdapter mAdapter;
    private TextView mRightSave;
    /**
     * True while one row is selected; updateData clears it before it rescans the list.
     */
    private boolean hasChecked;
    private List<RoomInfoBean> mRoomInfoList;
    private View noRoomView;
    @SuppressLint("ThingCheckDestroy")
    private ConfigPositionPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_config_device_postion);

        // Order matters: initView reads the intent and mustChosen before initMenu uses them and
        // finds mRecyclerView before initAdapter; the presenter must exist before initData asks it
        // for rooms.
        initToolbar();
        initView();
        initMenu();
        initAdapter();
        initPresenter();
        initData();
    }

    private void initAdapter() {
        mAdapter = new ConfigDevicePostionAdapter(this, new ArrayList<>());
        mAdapter.setOnItemClickListener(new ConfigDevicePostionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                updateData(position);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerViewUtils.initRecycler(mRecyclerView);
        // Zero offsets on every side, so rows sit with no gap between them.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
            }
        });
    }

    private void initData() {
        // Created before the request so updateRoomList has a list to append to when the rooms
        // arrive.
        mRoomInfoList = new ArrayList<>();
        mPresenter.getRoomList();
    }

    private void initMenu() {
        setTitle(getString(R.string.device_position));//设备位置
        mRightSave = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasChecked) {
                    //跟原始房间相同
                    if (checkedRoomId == currentRoomId) {
                        // No request is sent when the selection equals the starting room; entering
                        // in room 12 and saving with 12 still checked just closes the page.
                        finish();
                        return;
                    }

                    if (groupId != -1) {
                        mPresenter.setGroupToRoom(checkedRoomId, groupId, checkedRoomName);
                    } else {
                        mPresenter.setDeviceToRoom(checkedRoomId, devId, checkedRoomName);
                    }

                } else if (currentRoomId != -1) { //已有房间的置灰，做取消
                    // The previously assigned room was deselected, so the item is removed from
                    // currentRoomId, with an empty name.
                    if (groupId != -1) {
                        mPresenter.removeGroupFromRoom(currentRoomId, groupId, "");
                    } else {
                        mPresenter.removeDeviceFromRoom(currentRoomId, devId, "");
                    }
                } else { //没有房间的置灰，不做任何事
                    finish();
                }
            }
        });
        mRightSave.setContentDescription(getString(R.string.auto_test_location_save));
        // With mustChosen the button starts disabled, because hasChecked is still false before the
        // rooms load.
        if (mustChosen) {
            setRightSaveEnable();
        }
        setDisplayHomeAsUpEnabled();
    }

    private void initPresenter() {
        mPresenter = new ConfigPositionPresenter(this, this);
    }

    private void initView() {
        noRoomView = findViewById(R.id.ll_no_room);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_recycler_rooms);
        // The launching intent must carry extras, since the bundle is used without a null check;
        // missing keys give a null device id and -1 for both ids.
        Bundle bundle = getIntent().getExtras();
        devId = bundle.getString(INTENT_ACTION_DEVICEID);
        groupId = bundle.getLong(INTENT_ACTION_GROUPID, -1);
        currentRoomId = bundle.getLong(INTENT_ACTION_ROOMID, -1);
        AbsDevEditCustomService devEditCustomService = (AbsDevEditCustomService) MicroServiceManager.getInstance().findServiceByInterface(AbsDevEditCustomService.class.getName());
        // mustChosen stays false when no custom service is registered.
        if (devEditCustomService != null)
            mustChosen = devEditCustomService.getDefaultChosenStatus();
    }

    /**
     * Enables the button in theme colour m1 when a room is checked; otherwise it is disabled and
     * shown in m1_1.
     */
    private void setRightSaveEnable() {
        if (hasChecked) {
            mRightSave.setEnabled(true);
            mRightSave.setTextColor(getResources().getColor(R.color.thing_theme_color_m1));
        } else {
            mRightSave.setEnabled(false);
            mRightSave.setTextColor(getResources().getColor(R.color.thing_theme_color_m1_1));
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void updateRoomList(List<RoomBean> roomBeanList) {
        // A null or empty list shows the no-room view in place of the list; the adapter is still
        // given the list below.
        if (roomBeanList == null || roomBeanList.size() == 0) {
            noRoomView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        //遍历房间列表
        if (roomBeanList != null) {
            for (RoomBean roomBean : roomBeanList) {
                RoomInfoBean roomInfoBean = new RoomInfoBean();
                roomInfoBean.setRoomId(roomBean.getRoomId());
                roomInfoBean.setRoomName(roomBean.getName());
                // The row matching currentRoomId starts selected and counts as checked, so saving
                // without a change only closes the page.
                if (currentRoomId == roomInfoBean.getRoomId()) {
                    roomInfoBean.setSelected(true);
                    hasChecked = true;
                    checkedRoomId = currentRoomId;
                } else {
                    roomInfoBean.setSelected(false);
                }
                mRoomInfoList.add(roomInfoBean);
            }
        }
        mAdapter.setData(mRoomInfoList);
        mAdapter.notifyDataSetChanged();
        if (mustChosen) {
            setRightSaveEnable();
        }
    }

    /**
     * Works like a radio group that can be cleared: every other row is unselected and the tapped
     * row flips. With rows A (selected) and B, tapping B leaves only B selected and sets
     * checkedRoomId to B; tapping B again leaves nothing selected and hasChecked false, and
     * checkedRoomId keeps B's id, which save then ignores.
     */
    public void updateData(int position) {
        hasChecked = false;//更新状态之前 置false
        for (int i = 0; i < mRoomInfoList.size(); i++) {
            RoomInfoBean roomInfoBean = mRoomInfoList.get(i);
            if (i != position) {
                roomInfoBean.setSelected(false);
            } else {
                roomInfoBean.setSelected(!roomInfoBean.isSelected());  //取反
                if (roomInfoBean.isSelected()) { //标志位
                    checkedRoomId = roomInfoBean.getRoomId();
                    checkedRoomName = roomInfoBean.getRoomName();
                    hasChecked = true;
                }
            }
        }
        mAdapter.setData(mRoomInfoList);
        mAdapter.notifyDataSetChanged();
        if (mustChosen) {
            setRightSaveEnable();
        }
    }
}
