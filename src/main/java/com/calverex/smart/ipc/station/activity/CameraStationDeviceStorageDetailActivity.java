/*
 * Shows the capacity of one base-station storage device and lets the user format or unmount it.
 * onCreate reads the "selectStorage" extra before it builds the presenter, and the presenter's
 * isStorageExit check leads to calls back into this view: updateStorageView with the sizes, or one
 * of several status dialogs. A format request from the format row first passes a family-role check
 * and an admin-restriction check, and only then can it reach presenter.formatSDcard. The status
 * dialogs share the mDialog field, so dismissSDCardNoneDialog and onDestroy can cancel only the
 * one shown last.
 */
package com.calverex.smart.ipc.station.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panelmore.utils.NVRStorageUtils;
import com.calverex.smart.ipc.station.contract.CameraStationDeviceStorageContract;
import com.calverex.smart.ipc.station.presenter.CameraStationDeviceStoragePresenter;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.Locale;

public class CameraStationDeviceStorageDetailActivity extends BaseCameraActivity implements CameraStationDeviceStorageContract.ICameraStationDeviceStorageView {

    private CameraStationDeviceStoragePresenter presenter;
    private TextView storageTotalValue;
    private TextView storageUsedValue;
    private TextView storageRemainValue;
    private TextView storageFormat;
    private RelativeLayout storageUmount;
    /**
     * Storage device value taken from the "selectStorage" intent extra, or 0 when the extra is
     * absent; it feeds both the presenter and the toolbar title.
     */
    private int selectStorage;
    /**
     * Status dialog currently referenced by this page; each show method that stores a dialog
     * overwrites the previous reference.
     */
    private IDialog mDialog;

    @Override
    public String getPageName() {
        return null;
    }

    private void initPresenter() {
        // The presenter takes selectStorage, so this must run after onCreate has read the intent
        // extra.
        presenter = new CameraStationDeviceStoragePresenter(this, mDevId, this, selectStorage);
        // Starts the storage check; its outcome comes back later through the view callbacks below,
        // not through a return value.
        presenter.isStorageExit();
    }

    private void initToolBar() {
        super.initToolbar();
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);

