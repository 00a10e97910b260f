/*
 * Compound form for Wi-Fi setup: it inflates a layout holding an SSID field, a password field with
 * a show/hide toggle and lock icon, a change-Wi-Fi button and tip texts, and gives its host access
 * to the text, enabled state, tips and callbacks. Text edits flow through TextWatchers that retint
 * the Wi-Fi and lock icons and show or hide the length error, then invoke the host's lambdas.
 * Colours come from getTintColor, which picks the B4 theme palette or the activator palette based
 * on an XML flag that must be read before any icon is tinted. The permission and no-Wi-Fi states
 * share one tip TextView, and the permission state adds a clickable link that calls back to the
 * host.
 */
package com.calverex.smart.activator.ui.kit.viewutil

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener

import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils

class WifiChooseAndInputPasswordView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var mOnChangeWifiListener: (() -> Unit)? = null
    private var mOnClickOpenPermissionListener: (() -> Unit)? = null
    private var mOnSsidChangeListener: (() -> Unit)? = null
    private var mOnPasswordChangeListener: (() -> Unit)? = null
    private var ivSwitch: ImageView? = null
    private var etPassword: EditText? = null
    private var etSSID: EditText? = null
    private var ivChange: ImageView? = null
    private var iv_lock: ImageView? = null
    private var ivWifi: ImageView? = null
    private var permissionTip: TextView? = null
    private var viewError: View? = null;
    private var tvPwdError: TextView? = null
    private var tvPwdErrorTip: TextView? = null
    /**
     * Flipped by each tap on ivSwitch after the tap is applied: a tap while true masks the
     * password and shows the hide icon, and a tap while false unmasks it and shows the look icon.
     */
    var mIsShowPassword: Boolean = true

    /**
     * Set only in init from the b4AsBaseColor attribute; getTintColor reads it, so it decides
     * which palette every later tint uses.
     */
    private var b4AsBaseColor: Boolean = false;

    init {
        init(context, attrs)
    }

    /**
     * Maps a shade level to a colour. With the flag set, levels 1 to 9 pick n1 to n9 of
     * ThingTheme.B4() and any other level throws; otherwise the level goes to getActivatorColor
     * unchecked here. In this class level 1 serves filled text and icons, 4 hints and empty-state
     * icons, 6 the two action icons and 7 the divider backgrounds.
     */
    @ColorInt
    private fun getTintColor(
        level: Int,
    ): Int {
        if (b4AsBaseColor) {
            return when (level) {
                1 -> ThingTheme.B4().n1
                2 -> ThingTheme.B4().n2
                3 -> ThingTheme.B4().n3
                4 -> ThingTheme.B4().n4
                5 -> ThingTheme.B4().n5

                6 -> ThingTheme.B4().n6
                7 -> ThingTheme.B4().n7
                8 -> ThingTheme.B4().n8
                9 -> ThingTheme.B4().n9
                else -> throw IllegalArgumentException("no such level")
            }
        } else {
            return context.getActivatorColor(level)
        }
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        // Layout preview stops here, before inflation, so no child is found and no listener is
        // attached.
        if (isInEditMode) {
            return
        }
        val root = inflate(context, R.layout.config_choosewifi_inputpassword_copy, this)
        ivSwitch = root.findViewById(R.id.ivSwitch)
        etPassword = root.findViewById(R.id.etPassword)
        etSSID = root.findViewById(R.id.etSSID)
        ivChange = root.findViewById(R.id.ivChange)
        iv_lock = root.findViewById(R.id.iv_lock)
        ivWifi = root.findViewById(R.id.ivWifi)
        permissionTip = root.findViewById(R.id.permissionTip)
        viewError = root.findViewById(R.id.viewError)
        tvPwdError = root.findViewById(R.id.tvPwdError)
        tvPwdErrorTip = root.findViewById(R.id.tvPwdErrorTip)

        // The attribute must be read before the recolouring below and before initSwitchStatus,
        // since both call getTintColor. With a null context the flag stays false and the default
        // palette is used.
        context?.let {
            val typedArray =
                it.obtainStyledAttributes(attrs, R.styleable.WifiChooseAndInputPasswordView)
            typedArray?.run {
                b4AsBaseColor = getBoolean(
                    R.styleable.WifiChooseAndInputPasswordView_b4AsBaseColor,
                    false
                )

                if (b4AsBaseColor) {
                    etSSID?.setTextColor(getTintColor(1))
                    etSSID?.setHintTextColor(getTintColor(4))
                    ivChange?.setColorFilter(getTintColor(6))
                    root.findViewById<View>(R.id.view1).setBackgroundColor(getTintColor(7))
                    etPassword?.setTextColor(getTintColor(1))
                    etPassword?.setHintTextColor(getTintColor(4))
                    ivSwitch?.setColorFilter(getTintColor(6))
                    root.findViewById<View>(R.id.viewError).setBackgroundColor(getTintColor(7))
                }
                // Returns the TypedArray for reuse; it must not be read after this.
                recycle()
            }
        }

        ivSwitch?.setOnClickListener {
            val etPassword: EditText? = this.etPassword
            if (this.mIsShowPassword) {
                etPassword?.transformationMethod = PasswordTransformationMethod.getInstance()
                ivSwitch?.setImageResource(R.drawable.config_choose_wifi_input_password_hide)
            } else {
                etPassword?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                ivSwitch?.setImageResource(R.drawable.config_choose_wifi_input_password_look)
            }
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the text.
            etPassword?.text?.length?.let {
                etPassword?.setSelection(it)
            }
            this.mIsShowPassword = !this.mIsShowPassword
        }
        ivChange?.setOnClickListener(this)


        // The trailing lambda is the afterTextChanged callback, so it runs after the onTextChanged
        // of the watcher added below. The host's password listener therefore fires before the
        // icons and the length error are updated.
        etPassword?.addTextChangedListener {
            updateIvSwitchStatus(it)
        }

        etSSID?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Editing the SSID clears the password length error and retints the Wi-Fi icon: level
            // 4 when the text is empty, level 1 otherwise.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                hideErrorTip()
                updateIvWifiStatus(s)
            }

            override fun afterTextChanged(s: Editable?) {
                mOnSsidChangeListener?.invoke()
            }
        })

        etPassword?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mOnPasswordChangeListener?.invoke()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Both fields start unmasked; initSwitchStatus then applies the state for whatever text
        // the password field already holds.
        etSSID?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        etPassword?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        initSwitchStatus(password)
    }


    /**
     * Uses the same icon logic as updateIvSwitchStatus for the initial text, but also sets the
     * transformation method from mIsShowPassword. With empty text the field keeps the unmasked
     * method set just before.
     */
    private fun initSwitchStatus(s: CharSequence?) {
        if (TextUtils.isEmpty(s)) {
            iv_lock?.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.config_choose_wifi_input_password_lock)
                    ?.let { DrawableUtils.tintDrawable(it, getTintColor(level = 4)) }
            )
            ivSwitch?.isVisible = false
        } else {
            iv_lock?.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.config_choose_wifi_input_password_lock)
                    ?.let { DrawableUtils.tintDrawable(it, getTintColor(level = 1)) }
            )
            ivSwitch?.isVisible = true

            if (mIsShowPassword) {
                ivSwitch?.setImageResource(R.drawable.config_choose_wifi_input_password_look)
                etPassword?.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                ivSwitch?.setImageResource(R.drawable.config_choose_wifi_input_password_hide)
                etPassword?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }

        }

    }

    /**
     * Update the style of the switch (眼睛图标) for wifi password input
     */
    private fun updateIvSwitchStatus(s: CharSequence?) {

        // An empty password dims the lock icon and hides the toggle, since there is nothing to
        // show or mask. Non-empty text brightens the lock, shows the toggle with the icon matching
        // mIsShowPassword and clears the tip set by setPwdTipError.
        if (TextUtils.isEmpty(s)) {
            iv_lock?.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.config_choose_wifi_input_password_lock)
                    ?.let { DrawableUtils.tintDrawable(it, getTintColor(level = 4)) }
            )
            ivSwitch?.isVisible = false
        } else {
            iv_lock?.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.config_choose_wifi_input_password_lock)
                    ?.let { DrawableUtils.tintDrawable(it, getTintColor(level = 1)) }
            )
            ivSwitch?.isVisible = true

            if (mIsShowPassword) {
                ivSwitch?.setImageResource(R.drawable.config_choose_wifi_input_password_look)
            } else {
                ivSwitch?.setImageResource(R.drawable.config_choose_wifi_input_password_hide)
            }
            hidePwdTipError()
        }
        hideErrorTip()

        // A password of 64 or more characters shows tvPwdError. The hideErrorTip call above runs
        // first, so the error clears again once the text is shorter.
        if (s != null && s.length >= 64) {
            showErrorTip()
        }
    }

    /**
     * Fetches a fresh drawable on each call before tinting it; if the resource lookup returns
     * null, the icon is cleared.
     */
    private fun updateIvWifiStatus(s: CharSequence?) {
        ivWifi?.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.config_choose_wifi_input_password_wifi)
                ?.let { DrawableUtils.tintDrawable(it, if (s.isNullOrEmpty()) getTintColor(4) else getTintColor(1)) }
        )
    }

    /**
     * Each enable and disable method only toggles isEnabled on one field and does nothing when
     * that field was never found, as in edit mode.
     */
    fun disableInputPassword() {
        etPassword ?: return
        etPassword?.isEnabled = false
    }

    fun disableInputSsid() {
        etSSID ?: return
        etSSID?.isEnabled = false
    }

    fun enableInputPassword() {
        etPassword ?: return
        etPassword?.isEnabled = true
    }

    fun enableInputSsid() {
        etSSID ?: return
        etSSID?.isEnabled = true
    }

    /**
     * Reads and writes the password field's current text. The setter skips equal values, so it
     * fires no watchers and keeps the cursor; otherwise setText runs the password watchers as
     * typing would, and the cursor is moved to the end.
     */
    var password: String
        get() = etPassword?.text.toString()
        set(value) {
            if (password == value) {
                return
            }
            etPassword?.setText(value)
            etPassword?.text?.length?.let {
                etPassword?.setSelection(it)
            }
        }

    /**
     * Unlike password, this setter has no equality check. Each assignment, even of the same text,
     * runs the SSID watcher, so the password error clears, the icon is retinted and the host's
     * SSID listener is called.
     */
    var ssid: String
        get() = etSSID?.text.toString()
        set(value) {
            etSSID?.setText(value)
            etSSID?.text?.length?.let {
                etSSID?.setSelection(it)
            }
        }

    /**
     * tvPwdError is the length error driven by updateIvSwitchStatus; tvPwdErrorTip is the
     * host-supplied message from setPwdTipError.
     */
    fun hideErrorTip() {
        tvPwdError ?: return
        tvPwdError?.isVisible = false;
    }

    fun hidePwdTipError() {
        logd("setErrorTip: ")
        tvPwdErrorTip ?: return
        tvPwdErrorTip?.isVisible = false;
    }

    /**
     * Takes a raw visibility constant such as View.GONE and applies it to the change-Wi-Fi button;
     * showNoPermissionTip may later override it.
     */
    fun hideWifiChange(visibility: Int) {
        ivChange ?: return
        ivChange?.visibility = visibility
    }

    /**
     * Returns false when the SSID field is absent, otherwise the field's enabled state.
     */
    fun isETSsidEnable(): Boolean {
        etSSID?.run {
            return isEnabled
        }
        return false
    }

    /**
     * Each setter keeps a single lambda and replaces any earlier one.
     */
    fun setOnChangeWifiListener(action: () -> Unit) {
        this.mOnChangeWifiListener = action
    }

    fun setOnClickPermissionListener(action: () -> Unit) {
        this.mOnClickOpenPermissionListener = action
    }

    fun setOnSsidChangeListener(action: () -> Unit) {
        this.mOnSsidChangeListener = action
    }

    fun setOnPasswordChangeListener(action: () -> Unit) {
        this.mOnPasswordChangeListener = action
    }


    /**
     * Hides the length error first, so at most one error text shows under the password. The tip
     * stays until the password becomes non-empty in updateIvSwitchStatus or hidePwdTipError is
     * called.
     */
    fun setPwdTipError(str: String) {
        logd("setErrorTip: ")
        hideErrorTip()
        tvPwdErrorTip?.isVisible = true
        tvPwdErrorTip?.setText(str)
    }

    fun showErrorTip() {
        tvPwdError ?: return
        tvPwdError?.isVisible = true;
    }

    fun showNoPermissionTip(isShow: Boolean) {
        if (isShow) {
            // The permission tip takes the place of the change-Wi-Fi button, and the else branch
            // restores the button.
            ivChange?.isVisible = false;
            permissionTip?.isVisible = true;
            // Joins the two strings with one space; the link covers the part after the tips
            // string.
            val allString: String =
                "${context.getString(R.string.wifi_permission_tips)} ${context.getString(R.string.wifi_to_open_permission)}"

            val trim = allString.trim()
            val tipText = SpannableString("$trim ")

            // The offset is measured on the untrimmed tips string, while the spanned text was
            // trimmed above.
            val length = context.getString(R.string.wifi_permission_tips).length


            // The link covers from the end of the tips text up to, but not including, the space
            // added above. With a 3-character tips string and a 2-character link, tipText is 7
            // characters long and the span is 3..6. When nothing follows the tips text, the bound
            // fails and plain text is shown.
            if (length < tipText.length - 1) {
                tipText.setSpan(
                    ClickText(),
                    length,
                    tipText.length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                permissionTip?.movementMethod = LinkMovementMethod.getInstance()
                // A transparent highlight stops a tap on the link from painting the span with the
                // default selection colour.
                permissionTip?.highlightColor = Color.TRANSPARENT
                permissionTip?.text = tipText
            } else {
                permissionTip?.text = allString
            }
        } else {
            permissionTip?.isVisible = false
            ivChange?.isVisible = true;
        }
    }

    /**
     * Reuses the permission tip view for a plain message. Clearing the SSID runs the SSID watcher,
     * so the host's SSID listener is called, while the change-Wi-Fi button is left as it is.
     */
    fun showNoWifiTip(isShow: Boolean) {
        if (isShow) {
            permissionTip?.isVisible = true;
            permissionTip?.setText(context.getString(R.string.thing_ez_current_no_wifi));
            etSSID?.setText("");
        } else {
            permissionTip?.isVisible = false;
        }
    }

    /**
     * 跳转到权限页面
     */
    inner class ClickText : ClickableSpan() {

        /**
         * Hands the tap to the host's permission lambda, if one was set.
         */
        override fun onClick(widget: View) {
            mOnClickOpenPermissionListener?.invoke()
        }

        /**
         * Keeps the default link styling from super, then replaces its colour with ThingTheme.m4
         * and removes the underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ThingTheme.m4
            ds.isUnderlineText = false
        }
    }

    /**
     * Only ivChange registers this view as its click listener; any other view falls through with
     * no action.
     */
    override fun onClick(v: View?) {
        when (v) {
            ivChange -> mOnChangeWifiListener?.invoke()

        }
    }
}
