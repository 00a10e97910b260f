/*
 * Shows the home's devices grouped by room so the user can tick devices to share. An intent extra
 * picks the mode. In add-user mode, which is the default, the ticked ids go to the new-person
 * screen. In add-devices mode, they are added to an existing member. The presenter loads data and
 * calls updateData, and each device tap goes through updateDeviceShareStatus. That method toggles
 * the device, keeps the ticked-id list in step and shows the count in the commit title. The
 * activity listens on the SDK event bus and closes on a page-close event.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.ShareRoomAdapter;
import com.calverex.smart.sharedevice.bean.HomeWrapperBean;
import com.calverex.smart.sharedevice.bean.ShareDeviceUIBean;
import com.calverex.smart.sharedevice.presenter.DeviceToSharePresenter;
import com.calverex.smart.sharedevice.utils.ShareDevListManager;
import com.calverex.smart.sharedevice.view.ISelectDevsToShareView;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.calverex.stencil.event.PageCloseEvent;
import com.calverex.stencil.event.type.PageCloseEventModel;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AddShareDevicesActivity extends BaseActivity implements ISelectDevsToShareView, PageCloseEvent {
    private static final String TAG = "AddShareDevicesActivity";
    public static final String INTENT_ACTION_TYPE = "intent action type";
    public static final String INTENT_ACTION_USER_ID = "intent action userId";
    public static final String INTENT_ACTION_DEVICE_SHARED_LIST = "device shared list";
    public static final int INTENT_ACTION_TYPE_ADD_USER = 0x00001002;
    public static final int INTENT_ACTION_TYPE_ADD_DEVICES = 0x00001001;

    private ShareDevListManager mFamilyDeviceListManager;
    private DeviceToSharePresenter mPresenter;
    /**
     * Holds one of the two INTENT_ACTION_TYPE values once initMenu has run.
     */
    private int typeIndex = -1;
    /**
     * Created in initMenu, which runs before any device tap can occur.
     */
    private ArrayList<String> mCheckedDevsIdList;
    private ArrayList<String> mSharedDevsIdList;
    private String textInfo;
    private MenuItem menuItem;

    private View deviceListView;
    private View notSupportShareView;
    private TextView notSupportShareCheckView;
    private TextView notSupportShareContentView;

    private View defaultView;
    /**
     * These copies let updateDeviceShareStatus toggle items and push the same lists again. They
     * stay null until the first updateData call.
     */
    private List<ShareDeviceUIBean> shareDeviceUIBeanListBak;
    private List<RoomUIBean> roomUIBeanListBak;

    private ShareRoomAdapter mShareRoomAdapter;

    private void initPresenter() {
        mPresenter = new DeviceToSharePresenter(this, this);
    }

    private void initData() {
        mPresenter.getData();
    }

    private void initMenu() {
        Intent intent = getIntent();
        // A missing extra means add-user mode.
        typeIndex = intent.getIntExtra(INTENT_ACTION_TYPE, INTENT_ACTION_TYPE_ADD_USER);
        mCheckedDevsIdList = new ArrayList<>();

        setTitle(getString(R.string.personal_add_share));
        setMenu(R.menu.sharedevice_toolbar_stencil_config, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (INTENT_ACTION_TYPE_ADD_USER == typeIndex) {
                    // With nothing ticked, a commit click is ignored in both modes.
                    if (mCheckedDevsIdList.size() > 0) {
                        mPresenter.gotoAddNewPersonShareActivity(mCheckedDevsIdList);
                    }
                } else if (INTENT_ACTION_TYPE_ADD_DEVICES == typeIndex) {
                    if (mCheckedDevsIdList.size() > 0)
                        mPresenter.addDevicesToMember(mCheckedDevsIdList);
                }
                return false;
            }
        });
        setDisplayHomeAsUpEnabled();

        // The item is looked up by id, so it matches the toolbar menu set just above.
        menuItem = mToolBar.getMenu().findItem(R.id.action_commit);
        if (INTENT_ACTION_TYPE_ADD_DEVICES == typeIndex) {
            setTitle(getString(R.string.personal_add_share_devices));
            menuItem.setTitle(getString(R.string.personal_device_add));
            mSharedDevsIdList = intent.getStringArrayListExtra(INTENT_ACTION_DEVICE_SHARED_LIST);
        } else if (INTENT_ACTION_TYPE_ADD_USER == typeIndex) {
            setTitle(getString(R.string.personal_add_share));
            menuItem.setTitle(getString(R.string.personal_device_share));
        }
        // This is the base title, to which updateAddViewText appends the ticked count.
        textInfo = menuItem.getTitle().toString();
    }

    private void initView() {
        deviceListView = (View) findViewById(R.id.ll_content);
        defaultView = findViewById(R.id.no_device_to_share);

        mFamilyDeviceListManager = new ShareDevListManager(this);
        mShareRoomAdapter = new ShareRoomAdapter(this);

        // The adapter is attached before the manager's content view is placed in the layout.
        mFamilyDeviceListManager.setRoomViewPagerAdapter(mShareRoomAdapter);
        ((LinearLayout) findViewById(R.id.ll_content)).addView(mFamilyDeviceListManager.getContentView());

        notSupportShareView = (View) findViewById(R.id.ll_not_share_content);
        notSupportShareContentView = (TextView) findViewById(R.id.tv_not_content);
        notSupportShareCheckView = (TextView) findViewById(R.id.tv_check_content);
        notSupportShareCheckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddShareDevicesActivity.this, NotSupportShareDeviceActivity.class);
                // Opens the not-supported device list with request code 3.
                ActivityUtils.startActivity(AddShareDevicesActivity.this, intent, 3, false);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_add_share_devices);
        initToolbar();
        initMenu();
        initView();
        initPresenter();
        initData();
        // Registered after setup and unregistered in onDestroy. Any PageCloseEventModel received
        // then finishes this page.
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
        mPresenter.onDestroy();
        mFamilyDeviceListManager.onDestroy();
        mShareRoomAdapter.onDestroy();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        finish();
    }

    /**
     * Device data is always passed to the adapter. The manager and the adapter are only told to
     * redraw when updateRoomUIData reports a room change.
     */
    public void updateData(List<RoomUIBean> roomUIBeanList, List<ShareDeviceUIBean> shareDeviceUIBeanList) {
        this.roomUIBeanListBak = roomUIBeanList;
        this.shareDeviceUIBeanListBak = shareDeviceUIBeanList;
        if (mShareRoomAdapter != null) {
            boolean isRoomChanged = mShareRoomAdapter.updateRoomUIData(roomUIBeanList);
            mShareRoomAdapter.updateHomeUIBeanData(shareDeviceUIBeanList);
            if (isRoomChanged) {
                mFamilyDeviceListManager.notifyRoomDataChanged();
                mShareRoomAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void updateDeviceShareList(HomeWrapperBean homeWrapperBean) {

    }

    /**
     * Matches by device id and flips the tick state. The id is added if it is absent, and removed
     * only when the device is now unticked. For example, unticked "a" becomes ticked and is added,
     * and a second tap unticks it and removes it. This needs updateData to have stored the device
     * list first.
     */
    public void updateDeviceShareStatus(ShareDeviceUIBean shareDeviceUIBean) {
        for (ShareDeviceUIBean deviceUIBean : shareDeviceUIBeanListBak) {
            if (TextUtils.equals(shareDeviceUIBean.getDevId(), deviceUIBean.getDevId())) {
                deviceUIBean.setHasChecked(!deviceUIBean.hasChecked());
                if (!mCheckedDevsIdList.contains(shareDeviceUIBean.getDevId())) {
                    mCheckedDevsIdList.add(shareDeviceUIBean.getDevId());
                } else {
                    if (!deviceUIBean.hasChecked()) {
                        mCheckedDevsIdList.remove(shareDeviceUIBean.getDevId());
                    }
                }

            }
        }
        updateAddViewText();

        // Pushes the stored lists again so the adapter receives the new tick states.
        updateData(roomUIBeanListBak, shareDeviceUIBeanListBak);
    }

    private void updateAddViewText() {
        // For example, base title "Share" with two ticked devices becomes "Share(2)".
        if (mCheckedDevsIdList.size() > 0) {
            menuItem.setTitle(textInfo + "(" + mCheckedDevsIdList.size() + ")");
        } else {
            menuItem.setTitle(textInfo);
        }

    }

}
