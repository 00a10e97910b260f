/*
 * Lists the door locks that can be bound to this camera and binds the one the user taps. On create
 * it finds the views, sets the toolbar, attaches the adapter and its click listener, then creates
 * the presenter and asks it for the list, which comes back through showBindList. A tap passes the
 * lock's id to bindDoorLock; bindSuccess sets RESULT_OK and closes the screen, and the caller uses
 * that result to refresh its bound list.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;
import com.calverex.smart.ipc.camera.doorbellpanel.adapter.DoorbellRemoteUnlockBindAdapter;
import com.calverex.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockBindContract;
import com.calverex.smart.ipc.camera.doorbellpanel.presenter.DoorbellRemoteUnlockBindPresenter;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class DoorbellRemoteUnlockBindActivity extends BaseCameraActivity implements DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindView {

    private LinearLayout lockLl;

    private static final String TAG = "DoorbellRemoteUnlockBindActivity";

    private DoorbellRemoteUnlockBindPresenter mPresenter;

    private DoorbellRemoteUnlockBindAdapter mAdapter;

    private RecyclerView lockList;

    private ImageView lockNullIv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_doorbell_remote_lock_list);
        // initView runs first because initData uses lockList when it attaches the adapter.
        initView();
        initToolbar();
        initData();
    }

    @Override
    public String getPageName() {
        return null;
    }

    private void initData() {
        mAdapter = new DoorbellRemoteUnlockBindAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        lockList.setLayoutManager(linearLayoutManager);
        lockList.setAdapter(mAdapter);
        // The listener reads mPresenter only when a click happens; mPresenter is assigned a few
        // lines below, before any list is requested, so it is set by the time items can be tapped.
        mAdapter.setOnItemClickListener(new DoorbellRemoteUnlockBindAdapter.OnItemClickListener() {
            @Override
            public void onClick(DoorLockBean doorLockBean) {
                mPresenter.bindDoorLock(doorLockBean.getId());
            }
        });
        mPresenter = new DoorbellRemoteUnlockBindPresenter(this, mDevId, this);
        mPresenter.getBindList(mDevId);
    }

    private void initView() {
        lockLl = findViewById(R.id.ll_lock);
        lockList = findViewById(R.id.rv_lock);
        lockNullIv = findViewById(R.id.iv_lock_list_null);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_remote_unlock_bind);
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showBindList(List<DoorLockBean> list) {
        // An empty or null list shows the placeholder image and hides the list; the adapter is not
        // updated, so it keeps whatever items it already had.
        if (list == null || list.size() == 0) {
            lockNullIv.setVisibility(View.VISIBLE);
            lockLl.setVisibility(View.GONE);
            return;
        }
        lockNullIv.setVisibility(View.GONE);
        lockLl.setVisibility(View.VISIBLE);
        mAdapter.updateList(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindSuccess() {
        // The result is set before finishing so the caller's onActivityResult sees RESULT_OK and
        // queries its bound list again.
        setResult(Activity.RESULT_OK);
        finishActivity();
    }
}
