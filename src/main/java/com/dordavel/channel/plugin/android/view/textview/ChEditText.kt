package com.dordavel.channel.plugin.android.view.textview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The plugin's text field: tells one listener its text after each change. */
class ChEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {
    val string: String
        get() = text?.toString().orEmpty()

    fun isEmpty(): Boolean = string.isEmpty()

    fun setWatchedTextChangedListener(listener: (String) -> Unit) {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                listener(s?.toString().orEmpty())
            }
        })
    }
}
