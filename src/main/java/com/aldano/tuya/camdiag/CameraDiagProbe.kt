/*
 * Wraps the log and statistics entry points of the P2P SDK and the camera SDK with pass-through
 * wrappers while camera diagnostics is active, and re-logs only matching lines through Timber.
 * installSdkTaps swaps each builder's iLog and iStatEvent for a wrapper. Every probed wrapper call
 * goes to probeLog first and then on to the original object with the same arguments. probeLog
 * filters by include and exclude markers, admits RN api lines only through trackRnApi, and stops
 * output after a shared count. trackRnApi's trackedCallIds set pairs calls with their returns, and
 * it and the counter use concurrent types so all wrappers can share them.
 */
package com.aldano.tuya.camdiag

import com.aldano.core.base.diag.CameraDiagBridge
import com.calverex.smart.camera.ThingCameraSDKManager
import com.calverex.smart.p2p.ThingP2PSdk
import com.calverex.smart.p2p.toolkit.api.ILog
import com.calverex.smart.p2p.toolkit.api.IStatEvent
import timber.log.Timber
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * 카메라 진단 중에만 켜지는 확인(프로브) 장치.
 *
 * P2P SDK(ThingP2PSdk)와 카메라 SDK(ThingCameraSDKManager.Builder())의 로그·통계 입구를
 * 래퍼로 바꿔 끼우고, 표식이 있는 줄만 골라 Timber 로 남긴다. 래퍼는 관측 후 항상 원래
 * 구현에 같은 인자로 넘긴다.
 */
object CameraDiagProbe {

    /** 출력 대상 표식. */
    private val probeMarkers = listOf(
        "ptz", "Ptz", "PTZ",
        "\"119\"", "\"116\"",
        "publishDps",
        "startAudioTalk", "stopAudioTalk",
        "startTalk", "stopTalk",
        "setMute", "Mute_",
        "enableMute",
        "playback", "Playback", "PlayBack", "playBack",
        "TimeSlice", "queryRecord", "RecordDay", "dpOperate",
        "DpHelper",
        "RecordFragments",
        "playCloudData",
        "disconnect()",
        "rn disconnect",
        "rn stopPreview",
        "motion_tracking", "cruise", "memory_point",
        "rtc_session_add", "rtc_connect_result",
        "rtc_session_state", "rtc_ice_state", "rtc_tcp_state", "rtc_session_create",
        "=RN= api",
    )

    /** 표식이 있어도 출력에서 뺄 것. */
    private val excludeMarkers = listOf(
        "decryptWithBase64", "decryptResponse", "CameraConfigInfo", "OKHttpBusinessRequest",
        "encryptWithBase64",
        "mqtt_protocol", "onMqttDpReceivedSuccess", "send302MessageThroughMqtt", "mqtt302Callback",
        "reportEventSync",
        "event_center", "DeviceEventProcessor", "<==>", "ThingReleationListenerManager", "Device Cloud:",
        "DpCamera onDpUpdate", "AbsThingDevice",
        "ThingCommPipeline", "ThingHardwareManager", "GwTransferModel",
        "oth generateDps", "str generateDps", "DpHelper basic_private",
        "eventPluginMethodStat",
    )

    /** RN api 호출 줄 "=RN= api --> <seq> <대상>.<메서드>(". */
    private val rnCallPattern = Regex("""=RN= api --> (\d+) (\w+)\.(\w+)\(""")

    /** RN api 반환 줄 "=RN= api <-- <seq>". */
    private val rnReturnPattern = Regex("""=RN= api <-- (\d+)\b""")

    /** 추적할 CameraManager 메서드 이름 접두사. */
    private val cameraManagerMethods = listOf(
        "startPtz", "stopPtz",
        "startTalk", "stopTalk",
        "enableMute", "enableCloudMute",
        "playback", "cloudPlayback", "requestPlaybackTimeSlice", "getBackDataByMonth",
        "snapShot", "startRecord", "stopRecord",
        "setVideoClarity", "startPreviewWithDefinition",
    )

    /** 반환 줄을 기다리는 RN api 호출 번호. 반환 줄이 오면 제거한다. */
    private val trackedCallIds: MutableSet<String> =
        Collections.newSetFromMap(ConcurrentHashMap())

    /** 이번 실행에 찍은 줄 수. */
    private val logCount = AtomicInteger(0)

