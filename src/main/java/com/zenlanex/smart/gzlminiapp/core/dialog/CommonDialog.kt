/*
 * Shows a confirm dialog with an optional title, a message and up to two buttons, all taken from
 * fragment arguments. The companion factories write the texts into a Bundle. onCreate reads them
 * back and falls back to string resources for the button titles. onViewCreated then binds them to
 * the inflated layout and hides each view whose text is empty, and it forwards button clicks to
 * the listener set through setOnClickListener.
 */
package com.zenlanex.smart.gzlminiapp.core.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatButton
import com.zenlanex.smart.gzlminiapp.R

class CommonDialog : AppCompatDialogFragment() {

    private var title: String? = null
    private var content: String? = null
    private var btn_cancel_title: String? = null
    private var btn_ok_title: String? = null

    /**
     * Must run after the view exists because it calls requireView. A null or empty title hides
     * that button and the divider line. The divider is never made visible here, so when both
     * titles are present it keeps the layout's own visibility.
     */
    private fun setButtonTitle(cancelTitle: String?, okTitle: String?) {
        if (TextUtils.isEmpty(cancelTitle)) {
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_cancel)!!.visibility = View.GONE
            requireView().findViewById<View>(R.id.miniapp_common_btn_line)!!.visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_cancel)!!.visibility = View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_cancel)!!.text = cancelTitle
        }
        if (TextUtils.isEmpty(okTitle)) {
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_ok)!!.visibility = View.GONE
            requireView().findViewById<View>(R.id.miniapp_common_btn_line)!!.visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_ok)!!.visibility = View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.miniapp_common_ok)!!.text = okTitle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults are set first so that a missing argument key keeps the resource text. A key
        // that is present overrides the default even when its value is null, and a null title
        // later hides that button.
        btn_cancel_title = getString(R.string.action_cancel)
        btn_ok_title = getString(R.string.thing_alert_confirm)
        arguments?.let {
            title = it.getString(param_title)
            content = it.getString(param_content)
            if (it.containsKey(param_btn_cancel_title)) {
                btn_cancel_title = it.getString(param_btn_cancel_title)
            }
            if (it.containsKey(param_btn_ok_title)) {
                btn_ok_title = it.getString(param_btn_ok_title)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_miniapp_common, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The transparent window background leaves all drawing to the layout. Back presses and
        // outside touches do not close the dialog.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        setButtonTitle(btn_cancel_title, btn_ok_title)
        // When only one text is given, it is shown as the message: newInstance("Saved", null)
        // leaves content empty, so content becomes "Saved" and title becomes null; the title view
        // is then hidden and the message view shows "Saved".
        if (TextUtils.isEmpty(content)) {
            content = title
            title = null
        }
        if (TextUtils.isEmpty(title)) {
            requireView().findViewById<TextView>(R.id.miniapp_common_title)!!.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.miniapp_common_title)!!.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.miniapp_common_title)!!.text = title
        }
        if (TextUtils.isEmpty(content)) {
            requireView().findViewById<TextView>(R.id.miniapp_common_content)!!.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.miniapp_common_content)!!.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.miniapp_common_content)!!.text = content
        }
        // The click handlers only forward to the listener and do not dismiss the dialog; with no
        // listener set, a click does nothing.
        requireView().findViewById<AppCompatButton>(R.id.miniapp_common_cancel)!!.setOnClickListener(View.OnClickListener {
            listener?.onCancelClick()
        })
        requireView().findViewById<AppCompatButton>(R.id.miniapp_common_ok)!!.setOnClickListener(View.OnClickListener {
            listener?.onOkClick()
        })
    }

    /**
     * Held only in this field, not in the arguments Bundle. It is read at click time, so it can be
     * set before or after the dialog is shown.
     */
    private var listener: OnButtonClickListener? = null

    fun setOnClickListener(listener: OnButtonClickListener) {
        this.listener = listener
    }

    companion object {
        private const val param_title = "title"
        private const val param_content = "content"
        private const val param_btn_cancel_title = "btn_cancel_title"
        private const val param_btn_ok_title = "btn_ok_title"

        @JvmStatic
        fun newInstance(title: String?, content: String?): CommonDialog {
            val dialog = CommonDialog()
            val args = Bundle()
            args.putString(param_title, title)
            args.putString(param_content, content)
            dialog.arguments = args
            return dialog
        }

        @JvmStatic
        fun newInstance(title: String?, content: String?, cancel: String?, ok: String?): CommonDialog {
            val dialog = CommonDialog()
            val args = Bundle()
            args.putString(param_title, title)
            args.putString(param_content, content)
            args.putString(param_btn_cancel_title, cancel)
            args.putString(param_btn_ok_title, ok)
            dialog.arguments = args
            return dialog
        }
    }
}
