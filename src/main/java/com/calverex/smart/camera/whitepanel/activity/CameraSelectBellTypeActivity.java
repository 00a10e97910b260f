/*
 * Lets the user choose one of three chime modes and adjust a run time, acting as the view side of
 * a presenter pair. onCreate inflates the layout, looks up the widgets, then builds a
 * CameraChimePresenter for the device and wires every clickable widget to onClick, which turns
 * taps into presenter calls. The presenter answers through the ISelectedBellTypeView methods here
 * to check boxes, swap the add and minus icons, show or hide the run-time row and Finish button,
 * show the run time and close the page. The presenter is released in onDestroy.
 */
package com.calverex.smart.camera.whitepanel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.whitepanel.presenter.CameraChimePresenter;
import com.calverex.smart.camera.whitepanel.view.ISelectedBellTypeView;
import com.calverex.stencil.utils.ActivityUtils;

public class CameraSelectBellTypeActivity extends BaseCameraActivity implements ISelectedBellTypeView, View.OnClickListener {

    private static final String TAG = "SelectBellTypeActivity";
    private ImageView ivAdd;
    private ImageView ivMinus;
    private Button btFinish;
    private AppCompatCheckBox cbMechanical;
    private AppCompatCheckBox cbDigital;
    private AppCompatCheckBox cbWithout;
    private RelativeLayout rlRunTimeSetting;
    private TextView tvRunTIme;
    private CameraChimePresenter cameraChimePresenter;
    private LinearLayout  mLvMachianelLayout;
    private LinearLayout  mDiagitalLayout;
    private LinearLayout  mWithoutLayout;

    /**
     * Starts this screen for a result with the device id stored under "extra_camera_uuid";
     * requestCode lets the caller match the reply to this launch.
     */
    public static void gotoSelectBellTypeActivity(String devId, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CameraSelectBellTypeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        ActivityUtils.startActivityForResult(activity, intent, requestCode,
                3, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The theme is applied before the layout is inflated, so the inflated views pick up its
		// attributes.
		setTheme(R.style.chimeTransparent);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.camera_activity_select_bell, null);
        setContentView(view);
        // initView must run before init, because init attaches click listeners to the fields
        // initView fills; reversing the order would throw NullPointerException.
        initView();
        init();
    }

    private void init() {
        // The activity serves both as context and as the view the presenter calls back; mDevId is
        // inherited from the base activity. The presenter is initialised before any listener is
        // attached, so no tap can reach it earlier.
        cameraChimePresenter = new CameraChimePresenter(this, mDevId, this);
        cameraChimePresenter.init();
        cbMechanical.setOnClickListener(this);
        cbDigital.setOnClickListener(this);
        cbWithout.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivMinus.setOnClickListener(this);
        btFinish.setOnClickListener(this);
        mLvMachianelLayout.setOnClickListener(this);
        mDiagitalLayout.setOnClickListener(this);
        mWithoutLayout.setOnClickListener(this);
    }

    private void initView() {
        cbMechanical = findViewById(R.id.cb_mechanical);
        cbDigital = findViewById(R.id.cb_digital);
        cbWithout = findViewById(R.id.cb_without);
        btFinish = findViewById(R.id.bt_chime_finish);
        ivAdd = findViewById(R.id.iv_add_time);
        ivMinus = findViewById(R.id.iv_minus_time);
        rlRunTimeSetting = findViewById(R.id.rl_chime_run_time);
        tvRunTIme = findViewById(R.id.tv_run_time);
        mLvMachianelLayout = findViewById(R.id.machanical_layout);
        mDiagitalLayout    = findViewById(R.id.digital_layout);
        mWithoutLayout     = findViewById(R.id.without_layout);
    }

    @Override
    public void addEnable(boolean enabled) {
        // Only the icon changes; the click listener stays attached, so taps still reach addRunTime
        // while the disabled drawable is shown.
        if (enabled) {
            ivAdd.setImageResource(R.drawable.camera_chime_minutes_add);
        } else {
            ivAdd.setImageResource(R.drawable.camera_chime_add_cannot);
        }
    }

    @Override
    public void closePage() {
        finishActivity();
    }

    @Override
    public void displayFinish(boolean display) {
        // GONE, unlike INVISIBLE, also frees the button's space in the layout.
        if (display) {
            btFinish.setVisibility(View.VISIBLE);
        } else {
            btFinish.setVisibility(View.GONE);
        }
    }

