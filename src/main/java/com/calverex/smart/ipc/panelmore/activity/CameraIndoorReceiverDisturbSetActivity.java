/*
 * Drives the receiver no-disturb screen: a switch that turns no-disturb on or off, and a list of
 * no-disturb periods with an add row shown when the list is empty. onCreate must find the views
 * before initData uses them, and initData must create the presenter before initListener attaches
 * listeners that call it. Support and on/off state are read from ReceiverNoDisturbPresenter once
 * at creation, and the period list is requested again on every resume. The presenter reports back
 * through changeNoDisturbStatus and refreshNoDisturbList, which share isNoDisturbOpen to decide
 * what is visible. Tapping a period or the add row opens CameraAddNoDisturbActivity, and a long
 * press asks for confirmation before a period is removed.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panelmore.adapter.CameraReceiverNoDisturbAlarmAdapter;
import com.calverex.smart.ipc.panelmore.bean.CameraReceiverNotDisturbPeriodBean;
import com.calverex.smart.ipc.panelmore.presenter.ReceiverNoDisturbPresenter;
import com.calverex.smart.ipc.panelmore.view.IReceiverNoDisturbView;
import com.calverex.smart.uispecs.component.SwitchButton;

import java.util.List;

public class CameraIndoorReceiverDisturbSetActivity extends BaseCameraActivity implements IReceiverNoDisturbView {

    private CameraReceiverNoDisturbAlarmAdapter adapter;
    /**
     * Last known no-disturb state; refreshNoDisturbList reads it so that a list arriving while
     * no-disturb is off stays hidden.
     */
    private boolean isNoDisturbOpen;
    private RelativeLayout receiverDisturbSwitch;
    private RecyclerView lvNoDisturb;
    private RelativeLayout rlAdd;
    private SwitchButton sbNoDisturbCheck;
    ReceiverNoDisturbPresenter mPresenter;
    Context context;

    /**
     * Sends the new switch state to the presenter; this screen changes visibility only through
     * changeNoDisturbStatus.
     */
    CompoundButton.OnCheckedChangeListener noDisturbCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mPresenter.changeNoDisturbStatus(isChecked);
        }
    };
    private static final String TAG = "CameraIndoorReceiverDisturbSetActivity";

    /**
     * Tapping a row opens the editor with that row's bean, so the same path serves both editing
     * and adding.
     */
    CameraReceiverNoDisturbAlarmAdapter.OnItemClickListener itemClickListener = (int position, CameraReceiverNotDisturbPeriodBean bean) -> addNoDisturbPeriod(bean);

    /**
     * A null bean means a new period, as passed by the add row; a non-null bean is sent under
     * "periodBean" so the editor opens on that existing period.
     */
    private void addNoDisturbPeriod(CameraReceiverNotDisturbPeriodBean bean) {
        Intent intent = new Intent(this, CameraAddNoDisturbActivity.class);
        intent.putExtra("extra_camera_uuid", mDevId);
        intent.putExtra("periodBean", bean);
        startActivity(intent);
    }

    CameraReceiverNoDisturbAlarmAdapter.OnItemLongClickListener itemLongClickListener = new CameraReceiverNoDisturbAlarmAdapter.OnItemLongClickListener() {
        @Override
        public void OnItemLongClick(int position, CameraReceiverNotDisturbPeriodBean bean, String ipcDoorBellWeekBeanList) {
            // The dialog text is the delete label, a space, then the week description string the
            // adapter passes with the long press.
            String message = context.getString(com.calverex.smart.ipc.camera.ui.R.string.thing_delete) + " " + ipcDoorBellWeekBeanList;
            CameraDialogUtil.getInstance().getConfirmAndCancelDialog(context, null, message,
                    context.getString(com.calverex.smart.ipc.camera.ui.R.string.Confirm),
                    context.getString(com.calverex.smart.ipc.camera.ui.R.string.cancel),
                    false, false, (builder, click) -> {
                // Only the confirm button deletes; the period is identified to the presenter by
                // its start and end id pair.
                if (click == DialogBuilder.CLICK.TYPE_CONFIRM) {
                    mPresenter.removeNoDisturbPeriod(bean.getStartId(), bean.getEndId());
                }
                return true;
            });
        }
    };

    /**
     * Builds the launch intent with the device id under the same "extra_camera_uuid" key used when
     * opening the editor; the caller starts it.
     */
    public static Intent gotoIndoorReceiverDisturbSetActivityIntent(String devId, Context ctx) {
        Intent intent = new Intent(ctx, CameraIndoorReceiverDisturbSetActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }


    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(com.calverex.smart.ipc.camera.ui.R.string.ipc_receiver_disturb);
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calverex.smart.ipc.camera.ui.R.layout.camera_receiver_disturb_set);
        context = this;
        initToolbar();
        initViews();
        initData();
        initListener();
    }

    private void initData() {
        // The presenter must exist before initListener runs, because the switch and long-press
        // listeners call mPresenter directly.
        mPresenter = new ReceiverNoDisturbPresenter(this, this, mDevId);
        adapter = new CameraReceiverNoDisturbAlarmAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvNoDisturb.setLayoutManager(linearLayoutManager);
        lvNoDisturb.setAdapter(adapter);
        boolean noDisturbSupport = mPresenter.isNoDisturbSupport(mDevId);
        isNoDisturbOpen = mPresenter.isNoDisturbOpen(mDevId);
        // When the device lacks support, only the switch row is hidden; the list and add row still
        // follow the on/off state below.
        receiverDisturbSwitch.setVisibility(noDisturbSupport ? View.VISIBLE : View.GONE);
        // Applies the visibility rules before any period list has been loaded from the presenter.
        changeNoDisturbStatus(isNoDisturbOpen);
    }

    private void initListener() {
        sbNoDisturbCheck.setOnCheckedChangeListener(noDisturbCheckListener);
        rlAdd.setOnClickListener(view ->addNoDisturbPeriod(null));
        adapter.setItemClickListener(itemClickListener);
        adapter.setItemLongClickListener(itemLongClickListener);
    }

    private void initViews() {
        receiverDisturbSwitch = (RelativeLayout) findViewById(com.calverex.smart.ipc.camera.ui.R.id.rl_receiver_disturb_switch);
        ((TextView) findViewById(com.calverex.smart.ipc.camera.ui.R.id.menu_list_title)).setText(com.calverex.smart.ipc.camera.ui.R.string.ipc_receiver_disturb_switch);
        ((TextView) findViewById(com.calverex.smart.ipc.camera.ui.R.id.menu_list_sub_title)).setText(com.calverex.smart.ipc.camera.ui.R.string.ipc_receiver_not_remind);
        sbNoDisturbCheck = (SwitchButton) findViewById(com.calverex.smart.ipc.camera.ui.R.id.sb_switch);
        lvNoDisturb = (RecyclerView) findViewById(com.calverex.smart.ipc.camera.ui.R.id.rv_disturb_list);
        rlAdd = (RelativeLayout) findViewById(com.calverex.smart.ipc.camera.ui.R.id.rl_add);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume makes periods added, edited or removed elsewhere show up when
        // the user returns to this screen.
        mPresenter.getNoDisturbPeriod(mDevId);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void changeNoDisturbStatus(boolean isOpen) {
        // Example: open with 3 periods shows the list and hides the add row; open with 0 shows
        // only the add row; closed hides both.
        isNoDisturbOpen = isOpen;
        sbNoDisturbCheck.setCheckedNoEvent(isOpen);
        if (isOpen) {
            int listSize = 0;
            // The item count counts only if the adapter exists; otherwise the list is treated as
            // empty and the add row is shown.
            if (null != adapter) {
                listSize = adapter.getItemCount();
            }
            lvNoDisturb.setVisibility(listSize > 0 ? View.VISIBLE : View.GONE);
            rlAdd.setVisibility(listSize > 0 ? View.GONE : View.VISIBLE);
        } else {
            lvNoDisturb.setVisibility(View.GONE);
            rlAdd.setVisibility(View.GONE);
        }

    }

    @Override
    public void refreshNoDisturbList(List<CameraReceiverNotDisturbPeriodBean> list) {
        // A null or empty list shows the add row in place of the list.
        if (list == null || list.size() == 0) {
            lvNoDisturb.setVisibility(View.GONE);
            rlAdd.setVisibility(View.VISIBLE);
        } else {
            lvNoDisturb.setVisibility(View.VISIBLE);
            rlAdd.setVisibility(View.GONE);
        }
        // The data is stored even when no-disturb is off, so the adapter already holds the periods
        // when the switch is turned back on.
        adapter.setData(list);

        if (!isNoDisturbOpen) {
            lvNoDisturb.setVisibility(View.GONE);
            rlAdd.setVisibility(View.GONE);
        }
    }
}
