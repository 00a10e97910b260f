/*
 * Base bottom-sheet dialog for the debug-tool panels. Subclasses supply the content view and may
 * override the title, button labels and click handlers. Every panel takes DToolsViewModel from the
 * activity scope in onCreate, so all panels in one activity share the same instance and the values
 * one posts are seen by the others. onViewCreated puts the content into the container and wires
 * both buttons so the dialog closes only when the handler returns true. It also turns off
 * dismissal by back press or outside touch, which leaves the buttons as the only way out.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenlanex.smart.gzlminiapp.R

abstract class DToolsBaseFragment: BottomSheetDialogFragment() {

    /**
     * This is set in onCreate, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: DToolsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(DToolsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_d_tools_base, container, false)
    }

    /**
     * A null or empty title hides the title view instead of showing an empty one.
     */
    open fun getTitle(): String? = null

    open fun getPositiveButtonText(): String? {
        return getString(R.string.dtools_miniapp_ok)
    }

    open fun getNegativeButtonText(): String? {
        return getString(R.string.dtools_miniapp_cancel)
    }

    /**
     * This is called once from onViewCreated with the root view as parent, and the result is added
     * to the container, so a returned view that already has a parent makes addView throw.
     */
    abstract fun getContentView(parent: ViewGroup): View

    /**
     * Return false to keep the dialog open, for example after a failed validation.
     */
    open fun onPositiveClick(): Boolean = true

    open fun onNegativeClick(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // The `!!` calls require the layout to contain the container, both buttons and the title
        // view.
        requireView().findViewById<FrameLayout>(R.id.miniapp_dtools_container)!!.addView(getContentView(view as ViewGroup))
        requireView().findViewById<AppCompatButton>(R.id.btn_miniapp_dtools_cancel)!!.setOnClickListener {
            val ret = onNegativeClick()
            if (ret) {
                dismiss()
            }
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_miniapp_dtools_ok)!!.setOnClickListener {
            val ret = onPositiveClick()
            if (ret) {
                dismiss()
            }
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_miniapp_dtools_cancel)!!.text = getNegativeButtonText()
        requireView().findViewById<AppCompatButton>(R.id.btn_miniapp_dtools_ok)!!.text = getPositiveButtonText()
        // TextUtils.isEmpty treats null and "" the same, so both take the hidden branch.
        if (TextUtils.isEmpty(getTitle())) {
            requireView().findViewById<TextView>(R.id.dtools_tv_title)!!.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.dtools_tv_title)!!.text = getTitle()
            requireView().findViewById<TextView>(R.id.dtools_tv_title)!!.visibility = View.VISIBLE
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
