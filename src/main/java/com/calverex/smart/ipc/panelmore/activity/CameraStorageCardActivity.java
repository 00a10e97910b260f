/*
 * A storage card settings screen whose inherited list view rv stays hidden until the
 * StoragePresenter calls back through the IStorageCardView methods. onCreate builds the presenter,
 * which at once asks whether a card exists, and then hides rv. Each callback either reveals the
 * list or raises a dialog from string resources, and several of those dialogs close the activity
 * when confirmed. Confirming either format prompt calls presenter.formatSDcard. List clicks,
 * switches and checks all go to the presenter.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panelmore.presenter.StoragePresenter;
import com.calverex.smart.ipc.panelmore.view.IStorageCardView;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_storage")
public class CameraStorageCardActivity extends BaseListActivity implements IStorageCardView {

    /**
     * Holds the dialog from the most recent call to showSDCardErrorDialog, showSDCardFormat,
     * showSDCardMerroylessDialog or showSDCardNoneDialog. Each of those calls replaces the
     * reference without dismissing the earlier dialog. The format-confirmation and timeout dialogs
     * are never stored here.
     */
    IDialog mDialog;
    protected StoragePresenter mStoragePresenter;

    public static Intent getStorageCardActivityIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraStorageCardActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void confirmSDCardFormatDialog() {

        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, getResources().getString(R.string.ipc_sdcard_format), "", getResources().getString(R.string.thing_confirm), getResources().getString(R.string.thing_cancel), true, false, new DialogBuilder.DialogClick() {
            @Override
            public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                switch (click) {
                    case TYPE_CONFIRM:
                        mStoragePresenter.formatSDcard();
                        break;
                }
                return true;
            }
        }).show();
    }

    /**
     * Dismisses the stored dialog and clears the reference, so a later call or onDestroy will not
     * dismiss it again. It then reveals the list, whether or not a dialog was open.
     */
    @Override
    public void dismissSDCardNoneDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        rv.setVisibility(View.VISIBLE);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_sdcard_settings);
    }

    /**
     * Asks about the card right after creating the presenter. The list then stays hidden until
     * showRecycleView, dismissSDCardNoneDialog or showSDCardMerroylessDialog makes it visible.
     */
    public void initPresenter() {
        mStoragePresenter = new StoragePresenter(this, this, mDevId);
        mStoragePresenter.requestIsExistSDcard();
    }

    @Override
    public void onClick(String key) {
        mStoragePresenter.onClick(key);
    }

    @Override
    public void onSwitched(String key, boolean close) {
        // Note that the presenter's method here is onSwitch, not onSwitched.
        mStoragePresenter.onSwitch(key, close);
    }

    @Override
    public void onChecked(String key, boolean checked) {
        mStoragePresenter.onChecked(key, checked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        // Runs after initPresenter. If a callback made the list visible during that call, this
        // line hides it again.
        rv.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed before the stored dialog is dismissed and before
        // super.onDestroy.
        mStoragePresenter.onDestroy();
        // Dismisses any stored dialog, then clears the reference.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (null != mStoragePresenter) {
            mStoragePresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (null != mStoragePresenter) {
            mStoragePresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void showRecycleView() {
        rv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSDCardErrorDialog() {

        // Confirm formats the card through the presenter, and cancel finishes the activity. The
        // dialog is stored so that dismissSDCardNoneDialog or onDestroy can close it.
        mDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, "", getResources().getString(R.string.ipc_sdcard_state_abnormal_tip), getString(R.string.thing_confirm), getString(R.string.thing_cancel), true, false, new DialogBuilder.DialogClick() {
            @Override
            public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                switch (click) {
                    case TYPE_CONFIRM:
                        mStoragePresenter.formatSDcard();
                        break;
                    case TYPE_CANCEL:
                        CameraStorageCardActivity.this.finish();
                        break;
                }
                return true;
            }
        });
        mDialog.show();
    }

    @Override
    public void showSDCardFormat() {
        // A single-button message whose confirm button finishes the activity. The list is left as
        // it was.
        mDialog = CameraDialogUtil.getInstance().getConfirmDialog(this, "", getResources().getString(R.string.ipc_status_sdcard_format), getString(R.string.thing_confirm), true, false, new DialogBuilder.DialogClick() {
            @Override
            public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                switch (click) {
                    case TYPE_CONFIRM:
                        CameraStorageCardActivity.this.finish();
                        break;
                }
                return true;
            }
        });
        mDialog.show();
    }

    @Override
    public void showSDCardMerroylessDialog() {
        // Passes no click handler, so confirming only closes the message. Unlike the other
        // dialogs, this path also makes the list visible.
        mDialog = CameraDialogUtil.getInstance().getConfirmDialog(this, "", getString(R.string.ipc_sdcard_state_capacity_insufficient_tip), getString(R.string.thing_confirm), false, false, null);
        mDialog.show();
        rv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSDCardNoneDialog() {
        // Confirming finishes the activity. The list is not made visible here, so it stays hidden
        // unless another callback reveals it.
        mDialog = CameraDialogUtil.getInstance().getConfirmDialog(this, "", getResources().getString(R.string.pps_no_sdcard), getString(R.string.thing_confirm), false, false, new DialogBuilder.DialogClick() {
            @Override
            public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                switch (click) {
                    case TYPE_CONFIRM:
                        CameraStorageCardActivity.this.finish();
                        break;
                }
                return true;
            }
        });
        mDialog.show();
    }

    @Override
    public void showTimeOutDialog() {

        // Not stored in mDialog, so neither onDestroy nor dismissSDCardNoneDialog dismisses it.
        // Confirming finishes the activity.
        CameraDialogUtil.getInstance().getConfirmDialog(this, "", getString(R.string.network_time_out), getString(R.string.thing_confirm), false, false, new DialogBuilder.DialogClick() {
            @Override
            public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                switch (click) {
                    case TYPE_CONFIRM:
                        CameraStorageCardActivity.this.finish();
                        break;
                }
                return true;
            }
        }).show();
    }

}
