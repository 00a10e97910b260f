/*
 * Turns a device DP parser's output into UI models: quick-operate DPs, display DPs with status
 * text, the main switch, and a JSON switch command. Each function reads the parser on its own, so
 * they can be called in any order. The switch model uses only the first switch DP, while the
 * command covers every switch DP.
 */
package com.aldano.tuya.mapper

import com.aldano.core.model.ui.HDisplayDp
import com.aldano.core.model.ui.HOperableDp
import com.aldano.core.model.ui.HSwitchDp
import com.aldano.core.model.ui.HSwitchType
import com.calverex.smart.dp.parser.api.IDeviceDpParser
import org.json.JSONObject

// IDeviceDpParser -> HOperableDps 변환
fun IDeviceDpParser.toHOperableDps(): List<HOperableDp> {
    // Non-Boolean values, such as numbers or text, show as false.
    return operableDp.copyNonNullElements().map { dp ->
        HOperableDp(
            title = dp.displayTitle,
            valueText = dp.displayStatusForQuickOp,
            iconFont = dp.iconFont,
            value = dp.value as? Boolean ?: false,
            dp = dp.dpId
        )
    }
}

// IDeviceDpParser -> HDisplayDps 변환
fun IDeviceDpParser.toHDisplayDps(): List<HDisplayDp> {
    val parsers = displayDp.copyNonNullElements()
    if (parsers.isEmpty()) return emptyList()
    return parsers.mapNotNull { dp ->
        val status = dp.displayStatus
        // DPs with blank status text are dropped, so the result can be shorter than displayDp.
        if (status.isBlank()) null else HDisplayDp(
            title = dp.displayTitle.orEmpty(),
            valueText = status,
            unit = null,
            iconFont = dp.iconFont,
            dp = dp.dpId
        )
    }
}

// IDeviceDpParser -> HSwitchDp 변환
fun IDeviceDpParser.toHSwitchDp(): HSwitchDp? {
    val switch = switchDp ?: return null
    val dpId = switch.switchDpIds.firstOrNull() ?: return null
    // Any switchStatus other than 1 reads as off.
    return HSwitchDp(
        type = HSwitchType.fromValue(switch.switchType),
        value = switch.switchStatus == 1,
        dp = dpId
    )
}

/**
 * The same value for every switch DP, e.g. switch DPs 1 and 2 with true give {"1":true,"2":true};
 * null when there is no switch DP.
 */
internal fun IDeviceDpParser.toSwitchCommand(value: Boolean): String? {
    val dpIds = switchDp?.switchDpIds?.takeIf { it.isNotEmpty() } ?: return null
    val json = JSONObject()
    // A repeated DP id writes the same key again, leaving one entry.
    dpIds.forEach { json.put(it, value) }
    return json.toString()
}
