/*
 * Push-settings screen with three switch lists (alarm, system, notification) and an optional
 * line-notify row. It is a passive view for NodisturbSwitchPresenter: item clicks and switch
 * toggles go to the presenter. The presenter answers through the jump* navigation methods and
 * updateList, which fills the three adapters. The presenter is created in onCreate before
 * initView, because every listener set up there calls mPresenter. On return from other screens
 * onResume reloads the do-not-disturb state through refreshDndState. It skips the first resume and
 * the resume that directly follows a no-disturb result, since onActivityResult has already
 * refreshed for that one.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.line.LineNotifyActivity;
import com.calverex.smart.message.base.activity.remind.AlarmPhoneSMSActivity;
import com.calverex.smart.message.base.activity.remind.AlarmSystemActivity;
import com.calverex.smart.message.base.controller.NodisturbSwitchController;
import com.calverex.smart.message.weiget.recycler.MenuItem3Decoration;
import com.calverex.smart.message.weiget.recycler.MenuItemDecoration;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.adapter.MenuList3Adapter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.bean.MenuBean;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

public class NodisturbSwitchActivity extends BaseActivity implements NodisturbSwitchController.NodisturbSwitchView {

    private static final String TAG = "NodisturbSwitchActivity";
    /**
     * Both no-disturb launches use this code, so onActivityResult treats a return from either one
     * the same way.
     */
    public static final int REQUEST_CODE_NO_DISTURB = 1011;
    private TextView tvSystemAlarm;
    private MenuList2Adapter mAlarmAdapter;
    private MenuList3Adapter mNotifyAdapter;
    private MenuList3Adapter mSystemAdapter;
    private NodisturbSwitchController.NodisturbSwitchPresenter mPresenter;
    /**
     * Set by the first onResume, which follows onCreate and is deliberately skipped.
     */
    private boolean mResumedOnce = false;
    /**
     * Set in onActivityResult and cleared by the next onResume, so one return triggers a single
     * refreshDndState instead of two.
     */
    private boolean mRefreshedByResult = false;

    private void destroyPresenter() {
        mPresenter.onDestroy();
    }

    private void initAlarmList() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_message_switch);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerViewUtils.initRecycler(recyclerView);
        mAlarmAdapter = new MenuList2Adapter(this);
        MenuItemDecoration menuItemDecoration = new MenuItemDecoration(recyclerView, layoutManager, mAlarmAdapter);
        recyclerView.addItemDecoration(menuItemDecoration);
        recyclerView.setAdapter(mAlarmAdapter);
        // The activity itself is passed as the context so the presenter can start screens; switch
        // changes go to the presenter with the bean and its new checked state.
        mAlarmAdapter.setOnItem2ClickListener(new MenuList2Adapter.OnItem2ClickListener() {
            @Override
            public void onItemClick(MenuBean pushSwitchBean) {
                mPresenter.onItemClick(NodisturbSwitchActivity.this, pushSwitchBean);
            }
        });
        mAlarmAdapter.setOnSwitchCheckedListener(new MenuList2Adapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onChecked(MenuBean pushSwitchBean, boolean isChecked) {
                mPresenter.onSwitchChecked(pushSwitchBean, isChecked);
            }
        });
    }

    private void initLineView() {
        RelativeLayout rlLineSwitch = (RelativeLayout) findViewById(R.id.rl_line_switch);
        // PersonalCore decides whether the row is shown; when hidden it gets no click listener, so
        // onClickLineItem cannot be reached from here.
        if (PersonalCore.INSTANCE.isSupportLineNotify()) {
            rlLineSwitch.setVisibility(View.VISIBLE);
            rlLineSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onClickLineItem();
                }
            });
        } else {
            rlLineSwitch.setVisibility(View.GONE);
        }
    }

    private void initNotifyList() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_notify_switch);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerViewUtils.initRecycler(recyclerView);
        mNotifyAdapter = new MenuList3Adapter(this);
        MenuItem3Decoration mMenuItemDecoration = new MenuItem3Decoration(recyclerView, layoutManager, mNotifyAdapter);
        recyclerView.addItemDecoration(mMenuItemDecoration);
        recyclerView.setAdapter(mNotifyAdapter);
        mNotifyAdapter.setOnItem2ClickListener(new MenuList3Adapter.OnItem2ClickListener() {
            @Override
            public void onItemClick(MenuBean pushSwitchBean) {
                mPresenter.onItemClick(NodisturbSwitchActivity.this, pushSwitchBean);
            }
        });
        mNotifyAdapter.setOnSwitchCheckedListener(new MenuList3Adapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onChecked(MenuBean pushSwitchBean, boolean isChecked) {
                mPresenter.onSwitchChecked(pushSwitchBean, isChecked);
            }
        });
    }

    private void initSystemList() {
        // This header's visibility is set in updateList depending on whether any system items
        // arrived.
        tvSystemAlarm = (TextView) findViewById(R.id.tvSystemAlarm);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_system_switch);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerViewUtils.initRecycler(recyclerView);
        mSystemAdapter = new MenuList3Adapter(this);
        MenuItem3Decoration mMenuItem3Decoration = new MenuItem3Decoration(recyclerView, layoutManager, mSystemAdapter);
        recyclerView.addItemDecoration(mMenuItem3Decoration);
        recyclerView.setAdapter(mSystemAdapter);
        mSystemAdapter.setOnItem2ClickListener(new MenuList3Adapter.OnItem2ClickListener() {
            @Override
            public void onItemClick(MenuBean pushSwitchBean) {
                mPresenter.onItemClick(NodisturbSwitchActivity.this, pushSwitchBean);
            }
        });
        mSystemAdapter.setOnSwitchCheckedListener(new MenuList3Adapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onChecked(MenuBean pushSwitchBean, boolean isChecked) {
                mPresenter.onSwitchChecked(pushSwitchBean, isChecked);
            }
        });
    }

    /**
     * updateList dereferences all three adapters and tvSystemAlarm, so it must not be called
     * before this method has run.
     */
    private void initView() {
        initAlarmList();
        initSystemList();
        initNotifyList();
        initLineView();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initSystemBarColor() {
        // The last flag is the inverse of whether the theme background color counts as dark, so
        // the status bar styling follows that color.
        int color = ContextCompat.getColor(this, R.color.thing_theme_color_b1);
        boolean colorBlack = ThingTheme.INSTANCE.isDarkColor(color);
        CommonUtil.initSystemBarColor(this, color, true, !colorBlack);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.thing_message_push_title));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
        // The toolbar gets the same theme color as the system bar from initSystemBarColor, with
        // the title bar line hidden.
        getToolBar().setBackgroundColor(getResources().getColor(R.color.thing_theme_color_b1));
    }

    @Override
    public void jumpLineNotifyActivity() {
        Intent intent = new Intent(this, LineNotifyActivity.class);
        ActivityUtils.startActivity(this, intent, 0, false);
    }

    @Override
    public void jumpNoDisturbListActivity() {
        Intent intent = new Intent(this, NoDisturbSettingActivity.class);
        // Resets the shared "nodisturb_select_all" key, the same one NodisturbDeviceActivity
        // reads, to all-devices before opening NoDisturbSettingActivity for a result.
        PreferencesUtil.set("nodisturb_select_all",true);
        intent.putExtra("EXTRA_DEVICE_ALARM_NODISTURB_FIRST",true);
        ActivityUtils.startActivityForResult(NodisturbSwitchActivity.this, intent, REQUEST_CODE_NO_DISTURB,
                3, false);
    }

    @Override
    public void jumpNoDisturbMoreSettingActivity() {
        startActivity(new Intent(this, NoDisturbMoreSettingActivity.class));
    }

    @Override
    public void jumpNoDisturbSettingActivity() {
        // Opens NoDisturbListActivity under the same request code, so its return also goes through
        // the refresh in onActivityResult.
        startActivityForResult(new Intent(this, NoDisturbListActivity.class),
                REQUEST_CODE_NO_DISTURB);
    }

    @Override
    public void jumpPhoneOrMessageRemindActivity(String key) {
        AlarmPhoneSMSActivity.launch(this, key);
    }

    @Override
    public void jumpSystemAlarmActivity() {
        AlarmSystemActivity.launch(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes whatever the resultCode is. The flag is set first because Android delivers
        // onActivityResult before onResume on return. For example, coming back from
        // NoDisturbListActivity: onActivityResult refreshes and sets the flag, then onResume sees
        // it, clears it and returns.
        if (requestCode == REQUEST_CODE_NO_DISTURB) {
            // 从勿扰页面返回后立即刷新，避免 onResume 重复请求
            mRefreshedByResult = true;
            mPresenter.refreshDndState();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_nodisturb_switch);
        mPresenter = new NodisturbSwitchController.NodisturbSwitchPresenter(this, this);
        initToolbar();
        initView();
    }

    @Override
    public void onDestroy() {
        destroyPresenter();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first call comes right after onCreate and only records that the screen has resumed
        // once.
        if (!mResumedOnce) {
            mResumedOnce = true;
            // 首次 onResume 不刷新
            return;
        }
        // 从勿扰页面返回后已刷新过，跳过本次
        if (mRefreshedByResult) {
            mRefreshedByResult = false;
            return;
        }
        // 其他场景返回时刷新（如从子页面返回）
        mPresenter.refreshDndState();
    }

    @Override
    public void updateList(List<MenuBean> alarms, List<MenuBean> systems, List<MenuBean> notificationBeans) {
        // The adapters receive the lists as given; the null checks below only control the header
        // and the system list's visibility.
        mAlarmAdapter.setData(alarms);
        mSystemAdapter.setData(systems);
        mNotifyAdapter.setData(notificationBeans);
        if (systems != null && !systems.isEmpty()) {
            tvSystemAlarm.setVisibility(View.VISIBLE);
        } else {
            tvSystemAlarm.setVisibility(View.GONE);
        }
        // The system RecyclerView is not kept in a field, so it is looked up again on each update;
        // it is hidden together with its header when there are no system items.
        RecyclerView systemRecyclerView = (RecyclerView) findViewById(R.id.rv_system_switch);
        if (null == systems || systems.isEmpty()) {
            systemRecyclerView.setVisibility(View.GONE);
        } else {
            systemRecyclerView.setVisibility(View.VISIBLE);
        }
    }
}
