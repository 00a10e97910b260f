/*
 * Collects a Wi-Fi network name and password for a camera, checks them, and passes them to
 * WifiLinkingActivity, then relays that screen's result back to its own caller. The launching
 * intent's "from" extra decides whether the user types the network name or it arrives in the
 * "name" extra. A click on the link row runs the checks in a fixed order and stops at the first
 * failure with a dialog; otherwise gotoActivity starts the linking screen for a result, and
 * onActivityResult forwards codes 100 or 101 and closes. The password visibility toggle keeps its
 * state in the isShow flag.
 */
package com.calverex.smart.camera.wifiswitch.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.RelativeLayout
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityConnectNetworkBinding
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.uispecs.component.util.Utils
import com.calverex.stencil.utils.ActivityUtils

class ConnectNetworkActivity : BaseWifiActivity() {
    companion object {
        /**
         * FROM_MORE is also the mode used when the launching intent has no "from" extra.
         */
        const val FROM_MORE: Int = 101
        const val FROM_LIST: Int = 102
    }

    private lateinit var binding: CameraActivityConnectNetworkBinding

    /**
     * Flipped after every toggle click: false means the next click reveals the password as plain
     * text, true means the next click masks it again.
     */
    private var isShow: Boolean = false

    /**
     * The network name sent on. In list mode it is set once from the intent extra; in manual mode
     * it is re-read from the name field on every link click, so it always matches the field when
     * checked.
     */
    private var name: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraActivityConnectNetworkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        initView()
    }

    /**
     * Only result codes 100 and 101 are passed up, each followed by closing this screen; any other
     * result, such as returning from the linking screen by back, keeps this screen open so the
     * user can edit and retry.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            100 -> {
                setResult(100)
                ActivityUtils.back(this@ConnectNetworkActivity)
            }
            101 -> {
                setResult(101)
                ActivityUtils.back(this@ConnectNetworkActivity)
            }
        }
    }

    /**
     * mDevId is inherited from BaseWifiActivity. The password is read from the field at call time,
     * so both the normal path and the confirmed empty-password path send whatever the field holds
     * then, possibly an empty string.
     */
    private fun gotoActivity() {
        val intent = Intent(this, WifiLinkingActivity::class.java)
            .putExtra("extra_camera_uuid", mDevId)
            .putExtra("name", name)
        ActivityUtils.startActivityForResult(
            this@ConnectNetworkActivity,
            intent.putExtra("password", binding.etWifiPassword.text.toString()), 0, 0, false
        )
    }


    private fun initView() {
        // Any value other than FROM_MORE, such as FROM_LIST, selects list mode, which hides the
        // name row and trusts the passed name.
        val from = intent.getIntExtra("from", ConnectNetworkActivity.FROM_MORE)
        if (from == ConnectNetworkActivity.FROM_MORE) {
            binding.rlWifiName.visibility = View.VISIBLE
            binding.tvInputHint.text = getString(R.string.ipc_settings_switch_wf_connect_manual_content)
            // Posted so the label widths are read after layout; before layout both widths are 0
            // and measureWidth would change nothing.
            binding.tvWifiName.post { measureWidth() }
        } else {
            binding.rlWifiName.visibility = View.GONE
            name = intent.getStringExtra("name") ?: ""
            binding.tvInputHint.text =
                getString(R.string.ipc_settings_switch_wf_connect_content, name)
        }
        binding.etWifiPassword.showRight(true)
        binding.ivPasswordStatus.setOnClickListener {
            if (isShow) {
                binding.ivPasswordStatus.setImageResource(R.drawable.camera_password_hide)
                binding.etWifiPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                binding.ivPasswordStatus.setImageResource(R.drawable.camera_password_show)
                binding.etWifiPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            // Moves the cursor to the end of the text after the transformation method is swapped.
            binding.etWifiPassword.setSelection(binding.etWifiPassword.text.toString().length)
            isShow = !isShow
        }
        // Checks run in this order: empty name (manual mode only), empty password, password under
        // 8 characters, name over 32, password over 58. For example, name "Home" with password
        // "abc" stops at the third check, and a 10-character name with a 59-character password
        // stops at the last.
        binding.rlWifiLink.setOnClickListener {
            if (from == ConnectNetworkActivity.FROM_MORE) {
                name = binding.etWifiName.text.toString()
            }

            //wifi名称为空
            if (from == ConnectNetworkActivity.FROM_MORE && TextUtils.isEmpty(name)) {
                // In list mode an empty name skips this branch, so an empty passed name is never
                // rejected.
                CameraDialogUtil.getInstance().getConfirmDialog(
                    this@ConnectNetworkActivity,
                    getString(R.string.thing_simple_confirm_title),
                    getString(R.string.wifi_ssid_empty),
                    getString(R.string.thing_confirm), true, false, null
                ).show()
                return@setOnClickListener
            } else if (TextUtils.isEmpty(binding.etWifiPassword.text)) {
                //wifi密码为空
                CameraDialogUtil.getInstance()
                    .getConfirmAndCancelDialog(
                        this@ConnectNetworkActivity, getString(R.string.thing_simple_confirm_title),
                        getString(R.string.thing_add_network_nocode),
                        getString(R.string.thing_confirm),
                        getString(R.string.action_back), true, false,
                        { _, clickType ->
                            if (DialogBuilder.CLICK.TYPE_CONFIRM == clickType) {
                                // Continuing with an empty password still applies the 32 length
                                // check on the name, and skips the 58 length check below.
                                if (name.length > 32) {
                                    CameraDialogUtil.getInstance().getConfirmDialog(
                                        this@ConnectNetworkActivity,
                                        getString(R.string.thing_simple_confirm_title),
                                        getString(R.string.ipc_settings_switch_wf_connecting_invalid_ssid),
                                        getString(R.string.thing_cancel), true, false, null
                                    ).show()
                                } else {
                                    gotoActivity()
                                }
                            }
                            true
                        })
                    .show()
                return@setOnClickListener
            } else if (binding.etWifiPassword.text.toString().length < 8) {
                //wifi密码小于8位
                CameraDialogUtil.getInstance()
                    .getConfirmDialog(
                        this@ConnectNetworkActivity,
                        getString(R.string.thing_simple_confirm_title),
                        getString(R.string.ipc_settings_switch_wf_connecting_invalid_code_1),
                        getString(R.string.thing_cancel), true, false, null
                    ).show()
                return@setOnClickListener
            }

            //wifi名称大于32个字符
            else if (name.length > 32) {
                // Length is counted in UTF-16 code units by String.length, not in encoded bytes.
                CameraDialogUtil.getInstance().getConfirmDialog(
                    this@ConnectNetworkActivity,
                    getString(R.string.thing_simple_confirm_title),
                    getString(R.string.ipc_settings_switch_wf_connecting_invalid_ssid),
                    getString(R.string.thing_cancel), true, false, null
                ).show()
                return@setOnClickListener
            } //wifi密码大于58个字符
            else if (binding.etWifiPassword.text.toString().length > 58) {
                CameraDialogUtil.getInstance().getConfirmDialog(
                    this@ConnectNetworkActivity,
                    getString(R.string.thing_simple_confirm_title),
                    getString(R.string.ipc_settings_switch_wf_connecting_invalid_code_2),
                    getString(R.string.thing_cancel), true, false, null
                ).show()
                return@setOnClickListener
            }
            // Reached only when every check above passes.
            gotoActivity()
        }
    }


    /**
     * Gives both labels the larger of the two widths so the fields line up; equal widths leave
     * both unchanged. For example, a 120px name label and a 90px password label make the password
     * label 120px wide.
     */
    private fun measureWidth() {
        if (binding.tvWifiName.width > binding.tvWifiPassword.width) {
            // The layoutParams property has the static type ViewGroup.LayoutParams, so this copy
            // keeps only width and height. That is why the margin and the vertical-centering rule
            // are set again here.
            val params = RelativeLayout.LayoutParams(binding.tvWifiPassword.layoutParams)
            params.width = binding.tvWifiName.width
            params.setMargins(Utils.convertDpToPixel(this, 16f), 0, 0, 0)
            params.addRule(RelativeLayout.CENTER_VERTICAL)
            binding.tvWifiPassword.layoutParams = params
        } else if (binding.tvWifiName.width < binding.tvWifiPassword.width) {
            val params = RelativeLayout.LayoutParams(binding.tvWifiName.layoutParams)
            params.addRule(RelativeLayout.CENTER_VERTICAL)
            params.setMargins(Utils.convertDpToPixel(this, 16f), 0, 0, 0)
            params.width = binding.tvWifiPassword.width
            binding.tvWifiName.layoutParams = params
        }
    }

    override fun getPageName(): String {
        return "ConnectNetworkActivity"
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_settings_switch_wf_connect_title))
        // Cancel closes the screen without setting a result.
        setDisplayHomeAsCancel {
            ActivityUtils.back(this@ConnectNetworkActivity)
        }
    }
}
