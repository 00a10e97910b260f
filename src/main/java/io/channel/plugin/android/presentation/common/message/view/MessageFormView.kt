package io.channel.plugin.android.presentation.common.message.view

import android.content.Context
import android.util.AttributeSet
import com.dordavel.channel.plugin.android.model.rest.MessageForm
import com.dordavel.channel.plugin.android.view.textview.ChTextView
import io.channel.plugin.android.view.base.ChLinearLayout

/**
 * The fields a message's form asks for, one row each; tapping a row hands its label on.
 */
internal class MessageFormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ChLinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL
    }

    fun setItem(form: MessageForm, onInputClick: ((String) -> Unit)?) {
        removeAllViews()
        form.inputs.orEmpty().forEach { label ->
            addView(ChTextView(context).apply {
                text = label
                onInputClick?.let { listener -> setOnClickListener { listener(label) } }
            })
        }
    }
}
