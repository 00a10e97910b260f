/*
 * Routes mini-app bridge calls to native overlay views and turns CSS-style color strings into
 * Android color ints. disableNativeHit and invoke both read miniAppId and extraId from the Bundle
 * and look up a DiffLayerPageManager through DiffLayerBasicEventHandler. Both return silently when
 * an id is missing or the manager belongs to another mini app. parseColorInt chains parseColor,
 * parseHexColor and Color.parseColor.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService")
class MiniAppDiffLayerServiceImpl : AbsMiniAppDiffLayerService() {

    companion object{
        const val TAG="MiniAppDiffLayerServiceImpl"
    }
    /**
     * Returns a string for Color.parseColor, or the default when the input is empty or an unknown
     * name. The "--app-" check runs before lowercasing and trimming, so theme variables are
     * matched exactly as given.
     */
    private fun parseColor(colorStr: String?, default: String = "#FF000000"): String {
        if (TextUtils.isEmpty(colorStr)) {
            return default
        }
        var color = colorStr!!
        if (color.startsWith("--app-")) {
            return try {
                GZLColorUtil.parseColor(AppThemeUtil.getConfigValue(color).toString())
            } catch (e: Exception) {
                e.printStackTrace()
                default
            }
        }

        // Lowercasing and trimming come before the prefix checks, so input such as " RGB(...)"
        // still reaches the rgb branch.
        color = color.lowercase()
        color = color.trim { it <= ' ' }
        // The keyword "initial" always resolves to opaque black, whatever default was passed.
        if (color == "initial") {
            color = "#FF000000"
        } else {
            if (color.startsWith("#")) {// 16进制颜色值
                color = parseHexColor(color)
            } else if (color.startsWith("rgb") || color.startsWith("rgba")) {
                color = GZLColorUtil.parseRGBAColor(color)
            } else if (color.startsWith("hsl") || color.startsWith("hsla")) {
                color = GZLColorUtil.parseHSLAColor(color)
            } else {
                color = GZLColorUtil.mapCSSNamedColors[color] ?: default
            }
        }
        return color
    }


    /**
     * Reorders CSS hex, where alpha comes last, into Android's #AARRGGBB. Example: "#f0a8" expands
     * to "#ff00aa" and then becomes "#88ff00aa".
     */
    private fun parseHexColor(colorStr: String): String {
        val c = colorStr.toCharArray()
        val length = c.size
        return when (length) {
            4, 5 -> {
                val sb = StringBuilder()
                val r = c[1]
                val g = c[2]
                val b = c[3]
                sb.append(c[0])
                sb.append(r)
                sb.append(r)
                sb.append(g)
                sb.append(g)
                sb.append(b)
                sb.append(b)
                // A fifth character is the short-form alpha. It is doubled and inserted right
                // after '#'.
                if (length == 5) {
                    // 透明度移到前面：#AARRGGBB
                    val a = c[4]
                    sb.insert(1, a)
                    sb.insert(1, a)
                }
                sb.toString()
            }

            // For "#112233ab", the last two characters are removed, giving "#112233". Inserting
            // 'b' and then 'a' at index 1 gives "#ab112233", which keeps the alpha pair in its
            // original order.
            9 -> {
                val sb2 = StringBuilder(colorStr)
                val a = c[length - 1]
                val b = c[length - 2]
                sb2.delete(length - 2, length)
                sb2.insert(1, a)
                sb2.insert(1, b)

                sb2.toString()
            }

            else -> colorStr
        }
    }

    /**
     * 禁用 Touch 事件的 Native 响应
     */
    override fun disableNativeHit(bundle: Bundle) {
        // The keys are read from the bridge Bundle. The view type comes from "extraId" and selects
        // which page manager is used.
        val disabled = bundle.getBoolean("disabled", false)
        val pageId = bundle.getString("pageId")
        val miniAppId = bundle.getString("miniAppId", null)
        val viewType = bundle.getString("extraId", null)

        GZLLog.d(TAG,"disableNativeHit => $disabled pageId => $pageId")

        // Both ids are required, and an empty string counts as missing. This check is what makes
        // the later pageId!! non-null.
        if (TextUtils.isEmpty(miniAppId) || TextUtils.isEmpty(pageId)) {
            return
        }
        val difflayerPageManager: DiffLayerPageManager? = DiffLayerBasicEventHandler.getInstance().getDiffLayerPageManager(miniAppId, viewType)
        // Ignores a manager registered for a different mini app, so one app cannot toggle
        // another's touch handling.
        if (difflayerPageManager == null || miniAppId == null || miniAppId != difflayerPageManager.getMiniAppId()) {
            return
        }
        val touchEventDispatcher = difflayerPageManager.getTouchEventDispatcher(pageId!!)
        // If the page has no touch dispatcher, the flag is simply not stored.
        touchEventDispatcher?.disableNativeHit = disabled
    }

    /**
     * 调用控制接口
     */
    override fun invoke(
        params: InvokeParams,
        bundle: Bundle,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        GZLLog.d("diff.invoke",JSON.toJSONString(params))
        val miniAppId = bundle.getString("miniAppId", null)
        val viewType = bundle.getString("extraId", null)
        // Only miniAppId is required here. The layer and page ids come from params.
        if (TextUtils.isEmpty(miniAppId)) {
            return
        }
        val difflayerPageManager: DiffLayerPageManager? = DiffLayerBasicEventHandler.getInstance().getDiffLayerPageManager(miniAppId, viewType)
        if (difflayerPageManager == null || miniAppId == null || miniAppId != difflayerPageManager.getMiniAppId()) {
            return
        }
        val layerId = params.id
        val pageId = params.pageId
        // The view may be null. In that case nothing is invoked, but the success event below is
        // still tracked.
        val diffLayerView: BaseDiffLayerView? = difflayerPageManager.getNativeView(layerId, pageId)
        val miniApp = difflayerPageManager.miniApp

        try {
            diffLayerView?.invoke(params, success, fail)
            // Tracked only when the view's invoke returns without throwing.
            TrackUtil.event(miniApp, "5f0c9d164fdaecfe4ad7cc2ea40bb0f5")
        } catch (e: Exception) {
            // 上报异常
            TrackUtil.eventDiffLayerInvokeApiError(miniApp, "Exception: " + e.localizedMessage)
        } catch (e: Error) {
            // 上报错误
            TrackUtil.eventDiffLayerInvokeApiError(miniApp, "Error: " + e.localizedMessage)
        }

    }

    /**
     * Returns -1 on any parse failure. That value is also the int for opaque white (0xFFFFFFFF).
     */
    override fun parseColorInt(color: String): Int {
        return try {
            Color.parseColor(parseColor(color))
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }
}
