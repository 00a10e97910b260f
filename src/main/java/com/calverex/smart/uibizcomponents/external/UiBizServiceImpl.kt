/*
 * Looks up and instantiates template implementations of UI components by name, and reports whether
 * a component should use one. Registrations fill an in-memory map from component name to class.
 * newUiBizComponent chooses the template path when TemplateUtils returns a number other than 1, or
 * when the debug preference is set. It then reflectively builds the registered class through its
 * Context constructor, and a null result means no template instance was made.
 */
package com.calverex.smart.uibizcomponents.external

import android.content.Context
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.uibizcomponents.ComponentConfigLoader
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil

@ThingService("com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService")
class UiBizServiceImpl : AbsUiBizCmpService() {
    companion object {
        const val TAG = "UiBizServiceImpl"
    }

    /**
     * A later registration under the same name replaces an earlier one; a null value marks a name
     * whose class could not be loaded.
     */
    private val map = mutableMapOf<String, Class<*>?>()

    override fun registerUiBizComponent(componentN: String, componentClz: String) {
        var cls: Class<*>? = null
        // A class name that cannot be loaded is printed and still stored as null, so
        // newUiBizComponent later warns and returns null for that name.
        try {
            cls = Class.forName(componentClz)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        map[componentN] = cls
    }

    override fun registerUiBizComponent(componentN: String, componentClz: Class<*>) {
        map[componentN] = componentClz
    }

    override fun getAllTemplateCustomConfig(customConfig: MutableMap<String, String>?): MutableMap<String, String>? {
        // A null config gives null without calling the loader.
        return customConfig?.run {
            ComponentConfigLoader.getAllCmpTemplateConfig(this)
        }
    }

    override fun <T : FeatureBaseBean> getFeatureBean(
        context: Context,
        componentName: String,
        featureClz: Class<T>
    ): T? {
        return UIConfigUtil.getFeatureBean(componentName, featureClz)
    }

    override fun isTemplateImpl(
        context: Context,
        componentName: String
    ): Boolean {
        // Template mode means a template number other than 1, or the debug preference set: 2 gives
        // true, while 1 or null give false unless the preference is on.
        val templateNo = TemplateUtils.getTemplateNo(context, componentName)
        return ThingSecurityPreferenceGlobalUtil.getBoolean("ui_config_debug_force_template")
                || (templateNo != null && templateNo != 1)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> newUiBizComponent(
        context: Context,
        componentName: String,
        interfaceClz: Class<T>
    ): T? {
        val templateNo = TemplateUtils.getTemplateNo(context, componentName)
        var uiBizCmp: T? = null
        // Same condition as isTemplateImpl; outside template mode the method returns null without
        // consulting the map.
        if ((templateNo != null && templateNo != 1) || ThingSecurityPreferenceGlobalUtil.getBoolean(
                "ui_config_debug_force_template"
            )
        ) {
            val cls = map[componentName]
            if (cls == null) {
                LogUtil.w(
                    TAG,
                    "Can't find $componentName corresponding class info. Are you forgot to register the class info of $componentName?"
                )
            }
            cls?.run {
                // A class that doesn't implement the requested interface is logged and skipped,
                // leaving the result null.
                if (interfaceClz.isAssignableFrom(this)) {
                    val uiBizCmpTmp =
                        this.getConstructor(Context::class.java).newInstance(context)
                    // Guards the unchecked cast to T.
                    if (interfaceClz.isInstance(uiBizCmpTmp)) {
                        uiBizCmp = uiBizCmpTmp as T
                        LogUtil.i(
                            TAG,
                            "$componentName use multi-template impl.",
                        )
                    }
                } else {
                    LogUtil.e(
                        TAG,
                        "${cls.name} must implement ${interfaceClz.name}.",
                    )
                }
            }
        }
        return uiBizCmp
    }
}
