/*
 * A camera settings list screen that hands list taps and lifecycle events to a presenter and
 * carries out what the presenter asks for through the view interface. The presenter is built in
 * onCreate with the device id held by the base list activity. It calls back to open a PIR
 * sensitivity picker or a motion tracking dialog, to start child screens for a result, and to
 * exit. When either of two request codes returns, the presenter reloads the setting data. The
 * device id is written into the saved state under "devId".
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.NumberPicker;

import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.uiview.dialog.BaseDialog;
import com.calverex.smart.camera.uiview.dialog.CustomDialog;
import com.calverex.smart.camera.uiview.dialog.IViewConvertListener;
import com.calverex.smart.camera.uiview.dialog.ViewHolder;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.old.panelmore.presenter.CameraSettingPresenter;
import com.calverex.smart.ipc.old.panelmore.view.ICameraSettingView;

public class CameraSettingActivity extends BaseListActivity implements ICameraSettingView {
    private static final String TAG = "CameraSettingActivity";
    /**
     * Created in onCreate, so every callback below that uses it assumes onCreate has already run.
     */
    private CameraSettingPresenter mPresenter;
    /**
     * Holds the motion tracking dialog so that a second request can see it is still showing and
     * skip creating another.
     */
    private BaseDialog mMontionTrackingDialog;
    /**
     * Holds the PIR dialog for the same duplicate check, and so its button listener can dismiss
     * it.
     */
    private BaseDialog mPIRDialog;

    @Override
    public String getActivityTitle() {
        return getString(R.string.activity_title_setting);
    }

    @Override
    public void onChecked(String key, boolean checked) {

    }

    @Override
    public void onSwitched(String key, boolean switchStatus) {

    }

    @Override
    public void onClick(String key) {
        // List rows report a string key; the presenter decides what each key opens, which may lead
        // back into gotoActivity or one of the show dialog methods.
        mPresenter.onClick(key);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.d(TAG, "+++++++++++++++++++++++");
        // mDevId is read only after super.onCreate returns, and this activity is passed twice,
        // once for each constructor role the presenter takes.
        mPresenter = new CameraSettingPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class tears the activity down.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes lead to the same step: the presenter rereads the settings so the list
        // shows what the child screen changed. Any other code is ignored here.
        switch (requestCode) {
            case 30001:
            case 30002:
                mPresenter.updateSettingData();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The presenter gets its normal exit step before the default back handling finishes the
        // screen.
        mPresenter.exitNormal(this);
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        mPresenter.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    /**
     * The result code is not used; every exit goes through ActivityUtils.finishCamera.
     */
    @Override
    public void exit(int resultCode) {
        ActivityUtils.finishCamera();
    }

    @Override
    public void showPIRDialog() {
        // If a PIR dialog is already attached to the fragment manager, a repeated request does
        // nothing.
        if (mPIRDialog != null && mPIRDialog.isAdded()) {
            return;
        }
        mPIRDialog = new CustomDialog()
                .setmViewConvertListener(new IViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        // The four labels line up with picker values 0 to 3, so choosing the third
                        // label gives the value 2.
                        String[] tips = new String[]{getResources().getString(R.string.ipc_settings_status_off),
                                getResources().getString(R.string.ipc_settings_status_low),
                                getResources().getString(R.string.ipc_settings_status_mid),
                                getResources().getString(R.string.ipc_settings_status_high)};
                        holder.setNumberPickDisplay(R.id.np_pir, tips);
                        holder.setNumberPickStartAndEndValue(R.id.np_pir, 0, 3);
                        // The picker opens on the value the presenter holds now.
                        holder.setNumberPickerCurValue(R.id.np_pir, mPresenter.getPIRValue());
                        holder.setOnValueChangeListener(R.id.np_pir, new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                                L.d(TAG, "oldVal " + oldVal + "newVal " + newVal);
                                // Each scroll only stores the value in the presenter; nothing is
                                // sent yet.
                                mPresenter.setPIRValue(newVal);
                            }
                        });
                        holder.setOnClickListener(R.id.btn_cancel_pir, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The stored value is published only from this button. Closing the
                                // dialog by tapping outside, which setOutCancel(true) allows,
                                // dismisses it without publishing.
                                mPresenter.publishPIR();
                                mPIRDialog.dismiss();
                            }
                        });
                    }
                })
                .setLayoutId(R.layout.camera_dialog_pir_setting)
                .setOutCancel(true);

        if (!mPIRDialog.isAdded()) {
            mPIRDialog.show(getSupportFragmentManager(), "pir_dialog");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The device id is taken from the presenter, so the presenter must exist by the time state
        // is saved.
        outState.putString("devId", mPresenter.getDevId());
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The persistable variant writes the same key, so the device id is saved whichever variant
        // the system calls.
        outState.putString("devId", mPresenter.getDevId());
    }

    @Override
    public void gotoActivity(Intent intent, int requestCode) {
        // Child screens are started for a result, and their request codes come back through
        // onActivityResult.
        com.calverex.stencil.utils.ActivityUtils.startActivityForResult(this, intent, requestCode, 0, false);
    }

    @Override
    public void showMotionTrackingDialog() {
        // As with the PIR dialog, a repeat request while the dialog is attached is dropped.
        if (mMontionTrackingDialog != null && mMontionTrackingDialog.isAdded()) {
            return;
        }
        mMontionTrackingDialog = new CustomDialog()
                .setmViewConvertListener(new IViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        holder.setOnClickListener(R.id.btn_motion_tracking_open, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                L.d(TAG, " btn_motion_tracking_open ");
                                // Turns motion tracking on through the presenter, then closes the
                                // dialog.
                                mPresenter.enableMontionTracking(true);
                                mMontionTrackingDialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.btn_motion_tracking_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                L.d(TAG, " btn_motion_tracking_open ");
                                // Turns motion tracking off through the presenter, then closes the
                                // dialog.
                                mPresenter.enableMontionTracking(false);
                                mMontionTrackingDialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.btn_cancel_motion_tracking, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closes the dialog without changing the setting.
                                mMontionTrackingDialog.dismiss();
                            }
                        });

                    }
                })
                .setLayoutId(R.layout.camera_dialog_motion_tracking)
                .setOutCancel(true);

        if (!mMontionTrackingDialog.isAdded()) {
            mMontionTrackingDialog.show(getSupportFragmentManager(), "motion_tracking_dialog");
        }
    }
}
