/*
 * Shows whether any door locks are bound to this camera and lets the user either bind one or
 * unbind all of them. On create it builds the views and the presenter, then asks the presenter for
 * the bound list; the answer comes back through showBindList. showBindList switches between the
 * empty panel and the list panel, sets the button's label and the isToUnBind mode, and records the
 * ids that the unbind call will use. Binding happens in DoorbellRemoteUnlockBindActivity, started
 * for result with request code 1000. The list is queried again after a successful bind and after a
 * successful unbind.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;
import com.calverex.smart.ipc.camera.doorbellpanel.adapter.DoorbellRemoteUnlockBindAdapter;
import com.calverex.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockContract;
import com.calverex.smart.ipc.camera.doorbellpanel.presenter.DoorbellRemoteUnlockPresenter;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

import java.util.List;

@ThingPageRoute(path = "ipc_doorbell_remote_unlock")
public class DoorbellRemoteUnlockActivity extends BaseCameraActivity implements DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView {

    private LinearLayout remoteUnlockLl;

    private LinearLayout remoteLockBindLl;

    private TextView remoteUnlockContentTv;

    private Button remoteUnlockBtn;

    private DoorbellRemoteUnlockPresenter mPresenter;

    /**
     * Decides what the button does: true only after showBindList has received a non-empty list, in
     * which case a click offers to unbind; otherwise a click opens the bind screen.
     */
    private boolean isToUnBind = false;

    /**
     * Ids of every lock in the last non-empty list, joined by commas and passed to unBind; for ids
     * "a", "b", "c" it holds "a,b,c", and for a single lock it holds that id alone.
     */
    private String unbindStr;

    private DoorbellRemoteUnlockBindAdapter mAdapter;

    private RecyclerView lockList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_doorbell_remote_unlock);
        initToolbar();
        // initView must run before initData, which uses lockList and remoteUnlockContentTv;
        // initPresent must run before initData, which calls mPresenter.
        initView();
        initPresent();
        initData();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @SuppressLint("StringFormatInvalid")
    private void initData() {
        // Any exception while formatting the hint with the device name is printed and the hint is
        // left unset, so the adapter setup and the list query below still run.
        try {
            remoteUnlockContentTv.setText(String.format(getResources().getString(R.string.ipc_settings_remote_unlock_hint), mPresenter.getDeviceName(mDevId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAdapter = new DoorbellRemoteUnlockBindAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        lockList.setLayoutManager(linearLayoutManager);
        lockList.setAdapter(mAdapter);
        // The result comes back through showBindList, which fills the adapter attached just above.
        mPresenter.queryBoundList(mDevId);
    }

    private void initPresent() {
        mPresenter = new DoorbellRemoteUnlockPresenter(this, mDevId, this);
    }

    private void initView() {
        remoteUnlockLl = findViewById(R.id.remote_unlock_ll);
        remoteUnlockContentTv = findViewById(R.id.remote_unlock_tv);
        remoteLockBindLl = findViewById(R.id.remote_lock_bind_ll);
        lockList = findViewById(R.id.rv_lock);
        remoteUnlockBtn = findViewById(R.id.bind_door_lock);
        // Stays disabled until showBindList first runs, so a click cannot act on isToUnBind before
        // the bound state is known.
        remoteUnlockBtn.setEnabled(false);
        remoteUnlockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isToUnBind) {
                    CameraDialogUtil.getInstance().getConfirmAndCancelDialog(DoorbellRemoteUnlockActivity.this,
                            getString(R.string.ipc_settings_remote_unlock_unbind_hint), "", getString(R.string.thing_confirm),
                            getString(R.string.thing_cancel), false, false,
                            new DialogBuilder.DialogClick() {
                                @Override
                                public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK click) {
                                    switch (click) {
                                        case TYPE_CONFIRM:
                                            if (mPresenter != null) {
                                                // Because unbindStr lists every bound id, confirming
                                                // asks the presenter to unbind all the locks that
                                                // are shown, not only one.
                                                mPresenter.unBind(mDevId, unbindStr);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    return true;
                                }
                            }).show();
                } else {
                    // The request code 1000 must match the check in onActivityResult, or a
                    // successful bind will not refresh the list.
                    startActivityForResult(new Intent(DoorbellRemoteUnlockActivity.this, DoorbellRemoteUnlockBindActivity.class).putExtra("extra_camera_uuid", mDevId), 1000);
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_remote_unlock);
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful bind refreshes the list; a cancelled bind screen leaves the current
        // state unchanged.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (mPresenter != null) {
                mPresenter.queryBoundList(mDevId);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before the activity tears down, so it stops calling back into
        // views that are going away.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showBindList(List<DoorLockBean> list) {
        // Enabled for both the empty and the non-empty case; this also re-enables the button after
        // showUnBindSuccess disabled it.
        remoteUnlockBtn.setEnabled(true);
        if (list == null || list.size() == 0) {
            remoteUnlockLl.setVisibility(View.VISIBLE);
            remoteLockBindLl.setVisibility(View.GONE);
            remoteUnlockBtn.setText(R.string.ipc_settings_remote_unlock_bind);
            isToUnBind = false;
        } else {
            remoteUnlockLl.setVisibility(View.GONE);
            remoteLockBindLl.setVisibility(View.VISIBLE);
            remoteUnlockBtn.setText(R.string.ipc_settings_remote_unlock_unbind);
            mAdapter.updateList(list);
            mAdapter.notifyDataSetChanged();
            // Several locks are joined with a comma between ids and none after the last; for
            // example three ids give two commas.
            if (list.size() > 1) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    sb.append(list.get(i).getId());
                    if (i < list.size()-1) {
                        sb.append(",");
                    }
                }
                unbindStr = sb.toString();
            } else {
                unbindStr = list.get(0).getId();
            }
            isToUnBind = true;
        }
    }

    @Override
    public void showUnBindSuccess() {
        // Keeps the button disabled while the list is re-queried, so a second unbind cannot be
        // sent with stale ids before showBindList updates them.
        remoteUnlockBtn.setEnabled(false);
        mPresenter.queryBoundList(mDevId);
    }
}
