/*
 * Filters camera log lines and masks secrets, coordinates, personal IDs, emails and IP addresses
 * in the lines it keeps. shouldScrub picks the lines, normalizeLine and the key extractors shorten
 * or group them, and scrub masks them. scrub applies its regexes in a fixed order, after first
 * gathering device IDs from the untouched line so the cloud-ID pattern leaves them alone.
 */
package com.aldano.tuya.camdiag

import kotlin.text.MatchResult
import kotlin.text.Regex

/** 로그에 넣기 전의 수집/정규화/개인정보 제거 규칙입니다.
 *  RN API 호출은 PTZ·통화·음소거·DP 전송 명령만 남깁니다. */
object CameraLogScrubber {

    /**
     * shouldScrub drops any camera line that contains one of these case-sensitive substrings.
     */
    private val skipMarkers = arrayOf(
        "VaryTools", "ThingMonitorRenderer",
        "setCameraConfig", "SetCameraConfig", "CameraConfigInfo",
        "SendMessageThroughMQTT", "signaling_send_result", "set_signaling",
        "set_http_result", "rtc_session_http_resp", "apiParams",
        "action=CLOUD_VIDEO", "p2p_3_0_cxx_https_request", "CameraRecycler",
        "receiveSpeakerEchoData", "sendAudioTalkData", "encryptWithBase64",
        "snapshotSilence", "snapshot() called", "ImageEncryptionUtil", "jsonAuthParams",
    )

    /**
     * Group 2 holds the payload of the 'name: payload' form and group 3 holds the contents of the
     * jsonFeatures list; only one of the two is filled.
     */
    private val featureCallRegex =
        Regex("(setDeviceFeature|setSmartRectFeature)s?(?:: (.*?)|\\(\\) called with jsonFeatures=\\[(.*)])\\s*$")
    /** 수집할 RN API 명령(PTZ, 통화, 음소거, DP 전송)입니다. */
    internal val ptzCallRegex =
        Regex("=RN= api --> \\d+ [\\w.]+\\.(?:startPtz\\w*|stopPtz|startTalk|stopTalk|enableMute|publishDps)\\(")

    /** =RN= api --> 줄에서 메서드명만 남기기 위해 괄호 이후 제거합니다. */
    private val apiCallRegex = Regex("(=RN= api --> \\d+ [\\w.]+\\.\\w+)\\(.*")

    /** 필드 안의 JSON 이스케이프 따옴표까지 먹어 값 내부를 남기지 않습니다. */
    internal val secretFieldRegex =
        Regex("\\b(localKey|localK|local_key|P|auth|credential|aesKey|aes_key|icePassword|ice_password|iceUfrag|ice_ufrag|psw|token|sid|accessToken|access_token|sessionToken|session_token|password|pwd|secret|key|ak|sk|encryptKey)((?:\\\\)*[\"']?\\s*[:=]\\s*)(?:((?:\\\\)*\")((?:\\\\+[^\"\\\\]|[^\"\\\\])+)|((?:\\\\)*'?)((?:\\\\+/|[^\\s\"'\\\\,}\\]]){4,}))")

    /** lat/lon류 키 바로 뒤의 좌표값만 잡습니다. */
    internal val coordinateRegex =
        Regex("\\b(lat|lon|lng|latitude|longitude)((?:\\\\)*[\"']?\\s*[:=]\\s*(?:\\\\)*[\"']?)(-?\\d{1,3}\\.\\d+)")

    /** JSON/JS/URL 안에서 uid 구분자가 따옴표/이스케이프로 변형되어도 잡도록 넓혀 둡니다. */
    internal val userIdRegex =
        Regex("\\b(uid|userId|ownerId|homeId|gid)((?:\\\\)*[\"']?\\s*[:=]\\s*(?:\\\\)*[\"']?)([A-Za-z0-9_\\-]{6,})")
    private val cloudIdRegex =
        Regex("\\b(?:[a-z]\\d)?[a-z]{2}\\d{13}[A-Za-z0-9]{2,}\\b")
    internal val emailRegex =
        Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")

    /** 공인 IP는 앞 두 자리 대역만 남깁니다. */
    private val ipv4Regex =
        Regex("\\b(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\b")
    /**
     * Matches either the full eight-group form or one compressed '::' form; the lookarounds stop
     * matches inside longer alphanumeric or colon runs, so times like 12:34:56 are left untouched.
     */
    private val ipv6Regex = Regex(
        "(?<![0-9A-Za-z:])" +
            "(?:[0-9a-fA-F]{1,4}(?::[0-9a-fA-F]{1,4}){7}" +
            "|(?:[0-9a-fA-F]{1,4}(?::[0-9a-fA-F]{1,4}){0,6})?::(?:[0-9a-fA-F]{1,4}(?::[0-9a-fA-F]{1,4}){0,6})?)" +
            "(?![0-9A-Za-z:])"
    )

    /** devId 값은 cloud ID 패턴에도 걸리므로 보존할 집합을 먼저 모읍니다. */
    private val devIdRegex = Regex(
        "(?i)\\b(?:dev_?id|device_?id)(?:\\\\)*[\"']?\\s*[:=_]\\s*(?:\\\\)*[\"']?([A-Za-z0-9]{16,40})"
    )

    private fun MatchResult.captureDeviceId(): String = groupValues[1]

