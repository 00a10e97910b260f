/*
 * Shows a camera's storage-card settings list and reports card states through dialogs. On creation
 * it builds a StoragePresenter for the inherited device id, asks it whether a card exists, and
 * hides the inherited list until a later callback reveals it. List interactions go unchanged to
 * the presenter. The IStorageCardView callbacks open confirm dialogs whose buttons either finish
 * the screen or call formatSDcard on the presenter. Every dialog except the timeout one is kept in
 * mDialog, so dismissSDCardNoneDialog and onDestroy can cancel the one still showing.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.presenter.StoragePresenter;
import com.calverex.smart.ipc.old.panelmore.view.IStorageCardView;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;

public class StorageCardActivity extends BaseListActivity implements IStorageCardView {

    private StoragePresenter mStoragePresenter;
    /**
     * Holds the most recently shown dialog. Each show method that assigns it replaces the previous
     * reference without cancelling that dialog. dismissSDCardNoneDialog and onDestroy cancel it
     * and clear it.
     */
    IDialog mDialog;

    /**
     * Builds the launch intent, carrying the device id under the extra_camera_uuid key; onCreate
     * later hands the inherited mDevId to the presenter.
     */
    public static Intent getStorageCardActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, StorageCardActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_sdcard_settings);
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        mStoragePresenter.onChecked(id,isChecked);
    }

    @Override
    public void onClick(String id) {
        mStoragePresenter.onClick(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after the base setup in super.onCreate. It must exist before
        // requestIsExistSDcard and before any list callback, since those methods use
        // mStoragePresenter without a null check.
        mStoragePresenter = new StoragePresenter(this, this, mDevId);
        mStoragePresenter.requestIsExistSDcard();
        // The list stays hidden until showRecycleView, dismissSDCardNoneDialog or
        // showSDCardMerroylessDialog makes it visible.
        rv.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the dialog is closed and dropped and before the base
        // teardown.
        mStoragePresenter.onDestroy();
        if (mDialog != null) {
            mDialog.cancel();
        }
        mDialog = null;
        super.onDestroy();
    }

    @Override
    public void onSwitched(String id, boolean isSwitched) {
        mStoragePresenter.onSwitch(id, isSwitched);
    }

    @Override
    public void showRecycleView() {
        rv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSDCardNoneDialog() {
        // No-card dialog: both confirm and cancel finish the activity, so the screen is not usable
        // without a card.
        mDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, "",
                getResources().getString(R.string.pps_no_sdcard),
                getResources().getString(R.string.thing_confirm),
                getResources().getString(R.string.thing_cancel),
                false, false,
                new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                            case TYPE_CANCEL:
                                StorageCardActivity.this.finish();
                                break;
                        }
                        return true;
                    }
                });
        mDialog.show();
    }

    @Override
    public void showSDCardMerroylessDialog() {
        // The capacity tip has only a confirm button and no click handler. The list is shown right
        // after it, so the screen stays usable when the card is full.
        mDialog = CameraDialogUtil.getInstance().getConfirmDialog(this, "",
                getResources().getString(R.string.ipc_sdcard_state_capacity_insufficient_tip),
                getString(R.string.thing_confirm),
                false,
                false,
                null);
        mDialog.show();
        rv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSDCardErrorDialog() {
        // Abnormal-card dialog: confirm asks the presenter to format the card, and cancel closes
        // the screen.
        mDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, "",
                getResources().getString(R.string.ipc_sdcard_state_abnormal_tip),
                getString(R.string.thing_confirm),
                getString(R.string.thing_cancel),
                true,
                false,
                new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                mStoragePresenter.formatSDcard();
                                break;
                            case TYPE_CANCEL:
                                StorageCardActivity.this.finish();
                                break;
                        }
                        return true;
                    }
                });
        mDialog.show();
    }

    @Override
    public void showTimeOutDialog() {
        // The timeout dialog is shown without being stored in mDialog; confirming it finishes the
        // activity.
        CameraDialogUtil.getInstance().getConfirmDialog(this, "",
                getResources().getString(R.string.network_time_out),
                getString(R.string.thing_confirm),
                false,
                false,
                new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                StorageCardActivity.this.finish();
                                break;
                        }
                        return true;
                    }
                }).show();
    }

    @Override
    public void confirmSDCardFormatDialog() {
        // Format confirmation whose message is the format string plus a question mark. Confirm
        // starts formatting, while cancel only closes the dialog and keeps the screen open.
        mDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this,
                getString(R.string.thing_simple_confirm_title),
                getResources().getString(R.string.ipc_sdcard_format) + "?",
                getString(R.string.thing_confirm),
                getString(R.string.thing_cancel),
                false,
                false,
                new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                mStoragePresenter.formatSDcard();
                                break;
                            case TYPE_CANCEL:
                                break;
                        }
                        return true;
                    }
                });
        mDialog.show();
    }

    @Override
    public void dismissSDCardNoneDialog() {
        // The null check covers the case where no dialog was shown or it was already cleared. The
        // list is revealed either way.
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
        rv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSDCardFormat() {
        // Format-status dialog: both buttons finish the activity.
        mDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, "",
                getResources().getString(R.string.ipc_status_sdcard_format),
                getResources().getString(R.string.thing_confirm),
                getResources().getString(R.string.thing_cancel),
                true,
                false,
                new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                            case TYPE_CANCEL:
                                StorageCardActivity.this.finish();
                                break;
                        }
                        return true;
                    }
                });
        mDialog.show();
    }
}
