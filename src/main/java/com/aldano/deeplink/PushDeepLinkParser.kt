package com.aldano.deeplink

import android.net.Uri
import android.util.Base64
import com.aldano.core.model.deeplink.DeepLink
import timber.log.Timber

/**
 * Push payload → [DeepLink] mapping.
 */
object PushDeepLinkParser {

    /**
     * Base64-decode the nested deep link carried in the `route` query param
     * of a Tuya link.
     * Returns null if the URI has no `route` param or decoding fails.
     */
    fun decodeTuyaRoute(tuyaLink: String): String? {
        return try {
            val uri = Uri.parse(tuyaLink)
            // This return exits the function with null before decoding, and nothing is logged.
            val encoded = uri.getQueryParameter("route") ?: return null
            // Input that is not valid Base64 makes decode throw, which the catch below turns into
            // null with a warning.
            val decoded = Base64.decode(encoded, Base64.DEFAULT)
            // Decoded bytes are read as UTF-8. Malformed sequences are replaced, not thrown, so
            // any decodable payload yields some string.
            String(decoded, Charsets.UTF_8)
        } catch (e: Exception) {
            Timber.w(e, "[DeepLink] Failed to decode tuya route from: $tuyaLink")
            null
        }
    }

    /**
     * Yields every inner deep link worth trying for a Tuya link, in
     * priority order: the decoded `route` param first, then the `link`
     * query param. Caller filters by its branded scheme and takes the
     * first match.
     */
    fun innerLinks(tuyaLink: String): Sequence<String> = sequence {
        // The sequence is lazy, so the link parameter is read only if the consumer asks past the
        // route candidate. parseLink's firstNotNullOfOrNull stops at the first candidate that
        // parses.
        decodeTuyaRoute(tuyaLink)?.let { yield(it) }
        // A parse failure here only drops this candidate and does not abort the sequence.
        runCatching { Uri.parse(tuyaLink).getQueryParameter("link") }
            .getOrNull()?.let { yield(it) }
    }

    /**
     * Collapse the Tuya `&`-prefixed custom-scheme route
     * (`scheme://tuyaweb&param.*&url=...`) into a standard URI by replacing
     * the first `&` after the host separator with `?`. No-op when there is no
     * `://`, no `&` after it, or a `?` appears before the first `&`.
     */
    fun normalizeSchemeUrl(url: String): String {
        val hostSep = url.indexOf("://")
        if (hostSep < 0) return url
        val firstAmp = url.indexOf('&', hostSep + 3)
        if (firstAmp < 0) return url
        val firstQ = url.indexOf('?', hostSep + 3)
        // The lower bound 0 excludes the -1 returned when there is no '?', so a missing '?' does
        // not block the rewrite.
        if (firstQ in 0 until firstAmp) return url
        return url.substring(0, firstAmp) + "?" + url.substring(firstAmp + 1)
    }

    /**
     * Map a raw custom-scheme URI string, or a Tuya link wrapping one, into a
     * [DeepLink].
     *
     * Falls back to [fallbackFromDevIds] if the link is missing, blank, or
     * fails to parse.
     *
     * [scheme] is the branded scheme the link is matched against.
     */
    fun parseLink(link: String?, devIds: String?, scheme: String): DeepLink {
        val schemePrefix = "$scheme://"
        if (link.isNullOrBlank()) return fallbackFromDevIds(devIds)

        // Custom scheme — direct parse.
        if (link.startsWith(schemePrefix)) {
            // A null from parseUri (a thrown exception, or a panel link without a usable id) falls
            // through, and for a non-tuya scheme it ends in the devIds fallback.
            parseUri(link, devIds)?.let { return it }
        }

        // Tuya link — probe every candidate our branded scheme
        // could live in (route param + link query param).
        if (link.startsWith("tuya://")) {
            // Candidates outside the branded scheme are skipped before parsing, so an inner link
            // in another scheme never reaches parseUri.
            innerLinks(link)
                .filter { it.startsWith(schemePrefix) }
                .firstNotNullOfOrNull { parseUri(it, devIds) }
                ?.let { return it }
        }

        Timber.d("[DeepLink] unrecognized link format, trying devIds fallback: $link")
        return fallbackFromDevIds(devIds)
    }

