package com.calverex.smart.widget.common.dialog

import android.content.Context
import android.view.View

/**
 * Builds a common dialog's content (texts, custom view and buttons) for one dialog style.
 */
interface IContentViewProvider {
    fun getContentView(context: Context): View
}