    /**
     * Keeps the key and separator and swaps only the value for its length, e.g. "token":"xyz"
     * becomes "token":"<있음 3자>" with the closing quote left in place.
     */
    internal fun MatchResult.redactSecret(): CharSequence {
        // A filled group 4 means a double-quoted value of any length; otherwise group 6 is a bare
        // value of four or more characters, e.g. token=abcd1234 becomes token=<있음 8자>.
        if (groupValues[4].isNotEmpty())
            return "${groupValues[1]}${groupValues[2]}${groupValues[3]}<있음 ${groupValues[4].length}자>"
        return "${groupValues[1]}${groupValues[2]}${groupValues[5]}<있음 ${groupValues[6].length}자>"
    }

    /** 좌표값은 통째로 가립니다. */
    internal fun MatchResult.redactCoordinate(): CharSequence = "${groupValues[1]}${groupValues[2]}***"

    /** uid식 개인 ID는 가릴 값을 길이로 흘리지 않고 고정 문자열로 대체합니다. */
    internal fun MatchResult.redactUserId(): CharSequence = "${groupValues[1]}${groupValues[2]}***"

    /** 보존 집합에 든 ID는 그대로 두고, 그 외 클라우드 ID는 가립니다. */
    internal fun MatchResult.redactUnlessKept(keep: Set<String>): CharSequence =
        if (value in keep) value else "***uid"

    internal fun MatchResult.describeIp(): CharSequence =
        describeIpOctets(groupValues.drop(1).map { it.toInt() })

    internal fun describeIpOctets(octets: List<Int>): String = when {
        octets[0] == 10 ||
        (octets[0] == 172 && octets[1] in 16..31) ||
        (octets[0] == 192 && octets[1] == 168) ||
        octets[0] == 127 -> "<사설 IP>"

        else -> "<공인 IP ${octets[0]}.${octets[1]}.x.x>"
    }

    /** RN API 줄은 전송 명령만, 그 외엔 카메라 마커가 있고 제외 마커가 없는 줄만 통과시킵니다. */
    fun shouldScrub(line: String): Boolean {
        // RN API lines skip the camera-marker and skip-marker checks entirely.
        if (line.contains("=RN= api --> "))
            return ptzCallRegex.containsMatchIn(line)
        if (!line.contains("[IPC]")
            && !line.contains("[auto]ThingCamera_")
            && !line.contains("rtc_session_stats")
        ) return false
        for (marker in skipMarkers) {
            if (line.contains(marker)) return false
        }
        return true
    }

    internal fun isRnApiLine(line: String): Boolean = line.contains("=RN= api --> ")

    /** CameraNotifyModel 줄은 obj 앞까지, 그 외엔 마지막 '=' 앞까지를 키로 씁니다. 구분자가 없으면 빈 문자열입니다. */
    internal fun extractLogKey(key: String): String = if (key.startsWith("CameraNotifyModel{"))
        /**
         * For example, CameraNotifyModel{a=1, obj=x} gives CameraNotifyModel{a=1, and a=b=c gives
         * a=b.
         */
        key.substringBefore(", obj=", "")
    else
        key.substringBeforeLast('=', "")

    /** CameraNotifyModel 부분이나 기능 설정 호출의 메서드명과 내용만 남깁니다. */
    internal fun normalizeLine(line: String): String {
        val notifyIndex = line.indexOf("CameraNotifyModel{")
        if (notifyIndex >= 0) return line.substring(notifyIndex)
        if ("Feature" in line) {
            val normalized = featureCallRegex.find(line)
            if (normalized != null) {
                val method = normalized.groupValues[1]
                // For example, a line ending in setDeviceFeatures() called with jsonFeatures=[a,b]
                // becomes setDeviceFeature a,b, because the optional s sits outside group 1.
                val payload = normalized.groupValues[2].ifEmpty { normalized.groupValues[3] }
                return "$method $payload"
            }
        }
        return line
    }

    /** 줄에서 비밀값, 좌표, 사용자 ID, 이메일, IP를 가립니다. deviceIds와 줄 안의 devId 값은 남깁니다. */
    fun scrub(line: String, deviceIds: Set<String> = emptySet()): String {
        var out = line
        // IDs come from the original line, before any rewriting, and are merged with the caller's
        // set.
        val keepIds = deviceIds + devIdRegex.findAll(line).map { it.captureDeviceId() }
        if (out.contains("=RN= api --> ")) {
            // Everything from the '(' to the end of the line becomes (…), so call arguments never
            // reach the later steps.
            out = apiCallRegex.replace(out, "$1(…)")
        }
        // Secrets are masked first, so later patterns never touch their values and the reported
        // length is that of the original value.
        out = secretFieldRegex.replace(out) { it.redactSecret() }
        out = coordinateRegex.replace(out) { it.redactCoordinate() }
        out = userIdRegex.replace(out) { it.redactUserId() }
        // After userIdRegex has run, values behind uid-style keys are already ***, so only bare
        // tokens reach the keep check.
        out = cloudIdRegex.replace(out) { it.redactUnlessKept(keepIds) }
        out = emailRegex.replace(out, "***@***")
        out = ipv4Regex.replace(out) { it.describeIp() }
        out = ipv6Regex.replace(out, "<IPv6>")
        return out
    }

    /** 첫 '(' 바로 앞의 메서드명을 뽑습니다. 없으면 줄 그대로입니다. */
    internal fun extractMethodName(line: String): String {
        val markerIndex = line.indexOf("=RN= api --> ")
        // The search for '(' starts at the RN marker when one is present, else at the start of the
        // line; e.g. 'x =RN= api --> 3 a.b.stopPtz(1)' gives stopPtz.
        val rnMethodStart = line.indexOf('(', maxOf(markerIndex, 0))
        val dotIndex = if (rnMethodStart >= 0) line.lastIndexOf('.', rnMethodStart) else -1
        return if (dotIndex >= 0) line.substring(dotIndex + 1, rnMethodStart) else line
    }
}
