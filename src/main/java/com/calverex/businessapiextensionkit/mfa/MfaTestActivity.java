/*
 * Builds, entirely in code, an Android test page for a two-step login and for reading and
 * switching the account's MFA setting, and writes every step to an on-screen log. A login click
 * passes the account fields and mfaCallback to ThingSmartExt2FALoginFunc. The callback turns the
 * code-entry controls on when a second step is requested, and turns them off and logs the MFA
 * status once login succeeds. The settings buttons first require a stored user with a uid, then
 * ask ThingSmartExtMfaSettingFunc. The view fields and logBuffer are shared by all handlers, so
 * buildUI must run before anything that touches them.
 */
package com.calverex.businessapiextensionkit.mfa;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 2FA (Two-Factor Authentication) 测试页面
 *
 * <p>包含以下功能：
 * <ul>
 *   <li>2FA 登录：发起登录 → 检测 MFA → 输入验证码 → 完成登录</li>
 *   <li>MFA 设置：查询可用性、查询状态、开启 / 关闭 MFA</li>
 * </ul>
 *
 * <p>MFA 设置功能要求用户已完成登录，否则相关接口无法正常返回数据。
 */
public class MfaTestActivity extends Activity {

    // ── UI 引用 ──────────────────────────────────────────────────────
    private EditText    etCountryCode;
    private EditText    etAccount;
    private EditText    etPassword;
    private EditText    etMfaCode;
    private Button      btnLogin;
    private Button      btnSubmitMfa;
    private Button      btnResend;
    private Button      btnCancel;
    private Button      btnMfaCheckSupport;
    private Button      btnMfaCheckStatus;
    private Button      btnMfaEnable;
    private Button      btnMfaDisable;
    /**
     * Shows the whole text of logBuffer; appendLog rewrites it from the buffer on each entry.
     */
    private TextView    tvLog;
    private ScrollView  scrollLog;
    private Button      btnClearLog;

    // ── 日志 ─────────────────────────────────────────────────────────
    private final StringBuilder logBuffer = new StringBuilder();

    // ── 2FA 登录回调 ─────────────────────────────────────────────────
    private final I2FALoginCallback mfaCallback = new I2FALoginCallback() {
        // Each method here may be called off the UI thread, so view work goes through
        // runOnUiThread or appendLog.
        @Override
        public void onLoginSuccess(@NonNull User user) {
            appendLog("SUCCESS", "登录成功 ✓\n  uid=" + user.getUid() + "\n  nick=" + user.getNickName());
            // setMfaPhase changes views and must run on the UI thread; it disables the code
            // controls before refreshMfaStatus logs the new state.
            runOnUiThread(() -> {
                setMfaPhase(false);
                refreshMfaStatus();
            });
        }

        @Override
        public void onMfaRequired(@Nullable String nationCode,
                                   @Nullable String phone,
                                   @Nullable String mail) {
            // Prefers the phone over the mail; when both are null the log shows the text "null".
            String hint = phone != null ? phone : mail;
            appendLog("MFA", "需要二次验证，验证码已发送至: " + hint);
            // Enabling the code field and the Submit, Resend and Cancel buttons is the only way
            // they become usable after onCreate.
            runOnUiThread(() -> setMfaPhase(true));
        }

        @Override
        public void onMfaCodeSent(@Nullable String nationCode,
                                   @Nullable String phone,
                                   @Nullable String mail) {
            String hint = phone != null ? phone : mail;
            appendLog("MFA", "验证码已重新发送至: " + hint);
        }

        @Override
        public void onError(@Nullable String code, @Nullable String err) {
            // A null code or message is concatenated as "null" rather than failing.
            appendLog("ERROR", "[" + code + "] " + err);
        }
    };

    // ── Activity 生命周期 ─────────────────────────────────────────────

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the status bar colours before the content view is attached.
        setupStatusBar();
        // buildUI assigns every view field, so it must come before setMfaPhase, which would
        // otherwise dereference null fields.
        setContentView(buildUI());
        // Starts outside the MFA phase, with the code controls greyed out until onMfaRequired.
        setMfaPhase(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mfaCallback is an inner object of this activity and was handed to the login helper, so
        // the pending flow is cancelled when the page is destroyed.
        ThingSmartExt2FALoginFunc.INSTANCE.cancel();
    }

    // ── UI 构建 ───────────────────────────────────────────────────────

