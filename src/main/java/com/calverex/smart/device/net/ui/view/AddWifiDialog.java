/*
 * Bottom dialog that collects a Wi-Fi name and password and hands them to a
 * ClickAddWifiDialogListener. The base class constructor runs onCreate, so initView binds every
 * view before this constructor's body wires clicks, registers LiveData observers and fills the
 * name with setSSID. setSSID runs again on each network or GPS change. It refreshes the current
 * SSID, one shared tip line about missing location permission or Wi-Fi, and whether the connect
 * row is enabled. The ssid field is written by setSSID and by the name field's text watcher and is
 * read when connecting, so whichever ran last decides the name sent.
 */
package com.calverex.smart.device.net.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.device.net.ui.wifiutil.GpsLiveData;
import com.calverex.smart.device.net.ui.wifiutil.NetworkLiveData;
import com.calverex.smart.device.net.ui.wifiutil.NetworkUtils;
import com.calverex.smart.device.net.ui.wifiutil.PermissionUtil;
import com.calverex.smart.device.net.ui.wifiutil.Wifi;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * 添加Wi-Fi的弹框
 */
public class AddWifiDialog extends BaseBottomDialog {
    /**
     * These view fields have no initializers because initView assigns them during the super
     * constructor; an initializer would run afterwards and reset them to null.
     */
    private EditText etName;
    private EditText etPassword;
    private ImageView ivEye;
    private TextView tvConnect;
    /**
     * Name passed to onClickConnect; it can differ from the field text, for example when setSSID
     * finds the trimmed text already matching.
     */
    private String ssid;
    /**
     * False means the password is masked, so the first eye tap makes it visible.
     */
    private boolean passwordOn;
    private TextView tvCancel;
    private ClickAddWifiDialogListener listener;
    private ImageView ivLoading;
    /**
     * Shared by the permission tip and the no-Wi-Fi tip; whichever sets its text later wins.
     */
    private TextView permissionTip;
    private ImageView changeWifi;
    /**
     * Cast to LifecycleOwner and to Activity elsewhere, so it must be both; it is still null while
     * the super constructor runs.
     */
    private final Context context;

    private LinearLayout llConnect;

    public AddWifiDialog(@NonNull Context context,String connectText) {
        // Runs init and onCreate, so the views used by the next lines already exist.
        super(context);

        // Back press and outside touches do not close the dialog; only the cancel button or code
        // does.
        setCancelable(false);
        this.context = context;

        tvConnect .setText(connectText);
        // The text watcher is registered before setSSID, so it also sees the text setSSID writes.
        initClick();
        initObserver();
        setSSID();
    }