    /**
     * Map a parsed custom-scheme URI to a [DeepLink] based on the URI host.
     * The host determines the destination; query params carry payload.
     *
     * Routing table:
     * - `messageCenter` → [DeepLink.DevicePanel]/[DeepLink.MessageCenter] branch
     * - `devicePanel`/`panel` → [DeepLink.DevicePanel] (null when no id)
     * - `groupPanel` → [DeepLink.GroupPanel]
     * - `pushSetting` / `helpCenter` / `roomManagement`
     * - `multiCamera` / `sceneLog` / `upgradeList`
     * - `settingAccount` → [DeepLink.SettingAccount]
     * - `tuyaweb` / `webview` → [DeepLink.WebView]
     * - `account_and_safety` → [DeepLink.MessageCenter]
     * - Unregistered/missing host → devId-based fallback
     *   - exactly-one devId → [DeepLink.DevicePanel]
     *   - multi-devId / category-only / nothing → [DeepLink.MessageCenter]
     */
    fun parseUri(uriString: String, devIds: String?): DeepLink? {
        return try {
            val uri = Uri.parse(uriString)
            // Host matching is exact and case-sensitive, and a null host goes to the else branch.
            when (uri.host) {
                "messageCenter" -> {
                    // A non-blank `devId` opens that device's panel; otherwise
                    // the Message Center opens with the payload's devIds.
                    val deviceId = uri.getQueryParameter("devId")?.takeIf { it.isNotBlank() }
                    val category = uri.getQueryParameter("category")
                    when {
                        // The payload devIds are ignored here; only when devId is missing or blank
                        // is a MessageCenter built, carrying the payload devIds rather than the
                        // URI's.
                        deviceId != null -> DeepLink.DevicePanel(deviceId)
                        else -> DeepLink.MessageCenter(
                            deviceId = devIds,
                            messageCategory = category,
                        )
                    }
                }
                "devicePanel", "panel" -> {
                    // deviceId is preferred over devId. With neither present, null propagates to
                    // parseLink, which then tries the next candidate or the devIds fallback.
                    val id = uri.getQueryParameter("deviceId")
                        ?: uri.getQueryParameter("devId")
                        ?: return null
                    DeepLink.DevicePanel(id)
                }
                "groupPanel" -> {
                    // A groupId that is missing or not numeric gives null rather than a
                    // GroupPanel.
                    val gid = uri.getQueryParameter("groupId")?.toLongOrNull()
                        ?: return null
                    DeepLink.GroupPanel(gid)
                }
                "pushSetting" -> DeepLink.PushSetting
                "helpCenter" -> DeepLink.HelpCenter
                "roomManagement" -> DeepLink.RoomManagement
                "multiCamera" -> DeepLink.MultiCamera
                "sceneLog" -> DeepLink.SceneLog
                "upgradeList" -> DeepLink.FirmwareUpdate
                "settingAccount" -> DeepLink.SettingAccount
                "tuyaweb", "webview" -> {
                    // Blank or missing `url` falls back to AppOpen.
                    uri.getQueryParameter("url")
                        ?.takeIf { it.isNotBlank() }
                        ?.let { DeepLink.WebView(normalizeSchemeUrl(it)) }
                        ?: run {
                            Timber.w("[DeepLink] tuyaweb deeplink missing or blank url → AppOpen fallback")
                            DeepLink.AppOpen
                        }
                }
                "account_and_safety" -> DeepLink.MessageCenter(
                    deviceId = null,
                    messageCategory = uri.getQueryParameter("category"),
                )
                else -> {
                    // Fallback for unrecognized/missing host. A single
                    // devId upgrades to DevicePanel, matching explicit
                    // `panel`/`devicePanel` links; anything else stays a
                    // MessageCenter list.
                    val msgDevId = uri.getQueryParameter("devId")
                    val category = uri.getQueryParameter("category")
                    // Payload devIds take priority over the URI devId when looking for a single
                    // device. For example, devIds "a,b" with devId "c" gives MessageCenter with
                    // deviceId "c", while null devIds with devId "c" gives DevicePanel("c").
                    val effectiveDevIds = devIds ?: msgDevId
                    val singleDevId = singleDevId(effectiveDevIds)
                    when {
                        singleDevId != null -> {
                            Timber.d("[DeepLink] unrecognized host '${uri.host}', single devId → DevicePanel($singleDevId)")
                            DeepLink.DevicePanel(singleDevId)
                        }
                        else -> {
                            Timber.d("[DeepLink] unrecognized host '${uri.host}', fallback → MessageCenter")
                            DeepLink.MessageCenter(
                                deviceId = msgDevId ?: effectiveDevIds,
                                messageCategory = category,
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception yields null so parseLink can move on to the next candidate or the
            // devIds fallback.
            Timber.w(e, "[DeepLink] Failed to parse deep link URI: $uriString")
            null
        }
    }

    /**
     * Build the fallback for payloads that carry `devIds` but no
     * parseable custom-scheme link. Exactly one device → [DeepLink.DevicePanel];
     * multiple → [DeepLink.MessageCenter] list; none → [DeepLink.AppOpen].
     */
    fun fallbackFromDevIds(devIds: String?): DeepLink {
        singleDevId(devIds)?.let {
            Timber.d("[DeepLink] single devId fallback → DevicePanel($it)")
            return DeepLink.DevicePanel(it)
        }
        // Reached only when devIds did not reduce to exactly one id, for example "a,b". The raw
        // string is passed through unchanged as the MessageCenter deviceId.
        return if (!devIds.isNullOrBlank()) {
            Timber.d("[DeepLink] multiple devIds fallback → MessageCenter(devId=$devIds)")
            DeepLink.MessageCenter(deviceId = devIds)
        } else {
            Timber.d("[DeepLink] no devIds → AppOpen")
            DeepLink.AppOpen
        }
    }

    /**
     * Returns the single devId when exactly one (after splitting + trimming
     * comma-separated [raw]), else null. Blank/null → null.
     */
    private fun singleDevId(raw: String?): String? {
        if (raw.isNullOrBlank()) return null
        // Worked example: " a , " trims to ["a"] and gives "a". "a,a" keeps two entries because
        // nothing is deduplicated, so it gives null.
        return raw.split(',').map { it.trim() }.filter { it.isNotEmpty() }.singleOrNull()
    }
}
