package com.calverex.smart.scene.construct.extension

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.core.view.isVisible
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText

/**
 * Checks of a scene name typed into a name dialog: not blank and at most [MAX_LENGTH]
 * characters. A problem is shown in the tip view when one is given, else as a toast.
 */
object SceneCustomInputNameDialogUtil {
    const val MAX_LENGTH = 60

    /** Warns as soon as the typed name grows past [MAX_LENGTH]. */
    class MaxLengthTextWatcher(
        private val context: Context,
        nameView: ThingCommonClearEditText,
        private val tipView: TextView?
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if ((s?.length ?: 0) > MAX_LENGTH) {
                showTip(context, tipView, context.getString(R.string.scene_name_length_limit, MAX_LENGTH))
            } else {
                tipView?.isVisible = false
            }
        }
    }

    /** Whether the typed name may be saved; shows why not when it may not. */
    fun passVerifyInfoOnCreated(context: Context, nameView: ThingCommonClearEditText, tipView: TextView?): Boolean {
        val name = nameView.editTextContent.trim()
        val problem = when {
            name.isEmpty() -> context.getString(R.string.scene_detail_name_empty)
            name.length > MAX_LENGTH -> context.getString(R.string.scene_name_length_limit, MAX_LENGTH)
            else -> null
        }
        problem?.let { showTip(context, tipView, it) }
        return problem == null
    }

    private fun showTip(context: Context, tipView: TextView?, text: String) {
        if (tipView != null) {
            tipView.text = text
            tipView.isVisible = true
        } else {
            UIUtil.showToast(context, text)
        }
    }
}
