/*
 * Receives alarm pushes over the Tuya MQTT retain channel and turns security alarms into popup
 * data. start registers one listener, which passes each message to handle802Message. That method
 * filters by protocol, parses the payload and logs it. notifyAlarm then builds an AlarmPopupData
 * and hands it to AlarmPopupBridge.acceptPending. The registration flag and the shared date format
 * are the only state kept between messages.
 */
package com.aldano.tuya.alarm

import com.aldano.core.model.alarm.AlarmPopupBridge
import com.aldano.core.model.alarm.AlarmPopupData
import com.aldano.core.model.alarm.SafetyAlarmClassifier
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.json.JSONObject
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Tuya MQTT 채널을 통해 알람 푸시를 수신.
 *
 * - protocol 802 메시지를 {@link org.json.JSONObject}로 파싱
 *
 * {@link #register()}는 멱등성을 유지한다(재등록 시 중복 listener 방지).
 */
internal object AlarmMqttChannel {
    private const val PROTOCOL_ALARM = 802

    /**
     * Set only after registration succeeds, so a failed start can be retried by calling start
     * again.
     */
    @Volatile
    private var channelRegistered = false

    // 서버 알람 시각 포맷
    private val alarmTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * Kept as a single instance, so every start call refers to the same listener.
     */
    private val retainChannelListener =
        IThingMqttRetainChannelListener { mqttMessageBean ->
            handle802Message(mqttMessageBean)
        }

    private fun handle802Message(mqttMessageBean: MqttMessageBean?) {
        // A null message, or one with any protocol other than 802, is ignored.
        if (mqttMessageBean == null || mqttMessageBean.protocol != PROTOCOL_ALARM) return
        // The data field is turned into a string and parsed again. An empty or malformed body only
        // logs a warning.
        val payload = parsePayload(mqttMessageBean.data?.toString())
        if (payload == null) {
            Timber.w("[Alarm][MQTT] 802 payload parse failed")
            return
        }
        val payloadDevId = payload.optString("devId")
        val payloadType = payload.optString("bizType")
        val payloadTime = payload.optString("t")
        // Title, device name and home name are logged only as present or absent, and the device id
        // only by its first eight characters.
        val payloadTitle = payload.optString("title").isNotBlank()
        val deviceName = payload.optString("dn").isNotBlank()
        val homeName = payload.optString("gn").isNotBlank()
        Timber.i(
            "[Alarm][MQTT] 802 recv dev=%s bizType=%s t=%s title=%b dn=%b gn=%b",
            payloadDevId.take(8),
            payloadType,
            payloadTime,
            payloadTitle,
            deviceName,
            homeName,
        )
        notifyAlarm(payload)
    }

    private fun notifyAlarm(payload: JSONObject) {
        // Only bizType securityMsg goes on; other types are logged at debug level and dropped.
        if (payload.optString("bizType") != "securityMsg") {
            Timber.d("[Alarm][MQTT] skip(bizType!=%s) bizType=%s", "securityMsg", payload.optString("bizType"))
            return
        }
        // The return inside ifBlank leaves notifyAlarm, so a blank devId drops the alarm.
        val devId = payload.optString("devId").ifBlank {
            Timber.w("[Alarm][MQTT] skip(devId blank)")
            return
        }
        // title이 있으면 우선 사용, 없으면 et로 대체.
        val rawType = payload.optString("title").ifBlank {
            payload.optString("et")
        }
        val msgTime = parseAlarmTime(payload.optString("t"))
        // If t is missing or does not match the format, the current time is used and
        // timeFromServer is false. Otherwise the parsed server time is used and the flag is true.
        val finalTime = msgTime ?: System.currentTimeMillis()
        val isServerTime = msgTime != null
        Timber.i(
            "[Alarm][MQTT] → notifyAlarm dev=%s at=%d fromServer=%b type=%s",
            devId.take(8),
            finalTime,
            isServerTime,
            rawType,
        )
        // The alarm id is built only from devId and the chosen time.
        val key = SafetyAlarmClassifier.buildAlarmKey(devId, finalTime)
        // Blank names become null rather than empty strings.
        val deviceName = payload.optString("dn").takeIf { it.isNotBlank() }
        val homeName = payload.optString("gn").takeIf { it.isNotBlank() }
        AlarmPopupBridge.acceptPending(
            AlarmPopupData(
                devId = devId,
                typeContent = rawType,
                occurredAtMillis = finalTime,
                alarmId = key,
                deviceName = deviceName,
                homeName = homeName,
                timeFromServer = isServerTime,
            ),
        )
    }

    private fun parsePayload(payload: String?): JSONObject? {
        if (payload.isNullOrBlank()) return null
        // Malformed JSON returns null instead of throwing. If data is absent or not an object,
        // optJSONObject gives null and the top-level object is used.
        val json = runCatching { JSONObject(payload) }.getOrNull() ?: return null
        // {"data": {...}} 구조면 data 객체 사용.
        // flat 구조(data 필드 없음)도 대응.
        return json.optJSONObject("data") ?: json
    }

    private fun parseAlarmTime(value: String?): Long? {
        if (value.isNullOrBlank()) return null
        // The format sets no time zone, so the value is read in the device's default zone. Parse
        // errors become null, which makes notifyAlarm fall back to the current time.
        return runCatching { alarmTimeFormat.parse(value)?.time }.getOrNull()
    }

    /**
     * 재호출 시 중복 등록하지 않는다.
     */
    fun start() {
        if (channelRegistered) return
        // Exceptions from the SDK are logged and leave channelRegistered false.
        runCatching {
            ThingHomeSdk.getMqttChannelInstance()
                .registerMqttRetainChannelListener(retainChannelListener)
            channelRegistered = true
            Timber.i("[Alarm][MQTT] channel registered")
        }.onFailure { Timber.w(it, "[Alarm][MQTT] channel register failed") }
    }
}
