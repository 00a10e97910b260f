/*
 * Edits runtime settings: the JavaScript engine type, a three-state memory cache switch, and a
 * container version string. Observers copy the view model's values into the radio buttons and the
 * text field. Radio group listeners post each new selection back to the view model. The positive
 * button posts the typed version and then terminates the process, while the negative button only
 * shows a tip.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import kotlin.system.exitProcess

class DToolsSettingFragment : DToolsBaseFragment() {
    private fun addObserver() {
        // J2V8, WrapperV8 and QuickJS each check their own button. Any other value, including
        // NONE, checks the default button, which matches the listener below posting NONE for that
        // button.
        viewModel.jsEngineTypeLD.observe(this) {
            when (it) {
                JSEngineType.J2V8 -> {
                    requireView().findViewById<RadioButton>(R.id.dtools_jsengine_v8)!!
                        .isChecked = true
                }
                JSEngineType.WrapperV8 -> {
                    requireView().findViewById<RadioButton>(R.id.dtools_jsengine_wrapper_V8)!!
                        .isChecked = true
                }
                JSEngineType.QuickJS -> {
                    requireView().findViewById<RadioButton>(R.id.dtools_jsengine_qjs)!!
                        .isChecked = true
                }
                else -> {
                    requireView().findViewById<RadioButton>(R.id.dtools_jsengine_default)!!
                        .isChecked = true
                }
            }
        }
        // Three states: true checks "on", false checks "off", and anything else, such as null,
        // checks the default button.
        viewModel.memCacheLD.observe(this) {
            when (it) {
                true -> {
                    requireView().findViewById<RadioButton>(R.id.dtools_mem_on)!!.isChecked = true
                }
                false -> {
                    requireView().findViewById<RadioButton>(R.id.dtools_mem_off)!!.isChecked = true
                }
                else -> {
                    requireView().findViewById<RadioButton>(R.id.dtools_mem_default)!!.isChecked =
                        true
                }
            }
        }
        // setText replaces whatever the user has typed with the latest value from the view model.
        viewModel.containerVersionLD.observe(this) {
            requireView().findViewById<EditText>(R.id.dtools_miniapp_container_version)!!.setText(it)
        }
    }

    override fun getContentView(parent: ViewGroup): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.dtools_layout_setting, parent, false)
    }

    /**
     * The label is a hard-coded literal rather than a string resource; the annotation turns off
     * lint checks for this method.
     */
    @SuppressLint("all")
    override fun getPositiveButtonText(): String {
        return "重启App"
    }

    @SuppressLint("all")
    override fun onNegativeClick(): Boolean {
        ToastUtils.show(R.string.dtools_miniapp_alter_Js_engine_tips)
        return true
    }

    /**
     * The field text is read at click time and posted first. exitProcess(0) then ends the whole
     * process, so this method never returns. Its Nothing result satisfies the Boolean return type.
     */
    override fun onPositiveClick(): Boolean {
        viewModel.postContainerVersion(requireView()
            .findViewById<EditText>(R.id.dtools_miniapp_container_version)!!.text.toString())
        // Terminate the process so the changed settings are used on the next start
        exitProcess(0)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addObserver()
        // The checked id is mapped to a three-state value: off gives false, on gives true, and any
        // other id gives null. That covers the default button and the -1 that RadioGroup passes
        // when its selection is cleared.
        requireView().findViewById<RadioGroup>(R.id.dtools_mem_switch)!!
            .setOnCheckedChangeListener { group, i ->
                when (i) {
                    R.id.dtools_mem_off -> {
                        viewModel.postMemCacheSwitch(false)
                    }
                    R.id.dtools_mem_on -> {
                        viewModel.postMemCacheSwitch(true)
                    }
                    else -> {
                        viewModel.postMemCacheSwitch(null)
                    }
                }
            }

        // Any id without a listed engine, such as the default button or -1 when the group is
        // cleared, posts NONE.
        requireView().findViewById<RadioGroup>(R.id.dtools_js_engine)!!
            .setOnCheckedChangeListener { group, i ->
                when (i) {
                    R.id.dtools_jsengine_v8 -> {
                        viewModel.postJSEngineType(JSEngineType.J2V8)
                    }
                    R.id.dtools_jsengine_wrapper_V8 -> {
                        viewModel.postJSEngineType(JSEngineType.WrapperV8)
                    }
                    R.id.dtools_jsengine_qjs -> {
                        viewModel.postJSEngineType(JSEngineType.QuickJS)
                    }
                    else -> {
                        viewModel.postJSEngineType(JSEngineType.NONE)
                    }
                }
            }
    }
}
