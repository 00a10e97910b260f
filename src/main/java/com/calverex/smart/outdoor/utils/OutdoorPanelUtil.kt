/*
 * Builds one PanelUIId from JSON the first time the object is touched, and exposes its entries as
 * non-null strings. The JSON starts as the bundled asset file, which a pack-config value under the
 * same key can replace. When audio support is on and the result is empty, a string resource is
 * used instead. The result is held in the shared panelUIIds field, which every getter reads. Each
 * getter returns an empty string both when nothing was parsed and when its entry is null.
 */
package com.calverex.smart.outdoor.utils

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.outdoor.api.R
import com.calverex.smart.outdoor.data.api.bean.PanelUIId
import com.calverex.smart.thingpackconfig.PackConfig
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object OutdoorPanelUtil {
    /**
     * Null until the init block parses a non-empty string. It is public and mutable, so a caller
     * can replace it, and every getter below then reflects the new value.
     */
    var panelUIIds: PanelUIId? = null

    /**
     * Runs once, on first access of the object, so MicroContext must already hold the application
     * and isAudioSupport must already be set by then.
     */
    init {
        val application = MicroContext.getApplication()
        val outdoorPanelUiidString = getJson(application)
        // The asset's contents are only the default here. If the asset could not be read, that
        // default is an empty string.
        var uiids = PackConfig.getString("outdoors_panel_uiids", outdoorPanelUiidString)
        if (isAudioSupport) {
            // The resource fallback applies only with audio support on. Otherwise an empty value
            // leaves panelUIIds null, and every getter returns an empty string.
            if (uiids.isEmpty()) {
                L.w("OutdoorPanelUtil", "uiids is null add default")
                uiids = MicroContext.getApplication().resources.getString(R.string.audio_panel_uiids)
            }
        }
        L.i("OutdoorPanelUtil", "uiids:$uiids" + "   outdoorPanelUiidString=$outdoorPanelUiidString")
        if (!TextUtils.isEmpty(uiids)) {
            // fastjson throws on malformed JSON, which would abort this initializer.
            panelUIIds = JSON.parseObject(uiids, PanelUIId::class.java)
            L.i("OutdoorPanelUtil", "panelUIIds:$panelUIIds")
        }
    }

    /**
     * Joins the asset's lines with no separators, so line breaks are dropped. On an IOException,
     * such as a missing file, the trace is printed and whatever was read so far is returned,
     * possibly an empty string.
     */
    private fun getJson(context: Context): String {
        val sb = StringBuilder()
        try {
            val isr = InputStreamReader(context.assets.open("outdoors_panel_uiids.json"))
            // use closes the buffered reader, and with it the wrapped asset stream, even when
            // reading throws.
            BufferedReader(isr).use { bufReader ->
                var line: String? = ""
                while (bufReader.readLine().also { line = it } != null) {
                    sb.append(line)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return sb.toString()
    }

    /**
     * Every getter from here down repeats one pattern. It returns an empty string when nothing was
     * parsed, and otherwise the matching PanelUIId entry, with null mapped to an empty string as
     * well.
     */
    val commonPositioning: String
        get() {
            if (panelUIIds == null) {
                return ""
            }
            return panelUIIds!!.getCommonPositioning() ?: return ""
        }

    val examination: String
        get() {
            if (panelUIIds == null) {
                return ""
            }
            return panelUIIds!!.getexamination() ?: return ""
        }
    val battery: String
        get() {
            if (panelUIIds == null) {
                return ""
            }
            return panelUIIds!!.getbattery() ?: return ""
        }
    val recordList: String
        get() {
            if (panelUIIds == null) {
                return ""
            }
            return panelUIIds!!.getrecordList() ?: return ""
        }
    val recordReplay: String
        get() {
            if (panelUIIds == null) {
                return ""
            }
            return panelUIIds!!.getrecordReplay() ?: return ""
        }
    val loseMode: String
        get() {
            if (panelUIIds == null) {
                return ""
            }
            return panelUIIds!!.getloseMode() ?: return ""
        }
    val deviceInfoDetail: String
        get() {
            if (panelUIIds == null) {
                return ""
            }
            return panelUIIds!!.getdeviceInfoDetail() ?: return ""
        }
    val notificationPush: String
        get() {
            if (panelUIIds == null) {
                return ""
            }
            return panelUIIds!!.getnotificationPush() ?: return ""
        }
    /**
     * From here on, the audio getters read PanelUIId's snake_case accessors.
     */
    val audioEQ: String
        get() {
            if (panelUIIds == null) {
                return ""
            }
            return panelUIIds!!.getaudio_eq() ?: return ""
        }
    val audioSetting: String
        get() {
            if (panelUIIds == null) {
                return ""
            }
            return panelUIIds!!.getaudio_setting()?: return ""
        }
    val audioRgb: String
        get() {
            if (panelUIIds == null) {
                return ""
            }
            return panelUIIds!!.getaudio_rgb()?: return ""
        }
    val audioAmbient: String
        get() {
            if (panelUIIds == null) {
                return ""
            }
            return panelUIIds!!.getaudio_ambient()?: return ""
        }
    val audioReset: String
        get() {
            if (panelUIIds == null) {
                return ""
            }
            return panelUIIds!!.getaudio_reset()?: return ""
        }
    val audioFind: String
        get() {
            if (panelUIIds == null) {
                return ""
            }
            return panelUIIds!!.getaudio_find()?: return ""
        }
}
