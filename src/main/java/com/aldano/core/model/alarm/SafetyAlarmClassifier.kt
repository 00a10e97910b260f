package com.aldano.core.model.alarm

import android.net.Uri
import android.os.Bundle

/**
 * Popup rules for push extras: only ALARM pushes with a listed safety dpCode and a non-blank devId
 * become popups.
 */
object SafetyAlarmClassifier {
    /** 매칭되면 팝업으로 표시할 알람 dpCode 셋 (안전/경보 계열만) */
    val alarmDpCodes: Set<String> = setOf(
        "smoke_sensor_state",   // 연기 감지
        "gas_sensor_state",     // 가스 감지
        "gas_sensor_status",    // 가스 누출 상태
        "watersensor_state",    // 누수 감지
        "co_state",             // CO 감지
        "co_status",            // CO 상태
        "co2_state",            // CO₂ 감지
        "tamper_alarm",         // 탬퍼(침입)
        "sos_state",            // SOS
        "alarm_lock",           // 알람/잠금 알람
    )

    /**
     * (devId, 10초 버킷) 합성키.
     */
    fun buildAlarmKey(devId: String, occurredAtMillis: Long): String =
        "$devId-${occurredAtMillis / 10_000L}"

    /**
     * FCM extras 를 Map 으로 바꾸고 typeContent 를 정해 [createPopupData] 에 넘긴다.
     */
    fun parsePopupData(extras: Bundle): AlarmPopupData? {
        val pushMsgTypeEnum = extras.getString("pushMsgTypeEnum") ?: return null
        // Only string-valued extras are kept; other value types are dropped.
        val data = extras.keySet().mapNotNull { k -> extras.getString(k)?.let { k to it } }.toMap()
        // typeContent order: "ct" from the link query, then the notification title, then data
        // "ct", else "". A link that fails to parse falls through.
        val typeContent = runCatching {
            val link = data["link"] ?: return@runCatching null
            val ct = Uri.parse(link).getQueryParameter("ct") ?: return@runCatching null
            ct
        }.getOrNull()
            ?: extras.getString("gcm.notification.title")
            ?: data["ct"]
            ?: ""
        return createPopupData(data, typeContent)
    }

    /** "[a, b]" 형태의 dpCode 문자열을 목록으로 나눈다. */
    fun parseDpCodes(raw: String?): List<String> {
        // Null or blank gives an empty list. Brackets and quotes are optional, e.g.
        // "[\"co_state\", sos_state]" -> [co_state, sos_state].
        val text = raw?.trim()?.takeIf(String::isNotEmpty) ?: return emptyList()
        return text.removePrefix("[").removeSuffix("]")
            .split(',')
            .map { it.trim().trim('"', '\'', ' ') }
            .filter(String::isNotEmpty)
    }

    fun createPopupData(data: Map<String, String>, typeContent: String): AlarmPopupData? {
        if (data["pushMsgTypeEnum"] != "ALARM") return null
        val dpCodes = parseDpCodes(data["dpCode"])
        if (dpCodes.none { it in alarmDpCodes }) return null
        val devId = data["devId"]?.takeIf { it.isNotBlank() } ?: return null
        val tsSec = data["ts"]?.toLongOrNull()
        // Missing or non-numeric ts falls back to the current time; timeFromServer records which
        // was used.
        val occurredAtMillis = tsSec ?: System.currentTimeMillis()
        val alarmId = buildAlarmKey(devId, occurredAtMillis)
        return AlarmPopupData(
            devId = devId,
            typeContent = typeContent,
            occurredAtMillis = occurredAtMillis,
            alarmId = alarmId,
            timeFromServer = tsSec != null,
        )
    }
}
