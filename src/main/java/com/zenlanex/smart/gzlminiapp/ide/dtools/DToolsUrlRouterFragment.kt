/*
 * Lets a developer type a router URL, stores it in the shared DTools view model and opens it
 * through GZLWrapper.route. The edit text mirrors routerUrlStringLD through the observer set up in
 * onViewCreated, so both actions flow back into the field: the positive action stores and opens
 * the URL, and the negative action stores null to clear it.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText

import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class DToolsUrlRouterFragment : DToolsBaseFragment() {
    override fun getContentView(parent: ViewGroup): View {
        return LayoutInflater.from(requireContext())
            .inflate(R.layout.dtools_layout_router_url, parent, false)
    }

    @SuppressLint("all")
    override fun getNegativeButtonText(): String {
        return getString(R.string.dtools_miniapp_clear)
    }

    override fun getPositiveButtonText(): String {
        return getString(R.string.dtools_miniapp_open_miniapp)
    }

    override fun onNegativeClick(): Boolean {
        // Posting null clears the stored URL, and the observer then sets the field to null, which
        // empties it.
        viewModel.postRouterUrl(null)
        ToastUtils.show(R.string.dtools_miniapp_clear_ok)
        return true
    }

    @SuppressLint("all")
    override fun onPositiveClick(): Boolean {
        val targetUrl = requireView().findViewById<AppCompatEditText>(R.id.dtools_edt_input)!!
            .text.toString()
        // The URL is stored even when empty, but routing happens only for non-empty input.
        viewModel.postRouterUrl(targetUrl)
        if (!TextUtils.isEmpty(targetUrl)) {
            val realUrl = targetUrl.replace("Smart--","Smart://")
            GZLWrapper.route(context ?: GZLMiniAppUtil.getAppContext(), realUrl)
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the fragment as lifecycle owner, the field shows the last posted URL while the
        // fragment is active.
        viewModel.routerUrlStringLD.observe(this) {
            requireView().findViewById<AppCompatEditText>(R.id.dtools_edt_input)!!.setText(it)
        }
    }
}
