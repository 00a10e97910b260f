/*
 * Receives navigation requests from the mini-app layer, with one method per kind of destination.
 * Each method gets a context, a target string, a bundle and a request code, and all of them are
 * nullable, so implementations must handle absent values.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context
import android.os.Bundle

interface OnRouterListener {
    fun onMiniAppRouter(context: Context?, target: String?, bundle: Bundle?, requestCode: Int?)
    fun onAddMiniAppRouter(context: Context?, target: String?, bundle: Bundle?, requestCode: Int?)
    fun onAddIDEMiniAppRouter(context: Context?, target: String?, bundle: Bundle?, requestCode: Int?)
    fun onMiniWidgetRouter(context: Context?, target: String?, bundle: Bundle?, requestCode: Int?)
    fun onMiniAppDebugEntranceRouter(context: Context?, target: String?, bundle: Bundle?, requestCode: Int?)
}
