/*
 * Builds a HomeTheme in one of two ways. parseNgSkinTheme deserializes a JSON skin string.
 * parseCustomTheme maps each TabConfig name to a background drawable name and resolves it through
 * the getIdentifier extension. It then wraps the found images in a theme with INFINITE times,
 * hex-alpha mask colors and half alpha. Each returns null when it finds nothing usable.
 */
package com.calverex.smart.home.theme.api

import android.content.Context
import android.content.res.Resources
import com.alibaba.fastjson.JSON
import com.calverex.smart.appshell.config.TabConfig
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.theme.config.ThemeConfig
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.thingpackconfig.PackConfig

/**
 * parse home theme from pack config
 */
internal fun parseNgSkinTheme(resources: Resources): HomeTheme? {
    try {
        // PackConfig is asked for "skin_theme", with the bundled R.string.skin_theme passed as the
        // second argument; any exception here or in JSON parsing is printed and ends in null.
        val configStr = PackConfig.getString(
            "skin_theme",
            resources.getString(R.string.skin_theme)
        )
        themeDebug("parse NG SKIN:$configStr")
        if (!configStr.isNullOrEmpty()) {
            return JSON.parseObject(configStr, HomeTheme::class.java)
        }
    } catch (err: java.lang.Exception) {
        err.printStackTrace()
    }
    return null
}

internal fun parseCustomTheme(
    context: Context,
    list: List<TabConfig>
): HomeTheme? {
    val mapping = HashMap<String, String>()
    // home
    val wholeHouseService =
        serviceOf(AbsWholeHouseService::class)
    // Only the home tab's drawable depends on whole-house support; a missing service counts as
    // unsupported.
    mapping["thing_device"] = if (wholeHouseService?.isSupportWholeHouse() == true) {
        "thing_diyhome_background_image"
    } else {
        "thing_home_background_image"
    }

    mapping["thing_scene"] = "thing_scene_background_image"
    mapping["thing_personal"] = "thing_profile_background_image"
    mapping["thing_smart_tab"] = "thing_smart_background_image"
    mapping["thing_scene_light"] = "thing_light_background_image"
    mapping["thing_diy_room"] = "thing_room_background_image"
    val images = mutableListOf<String>()
    // One entry per tab, in tab order, so images stays index-aligned with list; unmapped names and
    // missing drawables get an empty string.
    list.forEach {
        val bgListKey = mapping[it.name] ?: ""
        if (bgListKey.isNotEmpty()) {
            val bgResId = context.getIdentifier(bgListKey)
            if (bgResId != 0) {
                themeDebug("parse CUSTOM BG: res for key: ${it.name} : $bgResId")
                images.add("android.resource://${context.packageName}/$bgResId")
            } else {
                themeDebug("parse CUSTOM BG: no res for key: ${it.name}")
                images.add("")
            }
        } else {
            images.add("")
        }
    }
    var ngSkinEnable = true
    images.forEach {
        if (it.isNotEmpty()) {
            ngSkinEnable = false
        }
    }
    // Null when every entry is empty, which includes an empty tab list.
    if (ngSkinEnable) {
        return null
    }
    val assetsTheme = HomeTheme()
    // With both times INFINITE, isHomeThemeEnabled reports this theme as enabled without checking
    // dates.
    assetsTheme.startTime = "INFINITE"
    assetsTheme.endTime = "INFINITE"

    // maskAlpha is scaled to 0..255 and written in lowercase hex before being added to the base
    // color, e.g. 0.5 gives 127, then "7f".
    val lightMaskAlpha =
        (ThemeConfig.getLightThemeBean().maskAlpha * 255).toInt().toString(16)
    assetsTheme.backgroundImageMaskColor =
        ColorUtil.appendAlphaChannel("#F6F7FB", lightMaskAlpha)

    val darkMaskAlpha =
        (ThemeConfig.getDarkThemeBean().maskAlpha * 255).toInt().toString(16)
    assetsTheme.darkBackgroundImageMaskColor =
        ColorUtil.appendAlphaChannel("#3C3C3C", darkMaskAlpha)

    assetsTheme.backgroundImages = images
    assetsTheme.tabAlpha = 0.5f
    assetsTheme.alpha = 0.5f
    return assetsTheme
}

/**
 * Looks up a drawable in this app's package; 0 means not found, and a thrown exception is also
 * turned into 0.
 */
internal fun Context.getIdentifier(name: String): Int {
    return try {
        resources.getIdentifier(name, "drawable", packageName)
    } catch (err: Exception) {
        0
    }
}