    /**
     * 한 줄 받아서, 표식이 있고 제외 대상이 아니면 출력 개수를 확인한 뒤 찍는다.
     * 줄을 건져 온 입구 라벨(source)이 앞에 붙는다: p2p.log|fulllink|native|connect /
     * cam.log|fulllink|native|connect.
     */
    fun probeLog(source: String, vararg parts: String?) {
        // The bridge is checked on every line, so installed wrappers stay in place but go silent
        // once diagnostics is switched off.
        if (!CameraDiagProbe.isEnabled()) return
        try {
            // Null parts are dropped and the rest joined with spaces, so wrappers can pass tag and
            // msg as they come; (null, "startTalk ok") becomes "startTalk ok".
            val msg = parts.filterNotNull().joinToString(" ")
            // Markers are case-sensitive substring tests, which is why several spellings of the
            // same word are listed.
            if (probeMarkers.none { msg.contains(it) }) return
            // Exclusion beats inclusion: a line containing both "ptz" and "AbsThingDevice" is
            // dropped.
            if (excludeMarkers.any { msg.contains(it) }) return
            // RN api 줄은 추적 중인 CameraManager 호출과 그 반환만 통과시킨다.
            if (msg.contains("=RN= api") && !trackRnApi(msg)) return
            // dpUpdate echo 는 dp 119/116 이 실린 300자 이하 줄만 통과시킨다.
            if (msg.contains("ThingSmartDevice dpUpdate") &&
                ((!msg.contains("\"119\"") && !msg.contains("\"116\"")) || msg.length > 300)
            ) return
            // 상한에 처음 닿을 때 한 번만 경고하고, 그 뒤로는 찍지 않는다.
            val count = CameraDiagProbe.logCount.incrementAndGet()
            // incrementAndGet gives each caller a distinct value, so exactly one caller sees 2001
            // even under concurrent logging. Only lines that passed every filter are counted.
            if (count == 2001) {
                Timber.tag("CameraDiagnosticsProbe")
                    .w("확인용 출력 상한(%d줄) 도달 — 앱을 완전히 종료하고 다시 실행하면 초기화된다", 2000)
            }
            // Nothing in this object resets logCount, so once the limit is passed every later line
            // is dropped for the rest of the process.
            if (count > 2000) return
            // The message goes through CameraLogScrubber.scrub before printing, while the source
            // label is printed unchanged.
            Timber.tag("CameraDiagnosticsProbe").i("[%s] %s", source, CameraLogScrubber.scrub(msg))
        } catch (t: Throwable) {
            // Catching everything keeps a filtering error from escaping into the wrapper, which
            // therefore still reaches its delegate call.
            Timber.tag("CameraDiagnosticsProbe").e(t, "probe check failed")
        }
    }

    /** 지금 카메라 진단이 켜져 있는가. */
    fun isEnabled(): Boolean = CameraDiagBridge.isActive()

    /**
     * P2P SDK 와 카메라 SDK 의 로그/통계 입구를 프로브 래퍼로 바꿔 끼운다.
     * 이미 래퍼가 끼워져 있거나 입구가 비어 있으면 그대로 둔다.
     */
    fun installSdkTaps() {
        // Does nothing while diagnostics is off, so taps appear only if this runs after
        // diagnostics is switched on.
        if (!isEnabled()) return
        // Each SDK gets its own runCatching, so a failure on one side still lets the other be
        // tapped.
        runCatching {
            val builder = ThingP2PSdk.getP2PBuilder()
            // The type check keeps repeated calls from nesting a wrapper inside a wrapper, and let
            // leaves a null slot untouched.
            builder.iStatEvent?.let { if (it !is ProbeP2pStat) builder.iStatEvent = ProbeP2pStat(it) }
            builder.iLog?.let { if (it !is ProbeP2pLog) builder.iLog = ProbeP2pLog(it) }
        }.onFailure { Timber.tag("CameraDiagnosticsProbe").w(it, "p2p tap failed") }
        // 카메라 SDK 의 Builder 는 ThingCameraSDKManager.Builder() 를 리플렉션으로 호출해 얻는다.
        runCatching {
            // getMethod with a null receiver calls a static Builder(). A missing method or a
            // result of another type throws, which ends in the camera tap failed warning.
            val builder =
                ThingCameraSDKManager::class.java.getMethod("Builder").invoke(null)
                    as ThingCameraSDKManager.Builder
            builder.iStatEvent?.let { if (it !is ProbeCameraStat) builder.iStatEvent = ProbeCameraStat(it) }
            builder.iLog?.let { if (it !is ProbeCameraLog) builder.iLog = ProbeCameraLog(it) }
        }.onFailure { Timber.tag("CameraDiagnosticsProbe").w(it, "camera tap failed") }
        // Logged even when one or both blocks above failed.
        Timber.tag("CameraDiagnosticsProbe").i("sdk taps installed")
    }

