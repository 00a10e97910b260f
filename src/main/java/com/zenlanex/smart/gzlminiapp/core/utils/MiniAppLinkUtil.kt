/*
 * Reports that mini app loading stopped at a given stage by sending a tracking event. Each
 * StopStep maps to a fixed event identifier string in trackMap, and stopOnStep forwards that
 * identifier, with optional parameters, to TrackUtil.event. One shared object is reached through
 * the companion, and it is created lazily on first access.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class MiniAppLinkUtil {

    /**
     * Each constant needs an entry in trackMap, because a constant added here without one is
     * tracked with a null event identifier.
     */
    enum class StopStep {
        /**
         * base.js
         */
        BASE_JS_LIB,

        /**
         * language
         */
        LANGUAGE,

        /**
         * mini.zip
         */
        MINIAPP_PACKAGE,

        /**
         * 验证base.js
         */
        SIGN_BASE_JS_LIB,

        /**
         * 验证mini.zip
         */
        SIGN_MINIAPP_PACKAGE,

        /**
         * 解压base.js
         */
        UN_ZIP_BASE_JS_LIB,

        /**
         * 解压mini.zip
         */
        UN_ZIP_MINIAPP_PACKAGE,

        /**
         * 加载过程中白条
         */
        LOAD_JS_WHITE_SCREEN,
    }

    private val trackMap = object : HashMap<StopStep, String>() {
        init {
            put(StopStep.BASE_JS_LIB, "c563ce9fda5df1608647e5d9ead86c91")
            put(StopStep.LANGUAGE, "e3bdcdbf4ae6480a33a8f0cd731024da")
            put(StopStep.MINIAPP_PACKAGE, "ed145111504daaba7e83a6548c634afb")
            put(StopStep.SIGN_BASE_JS_LIB, "9032c2e4c39a13738682b7b0a7b0148d")
            put(StopStep.SIGN_MINIAPP_PACKAGE, "0710a2389bb83f8d7704bbdb907bb6b1")
            put(StopStep.UN_ZIP_BASE_JS_LIB, "f39abe7001384067b64bb30db4ba1451")
            put(StopStep.UN_ZIP_MINIAPP_PACKAGE, "399a1fb19be357ca90c123c453df56f6")
            put(StopStep.LOAD_JS_WHITE_SCREEN, "7bc0858fc881dbcae3124952d717e56e")
        }
    }

    @JvmOverloads
    fun stopOnStep(miniApp: MiniApp?, step: StopStep, trackParams: Map<String?, String?>? = null) {
        // With a null mini app no event is sent.
        if (miniApp != null) {
            track(miniApp, step, trackParams)
        }
    }

    private fun track(miniApp: MiniApp, step: StopStep, trackParams: Map<String?, String?>? = null) {
        TrackUtil.event(miniApp, trackMap[step], trackParams)
    }

    companion object {

        private const val TAG = "MiniAppLinkUtil"

        @JvmStatic
        var instanceInternal: MiniAppLinkUtil? = null
            get() {
                // Double-checked creation: the outer test skips locking once the object exists,
                // and the inner test keeps two threads from both creating it.
                if (field == null) {
                    synchronized(MiniAppStackUtil::class.java) {
                        if (field == null) {
                            field = MiniAppLinkUtil()
                        }
                    }
                }
                return field
            }
            private set

        @JvmStatic
        val instance: MiniAppLinkUtil = instanceInternal!!
    }
}
