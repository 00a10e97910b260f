/*
 * Bottom dialog with two rows: one to turn Bluetooth on and one to request the Bluetooth scan
 * permission, each showing whether it still needs action. The constructor builds the view through
 * initView. updateBlueState reads the current state from AutoScanActivatorHelper, and updateUI
 * restyles both rows from it. The refresh runs each time the dialog regains window focus, such as
 * after a system prompt closes, and after every permission result. The context must be an
 * Activity, because enabling Bluetooth casts it to one.
 */
package com.calverex.smart.activator.ui.kit.widgets;

import static com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt.logi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState;
import com.calverex.smart.activator.ui.kit.monitor.BluetoothHardwareStateMonitor;
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper;
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper;
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil;
import com.calverex.smart.permission.ui.callback.LimitTimeCallBack;
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.utils.BLEUtil;

import java.util.List;

/**
 * @desc 设置蓝牙
 **/
public class DialogBleTip extends Dialog {

    private static final String TAG = "DialogBleTip";
    /**
     * Request code passed to BLEUtil.checkBLEEnabled when asking to turn Bluetooth on; 0x111 is
     * 273.
     */
    public static final int REQUEST_OPEN_BLE = 0x111;
    public static final int REQUEST_BLE_PERMISSION = 0x112;


    private TextView tvOpenBlue;
    private TextView tvBluePermissionState;
    private TextView tvGoSetting;
    private ImageView imgBlue;
    private ImageView ivGoSetting;
    private ImageView ivClose;
    private ImageView imgOpenBlue;

    private LinearLayout llOpenBlue, llGoSetting;

    private OnPermissionItemClick mPermissionListener;

    /**
     * Kept for resource lookups and for openDeviceBlue, which needs it to be an Activity.
     */
    private Context context;

    private BluetoothHardwareStateMonitor bluetoothHardwareStateMonitor;


