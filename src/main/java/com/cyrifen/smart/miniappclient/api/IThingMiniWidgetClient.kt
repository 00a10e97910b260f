package com.cyrifen.smart.miniappclient.api

import android.content.Context
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppWidgetDialogCB
import com.zenlanex.smart.gzlminiapp.widget.open.WidgetCreatorBuilder

/**
 * To create the interface of client for mini widget service
 */
interface IThingMiniWidgetClient {
    /**
     * Preloads the widget with this appId ahead of createWidgetView or showWidgetDialog.
     */
    fun preloadWidget(appId: String)

    /**
     * Create the view of widget
     *
     * @param creator builder of the widget
     */
    fun createWidgetView(creator: WidgetCreatorBuilder)

    /**
     * Open widget
     *
     * @param context    Context
     * @param url widget url
     * @param callback show dialog info
     */
    fun showWidgetDialog(context: Context, url: String, callback: IMiniAppWidgetDialogCB)
}
