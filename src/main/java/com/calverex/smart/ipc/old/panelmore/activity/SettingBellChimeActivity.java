/*
 * A screen for choosing a doorbell chime mode (mechanical, digital or none) and, where shown, a
 * run time changed with plus and minus buttons. onCreate sets the layout, then builds the
 * presenter, binds the views and sets up the toolbar. Each onResume asks the presenter to load the
 * current state. Taps go to the presenter as mode selections or run time steps. The presenter
 * drives the view back through setMode, setRunTime, the enable flags and closePage. Both back
 * paths call setFinal, and the page closes only when closePage runs finish.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.presenter.SettingChimePresenter;
import com.calverex.smart.ipc.old.panelmore.view.ISettingChimeView;

public class SettingBellChimeActivity extends BaseCameraActivity implements CompoundButton.OnCheckedChangeListener, ISettingChimeView, View.OnClickListener {
    private static final String TAG = "BellChimeActivity";

    private AppCompatCheckBox cbMechanical;
    private AppCompatCheckBox cbDigital;
    private AppCompatCheckBox cbWithout;
    private RelativeLayout rlRunTimeSetting;
    private ImageView ivAdd;
    private ImageView ivMinus;
    private TextView tvRunTIme;
    private LinearLayout mLvMachianelLayout;
    private LinearLayout mDiagitalLayout;
    private LinearLayout mWithoutLayout;

    private SettingChimePresenter mChimePresenter;

    /**
     * The device id goes under "extra_camera_uuid", the key the base camera activity reads it
     * from.
     */
    public static Intent gotoSettingBellChimeActivity(String uuid, Context context) {
        Intent intent = new Intent(context, SettingBellChimeActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_panel_setting_chime);
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar up arrow does not finish the page directly. It hands off to
                // setFinal, the same path the back key takes.
                mChimePresenter.setFinal();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key alone never finishes the page; only
        // closePage does.
        mChimePresenter.setFinal();
    }

    private void initPresenter() {
        // Built before initView, because the listeners set there forward every event to this
        // presenter.
        mChimePresenter = new SettingChimePresenter(this, mDevId, this);
    }

    private void initView() {
        cbMechanical = findViewById(R.id.cb_mechanical);
        cbDigital = findViewById(R.id.cb_digital);
        cbWithout = findViewById(R.id.cb_without);

        rlRunTimeSetting = findViewById(R.id.rl_chime_run_time);
        ivAdd = findViewById(R.id.iv_add_time);
        ivMinus = findViewById(R.id.iv_minus_time);
        tvRunTIme = findViewById(R.id.tv_run_time);

        mLvMachianelLayout = findViewById(R.id.lv_mechanical);
        mDiagitalLayout = findViewById(R.id.lv_digital);
        mWithoutLayout = findViewById(R.id.lv_without);

        // The activity listens on both the check boxes and their row layouts. Row taps go to
        // onClick, and any change in a box's checked state goes to onCheckedChanged.
        cbMechanical.setOnCheckedChangeListener(this);
        cbDigital.setOnCheckedChangeListener(this);
        cbWithout.setOnCheckedChangeListener(this);
        ivAdd.setOnClickListener(this);
        ivMinus.setOnClickListener(this);
        mLvMachianelLayout.setOnClickListener(this);
        mDiagitalLayout.setOnClickListener(this);
        mWithoutLayout.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_bell_chime);
        // Order matters: the presenter must exist before views and toolbar attach listeners that
        // call it.
        initPresenter();
        initView();
        initToolbar();
    }

    @Override
    public void onDestroy() {
        if (mChimePresenter != null) {
            mChimePresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // setChecked calls from setMode and resetCheckBoxAndButton also land here whenever a box's
        // state actually changes, so the presenter hears about programmatic changes too.
        mChimePresenter.onModeCheckedChanged(compoundButton, isChecked);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the page rereads its state after coming
        // back to the front.
        mChimePresenter.init();
    }

    @Override
    public void minusEnable(boolean enable) {
        // Only the minus icon changes between the usable and unusable image.
        if (enable) {
            ivMinus.setImageResource(R.drawable.camera_chime_minutes_minus);
        } else {
            ivMinus.setImageResource(R.drawable.camera_chime_minus_cannot);
        }
    }

    @Override
    public void addEnable(boolean enable) {
        // Only the add icon changes between the usable and unusable image.
        if (enable) {
            ivAdd.setImageResource(R.drawable.camera_chime_minutes_add);
        } else {
            ivAdd.setImageResource(R.drawable.camera_chime_add_cannot);
        }
    }

    @Override
    public void setRunTime(int time) {
        // The number fills the placeholder in the localized run time text. For example, 5 becomes
        // the string "5" placed into that text.
        tvRunTIme.setText(String.format(getResources().getString(R.string.ipc_chime_run_time), String.valueOf(time)));
    }

    @Override
    public void closePage() {
        finish();
    }


    @Override
    public void setMode(ChimeMode chimeMode) {
        // Exactly one box is checked and shown in the dark color, while the other two are
        // unchecked and grey. Any other mode, NONE included, falls to default and leaves the boxes
        // as they are.
        switch (chimeMode) {
            case DIGITAL:
                //随机数字
                cbDigital.setChecked(true);
                cbDigital.setTextColor(getResources().getColor(R.color.black_03));
                cbMechanical.setChecked(false);
                cbMechanical.setTextColor(getResources().getColor(R.color.text_color8));
                cbWithout.setChecked(false);
                cbWithout.setTextColor(getResources().getColor(R.color.text_color8));
                break;
            case MECHIANEL:
                //机械铃声
                cbMechanical.setChecked(true);
                cbMechanical.setTextColor(getResources().getColor(R.color.black_03));
                cbDigital.setChecked(false);
                cbDigital.setTextColor(getResources().getColor(R.color.text_color8));
                cbWithout.setChecked(false);
                cbWithout.setTextColor(getResources().getColor(R.color.text_color8));
                break;
            case WITHOUT:
                //无
                cbWithout.setChecked(true);
                cbWithout.setTextColor(getResources().getColor(R.color.black_03));
                cbMechanical.setChecked(false);
                cbMechanical.setTextColor(getResources().getColor(R.color.text_color8));
                cbDigital.setChecked(false);
                cbDigital.setTextColor(getResources().getColor(R.color.text_color8));
                break;
            default:
                break;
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
    public void displayFinish(boolean isFinish) {

    }

    @Override
    public void onClick(View view) {
        // Each row toggles its mode. If its box is not checked, that mode is sent and shown. If it
        // is already checked, NONE is sent and all boxes are cleared. For example, with digital
        // selected, tapping the digital row sends NONE and leaves nothing checked.
        if (R.id.lv_mechanical == view.getId()) {
            if (!cbMechanical.isChecked()) {//机器
                mChimePresenter.selectType(ChimeMode.MECHIANEL);
                setMode(ChimeMode.MECHIANEL);
            } else {
                mChimePresenter.selectType(ChimeMode.NONE);
                resetCheckBoxAndButton();
            }
        } else if (R.id.lv_digital == view.getId()) {
            if (!cbDigital.isChecked()) {//数字
                mChimePresenter.selectType(ChimeMode.DIGITAL);
                setMode(ChimeMode.DIGITAL);
            } else {
                mChimePresenter.selectType(ChimeMode.NONE);
                resetCheckBoxAndButton();
            }

        } else if (R.id.lv_without == view.getId()) {
            if (!cbWithout.isChecked()) {//无
                mChimePresenter.selectType(ChimeMode.WITHOUT);
                setMode(ChimeMode.WITHOUT);
            } else {
                mChimePresenter.selectType(ChimeMode.NONE);
                resetCheckBoxAndButton();
            }
        } else if (R.id.iv_minus_time == view.getId()) {
            // Run time steps go only to the presenter, which reports the new value back through
            // setRunTime and the enable flags.
            mChimePresenter.minusRunTime();
        } else if (R.id.iv_add_time == view.getId()) {
            mChimePresenter.addRunTime();
        }
    }


    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void resetCheckBoxAndButton() {
        // Every box is unchecked and greyed. Any box that was checked also fires onCheckedChanged.
        cbDigital.setChecked(false);
        cbMechanical.setChecked(false);
        cbWithout.setChecked(false);
        cbMechanical.setTextColor(getResources().getColor(R.color.text_color8));
        cbWithout.setTextColor(getResources().getColor(R.color.text_color8));
        cbDigital.setTextColor(getResources().getColor(R.color.text_color8));
    }
}
