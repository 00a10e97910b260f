/*
 * Lets the user choose whether do-not-disturb covers all devices or only selected ones, and which
 * device IDs are selected. initViews builds one of two lists. With home management it uses an
 * expandable grouped list; otherwise it uses a flat RecyclerView of the first group's devices.
 * Both adapters get the same deviceSelected set the activity later hands back. The all-or-some
 * choice lives in the "nodisturb_select_all" preference and is re-read before each use. onCreate
 * must run initViews before initData and initPresenter, because both later touch the views that
 * initViews looks up.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.nodisturb.DeviceSelectAdapter;
import com.calverex.smart.message.base.adapter.nodisturb.NodisturbDeviceAdapter;
import com.calverex.smart.message.base.adapter.nodisturb.NodisturbDeviceNoFamilyAdapter;
import com.calverex.smart.message.base.presenter.nodisturb.NodisturbDevicePresenter;
import com.calverex.smart.message.base.utils.DeviceUtils;
import com.calverex.smart.message.base.view.INodisturbDeviceView;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NodisturbDeviceActivity extends BaseActivity implements INodisturbDeviceView, View.OnClickListener {

    private static final String TAG = NodisturbDeviceActivity.class.getSimpleName();

    private NodisturbDevicePresenter mPresenter;

    private Context context;

    /**
     * Starts empty, so the adapters built in initViews have no rows at first; refreshDeviceList
     * later replaces this reference with the filtered list and pushes it into the adapters through
     * refresh.
     */
    List<NodisturbDevicesBean> nodisturbDevicesBeans = new ArrayList<>();

    //代表当前页面选中的设备列表
    private Set<String> deviceSelected = new HashSet<>();

    /**
     * A cached copy of the preference, defaulting to true; every method that branches on it
     * reloads it from PreferencesUtil first, so the preference is the real source of truth.
     */
    private boolean isSelectAll = true;

    private DeviceSelectAdapter adapter;

    private LinearLayout llDeviceList;
    private LinearLayout llEmpty;
    private ImageView mAllSelectView;
    private ImageView mSectionSelectView;
    private RelativeLayout mAllSelectLayout;
    private RelativeLayout mSectionSelectLayout;

    private ImageView mPullView;

    private ExpandableListView mExpandDeviceList;

    private RecyclerView recyclerDeviceList;

    private NodisturbDeviceAdapter mNodisturbDeviceAdapter;
    private NodisturbDeviceNoFamilyAdapter mNodisturbDeviceNoFamilyAdapter;

    private void destroyPresenter() {
        mPresenter.onDestroy();
    }

    private void initData() {
        // When the extra is absent nothing below runs, so the selection stays empty and the list
        // views keep the visibility set by the layout.
        String[] chooseDeviceIds = getIntent().getStringArrayExtra("extra_choose_day_mode");
        if (chooseDeviceIds != null) {
            deviceSelected.clear();
            //获取上个页面所选设备，即DeviceSelected中元素
            deviceSelected.addAll(Arrays.asList(chooseDeviceIds));
            isSelectAll = PreferencesUtil.getBoolean("nodisturb_select_all", true);

            // Places the check mark for the stored mode before deciding whether to expand the
            // list.
            initDeviceList();
            //如果按设备设置打扰，展开设备列表
            if (!isSelectAll) {
                // Only one of the two list views is non-null, fixed by the branch in initViews, so
                // at most one is shown and the early returns just stop after it; rotation 0 is the
                // expanded arrow state, 180 the collapsed one, matching onClick.
                if (mExpandDeviceList != null) {
                    mExpandDeviceList.setVisibility(View.VISIBLE);
                    mPullView.setRotation(0);
                    return;
                }

                if (recyclerDeviceList != null) {
                    recyclerDeviceList.setVisibility(View.VISIBLE);
                    mPullView.setRotation(0);
                    return;
                }
            }
        }
    }

    private void initDeviceList() {
        // Exactly one of the two check images is visible afterwards: true shows the all-devices
        // mark, false the selected-devices mark.
        isSelectAll = PreferencesUtil.getBoolean("nodisturb_select_all", true);
        if (isSelectAll) {
            mAllSelectView.setVisibility(View.VISIBLE);
            mSectionSelectView.setVisibility(View.GONE);
        } else {
            mAllSelectView.setVisibility(View.GONE);
            mSectionSelectView.setVisibility(View.VISIBLE);
        }
    }

    private void initPresenter(Context context, INodisturbDeviceView mView) {
        // refreshDeviceList is the INodisturbDeviceView callback that fills the lists, so the
        // views from initViews must already exist when the presenter is created here.
        mPresenter = new NodisturbDevicePresenter(context, mView);
        mPresenter.getNoDisturbDeviceList();
    }

    private void initViews() {
        // This branch decides which list view exists; the other field stays null, which is why
        // initData, onClick and refreshDeviceList null-check both.
        if (FamilyConfigUtil.isSupportHomeManager()) {
            mExpandDeviceList = (ExpandableListView) findViewById(R.id.elv_select_device);
            mNodisturbDeviceAdapter = new NodisturbDeviceAdapter(this, nodisturbDevicesBeans, deviceSelected);
            mExpandDeviceList.setAdapter(mNodisturbDeviceAdapter);
        } else {
            recyclerDeviceList = (RecyclerView) findViewById(R.id.rv_select_nofamily_device);
            ArrayList<NodisturbDevicesBean.DeviceBean> smartDevice = new ArrayList<>();
            // From onCreate the bean list is still empty, so this guard avoids get(0) on an empty
            // list and the flat adapter starts with an empty copy.
            if (nodisturbDevicesBeans.size() > 0) {
                smartDevice.addAll(nodisturbDevicesBeans.get(0).getDevices());
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mNodisturbDeviceNoFamilyAdapter = new NodisturbDeviceNoFamilyAdapter(this, smartDevice, deviceSelected);
            recyclerDeviceList.setAdapter(mNodisturbDeviceNoFamilyAdapter);
            recyclerDeviceList.setLayoutManager(layoutManager);
        }

        // These lookups must happen before initData and refreshDeviceList, which read llEmpty,
        // llDeviceList, the check images and mPullView without null checks.
        llDeviceList = (LinearLayout) findViewById(R.id.ll_nodisturb_list);
        mAllSelectView = (ImageView) findViewById(R.id.iv_nodisturb_device_check);
        mSectionSelectView = (ImageView) findViewById(R.id.iv_nodisturb_section_device_check);
        mAllSelectLayout = (RelativeLayout) findViewById(R.id.rl_all_device_select);
        mSectionSelectLayout = (RelativeLayout) findViewById(R.id.rl_section_device_select);
        mAllSelectLayout.setOnClickListener(this);
        mSectionSelectLayout.setOnClickListener(this);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        mPullView = (ImageView) findViewById(R.id.iv_push_pull_icon);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // In all-devices mode the selection is cleared first, so the presenter receives an empty
        // set instead of the IDs picked earlier.
        isSelectAll = PreferencesUtil.getBoolean("nodisturb_select_all", true);
        if (isSelectAll) {
            deviceSelected.clear();
        }
        mPresenter.onBackPressed(deviceSelected);
        super.onBackPressed();
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        // Each row writes the preference first, then initDeviceList re-reads it to move the check
        // mark; the all row hides whichever list exists and turns the arrow to 180, the selected
        // row shows it with rotation 0.
        if (v.getId() == R.id.rl_all_device_select) {
            PreferencesUtil.set("nodisturb_select_all", true);
            initDeviceList();
            if (mExpandDeviceList != null) {
                mExpandDeviceList.setVisibility(View.GONE);
            }
            if (recyclerDeviceList != null) {
                recyclerDeviceList.setVisibility(View.GONE);
            }
            mPullView.setRotation(180);
        } else if (v.getId() == R.id.rl_section_device_select) {
            PreferencesUtil.set("nodisturb_select_all", false);
            initDeviceList();
            if (mExpandDeviceList != null) {
                mExpandDeviceList.setVisibility(View.VISIBLE);
            }
            if (recyclerDeviceList != null) {
                recyclerDeviceList.setVisibility(View.VISIBLE);
            }
            mPullView.setRotation(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews calls findViewById.
        setContentView(R.layout.personal_activity_nodisturb_device);
        context = this;

        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.message_dnd_device));

        initViews();
        initData();
        initPresenter(this, this);

    }

    @Override
    public void onDestroy() {
        destroyPresenter();
        super.onDestroy();
    }

    @Override
    public void refreshDeviceList(List<NodisturbDevicesBean> nodisturbDevicesBeans) {
        // The filter's result may be null; both null and an empty list show the empty layout and
        // hide the device list.
        this.nodisturbDevicesBeans = DeviceUtils.filterNodisturbDeviceList(nodisturbDevicesBeans);
        if (this.nodisturbDevicesBeans == null || this.nodisturbDevicesBeans.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            llDeviceList.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            llDeviceList.setVisibility(View.VISIBLE);
            initDeviceList();
            // The grouped adapter receives the whole filtered list, while the flat adapter below
            // gets a fresh copy of only the first group's devices, matching how initViews built
            // it.
            if (mNodisturbDeviceAdapter != null) {
                mNodisturbDeviceAdapter.refresh(this.nodisturbDevicesBeans);
            }

            if (mNodisturbDeviceNoFamilyAdapter != null) {
                if (this.nodisturbDevicesBeans.size() > 0) {
                    ArrayList<NodisturbDevicesBean.DeviceBean> smartDevice = new ArrayList<>(this.nodisturbDevicesBeans.get(0).getDevices());
                    mNodisturbDeviceNoFamilyAdapter.refresh(smartDevice);
                }
            }
        }
    }
}
