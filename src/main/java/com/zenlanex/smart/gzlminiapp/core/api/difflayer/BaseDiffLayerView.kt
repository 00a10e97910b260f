/*
 * Base for a native view inside a mini app page, tied to a page id and a view id. It relies on
 * getView and a one-argument createView. The two-argument createView wraps that call and tells the
 * optional callback afterwards. getConfig copies the ids into a NativeViewConfig. change and
 * invoke stop early when no view exists. Views get a MutableContextWrapper whose base
 * updateContext can swap later.
 */
package com.zenlanex.smart.gzlminiapp.core.api.difflayer

import android.content.Context
import android.content.MutableContextWrapper
import android.view.View
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.NativeViewConfig
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

abstract class BaseDiffLayerView(private val ctx: TUNIContext) : IDiffLayerView, IDiffLayerPageLifecycle {

    var pageId: String? = null

    var viewId: String? = null

    var appContext: Context? = null

    val wrapperContext: MutableContextWrapper

    /**
     * The return only leaves this method, so an override that calls super still runs on after it.
     */
    override fun change(nativeApiData: Map<String, Any?>?) {
        if (getView() == null) {
            GZLLog.e("DiffLayerView","Your native view is null, skip changeProps()")
            return
        }
    }

    override fun createView(
        nativeApiData: Map<String, *>?,
        createCallback: IDiffLayerViewCreateCallback?
    ): View? {
        // apply also runs on a null result, so createViewSuccess is reported even when no view was
        // built.
        return createView(nativeApiData).apply {
            createCallback?.createViewSuccess()
        }
    }

    override fun getConfig(): NativeViewConfig {
        return NativeViewConfig().apply {
            // The label selects this class's pageId rather than the config's own field of that
            // name inside apply.
            pageId = this@BaseDiffLayerView.pageId
            nativeViewId = viewId
        }
    }

    /**
     * 绑定的控件类型
     */
    abstract fun getNativeType(): Int

    /**
     * Returns the map under "data". For example, {"data": {"w": 1}} gives {"w": 1}, while a null
     * input, a missing key or {"data": "x"} gives an empty map.
     */
    fun getParamsFormNativeApiData(nativeApiData: Map<String, *>?): Map<String, Any> {
        return try {
            if (nativeApiData?.get("data") is Map<*, *>) {
                val params = nativeApiData?.get("data")
                (if (params is Map<*, *>) {
                    params as Map<String, Any>
                } else null) ?: emptyMap()
            } else {
                emptyMap()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emptyMap()
        }
    }

    override fun invoke(
        invokeParams: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        if (getView() == null) {
            // Reports INTERNAL_ERROR through the fail callback only, and success is never called
            // here.
            TUNIResultUtil.error(
                fail,
                TUNIPluginError.INTERNAL_ERROR,
                "Missing necessary view, an error may have occurred during call createView()"
            )
            return
        }
    }

    init {
        appContext = ctx.context.applicationContext
        wrapperContext = MutableContextWrapper(ctx.context?: appContext)
    }

    /**
     * Views built on wrapperContext pick up the new base without being recreated.
     */
    override fun updateContext(context: Context?) {
        wrapperContext.baseContext = context
    }

    /**
     * All lifecycle hooks below are empty for subclasses to override.
     */
    override fun onStart() {

    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {

    }

    override fun onCreate() {
    }

    override fun onDestroy() {
    }

}