    /**
     * Opens whichever setting blocks location: system location services first, and only once they
     * are on, this app's details page for the permission. Does nothing when both are granted.
     */
    private void checkLocationPermission() {
        if (!PermissionUtil.checkSystemGPSLocation(context)) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            ActivityUtils.startActivity((Activity) context,intent, 0, false);
            return;
        }
        if (!PermissionUtil.checkOneLocationPermission(context)) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", PermissionUtil.getPackageName(context), null));
            ActivityUtils.startActivity((Activity) context,intent, 0, false);
        }
    }

    private void initClick() {
        changeWifi.setOnClickListener(v -> Wifi.INSTANCE.openWifiSetting());

        tvCancel.setOnClickListener(v -> dismiss());
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Keeps ssid equal to the typed name, and greys out (alpha 0.2) and disables the
            // connect row while it is empty. This also fires on the setText calls in setSSID and
            // showNoWifiTip.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    llConnect.setEnabled(false);
                    llConnect.setAlpha(0.2F);
                    ssid = null;
                    return;
                }
                ssid = s.toString();
                llConnect.setAlpha(TextUtils.isEmpty(ssid) ? 0.2F : 1F);
                llConnect.setEnabled(!TextUtils.isEmpty(ssid));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each tap flips masking and swaps the icon, then setSelection puts the cursor back at the
        // end of the text after the input type change.
        ivEye.setOnClickListener(v -> {
            passwordOn = !passwordOn;
            if (!passwordOn) {
                ivEye.setImageResource(R.drawable.net_pool_password_off);

                etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                setSelection();
            } else {
                ivEye.setImageResource(R.drawable.net_pool_password_on);

                etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                setSelection();
            }


        });
        // Does nothing without a listener. A non-empty password is sent with ssid at once; an
        // empty one goes through a confirm dialog that sends an empty password.
        llConnect.setOnClickListener(v -> {
            if (listener != null) {
                if (!TextUtils.isEmpty(etPassword.getText())) {
                    String password = etPassword.getText().toString();
                    listener.onClickConnect(ssid, password);
                }else {
                    showNoPasswordDialog("");
                }
            }
        });

    }

    private void initObserver() {
        // Both observers ignore the emitted value and just rerun setSSID. They are bound to the
        // context's lifecycle, not the dialog's, so they keep firing after dismiss until that
        // owner is destroyed.
        NetworkLiveData.getInstance().observe((LifecycleOwner) context, isOn -> setSSID());
        GpsLiveData.getInstance().observe((LifecycleOwner) context, isOn -> setSSID());
    }

    /**
     * Runs from onCreate inside the super constructor, while the context field is still null, so
     * it uses getContext().
     */
    private void initView() {
        setContentView(R.layout.net_pool_dialog_net_set);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvCancel = findViewById(R.id.tv_cancel);
        permissionTip = findViewById(R.id.permissionTip);
        tvConnect = findViewById(R.id.tv_connect);
        etName = findViewById(R.id.et_name);
        etPassword = findViewById(R.id.et_password);
        ivEye = findViewById(R.id.iv_password_eye);
        ivLoading = findViewById(R.id.iv_loading);
        changeWifi = findViewById(R.id.change_wifi);
        llConnect = findViewById(R.id.ll_connect);
        tvTitle.setText(this.getContext().getString(R.string.thing_net_pool_select_wifi));
    }

    @Override
    public void onCreate() {
        initView();
    }

    /**
     * Read only when connect is tapped, so it may be set any time after construction.
     */
    public void setClickAddWifiDialogListener(ClickAddWifiDialogListener listener) {
        this.listener = listener;
    }


    /**
     * 把EditText的光标移到末尾
     */
    private void setSelection() {
        if (!TextUtils.isEmpty(etPassword.getText())) {
            etPassword.setSelection(etPassword.getText().toString().length());
        }
    }


    /**
     * Locks connect and cancel and shows the spinner. Alpha is left unchanged, and a later setSSID
     * or name edit sets the connect row's enabled state again.
     */
    public void setLoading(boolean isLoading) {
        llConnect.setEnabled(!isLoading);
        tvCancel.setEnabled(!isLoading);
        ivLoading.setVisibility(isLoading?View.VISIBLE:View.GONE);
    }


    /**
     * 设置SSID
     */
    public void setSSID() {
        ssid = Wifi.INSTANCE.currentSSID();
        boolean isWifiIsEmpty =TextUtils.isEmpty(ssid);
        // The no-Wi-Fi tip is applied second, so when both apply its text replaces the permission
        // text. When it does not apply, it leaves the view as the permission tip set it.
        showNoPermissionTip(!PermissionUtil.checkGpsAndLocationPermission(context));
        showNoWifiTip(isWifiIsEmpty && !NetworkUtils.INSTANCE.isEnabled());

        // Overwrites the name only when it differs from the trimmed field text. With field "Home "
        // and SSID "Home" the field stays as typed and ssid stays "Home". setText also fires the
        // watcher, which sets ssid to the same value.
        if (!isWifiIsEmpty && !TextUtils.equals(ssid,etName.getText().toString().trim())) {
            etName.setText(ssid);
            etName.setSelection(ssid.length());
        } else if (isWifiIsEmpty) {
            // With no SSID, the typed name is kept as the one to connect to.
            ssid = etName.getText().toString();
        }
        // Unlike the text watcher, this check trims, so a name of only spaces counts as empty
        // here.
        llConnect.setEnabled(!TextUtils.isEmpty(etName.getText().toString().trim()));
        llConnect.setAlpha(TextUtils.isEmpty(etName.getText().toString().trim()) ?0.2F :1F);

    }

    private void showNoPermissionTip(boolean show) {
        permissionTip.setVisibility(show ?View.VISIBLE:View.GONE);
        String noPermission = context.getString(R.string.wifi_permission_tips)+" "+context.getString(R.string.wifi_to_open_permission);
        SpannableString link = new SpannableString(noPermission.trim()+" ");
        // The link starts at the length of the tip string, so it covers the separating space and
        // the link text but not the added trailing space. With a 9-character tip and the link
        // "Open", the text is 15 characters and the span runs from 9 to 14.
        int spanIndex = context.getString(R.string.wifi_permission_tips).length() ;
        // Adds the link only when the span would be non-empty. If the link string were empty, the
        // 10-character text gives 9 < 9, which is false, and plain text is shown.
        if (spanIndex < link.length() -1) {
            link.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Opens a confirm dialog whose confirm action leads to the location settings.
                    showOpenLocationInfoDialog();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ThingTheme.INSTANCE.getM4());
                    ds.setUnderlineText(false);
                }
            },spanIndex,link.length()  -1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // LinkMovementMethod lets the ClickableSpan receive taps; highlight color 0 removes
            // the tap highlight.
            permissionTip.setMovementMethod(LinkMovementMethod.getInstance());
            permissionTip.setHighlightColor(0);
            permissionTip.setText(link);
        }else {
            permissionTip.setText(noPermission);
        }
    }


    /**
     * Acts only when show is true. Clearing the name fires the watcher, which empties ssid and
     * disables the connect row. The link uses the same span layout as the permission tip and opens
     * Wi-Fi settings.
     */
    private void showNoWifiTip(boolean show) {
        if (show) {
            permissionTip.setVisibility(View.VISIBLE);
            etName.setText("");
            String noWiFi = context.getString(R.string.thing_ez_current_no_wifi)+" "+context.getString(R.string.thing_permission_manager_go_settings);
            SpannableString link = new SpannableString(noWiFi.trim()+" ");
            int spanIndex = context.getString(R.string.thing_ez_current_no_wifi).length() ;
            if (spanIndex < link.length() -1) {
                link.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Wifi.INSTANCE.openWifiSetting();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ThingTheme.INSTANCE.getM4());
                        ds.setUnderlineText(false);
                    }
                },spanIndex,link.length()  -1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                permissionTip.setMovementMethod(LinkMovementMethod.getInstance());
                permissionTip.setHighlightColor(0);
                permissionTip.setText(link);
            }else {
                permissionTip.setText(noWiFi);
            }
        }
    }

    //region --------------------------no pwd----------------------------------------------------------
    private void showNoPasswordDialog(final String pwd) {
        // Confirm sends ssid as it stands when confirm is tapped, together with pwd, which the
        // only caller passes as empty. Cancel leaves this dialog open and unchanged.
        FamilyDialogUtils.showConfirmAndCancelDialog(context, "", getContext().getString(R.string.thing_net_pool_input_password_empty_tip), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                listener.onClickConnect(ssid, pwd);
            }

            @Override
            public void onCancelClick() {

            }


        });
    }
    //endregion


    //region --------------------------location----------------------------------------------------------

    /**
     * 弹出用户去设置里打开WiFi权限的弹窗
     */
    private void showOpenLocationInfoDialog() {
        // Confirm runs checkLocationPermission; cancel does nothing.
        FamilyDialogUtils.showConfirmAndCancelDialog(context, getContext().getString(R.string.thing_simple_confirm_title),
            getContext().getString(R.string.wifi_to_open_permission_tip), getContext().getString(R.string.setup), getContext().getString(R.string.thing_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    checkLocationPermission();
                }

                @Override
                public void onCancelClick() {

                }
            });
    }
    //endregion

    public interface ClickAddWifiDialogListener {
        /**
         * 确认连接
         * @param ssid 当前Wi-Fi的名称
         * @param password 当前Wi-Fi的密码
         */
        void onClickConnect(String ssid, String password);

    }

}
