/*
 * Turns a theme map obtained from GZLWrapper into CSS custom-property text and resolves single
 * theme values, including alpha-adjusted colors. initConfig stores the map in config.
 * getConfigValue reads only from config and returns null until initConfig has run.
 * getConfigCSSString uses config when it is set and otherwise asks GZLWrapper. getConfigMap asks
 * GZLWrapper on every call.
 */
package com.zenlanex.smart.gzlminiapp.core.theme

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.track.TimeConstUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.ColorUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

object AppThemeUtil {
    private val TAG = "AppThemeUtilXiaoQi"
    /**
     * Theme map cached by initConfig; it is null until then, and every read in getConfigValue
     * depends on it.
     */
    private var config: Map<String, Any>? = null

    fun getConfigCSSString(): String {
        GZLLog.i(TAG, "getConfigCSSString")
        return getConfigCSSString(config ?: GZLWrapper.getThemeConfigMap())
    }

    @JvmStatic
    fun getConfigCSSString(mergeThemeMap: Map<String, Any>?): String {
        // The map is serialized to JSON and reshaped. For example, {"a":"1","b":"2"} becomes :root
        // {a:1;b:2}. Only a comma between two quoted tokens becomes a semicolon, so a non-string
        // value such as {"a":1,"b":"x"} keeps its comma.
        return ":root " + JSON.toJSONString(mergeThemeMap)
                ?.replace("\",\"", ";")?.replace("\"", "")
    }


    fun getConfigMap(): Map<String, Any>? {
        GZLLog.i(TAG, "getConfigMap")
        return GZLWrapper.getThemeConfigMap()
    }


    const val head = "--app-"
    const val ALHPA_HEAD = "@Theme.alpha("
    fun getConfigValue(key: String): Any? {
        if (config == null) {
            return null
        }
        var value: Any? = null
        var trimmedKey = key.trim()
        // The alpha form must end with exactly one closing character, because the substring drops
        // the last character without checking it.
        if (trimmedKey.startsWith(ALHPA_HEAD)) {
            // "@Theme.alpha('name',alpha)" -> "'name',alpha"
            trimmedKey = trimmedKey.substring(ALHPA_HEAD.length, trimmedKey.length - 1)
            GZLLog.i(TAG, "getConfigValue $trimmedKey")
            // "'primary',0.5" splits into ["'primary'", "0.5"]. The quotes are stripped from the
            // name before the lookup, and a single part returns the raw value with no alpha
            // applied.
            val keys = trimmedKey.split(",")
            value = config?.get(keys[0].replace("'", ""))
            if (keys.size == 1) {
                return value
            }
            // The looked-up value is parsed as a color, and its red, green and blue channels are
            // recombined with the requested alpha into an rgba() string.
            val color = GZLColorUtil.parseColorInt(value.toString())
            val red = ColorUtil.red(color)
            val green = ColorUtil.green(color)
            val blue = ColorUtil.blue(color)
            val alpha: Number = try {
                keys[1].toFloat()
            } catch (e: NumberFormatException) {
                1
            }
            value = "rgba($red,$green,$blue,$alpha)"
        } else {
            // Plain keys are looked up with the original key, not the trimmed one.
            value = config!!.get(key)
        }
        return value
    }

    /**
     * Synchronized on the object so that concurrent initializations do not interleave the write to
     * config. The load is bracketed by a timing measurement under TAG.
     */
    @Synchronized
    fun initConfig() {
        GZLLog.i(TAG, "initConfig")
        TimeConstUtil.startTimeCost(TAG)
        config = GZLWrapper.getThemeConfigMap()
        GZLLog.i(TAG, JSON.toJSONString(config))
        TimeConstUtil.endTimeCost(TAG)
    }
}