    @Override
    public void displayRunTime(boolean display) {
        if (display) {
            rlRunTimeSetting.setVisibility(View.VISIBLE);
        } else {
            rlRunTimeSetting.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void minusEnable(boolean enabled) {
        // As with addEnable, only the icon changes and taps still reach minusRunTime.
        if (enabled) {
            ivMinus.setImageResource(R.drawable.camera_chime_minutes_minus);
        } else {
            ivMinus.setImageResource(R.drawable.camera_chime_minus_cannot);
        }
    }

    @Override
    public void onClick(View v) {
        // A check box toggles its own checked state before its click listener runs, so isChecked()
        // already shows the new state here: checked selects that mode, unchecked falls back to
        // NONE and clears every box.
        if (R.id.cb_mechanical == v.getId()) {
            if (cbMechanical.isChecked()) {
                cameraChimePresenter.selectType(ChimeMode.MECHIANEL);
                setMode(ChimeMode.MECHIANEL);
            } else {
                cameraChimePresenter.selectType(ChimeMode.NONE);
                resetCheckBoxAndButton();
            }
            return;
        } else if (R.id.machanical_layout == v.getId()) {
            // Tapping the surrounding row does not toggle the box, so the test is inverted: an
            // unchecked box means the tap selects the mode, a checked one means it deselects it.
            if (!cbMechanical.isChecked()) {
                cameraChimePresenter.selectType(ChimeMode.MECHIANEL);
                setMode(ChimeMode.MECHIANEL);
            } else {
                cameraChimePresenter.selectType(ChimeMode.NONE);
                resetCheckBoxAndButton();
            }
            return;
        } else
        if (R.id.digital_layout == v.getId()) {
            // Same inverted test as the mechanical row; for example, tapping this row while
            // digital is checked sends NONE, clears all three boxes and hides Finish.
            if (!cbDigital.isChecked()) {
                cameraChimePresenter.selectType(ChimeMode.DIGITAL);
                setMode(ChimeMode.DIGITAL);
            } else {
                cameraChimePresenter.selectType(ChimeMode.NONE);
                resetCheckBoxAndButton();
            }
            return;
        } else if (R.id.without_layout == v.getId()) {
            if (!cbWithout.isChecked()) {
                cameraChimePresenter.selectType(ChimeMode.WITHOUT);
                setMode(ChimeMode.WITHOUT);
            } else {
                cameraChimePresenter.selectType(ChimeMode.NONE);
                resetCheckBoxAndButton();
            }
            return;
        } else if ((R.id.cb_digital == v.getId())||
                   (R.id.digital_layout == v.getId())){
            if (cbDigital.isChecked()) {
                cameraChimePresenter.selectType(ChimeMode.DIGITAL);
                setMode(ChimeMode.DIGITAL);
            } else {
                cameraChimePresenter.selectType(ChimeMode.NONE);
                resetCheckBoxAndButton();
            }
            return;
        } else if ((R.id.cb_without == v.getId()) ||
                   (R.id.without_layout == v.getId())){
            if (cbWithout.isChecked()) {
                cameraChimePresenter.selectType(ChimeMode.WITHOUT);
                setMode(ChimeMode.WITHOUT);
            } else {
                cameraChimePresenter.selectType(ChimeMode.NONE);
                resetCheckBoxAndButton();
            }
            return;
        } else if (R.id.iv_minus_time == v.getId()) {
            // No range check happens here; the tap is only forwarded and the presenter decides the
            // new value.
            cameraChimePresenter.minusRunTime();
            return;
        } else if (R.id.iv_add_time == v.getId()) {
            cameraChimePresenter.addRunTime();
            return;
        } else if (R.id.bt_chime_finish == v.getId()) {
            // Confirming is left entirely to the presenter, which closes the page through
            // closePage when it chooses.
            cameraChimePresenter.setFinal();
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cameraChimePresenter is assigned in onCreate, so it is non-null here whenever onCreate
        // completed.
        cameraChimePresenter.onDestroy();
    }

    @Override
    public void resetCheckBoxAndButton() {
        // Clears all three boxes and hides Finish, but leaves their text colours as setMode last
        // set them.
        cbDigital.setChecked(false);
        cbMechanical.setChecked(false);
        cbWithout.setChecked(false);
        btFinish.setVisibility(View.GONE);
    }

    @Override
    public void setMode(ChimeMode mode) {
        // Exactly one box ends checked in black_03 while the other two are unchecked in
        // text_color8; NONE has no case, so it leaves the boxes as they are, and a null mode would
        // throw at the switch.
        switch (mode) {
            case MECHIANEL:
                cbMechanical.setChecked(true);
                cbMechanical.setTextColor(getResources().getColor(com.calverex.smart.camera.ui.old.R.color.black_03));
                cbDigital.setChecked(false);
                cbDigital.setTextColor(getResources().getColor(com.calverex.smart.camera.ui.old.R.color.text_color8));
                cbWithout.setChecked(false);
                cbWithout.setTextColor(getResources().getColor(com.calverex.smart.camera.ui.old.R.color.text_color8));
                break;
            case DIGITAL:
                cbDigital.setChecked(true);
                cbDigital.setTextColor(getResources().getColor(com.calverex.smart.camera.ui.old.R.color.black_03));
                cbMechanical.setChecked(false);
                cbMechanical.setTextColor(getResources().getColor(com.calverex.smart.camera.ui.old.R.color.text_color8));
                cbWithout.setChecked(false);
                cbWithout.setTextColor(getResources().getColor(com.calverex.smart.camera.ui.old.R.color.text_color8));
                break;
            case WITHOUT:
                cbWithout.setChecked(true);
                cbWithout.setTextColor(getResources().getColor(com.calverex.smart.camera.ui.old.R.color.black_03));
                cbMechanical.setChecked(false);
                cbMechanical.setTextColor(getResources().getColor(com.calverex.smart.camera.ui.old.R.color.text_color8));
                cbDigital.setChecked(false);
                cbDigital.setTextColor(getResources().getColor(com.calverex.smart.camera.ui.old.R.color.text_color8));
                break;
        }
    }

    @Override
    public void setRunTime(int runTime) {
        // ipc_chime_run_time is used as a format string receiving the run time as text; for a
        // runTime of 5 the argument passed is "5".
        tvRunTIme.setText(String.format(getResources().getString(com.calverex.smart.camera.ui.old.R.string.ipc_chime_run_time), String.valueOf(runTime)));
    }
}
