/*
 * Base for settings screens that show a vertical RecyclerView of IDisplayableItem rows through
 * CameraSettingCommonRecycleAdapter, with the activity itself as the item listener. onCreate
 * resolves the device id from saved state or the intent, picks a layout, registers with
 * ActivityUtils, then builds the title bar and the list. Subclasses create their presenters after
 * super.onCreate, so mDevId is already resolved by then, and presenters push rows in through
 * updateSettingList. isFront is true between onResume and onPause.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.ipc.old.panelmore.adapter.CameraSettingCommonRecycleAdapter;
import com.calverex.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.view.IBaseListView;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

abstract public class BaseListActivity extends BaseActivity implements OnItemOperateListener, IBaseListView {
    protected CameraSettingCommonRecycleAdapter mAdapter;
    protected RecyclerView rv;
    protected boolean isFront;
    protected String mDevId;

    @Override
    public String getPageName() {
        return BaseListActivity.class.getSimpleName();
    }

    @Override
    public void gotoActivity(Intent intent) {
        com.calverex.stencil.utils.ActivityUtils.startActivityForResult(this, intent, 0, 0, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a saved "devId" is read here; an intent extra checked later in checkDevId takes
        // priority over it.
        if (savedInstanceState != null) {
            mDevId = savedInstanceState.getString("devId");
        }
        int contentViewId = getContentViewId();
        // -1 is the sentinel for "no custom layout"; the default layout provides rv_common_list,
        // which initView looks up.
        if (contentViewId == -1) {
            contentViewId = R.layout.camera_activity_base_list;
        }
        ActivityUtils.attachActivity(this);
        // setContentView must run before checkDevId and initView, because initView uses
        // findViewById on the inflated layout.
        setContentView(contentViewId);
        checkDevId();
        initTitleBar();
        initView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityUtils.detachActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
    }
    @Override
    public void onProgressChanged(String key, int value) {

    }

    private void checkDevId() {
        Intent localIntent = getIntent();
        // With neither a saved id nor an intent, the camera flow is closed and this activity
        // finishes.
        if (mDevId == null && localIntent == null) {
            ActivityUtils.finishCamera();
            finish();
            return;
        }
        // With no saved id and no uuid extra, only ActivityUtils.finishCamera runs before
        // returning.
        if (mDevId == null && localIntent.getStringExtra("extra_camera_uuid") == null) {
            ActivityUtils.finishCamera();
            return;
        }
        // A uuid extra replaces any restored id, and the screen closes if the home data has no
        // device bean for it.
        if (localIntent.getStringExtra("extra_camera_uuid") != null) {

            mDevId = localIntent.getStringExtra("extra_camera_uuid");
            if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId) == null) {
                ActivityUtils.finishCamera();
                finish();
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
    }

    /**
     * Subclasses return their own layout here; it must still contain rv_common_list.
     */
    public int getContentViewId() {
        return -1;
    }

    public abstract String getActivityTitle();

    private void initTitleBar() {
        initToolbar();
        // getActivityTitle runs during super.onCreate, before a subclass has built its presenter,
        // so it must not depend on one.
        setTitle(getActivityTitle());
        setDisplayHomeAsUpEnabled();
    }

    private void initView() {
        mAdapter = new CameraSettingCommonRecycleAdapter(this, this);
        rv = findViewById(R.id.rv_common_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(mAdapter);
    }

    @Override
    public void updateSettingList(@NonNull List<IDisplayableItem> list) {
        // Replaces all rows and redraws the whole list.
        mAdapter.setItems(list);
        mAdapter.notifyDataSetChanged();

    }
}
