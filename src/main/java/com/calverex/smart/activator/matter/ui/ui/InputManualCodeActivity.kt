/*
 * Collects a setup code typed by the user, checks its length and parses it through the core kit's
 * matter operate manager. On success it finishes the activity held in
 * ActivatorMatterUiApp.lauchContext and opens MatterDeviceGuideActivity with the parsed result.
 * actionStart puts the gateway id and source tag into the intent, and they are read back unchanged
 * only when Next succeeds. A text watcher keeps Next disabled while the field is empty and hides
 * any earlier error on every edit.
 */
package com.calverex.smart.activator.matter.ui.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.matter.ui.ActivatorMatterUiApp
import com.calverex.smart.activator.matter.ui.R
import com.calverex.smart.activator.matter.ui.databinding.ActivatorActivityInputManualCodeBinding
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

/**
 * activity for user to input matter device setup code
 *
 */
class InputManualCodeActivity : BaseActivity() {

    private lateinit var binding: ActivatorActivityInputManualCodeBinding

    private val TAG = "InputManualCodeActivity"

    override fun getPageName(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivityInputManualCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        openSoftKeyboard()
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit hides the error, so an old message disappears as soon as the code
                // changes. Next is enabled for any non-empty text, and the real checks wait for
                // the click.
                if (s.isNullOrEmpty()) {
                    binding.btnNext.isEnabled = false
                    binding.tvError.visibility = View.INVISIBLE
                } else {
                    binding.btnNext.isEnabled = true
                    binding.tvError.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.btnNext.setOnClickListener {
            val inputCode = binding.etInput.text.toString()
            // Parsing runs before the length check, so codes of any length reach
            // checkMatterCodeInvalid. A null result counts as an invalid code.
            val parse =
                ThingActivatorCoreKit.getMatterOperateManager().checkMatterCodeInvalid(inputCode)

            // Only 11 or 21 characters pass, and a wrong length is reported before a failed parse.
            // For example, 10 characters always show the length message, while 11 characters with
            // a null parse show the input error.
            if (inputCode.length != 11 && inputCode.length != 21) {
                binding.tvError.text = getString(R.string.thing_act_setup_code_length_error_msg)
                binding.tvError.visibility = View.VISIBLE
            } else if (parse == null) {
                binding.tvError.text = getString(R.string.thing_act_setup_code_input_error_msg)
                binding.tvError.visibility = View.VISIBLE
            } else {
                logi(
                    "installCode parse result:" + "productId = " + parse.productId + ",vendorId = " + parse.vendorId
                )
                //finish the launching activity before jump to device guide
                val launchContext = ActivatorMatterUiApp.lauchContext as Activity?
                launchContext?.finish()
                // The static reference is cleared so a later success does not try to finish the
                // same activity again.
                ActivatorMatterUiApp.lauchContext = null

                // The gateway id and source tag come from the launching intent and are null when
                // actionStart received null.
                MatterDeviceGuideActivity.actionStart(
                    this,
                    parse,
                    intent.getStringExtra(GATEWAY_ID),
                    null,
                    intent.getStringExtra(SOURCE_FROM),
                    false,
                    true
                )
            }
        }
    }

    /**
     * Focusing the field and setting SOFT_INPUT_STATE_ALWAYS_VISIBLE make the keyboard open for it
     * as soon as the window gains focus.
     */
    private fun openSoftKeyboard() {
        binding.etInput.run {
            requestFocus()
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    companion object {
        private const val GATEWAY_ID = "gateway_id"
        private const val SOURCE_FROM = "source_from"

        @JvmStatic
        fun actionStart(activity: Activity, gwId: String?, openSourceFrom: String?) {
            val intent = Intent(activity, InputManualCodeActivity::class.java)
            intent.putExtra(GATEWAY_ID, gwId)
            intent.putExtra(SOURCE_FROM, openSourceFrom)
            BaseActivityUtils.startActivity(activity, intent, 0, false)
        }
    }
}
