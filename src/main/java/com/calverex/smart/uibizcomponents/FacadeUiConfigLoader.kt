/*
 * Builds and caches the map from component names to style values that the UI components use.
 * readCustomConfig reads two JSON asset files, overlays a preview config string taken from the
 * registered AbsUiComponentsService, merges them, and keeps the result. readCustomConfigUniversal
 * uses a non-empty debug selection if one exists and otherwise that merged map, and
 * AbsUiBizCmpService may transform either one. init must run before isUnSpecifiedStyleComp can
 * answer true, because init stores the universal map and records each key whose style is null or
 * empty.
 */
package com.calverex.smart.uibizcomponents

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONReader
import com.alibaba.fastjson.TypeReference
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.uibizcomponents.api.UiConfigDebugService
import com.calverex.smart.uibizcomponents.core.api.AbsUiComponentsService
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

/**
 * Loads the UI component style config from the assets and the related services.
 */
object FacadeUiConfigLoader {
    
    private val TAG = "FacadeUiConfigLoader"
    
    private val UI_CONFIG_PATH = "ui_style_config"
    private val NG_CONFIG_JSON = "ui_config.json"
    private val DEFAULT_CONFIG_JSON = UI_CONFIG_PATH + File.separator + "ui_config_default.json"

    /**
     * Cache for readCustomConfig. Null means not yet computed; it becomes an empty map when
     * template support is switched off.
     */
    private var componentsStyle: Map<String, String>? = null
    private var universalComponentsStyle: Map<String, String>? = null
    /**
     * Created only when init finds at least one component with a null or empty style, so it stays
     * null otherwise.
     */
    private var unSpecifiedStyleComponents: MutableSet<String>? = null
    private var mContext: Application? = null

    /**
     * Opens the asset as UTF-8 and reads one JSON object as a string map. An IOException, such as
     * a missing asset, gives an empty map instead.
     */
    private fun getConfigFromAssetsFile(context: Context, fileName: String): Map<String, String> {
        val assetJsonMap = mutableMapOf<String, String>()
        val assetManager = context.assets
        var reader: JSONReader? = null
        try {
            reader = JSONReader(
                InputStreamReader(
                    assetManager.open(fileName),
                    StandardCharsets.UTF_8
                )
            )
            return reader.readObject<Map<String, String>>(object : TypeReference<Map<String, String>>() {})
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                // If opening the asset threw, reader is still null, so the !! throws here; the
                // empty catch swallows that along with any close error.
                reader!!.close()
            } catch (e: Exception) {
            }
        }
        return assetJsonMap
    }

    @JvmStatic
    fun init(context: Application?){
        // A null context leaves all state untouched, so isUnSpecifiedStyleComp keeps returning
        // false.
        if(context == null){
            return
        }
        mContext = context
        // If nothing is cached yet, this goes through readCustomConfig, so componentsStyle is
        // filled as a side effect.
        universalComponentsStyle = readCustomConfigUniversal(context)
        universalComponentsStyle?.run {
            if (isNotEmpty()){
                // For example, {"button":"", "card":"blue"} adds only "button".
                forEach { t, u ->
                    if (u.isNullOrEmpty()){
                        if (unSpecifiedStyleComponents == null){
                            unSpecifiedStyleComponents = linkedSetOf()
                        }
                        unSpecifiedStyleComponents!!.add(t)
                    }
                }
            }
        }
    }
    
    @JvmStatic
    fun isUnSpecifiedStyleComp(componentName: String?): Boolean{
        // Returns false before init has run, when no style was empty, and for a null name, since
        // the set only holds non-null keys.
        if (unSpecifiedStyleComponents != null && unSpecifiedStyleComponents!!.isNotEmpty()){
            if (unSpecifiedStyleComponents?.contains(componentName) == true){
                return true
            }
        }
        return false
    }

    /**
     * Reads the component styles from the asset config files, merged with the preview config.
     */
    @JvmStatic
    fun readCustomConfig(context: Context): Map<String, String> {
        // After the first call the cached map is returned, so later changes to the assets or the
        // preview config are not seen.
        if (componentsStyle != null) {
            return componentsStyle!!
        }

        // An identifier of 0 means the bool resource does not exist, and the code then treats
        // templates as supported.
        val identifier = context.resources.getIdentifier(
            "is_support_template",
            "bool",
            context.packageName
        )
        if (identifier != 0 && !context.resources.getBoolean(identifier)) {
            LogUtil.w(
                TAG,
                "is_support_template is false, can't read $NG_CONFIG_JSON and $DEFAULT_CONFIG_JSON! return empty map."
            )
            componentsStyle = emptyMap()
            return componentsStyle!!
        }

        // A missing or unreadable file gives an empty map here rather than an error.
        var ngComponentMap = getConfigFromAssetsFile(context, NG_CONFIG_JSON).toMutableMap()
        val defaultStyleMap = getConfigFromAssetsFile(context, DEFAULT_CONFIG_JSON).toMutableMap()

        var previewUIConfig = (MicroContext.findServiceByInterface(AbsUiComponentsService::class.java.name) as? AbsUiComponentsService)?.previewUIConfig
        if(!TextUtils.isEmpty(previewUIConfig)) {
            val previewConfigMap: Map<String, String>? = JSON.parseObject(previewUIConfig,
                object : TypeReference<Map<String, String>>() {})
            if (previewConfigMap != null && previewConfigMap.isNotEmpty()) {
                // Preview entries replace entries with the same key from ui_config.json.
                ngComponentMap.putAll(previewConfigMap)
            }
        }

        // Merge rule: an empty ng map means the default map is used. If ng has at least as many
        // entries as the default map, ng is used alone. Otherwise the default map is overlaid with
        // ng. Example: ng {a:x,b:y} and default {a:1,c:2,d:3} gives {a:x,c:2,d:3,b:y}; ng {a,b,e}
        // against that 3-entry default is used alone, so c and d are dropped.
        ngComponentMap = if (ngComponentMap.isNotEmpty()) {
            if(ngComponentMap.size >= defaultStyleMap.size) {
                ngComponentMap
            } else {
                defaultStyleMap.also {
                    for ((compsKey, compsValue) in ngComponentMap) {
                        defaultStyleMap[compsKey] = compsValue
                    }
                }
            }
        } else {
            defaultStyleMap
        }
        componentsStyle = ngComponentMap
        return ngComponentMap
    }

    /**
     * 支持通用业务UI
     */
    @JvmStatic
    fun readCustomConfigUniversal(context: Context): Map<String, String>? {
        // Only init stores this field; this method itself never caches its result.
        if (universalComponentsStyle != null) {
            return universalComponentsStyle!!
        }
        val service = MicroContext.findServiceByInterface<UiConfigDebugService>(
            UiConfigDebugService::class.java.name) as? UiConfigDebugService
        val universalService = MicroContext.findServiceByInterface<AbsUiBizCmpService>(
            AbsUiBizCmpService::class.java.name) as? AbsUiBizCmpService

        /**
         * 哪怕App产品没有在ui_config.json中做配置，也优先使用调试功能中的模版配置
         */
        service?.getDebugSelectNoCache()?.takeIf { it.isNotEmpty() }?.run {
            // A null result from the service falls back to the untransformed debug map.
            return if (universalService != null) {
                universalService.getAllTemplateCustomConfig(this) ?: this
            } else {
                this
            }
        }

        // With no debug selection, the asset and preview map goes through the same optional
        // transform.
        val componentMap = readCustomConfig(context)
        return if (universalService != null) {
            universalService.getAllTemplateCustomConfig(componentMap) ?: componentMap
        } else {
            componentMap
        }
    }
    
}
