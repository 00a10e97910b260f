/*
 * Turns a launching Intent into a Shortcut, or into null when it should not be handled.
 * parseShortcut first picks a source component, taking the explicit extra if present and otherwise
 * the intent's component class. It then reads the "url" extra and branches on the source: the
 * shortcut source needs isInnerRouter to map the url's host to a ModuleApp class and keeps the
 * remaining extras, while the main source takes the "params" bundle. Each missing piece ends in
 * null rather than an exception.
 */
package com.aldano.tuya.shortcut

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.aldano.core.base.util.urlWithoutQuery
import com.aldano.core.model.tuya.Shortcut
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.SchemeService
import timber.log.Timber

object RouterPresenter {

    /**
     * Any exception from reading the extra is logged with its key and reported as null.
     */
    fun readBundleExtra(intent: Intent, key: String): Bundle? {
        return try {
            intent.getBundleExtra(key)
        } catch (e: Exception) {
            Timber.e("get bundle error for key: $key", e)
            null
        }
    }

    // intent 에서 원본 url 을 문자열 그대로 반환. 비어 있으면 null.
    fun getSchemeUrl(intent: Intent): String? {
        val url = intent.getStringExtra("url")
        // Only the url without its query is logged.
        val safeLog = url?.urlWithoutQuery() ?: "(null)"
        Timber.d("schemeJump: $safeLog")
        return url?.takeIf { it.isNotEmpty() }
    }

    fun isInnerRouter(url: String?): Boolean {
        if (url == null) return false
        val uri = Uri.parse(url)
        if (!UrlRouter.isSchemeSupport(uri.scheme)) return false

        val schemeService = MicroContext.findServiceByInterface<SchemeService>(SchemeService::class.java.name)
        val host = uri.host ?: return false

        // A missing SchemeService, host or host-to-class mapping each yields false.
        val clzUrl = schemeService?.getModuleClassByTarget(host) ?: return false

        try {
            val clz = Class.forName(clzUrl)
            // True when the mapped class is ModuleApp or a subtype; an unloadable class name
            // yields false.
            val isInnerRouter = ModuleApp::class.java.isAssignableFrom(clz)
            Timber.d("$url is inner router: $isInnerRouter")
            return isInnerRouter
        } catch (e: ClassNotFoundException) {
            Timber.e(e.message, e)
            return false
        }
    }

    fun parseShortcut(intent: Intent?): Shortcut? {
        val action = intent?.action ?: "(null)"
        val component = intent?.component?.className ?: "(null)"
        Timber.i("parse intent: action=$action, component=$component")

        val sourceComponent = intent?.let { getShortcutSourceComponent(it) } ?: return null
        // intent cannot be null here, since sourceComponent was only found from a non-null intent.
        val url = getSchemeUrl(intent!!) ?: return null
        return when (sourceComponent) {
            "com.calverex.smart.hometab.activity.shortcut" -> {
                if (isInnerRouter(url)) {
                    // A null extras bundle drops the shortcut.
                    val shortcutBundle = extractShortcutBundle(intent) ?: return null
                    Shortcut(url, shortcutBundle)
                } else null   // 현재 앱에서 처리하지 않음
            }

            "com.calverex.smart.hometab.activity.main" -> {
                // A missing or unreadable params bundle yields null rather than a Shortcut without
                // params.
                Shortcut(url, readBundleExtra(intent, "params") ?: return null)
            }

            else -> null
        }
    }

    fun extractShortcutBundle(intent: Intent): Bundle? {
        val extras = intent.extras ?: return null
        // The source-component marker is removed so the Shortcut bundle holds only the other
        // extras.
        extras.remove("com.aldano.extra.SHORTCUT_SOURCE_COMPONENT")
        return extras
    }

    // extra 에 caller 가 명시되어 있지 않으면 intent 의 component 를 source 로 사용.
    fun getShortcutSourceComponent(intent: Intent): String? {
        return intent.getStringExtra("com.aldano.extra.SHORTCUT_SOURCE_COMPONENT") ?: intent.component?.className
    }
}