        TypedValue backImage = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage);
        setDisplayHomeAsUpEnabled(backImage.resourceId, null);
        // The title is the device name mapped from selectStorage, so the toolbar also depends on
        // the extra having been read first.
        String devName = NVRStorageUtils.getDevNameByCurrentValue(selectStorage);
        setTitle(devName);

        TypedValue titleColor = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_title_color);
        setToolBarColor(titleColor.data);
    }

    private void initView() {
        storageTotalValue = findViewById(R.id.storage_total_value);
        storageUsedValue = findViewById(R.id.storage_used_value);
        storageRemainValue = findViewById(R.id.storage_remain_value);
        storageFormat = findViewById(R.id.storage_format);
        storageUmount = findViewById(R.id.storage_umount);
        storageFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSDCardFormatDialog();
            }
        });

        // This queries the presenter, which is why onCreate calls initView after initPresenter;
        // unmount is offered only when the presenter reports support, and otherwise the row is
        // removed from the layout.
        storageUmount.setVisibility(presenter.isSupportUmountSDCard() ? View.VISIBLE : View.GONE);
        storageUmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.umountSDCard();
            }
        });
    }

    // Divides the space value by 1024 * 1024 and formats it with two decimals as GB
    private String space2GBString(String allSpace) {
        try {
            // Example: "2097152" becomes 2097152 / 1048576 = 2.0, which is later formatted as
            // "2.00 GB".
            float gigabytes = ((float) Long.parseLong(allSpace) * 1.0f) / (1024 * 1024f);
            // Rounds to two decimals through integer rounding: 1.23456 × 100 = 123.456, which
            // rounds to 123, and 123 / 100 gives 1.23.
            gigabytes = (Math.round(gigabytes * 100)) * 1.0f / 100;
            StringBuilder sb = new StringBuilder();
            // Locale.US fixes the decimal separator to a dot whatever the device locale is.
            sb.append(String.format(Locale.US, "%.2f", gigabytes));
            sb.append(" GB");
            return sb.toString();
        } catch (Exception e) {
            return "None";
        }
    }

    @Override
    public void confirmSDCardFormatDialog() {
        // There are three outcomes: a member without the manage role gets a contact-the-manager
        // notice, a restricted admin gets a permission tip, and anyone else gets the format
        // confirmation; both notices end the method with no further action.
        if (!FamilyManagerUtils.isCurrentHomeManageRole()) {
            FamilyDialogUtils.showConfirmAndCancelDialog(this,
                    getString(R.string.thing_member_not_operate),
                    getString(R.string.thing_contact_manager),
                    getString(R.string.thing_confirm), "", false,
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object object) {
                            return true;
                        }

                        @Override
                        public boolean onConfirm(Object object) {
                            return true;
                        }
                    });
            return;
        } else if (FamilyManagerUtils.isAdminPermissionRestricted()) {
            FamilyDialogUtils
                    .showConfirmDialog(this,
                            getString(R.string.family_permission_action_illegal_tip),
                            getString(R.string.family_permission_action_illegal_desc),
                            getString(R.string.family_permission_iknow),
                            new FamilyDialogUtils.ConfirmAndCancelListener() {
                                @Override
                                public void onConfirmClick() {
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
            return;
        }
        // This confirmation is not stored in mDialog, so dismissSDCardNoneDialog and onDestroy
        // never cancel it.
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this,
                getResources().getString(R.string.ipc_sdcard_format),
                "",
                getResources().getString(R.string.thing_confirm),
                getResources().getString(R.string.thing_cancel),
                true, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CANCEL:
                                break;
                            case TYPE_CONFIRM:
                                // Formatting starts only from the confirm button; cancel just
                                // closes the dialog.
                                presenter.formatSDcard();
                                break;
                        }
                        return true;
                    }
                }).show();
    }

    @Override
    public void dismissSDCardNoneDialog() {
        // Clearing the field after cancelling keeps a later call, or onDestroy, from cancelling
        // the same dialog again.
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_station_storage_detail);
        // Read before initPresenter and initToolBar, because both of them use this value.
        selectStorage = getIntent().getIntExtra("selectStorage", 0);
        initPresenter();
        initToolBar();
        initView();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the stored dialog is cancelled and before the base
        // class tears down the activity.
        presenter.onDestroy();
        // Cancels any stored dialog, then drops the reference.
        if (mDialog != null) {
            mDialog.cancel();
        }
        mDialog = null;
        super.onDestroy();
    }

    @Override
    public void showSDCardErrorDialog() {
        // Offered when the storage state is abnormal: confirm starts a format, and cancel leaves
        // the page entirely.
        mDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, "", getResources().getString(R.string.ipc_sdcard_state_abnormal_tip),
                getString(R.string.thing_confirm), getString(R.string.thing_cancel), true, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                presenter.formatSDcard();
                                break;
                            case TYPE_CANCEL:
                                finish();
                                break;
                            default:
                                return false;
                        }
                        return false;
                    }
                });
        // This guard covers the dialog utility returning null, in which case nothing is shown and
        // mDialog stays null.
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void showSDCardFormat() {
        // Shown while a format is reported as in progress or done; confirming closes this page
        // instead of returning to the sizes.
        mDialog = CameraDialogUtil.getInstance().getConfirmDialog(this, "", getResources().getString(R.string.ipc_status_sdcard_format),
                getString(R.string.thing_confirm), true, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                finish();
                                break;
                        }
                        return true;
                    }
                });
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void showSDCardMerroylessDialog() {
        mDialog = CameraDialogUtil.getInstance().getConfirmDialog(this, "", getResources().getString(R.string.ipc_sdcard_state_capacity_insufficient_tip),
                getString(R.string.thing_confirm), false, false, null);
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void showSDCardNoneDialog() {
        // No storage is present, so confirming closes the page, since there are no sizes to show.
        mDialog = CameraDialogUtil.getInstance().getConfirmDialog(this, "", getResources().getString(R.string.pps_no_sdcard),
                getString(R.string.thing_confirm), false, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                finish();
                                break;
                        }
                        return false;
                    }
                });
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void showTimeOutDialog() {
        // The timeout dialog is not kept in mDialog, so dismissSDCardNoneDialog and onDestroy do
        // not cancel it; confirming closes the page.
        CameraDialogUtil.getInstance().getConfirmDialog(this, "", getString(R.string.network_time_out),
                getString(R.string.thing_confirm), false, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                finish();
                                break;
                        }
                        return true;
                    }
                }).show();
    }

    @Override
    public void updateStorageView(CameraSDInfoBean bean) {
        // Each raw value goes through space2GBString; the used field shows the bean's video space,
        // and any value that will not parse shows "None".
        storageTotalValue.setText(space2GBString(bean.getTotalSpace()));
        storageUsedValue.setText(space2GBString(bean.getVideoSpace()));
        storageRemainValue.setText(space2GBString(bean.getFreeSpace()));
    }

}