    /**
     * RN api 호출 줄이면 추적 대상 CameraManager 메서드인지 보고 그 번호를 등록하고,
     * 반환 줄이면 등록된 번호인지 보고 해제한다. 추적 대상일 때만 true.
     */
    fun trackRnApi(msg: String): Boolean {
        // Example: "=RN= api --> 12 CameraManager.startPtz(" registers "12" and returns true,
        // while "=RN= api --> 13 VideoManager.startPtz(" registers nothing and returns false.
        rnCallPattern.find(msg)?.let { m ->
            val (_, target, method) = m.destructured
            // Prefix matching means names that merely start with a listed method, such as
            // startPreviewWithDefinitionEx, are tracked too.
            val tracked = target.endsWith("CameraManager") && cameraManagerMethods.any { method.startsWith(it) }
            if (tracked) trackedCallIds += m.groupValues[1]
            return tracked
        }
        // remove both answers whether the number was registered and forgets it, so "=RN= api <--
        // 12" passes once and a repeat is dropped.
        rnReturnPattern.find(msg)?.let { m ->
            return trackedCallIds.remove(m.groupValues[1])
        }
        // Lines containing "=RN= api" that match neither pattern end up rejected by probeLog.
        return false
    }

    /** 카메라 SDK 로그 입구 래퍼. e/d/i/w 줄을 프로브에 넘긴 뒤 원래 로거에 전달한다. */
    class ProbeCameraLog(private val delegate: com.calverex.smart.camera.toolkit.api.ILog) :
        com.calverex.smart.camera.toolkit.api.ILog {

        /**
         * The Throwable overload of e, and v, are forwarded without probing, so those lines never
         * reach the filter.
         */
        override fun e(tag: String?, msg: String?, cause: Throwable?) {
            delegate.e(tag, msg, cause)
        }

        override fun e(tag: String?, msg: String?) {
            // Probing comes before delegation, and since probeLog catches its own errors the
            // original logger is always called.
            CameraDiagProbe.probeLog("cam.log", tag, msg)
            delegate.e(tag, msg)
        }

        override fun d(tag: String?, msg: String?) {
            CameraDiagProbe.probeLog("cam.log", tag, msg)
            delegate.d(tag, msg)
        }

        override fun i(tag: String?, msg: String?) {
            CameraDiagProbe.probeLog("cam.log", tag, msg)
            delegate.i(tag, msg)
        }

        /**
         * Only forwarded; the probe keeps no log-enabled state of its own.
         */
        override fun setLogEnabled(enabled: Boolean) {
            delegate.setLogEnabled(enabled)
        }

        override fun v(tag: String?, msg: String?) {
            delegate.v(tag, msg)
        }

        override fun w(tag: String?, msg: String?) {
            CameraDiagProbe.probeLog("cam.log", tag, msg)
            delegate.w(tag, msg)
        }
    }

    /** 카메라 SDK 통계 입구 래퍼. 연결·전체 링크·네이티브 로그를 프로브에 넘긴 뒤 원래 구현에 전달한다. */
    class ProbeCameraStat(private val delegate: com.calverex.smart.camera.toolkit.api.IStatEvent) :
        com.calverex.smart.camera.toolkit.api.IStatEvent {

        /**
         * APM, camera, IPC and plain sendLog events, plus the trace id getters, pass straight
         * through unprobed.
         */
        override fun sendAPMLog(eventId: String?, value: String?) {
            delegate.sendAPMLog(eventId, value)
        }

        override fun sendAPMLog(eventId: String?, maps: Map<*, *>?) {
            delegate.sendAPMLog(eventId, maps)
        }

        override fun getClientTraceId(devId: String?): String? = delegate.getClientTraceId(devId)

        override fun getConnectTraceId(devId: String?): String? = delegate.getConnectTraceId(devId)

        override fun sendCameraLog(eventId: String?, maps: Map<String, Any>?) {
            delegate.sendCameraLog(eventId, maps)
        }

        /**
         * c is turned into text with toString, and a null c is dropped by probeLog's null filter.
         */
        override fun sendConnectFullLinkLog(a: String?, b: String?, c: Any?, e: String?, f: String?) {
            CameraDiagProbe.probeLog("cam.connect", a, b, c?.toString(), e, f)
            delegate.sendConnectFullLinkLog(a, b, c, e, f)
        }

        /**
         * The trailing Long g reaches the delegate but is not part of the probed text.
         */
        override fun sendFullLinkLog(a: String?, b: String?, c: Any?, e: String?, f: String?, g: Long) {
            CameraDiagProbe.probeLog("cam.fulllink", a, b, c?.toString(), e, f)
            delegate.sendFullLinkLog(a, b, c, e, f, g)
        }

        override fun sendFullLinkStartLog(devId: String?, clientTraceId: Any?) {
            delegate.sendFullLinkStartLog(devId, clientTraceId)
        }

        override fun sendIPCExtraDataLog(maps: Map<String, Any>?) {
            delegate.sendIPCExtraDataLog(maps)
        }

        override fun sendIPCSDKVisionLog(sdkVision: String?) {
            delegate.sendIPCSDKVisionLog(sdkVision)
        }

        override fun sendLog(eventId: String?) {
            delegate.sendLog(eventId)
        }

        override fun sendNativeLog(log: String?) {
            // A native log arrives as a single part, so a null log becomes an empty message that
            // matches no marker.
            CameraDiagProbe.probeLog("cam.native", log)
            delegate.sendNativeLog(log)
        }

        override fun uploadCameraLog(errCode: Int, `fun`: String?) {
            delegate.uploadCameraLog(errCode, `fun`)
        }
    }

