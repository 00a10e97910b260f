package com.calverex.smart.scene.device.datapoint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.calverex.smart.scene.device.R

/** The loading dialog of the action edit page; a failed load turns it into the failure notice. */
class ActionDeviceLoadingFragment : DialogFragment() {

    private var textView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(R.string.loading) }.also { textView = it }

    fun setErrorView() {
        textView?.setText(R.string.thing_loading_failed_please_try_again_later)
    }

    companion object {
        fun newInstance() = ActionDeviceLoadingFragment()
    }
}
