/*
 * The chime settings list, opened by the "camera_bell_settings" page route. Its presenter handles
 * clicks and progress changes and asks this view to show or hide a run-time dialog. That dialog
 * holds a NumberPicker bounded by 5 and 30 and seeded from the presenter's chime run time. Picker
 * changes are only kept in runTimeValue until the confirm button sends the value to the presenter.
 * hideChimeRuntimeDialog dismisses the dialog and drops the reference.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.dialog.BaseDialog;
import com.calverex.smart.camera.uiview.dialog.CustomDialog;
import com.calverex.smart.camera.uiview.dialog.IViewConvertListener;
import com.calverex.smart.camera.uiview.dialog.ViewHolder;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraSettingChimePresenter;
import com.calverex.smart.ipc.panelmore.utils.NumberPickerUtils;
import com.calverex.smart.ipc.panelmore.view.ICameraSettingBellChimeView;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "camera_bell_settings")
public class CameraSettingBellChimeActivity extends BaseListActivity implements OnItemOperateListener, ICameraSettingBellChimeView {

    /**
     * Null when no dialog has been built or after hideChimeRuntimeDialog has run.
     */
    private BaseDialog mChimeRuntimeDialog;
    private CameraSettingChimePresenter mChimePresenter;
    /**
     * Reset from the presenter each time the dialog view is converted, then overwritten by each
     * picker change. Example: the presenter returns 10 and the user scrolls to 15, so confirm
     * sends 15; confirming without scrolling sends 10.
     */
    int runTimeValue = 0;
    private static final String TAG = "CameraSettingBellChimeActivity";

    public static Intent gotoSettingBellChimeActivity(String uuId, Context context) {
        Intent intent = new Intent(context, CameraSettingBellChimeActivity.class);
        intent.putExtra("extra_camera_uuid", uuId);
        return intent;
    }


    /**
     * TAG serves both as the page name and as the log tag.
     */
    @Override
    public String getPageName(){
        return TAG;
    }

    private void initPresenter() {
        // Called from onCreate after super.onCreate; onClick and onDestroy use the presenter
        // without a null check.
        mChimePresenter = new CameraSettingChimePresenter(this, mDevId, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onResume() {
        if (mChimePresenter != null) {
            mChimePresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mChimePresenter != null) {
            mChimePresenter.onPause();
        }
        super.onPause();
    }


    @Override
    public void onChecked(String key, boolean status) {

    }

    @Override
    public void onClick(String key) {
        mChimePresenter.onClick(key);
    }

    @Override
    public void onProgressChanged(String key, int progress) {
        // Unlike onClick, this call is guarded against a missing presenter.
        if (mChimePresenter != null) {
            mChimePresenter.onProgressChanged(key, progress);
        }
    }

    @Override
    public void onSwitched(String key, boolean status) {

    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_panel_setting_chime);
    }

    @Override
    public void onDestroy() {
        mChimePresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showChimeRuntimDialog() {

        // A dialog that is still attached is kept; otherwise a new one replaces any earlier reference.
        if (mChimeRuntimeDialog != null && mChimeRuntimeDialog.isAdded()) {
            return;
        }
        // A fresh CustomDialog is built on each call that gets past the check above; the convert
        // listener fills in its view.
        mChimeRuntimeDialog = new CustomDialog()
                .setmViewConvertListener(new IViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        runTimeValue = mChimePresenter.getChimeRunTime();
                        holder.setNumberPickStartAndEndValue(R.id.np_chime_runtime, 5, 30);
                        holder.setNumberPickerCurValue(R.id.np_chime_runtime, mChimePresenter.getChimeRunTime());

                        holder.setOnValueChangeListener(R.id.np_chime_runtime, new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                                L.d(TAG, "oldVal " + oldVal + "newVal " + newVal);
                                // Only records the new value; nothing is sent until the confirm
                                // button is pressed.
                                runTimeValue = newVal;
                            }
                        });
                        holder.setOnClickListener(R.id.btn_confirm_chime_runtime, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the chosen value but does not dismiss the dialog itself;
                                // dismissing is done in hideChimeRuntimeDialog.
                                mChimePresenter.setRuntimeValue(runTimeValue);
                            }
                        });
                        // The text colour is applied only when the converted view exists and the
                        // id resolves to a NumberPicker.
                        if (holder.getConvertView() != null) {
                            View npCtn = holder.getConvertView().findViewById(R.id.np_chime_runtime);
                            if (npCtn instanceof NumberPicker) {
                                NumberPickerUtils.setNumberPickerTextColor((NumberPicker) npCtn, getResources().getColor(R.color.text_color));
                            }
                        }

                    }
                })
                .setLayoutId(R.layout.camera_dialog_chime_runtime_setting)
                .setOutCancel(true);
        if (!mChimeRuntimeDialog.isAdded()) {
            // Shown under the fragment tag "chimeRuntimeDialog".
            mChimeRuntimeDialog.show(getSupportFragmentManager(), "chimeRuntimeDialog");
        }
    }

    @Override
    public void hideChimeRuntimeDialog() {
        if (mChimeRuntimeDialog != null) {
            mChimeRuntimeDialog.dismiss();
            // The reference is dropped, so the next showChimeRuntimeDialog builds a new dialog.
            mChimeRuntimeDialog = null;
        }
    }
}