    /** P2P SDK 로그 입구 래퍼. e/d/i/w 줄을 프로브에 넘긴 뒤 원래 로거에 전달한다. */
    class ProbeP2pLog(private val delegate: ILog) : ILog {

        /**
         * Same pass-through pattern as the camera logger; only the source label differs.
         */
        override fun e(tag: String?, msg: String?, cause: Throwable?) {
            delegate.e(tag, msg, cause)
        }

        override fun e(tag: String?, msg: String?) {
            // The "p2p.log" label tells these lines apart from camera SDK lines in the probe
            // output.
            CameraDiagProbe.probeLog("p2p.log", tag, msg)
            delegate.e(tag, msg)
        }

        override fun d(tag: String?, msg: String?) {
            CameraDiagProbe.probeLog("p2p.log", tag, msg)
            delegate.d(tag, msg)
        }

        override fun i(tag: String?, msg: String?) {
            CameraDiagProbe.probeLog("p2p.log", tag, msg)
            delegate.i(tag, msg)
        }

        override fun setLogEnabled(enabled: Boolean) {
            delegate.setLogEnabled(enabled)
        }

        override fun v(tag: String?, msg: String?) {
            delegate.v(tag, msg)
        }

        override fun w(tag: String?, msg: String?) {
            CameraDiagProbe.probeLog("p2p.log", tag, msg)
            delegate.w(tag, msg)
        }
    }

    /** P2P SDK 통계 입구 래퍼. 연결·전체 링크·네이티브 로그를 프로브에 넘긴 뒤 원래 구현에 전달한다. */
    class ProbeP2pStat(private val delegate: IStatEvent) : IStatEvent {

        /**
         * As on the camera side, only connect, full-link and native logs are probed here.
         */
        override fun sendAPMLog(eventId: String?, value: String?) {
            delegate.sendAPMLog(eventId, value)
        }

        override fun sendAPMLog(eventId: String?, maps: Map<*, *>?) {
            delegate.sendAPMLog(eventId, maps)
        }

        override fun getClientTraceId(devId: String?): String? = delegate.getClientTraceId(devId)

        override fun getConnectTraceId(devId: String?): String? = delegate.getConnectTraceId(devId)

        override fun sendCameraLog(eventId: String?, maps: Map<String, Any>?) {
            delegate.sendCameraLog(eventId, maps)
        }

        override fun sendConnectFullLinkLog(a: String?, b: String?, c: Any?, e: String?, f: String?) {
            // The "p2p." prefix on these labels separates them from the matching camera SDK calls.
            CameraDiagProbe.probeLog("p2p.connect", a, b, c?.toString(), e, f)
            delegate.sendConnectFullLinkLog(a, b, c, e, f)
        }

        override fun sendFullLinkLog(a: String?, b: String?, c: Any?, e: String?, f: String?, g: Long) {
            // g is forwarded but left out of the probed text.
            CameraDiagProbe.probeLog("p2p.fulllink", a, b, c?.toString(), e, f)
            delegate.sendFullLinkLog(a, b, c, e, f, g)
        }

        override fun sendFullLinkStartLog(devId: String?, clientTraceId: Any?) {
            delegate.sendFullLinkStartLog(devId, clientTraceId)
        }

        override fun sendIPCExtraDataLog(maps: Map<String, Any>?) {
            delegate.sendIPCExtraDataLog(maps)
        }

        override fun sendIPCSDKVisionLog(sdkVision: String?) {
            delegate.sendIPCSDKVisionLog(sdkVision)
        }

        override fun sendLog(eventId: String?) {
            delegate.sendLog(eventId)
        }

        override fun sendNativeLog(log: String?) {
            // Probed under "p2p.native" before the original sendNativeLog receives the same
            // string.
            CameraDiagProbe.probeLog("p2p.native", log)
            delegate.sendNativeLog(log)
        }

        override fun uploadCameraLog(errCode: Int, `fun`: String?) {
            delegate.uploadCameraLog(errCode, `fun`)
        }
    }
}
