/*
 * Lets the user enter a JSSDK url and version and store them in the shared DToolsViewModel, or
 * clear them. The negative button becomes a clear action that posts nulls and closes the dialog.
 * The positive button checks both fields and keeps the dialog open with a toast if either is
 * empty, and only then posts both values. Both edit texts observe the view model's LiveData, so
 * stored values fill the fields when the panel opens.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText

import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils

class DToolsJSSDKFragment: DToolsBaseFragment() {

    override fun getContentView(parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.dtools_layout_jssdk, parent, false)
    }

    override fun getNegativeButtonText(): String {
        return getString(R.string.dtools_miniapp_clear)
    }

    override fun onNegativeClick(): Boolean {
        // The base result is ignored, so clearing always dismisses the dialog.
        super.onNegativeClick()
        viewModel.postJssdkInfo(null, null)
        ToastUtils.show(R.string.dtools_miniapp_clear_ok)
        return true
    }

    override fun onPositiveClick(): Boolean {
        val jssdkUrl = requireView().findViewById<AppCompatEditText>(R.id.edt_miniapp_dtools_jssdk)!!.text.toString()
        val jssdkVersion = requireView().findViewById<AppCompatEditText>(R.id.edt_miniapp_dtools_jssdkversion)!!.text.toString()
        // The url is checked first, so with both fields empty only the url tip is shown.
        if (TextUtils.isEmpty(jssdkUrl)) {
            ToastUtils.show(R.string.dtools_miniapp_jssdk_url_null_tips)
            return false
        }

        if (TextUtils.isEmpty(jssdkVersion)) {
            ToastUtils.show(R.string.dtools_miniapp_jssdkversion_null_tips)
            return false
        }
        viewModel.postJssdkInfo(jssdkUrl, jssdkVersion)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission overwrites the field, and the null posted by clear leaves it empty.
        viewModel.jssdkUrlLD.observe(this) {
            requireView().findViewById<AppCompatEditText>(R.id.edt_miniapp_dtools_jssdk)!!.setText(it)
        }
        viewModel.jssdkVersionLD.observe(this) {
            requireView().findViewById<AppCompatEditText>(R.id.edt_miniapp_dtools_jssdkversion)!!.setText(it)
        }
    }
}
