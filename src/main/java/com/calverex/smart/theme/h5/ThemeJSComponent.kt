/*
 * Exposes the app theme to web pages through a JavaScript bridge component. Pages can read the
 * current theme configuration and register a handler that is told when the UI switches between
 * light and dark. A ThemeCallback is registered with the theme service on construction and
 * unregistered when the host is destroyed. Mode changes reach the page through the handler stored
 * by themeChanged, and both paths report the theme type as 2 for dark and 1 for light.
 */
package com.calverex.smart.theme.h5

import android.app.Activity
import android.webkit.JavascriptInterface
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.api.MicroContext
import com.calverex.smart.jsbridge.base.LifecycleEventListener
import com.calverex.smart.jsbridge.base.component.JSComponent
import com.calverex.smart.jsbridge.data.ResponseData
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler
import com.calverex.smart.jsbridge.jscomponent.util.SuccessUtil
import com.calverex.smart.jsbridge.runtime.HybridContext
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.api.AbsThemeService
import com.calverex.smart.theme.api.ThemeCallback
import com.calverex.smart.theme.util.NightModeUtil
import java.util.LinkedHashMap

class ThemeJSComponent(context: HybridContext?) : JSComponent(context), LifecycleEventListener {

    /**
     * Only the most recent handler from themeChanged is kept, and a later call replaces the
     * earlier one.
     */
    private var listener: CompletionHandler<Any>?=null

    private val themeCallback:ThemeCallback = object : ThemeCallback{

        override fun beforeViewUpdated(activity: Activity, isDark: Boolean) {
            // default empty method
        }

        override fun onUiModeChanged(isDark: Boolean) {
            val themeType = if (isDark) 2 else 1
            listener?.let {
                val data: ResponseData = ResponseData()
                val datas: MutableMap<String?, Any?> = HashMap<String?, Any?>()
                datas.put(KEY_THEME_TYPE, themeType)
                SuccessUtil.success(data, datas, listener, false)
            }
        }
    }
    init {
        addThemChangedListener()
        context?.addLifecycleEventListener(this)
    }

    @JavascriptInterface
    fun readTheme(msg:Any?):ResponseData{
        val data = ResponseData()
        data.isSuccess=true
        data.data = themeMap
        return data
    }

    private fun addThemChangedListener(){
        // If the theme service is not found, no callback is registered and the page never receives
        // mode changes.
        val themeService: AbsThemeService? = MicroContext.findServiceByInterface<AbsThemeService?>(AbsThemeService::class.java.name)
        themeService?:return
        themeService.registerThemeCallback(themeCallback)
    }

    @JavascriptInterface
    fun themeChanged(msg:Any?,handler:CompletionHandler<Any>){
        listener = handler
    }

    private val themeMap:Map<String,Any>
    get() {
        val map = LinkedHashMap<String,Any>()
        val jsonString = ThingTheme.getThemeConfigJson()
        val json: JSONObject? = JSON.parseObject(jsonString)
        if (json == null) {
            return map
        }
        // themeType is put after the parsed keys, so it overrides any themeType in the config
        // JSON. When parsing gives null, the map is empty and has no themeType.
        map.putAll(json)
        val utils: NightModeUtil =NightModeUtil
        // When the app follows the system, the system night setting decides; otherwise the app's
        // own night setting does. For example, following the system with system night on gives 2.
        map.put(
            KEY_THEME_TYPE,
            if (utils.isAppFollowSystemMode()) if (utils.isSystemNightYesMode()) 2 else 1 else if (utils.isAppNightYesMode()) 2 else 1
        )
        return map
    }
    private fun removeThemChangedListener(){
        val themeService: AbsThemeService? = MicroContext.findServiceByInterface<AbsThemeService?>(AbsThemeService::class.java.name)
        themeService?:return
        themeService.unregisterThemeCallback(themeCallback)
    }

    companion object{
        const val PLUGIN_NAME = "plugin.theme"
        const val KEY_THEME_TYPE = "themeType"
    }

    override fun getName(): String {
        return PLUGIN_NAME
    }

    override fun onHostResume() {

    }

    override fun onHostPause() {

    }

    override fun onHostDestroy() {
        removeThemChangedListener()
    }

    override fun onHostStop() {

    }
}
