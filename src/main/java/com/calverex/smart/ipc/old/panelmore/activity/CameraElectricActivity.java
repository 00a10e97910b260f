/*
 * Battery settings screen built on BaseListActivity, with rows supplied by
 * CameraElectricPresenter. Clicking the ELECTRIC_LOW_POWER_TIP row opens a dialog whose number
 * picker is bounded by the presenter's minimum and maximum and starts at its current low-power
 * level. Each picker change is stored in the presenter, and Confirm sends the stored level through
 * putElectricLowPowerLevelValue. Cancel and hideLowPowerDialog both dismiss the dialog, but only
 * hideLowPowerDialog also clears the field.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.uiview.dialog.BaseDialog;
import com.calverex.smart.camera.uiview.dialog.CustomDialog;
import com.calverex.smart.camera.uiview.dialog.IViewConvertListener;
import com.calverex.smart.camera.uiview.dialog.ViewHolder;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.old.panelmore.presenter.CameraElectricPresenter;
import com.calverex.smart.ipc.old.panelmore.view.ICameraElectricView;

public class CameraElectricActivity extends BaseListActivity implements ICameraElectricView {
    private CameraElectricPresenter mPresenter;
    private BaseDialog mLowPowerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so mDevId has already been resolved from saved state or the
        // intent.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onChecked(String item, boolean isChecked) {

    }

    @Override
    public void onSwitched(String item, boolean isChecked) {

    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_electric_title);
    }

    public static Intent getCameraElectricActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraElectricActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    private void initPresenter() {
        mPresenter = new CameraElectricPresenter(this, this, mDevId);
    }

    @Override
    public void onClick(String key) {
        // Row keys are compared with the enum constant's name, so the presenter must use that
        // exact name as the row key.
        if (CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP.name().equals(key)) {
            showLowPowerDialog();
        }
    }

    @Override
    public void hideLowPowerDialog() {
        if (mLowPowerDialog != null) {
            mLowPowerDialog.dismiss();
            mLowPowerDialog = null;
        }
    }

    @Override
    public void showLowPowerDialog() {
        // Each call builds a new dialog and replaces the field, unless the current one is still shown.
        if (mLowPowerDialog != null && mLowPowerDialog.isAdded()) {
            return;
        }
        // The picker bounds and starting value are read from the presenter when convertView runs,
        // so they reflect the presenter's state at the moment the dialog view is built.
        mLowPowerDialog = new CustomDialog().setmViewConvertListener(new IViewConvertListener() {
            @Override
            public void convertView(ViewHolder viewHolder, BaseDialog baseDialog) {
                viewHolder.setNumberPickStartAndEndValue(R.id.np_electric_low_power,
                        mPresenter.getMinElectricTip(), mPresenter.getMaxElectricTip());
                viewHolder.setNumberPickerCurValue(R.id.np_electric_low_power, mPresenter.getElectricLowPowerLevelValue());
                viewHolder.setOnValueChangeListener(R.id.np_electric_low_power, new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // Each scroll step only updates the presenter's pending value; nothing is
                        // sent until Confirm is pressed.
                        mPresenter.setElectricLowPowerLevelValue(newVal);
                    }
                });
                viewHolder.setOnClickListener(R.id.btn_confirm_low_power_tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This handler does not dismiss the dialog; it only asks the presenter to
                        // send the chosen level.
                        mPresenter.putElectricLowPowerLevelValue();
                    }
                });

                viewHolder.setOnClickListener(R.id.btn_cancel_low_power_tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLowPowerDialog != null) {
                            // Cancel dismisses but leaves the field set, so the next
                            // showLowPowerDialog finds isAdded false and builds a new dialog.
                            mLowPowerDialog.dismiss();
                        }
                    }
                });

            }
        }).setLayoutId(R.layout.camera_dialog_electric_low_power_setting)
                .setOutCancel(true);
        if (mLowPowerDialog.isAdded()) {
            return;
        }
        // The dialog is shown through the support fragment manager under the tag
        // lowPowerTipDialog.
        mLowPowerDialog.show(getSupportFragmentManager(), "lowPowerTipDialog");

    }
}