    private android.view.View buildUI() {
        // Pixel sizes from dp: at density 2.0, pad is 32 px, gap 16 px and half 24 px.
        final int pad  = dp(16);
        final int gap  = dp(8);
        final int half = dp(12);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The top padding adds the status bar height, which is 0 when the system resource is not
        // found.
        root.setPadding(pad, pad + getStatusBarHeight(), pad, pad);
        root.setBackgroundColor(Color.WHITE);

        // ── 标题 ──
        TextView tvTitle = new TextView(this);
        tvTitle.setText("2FA Login Test");
        tvTitle.setTextSize(20);
        tvTitle.setTypeface(null, android.graphics.Typeface.BOLD);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setPadding(0, 0, 0, half);
        root.addView(tvTitle);

        // ── 登录区 ──────────────────────────────────────────────────
        etCountryCode = createInput("国家码 Country Code", "86");
        // The phone input type brings up a dial-style keypad for the default "86".
        etCountryCode.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
        root.addView(wrapLabel("Country Code", etCountryCode), lp(gap));

        etAccount = createInput("手机号或邮箱 Phone / Email", "");
        root.addView(wrapLabel("Account", etAccount), lp(gap));

        etPassword = createInput("密码 Password", "");
        // The password variation masks the typed characters.
        etPassword.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(wrapLabel("Password", etPassword), lp(gap));

        etMfaCode = createInput("MFA 验证码 Verification Code", "");
        etMfaCode.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        root.addView(wrapLabel("MFA Code", etMfaCode), lp(gap));

        btnLogin = createButton("Login", Color.parseColor("#FF6A00"));
        btnLogin.setOnClickListener(v -> onLoginClick());
        root.addView(btnLogin, lp(gap));

        // MFA 操作行
        LinearLayout mfaRow = new LinearLayout(this);
        mfaRow.setOrientation(LinearLayout.HORIZONTAL);

        btnSubmitMfa = createButton("Submit Code", Color.parseColor("#4CAF50"));
        btnSubmitMfa.setOnClickListener(v -> onSubmitMfaClick());
        btnResend    = createButton("Resend",       Color.parseColor("#2196F3"));
        btnResend.setOnClickListener(v -> onResendClick());
        btnCancel    = createButton("Cancel",        Color.parseColor("#9E9E9E"));
        btnCancel.setOnClickListener(v -> onCancelClick());

        // Width 0 with weight 1 gives each of the three buttons an equal share of the row; only
        // the first two get a right margin, so gaps fall between buttons and not after the last.
        LinearLayout.LayoutParams wp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        wp.setMargins(0, 0, gap, 0);
        mfaRow.addView(btnSubmitMfa, wp);
        LinearLayout.LayoutParams wp2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        wp2.setMargins(0, 0, gap, 0);
        mfaRow.addView(btnResend, wp2);
        LinearLayout.LayoutParams wp3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        mfaRow.addView(btnCancel, wp3);

        root.addView(mfaRow, lp(gap));

        // ── 分割线 ──────────────────────────────────────────────────
        android.view.View divider = new android.view.View(this);
        divider.setBackgroundColor(Color.parseColor("#E0E0E0"));
        // A 1 dp tall strip across the full width serves as the divider line.
        LinearLayout.LayoutParams dp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1));
        dp1.topMargin = gap;
        dp1.bottomMargin = gap;
        root.addView(divider, dp1);

        // ── MFA 设置区 ──────────────────────────────────────────────
        TextView tvMfaTitle = new TextView(this);
        tvMfaTitle.setText("MFA Setting Test");
        tvMfaTitle.setTextSize(18);
        tvMfaTitle.setTypeface(null, android.graphics.Typeface.BOLD);
        tvMfaTitle.setTextColor(Color.parseColor("#333333"));
        root.addView(tvMfaTitle, lp(dp(4)));

        TextView tvMfaTip = new TextView(this);
        tvMfaTip.setText("⚠ Before using the following functions, users need to have already logged in to your app.");
        tvMfaTip.setTextSize(12);
        tvMfaTip.setTextColor(Color.parseColor("#FF6A00"));
        root.addView(tvMfaTip, lp(gap));

        // MFA 查询行
        LinearLayout mfaCheckRow = new LinearLayout(this);
        mfaCheckRow.setOrientation(LinearLayout.HORIZONTAL);

        btnMfaCheckSupport = createButton("MFA Supported?", Color.parseColor("#607D8B"));
        btnMfaCheckSupport.setOnClickListener(v -> onMfaCheckSupportClick());
        btnMfaCheckStatus  = createButton("MFA Enabled?",   Color.parseColor("#795548"));
        btnMfaCheckStatus.setOnClickListener(v -> onMfaCheckStatusClick());

        LinearLayout.LayoutParams cp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        cp1.setMargins(0, 0, gap, 0);
        mfaCheckRow.addView(btnMfaCheckSupport, cp1);
        LinearLayout.LayoutParams cp2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        mfaCheckRow.addView(btnMfaCheckStatus, cp2);
        root.addView(mfaCheckRow, lp(gap));

        // MFA 开关行
        LinearLayout mfaSwitchRow = new LinearLayout(this);
        mfaSwitchRow.setOrientation(LinearLayout.HORIZONTAL);

        btnMfaEnable  = createButton("Enable MFA",  Color.parseColor("#4CAF50"));
        // Both switch buttons share onMfaSetClick and differ only by the flag passed.
        btnMfaEnable.setOnClickListener(v -> onMfaSetClick(true));
        btnMfaDisable = createButton("Disable MFA", Color.parseColor("#F44336"));
        btnMfaDisable.setOnClickListener(v -> onMfaSetClick(false));

        LinearLayout.LayoutParams sp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        sp1.setMargins(0, 0, gap, 0);
        mfaSwitchRow.addView(btnMfaEnable, sp1);
        LinearLayout.LayoutParams sp2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        mfaSwitchRow.addView(btnMfaDisable, sp2);
        root.addView(mfaSwitchRow, lp(gap));

        // ── 日志区 ──────────────────────────────────────────────────
        LinearLayout logHeader = new LinearLayout(this);
        logHeader.setOrientation(LinearLayout.HORIZONTAL);
        logHeader.setGravity(Gravity.CENTER_VERTICAL);

        TextView tvLogTitle = new TextView(this);
        tvLogTitle.setText("Log");
        tvLogTitle.setTextSize(14);
        tvLogTitle.setTypeface(null, android.graphics.Typeface.BOLD);
        tvLogTitle.setTextColor(Color.parseColor("#666666"));
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        logHeader.addView(tvLogTitle, lp1);

        btnClearLog = new Button(this);
        btnClearLog.setText("Clear");
        btnClearLog.setTextSize(12);
        btnClearLog.setAllCaps(false);
        btnClearLog.setOnClickListener(v -> {
            // Both the buffer and the view are cleared; clearing only the view would bring the old
            // lines back on the next appendLog.
            logBuffer.setLength(0);
            tvLog.setText("");
        });
        logHeader.addView(btnClearLog, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(logHeader, lp(half));

        scrollLog = new ScrollView(this);
        scrollLog.setBackgroundColor(Color.parseColor("#F5F5F5"));
        scrollLog.setPadding(gap, gap, gap, gap);

        tvLog = new TextView(this);
        tvLog.setTextSize(12);
        tvLog.setTextColor(Color.parseColor("#333333"));
        tvLog.setTypeface(android.graphics.Typeface.MONOSPACE);
        tvLog.setMovementMethod(ScrollingMovementMethod.getInstance());
        scrollLog.addView(tvLog);
        // Height 0 with weight 1 lets the log area take whatever vertical space the other rows
        // leave in root.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        root.addView(scrollLog, lp2);

        ScrollView outerScroll = new ScrollView(this);
        // Fill-viewport stretches root to at least the screen height, so the weighted log area has
        // leftover space to fill instead of collapsing.
        outerScroll.setFillViewport(true);
        outerScroll.addView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return outerScroll;
    }

    // ── 事件处理 ─────────────────────────────────────────────────────

    /** 发起 2FA 登录 */
    private void onLoginClick() {
        // All three fields are trimmed, including the password, so leading or trailing spaces in
        // it are dropped.
        String account     = etAccount.getText().toString().trim();
        String password    = etPassword.getText().toString().trim();
        String countryCode = etCountryCode.getText().toString().trim();

        // Only account and password are required; an empty country code is still passed on.
        if (account.isEmpty() || password.isEmpty()) {
            appendLog("WARN", "请输入账号和密码");
            return;
        }

        appendLog("ACTION", "发起登录: account=" + account + ", countryCode=" + countryCode);
        ThingSmartExt2FALoginFunc.INSTANCE.login(account, password, countryCode, mfaCallback);
    }

    /** 提交 MFA 验证码 */
    private void onSubmitMfaClick() {
        String code = etMfaCode.getText().toString().trim();
        if (code.isEmpty()) {
            appendLog("WARN", "请输入验证码");
            return;
        }
        appendLog("ACTION", "提交 MFA 验证码: " + code);
        // There is no phase check here; outside the MFA phase the Submit button is disabled by
        // setMfaPhase.
        ThingSmartExt2FALoginFunc.INSTANCE.submitMfaCode(code);
    }

    /** 重新发送验证码 */
    private void onResendClick() {
        appendLog("ACTION", "重新发送验证码");
        ThingSmartExt2FALoginFunc.INSTANCE.resendMfaCode();
    }

    /** 取消 2FA 流程 */
    private void onCancelClick() {
        appendLog("ACTION", "取消 2FA 流程");
        // Cancels the flow and then greys out the code controls again, returning the page to the
        // pre-login state.
        ThingSmartExt2FALoginFunc.INSTANCE.cancel();
        setMfaPhase(false);
    }

    /**
     * 查询 MFA 功能是否可用（App 后台可用 + extras 含 mfa 配置）。
     *
     * <p>要求用户已登录。
     */
    private void onMfaCheckSupportClick() {
        if (!checkLoggedIn()) return;
        // When unsupported, the user extras are logged to show what the check had to work with.
        boolean supported = ThingSmartExtMfaSettingFunc.INSTANCE.isMfaSupported();
        appendLog("MFA-SETTING", "isMfaSupported() = " + supported);
        if (!supported) {
            // 打印 extras 帮助排查
            Map<String, Object> extras = ThingHomeSdk.getUserInstance().getUser().getExtras();
            appendLog("MFA-SETTING", "  extras=" + (extras != null ? extras.toString() : "null"));
        }
    }

    /**
     * 查询当前用户账号是否已开启 MFA。
     *
     * <p>要求用户已登录。
     */
    private void onMfaCheckStatusClick() {
        if (!checkLoggedIn()) return;
        ThingSmartExtMfaSettingFunc mfaFunc = ThingSmartExtMfaSettingFunc.INSTANCE;
        // The status is read only after the support check passes; otherwise a short reason is
        // logged instead.
        if (!mfaFunc.isMfaSupported()) {
            appendLog("MFA-SETTING", "MFA 不可用（App 后台未开启 / extras 缺少 mfa 配置）");
            return;
        }
        appendLog("MFA-SETTING", "isMfaEnabled() = " + mfaFunc.isMfaEnabled());
    }

    /**
     * 设置 MFA 并在成功后刷新显示状态。
     *
     * @param enabled true = 开启，false = 关闭
     *
     * <p>要求用户已登录。
     */
    private void onMfaSetClick(boolean enabled) {
        if (!checkLoggedIn()) return;
        ThingSmartExtMfaSettingFunc mfaFunc = ThingSmartExtMfaSettingFunc.INSTANCE;
        if (!mfaFunc.isMfaSupported()) {
            appendLog("MFA-SETTING", "MFA 不可用，无法切换");
            return;
        }
        appendLog("MFA-SETTING", "setMfaEnabled(" + enabled + ") ...");
        // On success the state is read back again, so the log shows the value after the change,
        // not the requested one.
        mfaFunc.setMfaEnabled(enabled, new IMfaSettingCallback() {
            @Override
            public void onSuccess() {
                boolean status = ThingSmartExtMfaSettingFunc.INSTANCE.isMfaEnabled();
                appendLog("MFA-SETTING", "切换成功 ✓  当前状态: " + (status ? "已开启" : "已关闭"));
            }

            @Override
            public void onError(@Nullable String code, @Nullable String err) {
                appendLog("MFA-SETTING", "切换失败 [" + code + "] " + err);
            }
        });
    }

    // ── 辅助方法 ─────────────────────────────────────────────────────

    /**
     * 检查当前用户是否已登录。
     * 未登录时写入日志提示并返回 false。
     */
    private boolean checkLoggedIn() {
        // Guards against a null user instance before asking it for the user.
        User user = ThingHomeSdk.getUserInstance() != null
                ? ThingHomeSdk.getUserInstance().getUser()
                : null;
        // A user object with a null or empty uid counts as not logged in, and so does a missing
        // user.
        if (user == null || user.getUid() == null || user.getUid().isEmpty()) {
            appendLog("MFA-SETTING", "用户未登录，请先完成登录 / User not logged in, please login first");
            return false;
        }
        return true;
    }

    /** 刷新 MFA 状态显示（供内部调用） */
    final void refreshMfaStatus() {
        // Called after login success; if no user with a uid is stored yet, the not-logged-in
        // warning is logged instead of the status.
        if (!checkLoggedIn()) return;
        ThingSmartExtMfaSettingFunc mfaFunc = ThingSmartExtMfaSettingFunc.INSTANCE;
        // Unlike onMfaCheckStatusClick, the enabled flag is read even when supported is false.
        appendLog("MFA-SETTING", "Auto-refresh: supported=" + mfaFunc.isMfaSupported()
                + ", enabled=" + mfaFunc.isMfaEnabled());
    }

    final void appendLog(String tag, String msg) {
        // The timestamp is taken on the caller's thread before posting, so it marks when the event
        // happened. A new formatter per call means no formatter instance is shared between
        // threads.
        String ts = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        String line = ts + " [" + tag + "] " + msg + "\n";
        // logBuffer and the views are only changed on the UI thread, so appendLog can be called
        // from any thread.
        runOnUiThread(() -> {
            logBuffer.append(line);
            tvLog.setText(logBuffer.toString());
            // Posting the scroll lets it run after the new text is laid out, so the view lands on
            // the newest line.
            scrollLog.post(() -> scrollLog.fullScroll(ScrollView.FOCUS_DOWN));
        });
    }

    /** 切换 MFA 阶段 UI */
    final void setMfaPhase(boolean isMfaPhase) {
        etMfaCode.setEnabled(isMfaPhase);
        btnSubmitMfa.setEnabled(isMfaPhase);
        btnResend.setEnabled(isMfaPhase);
        btnCancel.setEnabled(isMfaPhase);

        // Disabled controls are drawn at 40% opacity, for example 1.0 when in the MFA phase and
        // 0.4 otherwise.
        float alpha = isMfaPhase ? 1.0f : 0.4f;
        etMfaCode.setAlpha(alpha);
        btnSubmitMfa.setAlpha(alpha);
        btnResend.setAlpha(alpha);
        btnCancel.setAlpha(alpha);
    }

    private void setupStatusBar() {
        android.view.Window window = getWindow();
        // Removing translucency and enabling bar-background drawing lets the white status bar
        // colour take effect.
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        // The light-status-bar flag makes the status bar icons dark so they show on the white bar.
        window.getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private int getStatusBarHeight() {
        // getIdentifier returns 0 when the system dimension is missing, which gives a height of 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    private int dp(int v) {
        // Adds 0.5 before truncating so the result is rounded to the nearest pixel: dp(1) at
        // density 1.5 gives 1.5 + 0.5 = 2.0, so 2 px.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Full-width, wrap-height params whose only margin is the bottom spacing to the next row.
     */
    private LinearLayout.LayoutParams lp(int bottom) {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.bottomMargin = bottom;
        return p;
    }

    private EditText createInput(String hint, String defaultValue) {
        EditText et = new EditText(this);
        et.setHint(hint);
        // The default value is shown as real text, not as a hint, so it is read back by getText.
        et.setText(defaultValue);
        et.setTextSize(14);
        et.setTextColor(Color.parseColor("#333333"));
        et.setHintTextColor(Color.parseColor("#999999"));
        et.setSingleLine(true);
        et.setBackgroundColor(Color.parseColor("#FAFAFA"));
        et.setPadding(dp(12), dp(10), dp(12), dp(10));
        return et;
    }

    private Button createButton(String text, int bgColor) {
        Button btn = new Button(this);
        btn.setText(text);
        btn.setTextColor(Color.WHITE);
        btn.setTextSize(14);
        btn.setAllCaps(false);
        btn.setBackgroundColor(bgColor);
        btn.setPadding(dp(16), dp(10), dp(16), dp(10));
        return btn;
    }

    /**
     * Stacks a small grey label above the input, which spans the full width of the container.
     */
    private LinearLayout wrapLabel(String label, EditText input) {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);

        TextView tvLabel = new TextView(this);
        tvLabel.setText(label);
        tvLabel.setTextSize(12);
        tvLabel.setTextColor(Color.parseColor("#888888"));
        tvLabel.setPadding(0, 0, 0, dp(4));
        container.addView(tvLabel);
        container.addView(input, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }
}
