package com.zenlanex.smart.gzlminiapp.open.api

import android.app.Dialog
import android.content.Context
import androidx.annotation.GravityInt
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppResultCallback
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppWidgetDialogCB
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidget
import com.zenlanex.smart.gzlminiapp.widget.open.WidgetCreatorBuilder
import com.calverex.smart.api.service.MicroService

/**
 * Service for mini widgets: widget dialogs and widget views.
 */
abstract class AbsMiniWidgetService : MicroService() {
    abstract fun showMiniWidgetDialog(context: Context?, url: String?, @GravityInt showGravity: Int)

    abstract fun showMiniWidgetDialog(context: Context?, url: String?, resultCallback: IMiniAppResultCallback<Dialog?>?)

    abstract fun showMiniWidgetDialog(context: Context?, url: String?, resultCallback: IMiniAppWidgetDialogCB?)

    abstract fun createMiniWidgetView(widgetCreatorBuilder: WidgetCreatorBuilder): IGZLMiniWidget?
}