    public DialogBleTip(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * From Android 12 (API 31), the permission row shows the nearby-devices wording and icon;
     * older versions keep the layout's defaults.
     */
    private void checkAndroid12Blue() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            tvBluePermissionState.setText(context.getString(R.string.thing_activator_allow_nearby_devices_permission));
            imgBlue.setImageResource(R.drawable.thing_activator_near_device_permission);
        }
    }

    /**
     * Does nothing on devices without BLE support; otherwise BLEUtil starts the enable flow. Here
     * context must be an Activity, or the cast throws ClassCastException.
     */
    private void openDeviceBlue() {
        boolean isBleSupported = PermissionUtil.isBleSupported(context);
        if (!isBleSupported) {
            return;
        }
        BLEUtil.checkBLEEnabled((Activity) context, REQUEST_OPEN_BLE);
    }

    private void requestBluePermission() {
        // Requests the scan permission under the activator_scene tag. All three result callbacks
        // refresh the rows, while the dismiss and time-limit callbacks only log.
        PermissionUtil.requestBlueScanPermission(context, "activator_scene", false,
                new PermissionUIListener() {
            @Override
            public void onDenied(@org.jetbrains.annotations.Nullable List<String> denied) {
                logi("onDenied = " + denied, TAG);
                updateBlueState();
            }

            @Override
            public void onGranted(@org.jetbrains.annotations.Nullable List<String> granted, boolean isAllGranted) {
                logi("onGranted = " + isAllGranted, TAG);
                updateBlueState();
            }

            @Override
            public void onPermissionOriginResult(@org.jetbrains.annotations.Nullable String[] permissions, @org.jetbrains.annotations.Nullable int[] grantResults) {
                logi("onPermissionOriginResult = " + permissions, TAG);
                updateBlueState();
            }
        }, new PermissionUIDismissListener() {
            @Override
            public void onDenyCancelClick() {
                logi("onDenyCancelClick ", TAG);
            }

            @Override
            public void onDenyConfirmClick() {
                logi("onDenyConfirmClick ", TAG);

            }

            @Override
            public void onDismiss() {
                logi("onDismiss ", TAG);

            }
        }, new LimitTimeCallBack() {
            @Override
            public void ifHitTimeLimit(boolean hit) {
                logi("ifHitTimeLimit " + hit, TAG);

            }
        });




    }



    public void initView(Context context) {
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
        // A view inflated with a null parent may have no layout params, so default
        // match-parent/wrap-content margin params are made; on large screens they get a 20dp
        // bottom margin.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dialog.getLayoutParams();
        if (null == params) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // showAsNormalPad decides both the centered dialog background here and the capped window
        // width below.
        if (ActivatorLargeScreenWrapper.showAsNormalPad(context)) {
            params.bottomMargin = Utils.convertDpToPixel(context, 20.0f);
            dialog.setBackgroundResource(R.drawable.uispecs_bg_dialog_center);
        }
        setContentView(dialog);
        if (ActivatorLargeScreenWrapper.showAsNormalPad(context)) {
            int windowWidth = ActivatorLargeScreenWrapper.getMaxWidthForPopup(context);
            getWindow().setLayout(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Removing the decor padding and making the window background transparent let the layout's
        // own background reach the window edges at the bottom.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);

        // Back press and taps outside both dismiss the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        tvBluePermissionState = (TextView) findViewById(R.id.tv_blue_permission_state);
        imgBlue = (ImageView) findViewById(R.id.img_blue_permission);

        imgOpenBlue = (ImageView)findViewById(R.id.iv_open_blue);
        tvOpenBlue = (TextView)findViewById(R.id.tv_open_blue);
        tvGoSetting = (TextView)findViewById(R.id.tvGoSetting);
        ivGoSetting = (ImageView)findViewById(R.id.ivGoSetting);
        ivClose = (ImageView)findViewById(R.id.iv_close);

        llGoSetting = (LinearLayout)findViewById(R.id.llGoSetting);
        llOpenBlue = (LinearLayout)findViewById(R.id.ll_open_blue);

        // Must run after the views are found, since it writes into tvBluePermissionState and
        // imgBlue.
        checkAndroid12Blue();

        // The listener is notified even when openDeviceBlue returned early on a device without BLE
        // support.
        llOpenBlue.setOnClickListener(v -> {
            openDeviceBlue();
            if(null != mPermissionListener){
                mPermissionListener.onClickBlueToothPermisson();
            }
        });

        llGoSetting.setOnClickListener(view -> requestBluePermission());
        ivClose.setOnClickListener(view -> dismiss());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        logi("onWindowFocusChanged = "+hasFocus, TAG);

        // Only gaining focus triggers a refresh, which covers returning from system Bluetooth or
        // permission screens.
        if(hasFocus){
            updateBlueState();
        }

    }

    public void setOnPermissionItemClickListener(OnPermissionItemClick listener) {
        this.mPermissionListener = listener;
    }

    public void updateBlueState()  {

        HardwareModuleState hardwareModuleState = AutoScanActivatorHelper.obtainBluetoothState(context);
        updateUI(context,hardwareModuleState);
    }

    /**
     * Does nothing for a null context. A row that is already done gets the b4_n3 color and the
     * bleenable icon and is not clickable; a row that needs action gets m4 and the arrow icon and
     * is clickable.
     */
    public void updateUI(Context mContext, HardwareModuleState state) {
        if (null != mContext) {

            String geofencePrivacySet = mContext.getString(R.string.thing_geofence_privacy_set);
            String bleLimitOpen  = mContext.getString(R.string.thing_activator_bleLimit_open);
            String goOpen  = mContext.getString(R.string.thing_activator_go_open);
            String opened  = mContext.getString(R.string.thing_activator_opened);

            if (state instanceof HardwareModuleState.Closed) {
                boolean isBleSupported = PermissionUtil.isBleSupported(mContext);
                // With Bluetooth off and BLE supported, only the open row is actionable; without
                // BLE support, the open row is hidden and the permission row becomes actionable.
                if(isBleSupported) {
                    tvGoSetting.setText(bleLimitOpen);
                    tvGoSetting.setTextColor(mContext.getResources().getColor(R.color.thing_theme_color_b4_n3));
                    ivGoSetting.setImageResource(R.drawable.thing_activator_bleenable);
                    llGoSetting.setClickable(false);

                    tvOpenBlue.setText(goOpen);
                    tvOpenBlue.setTextColor(mContext.getResources().getColor(R.color.thing_theme_color_m4));
                    imgOpenBlue.setImageResource(R.drawable.thing_activator_blelimit_arrow);
                    llOpenBlue.setClickable(true);
                    llOpenBlue.setVisibility(View.VISIBLE);


                }else{
                    tvGoSetting.setText(geofencePrivacySet);
                    tvGoSetting.setTextColor(mContext.getResources().getColor(R.color.thing_theme_color_m4));
                    ivGoSetting.setImageResource(R.drawable.thing_activator_blelimit_arrow);
                    llGoSetting.setClickable(true);

                    llOpenBlue.setVisibility(View.GONE);
                }

            } else if (state instanceof HardwareModuleState.Unavailable) {
                 int errorCode = ((HardwareModuleState.Unavailable) state).getErrorCode();
                 // Only code 11 changes the rows; any other Unavailable code leaves them as they
                 // were.
                 if (errorCode == 11) {//No Permission

                     tvGoSetting.setText(geofencePrivacySet);
                     tvGoSetting.setTextColor(mContext.getResources().getColor(R.color.thing_theme_color_m4));
                     ivGoSetting.setImageResource(R.drawable.thing_activator_blelimit_arrow);
                     llGoSetting.setClickable(true);

                     tvOpenBlue.setText(opened);
                     tvOpenBlue.setTextColor(mContext.getResources().getColor(R.color.thing_theme_color_b4_n3));
                     imgOpenBlue.setImageResource(R.drawable.thing_activator_bleenable);

                     llOpenBlue.setClickable(false);
                     llOpenBlue.setVisibility(View.VISIBLE);
                 }

            } else if (state instanceof HardwareModuleState.Available) {
                // In the Available state, both rows are shown as done and neither one is
                // clickable.
                tvGoSetting.setText(bleLimitOpen);
                tvGoSetting.setTextColor(mContext.getResources().getColor(R.color.thing_theme_color_b4_n3));
                ivGoSetting.setImageResource(R.drawable.thing_activator_bleenable);
                llGoSetting.setClickable(false);

                tvOpenBlue.setText(opened);
                tvOpenBlue.setTextColor(mContext.getResources().getColor(R.color.thing_theme_color_b4_n3));
                imgOpenBlue.setImageResource(R.drawable.thing_activator_bleenable);
                llOpenBlue.setClickable(false);
                llOpenBlue.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called after a tap on the open-Bluetooth row, once openDeviceBlue has run.
     */
    public interface OnPermissionItemClick {
        void onClickBlueToothPermisson();
    }


}
