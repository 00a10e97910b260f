/*
 * Makes the mini-app system info match the fold panel window instead of the full screen. Both
 * entry points first restore the origin context if it is missing, then take the base sync result
 * and pass its SystemInfo through fitToPanel, which rewrites the screen size and safe area in
 * place in dp. The async path then hands the adjusted info to deliver. deliver retries on a
 * Looper-bound handler while the success callback throws UninitializedPropertyAccessException. If
 * the base result holds no SystemInfo, the base async method runs unchanged.
 */
package com.aldano.tuya.instance.impl

import android.os.Handler
import android.os.Looper
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.api.MicroContext
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniphonemanager.TUNIPhoneManager
import com.calverex.smart.plugin.tuniphonemanager.bean.SystemInfo
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * 폴드 패널 창 크기에 맞춰 시스템 정보를 보정하는 미니앱 `TUNIPhoneManager` 대체 구현.
 */
internal class FoldTUNIPhoneManager(context: TUNIContext) : TUNIPhoneManager(context) {

    companion object {
        const val MODULE_NAME = "TUNIPhoneManager"

        /**
         * With attempt starting at 0, up to 10 retries run 100 ms apart, so the error is reported
         * roughly one second after the first failure.
         */
        private const val DELIVER_RETRY_MS = 100L
        private const val DELIVER_RETRY_MAX = 10
        /**
         * Shared main-thread handler, used when the calling thread has no Looper of its own.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
    }

    /**
     * [info] 를 성공 콜백으로 전달한다. 전달 중 UninitializedPropertyAccessException 이 나면
     * [DELIVER_RETRY_MS] 후 다시 시도하고, [DELIVER_RETRY_MAX] 회를 넘기면 fail 콜백으로
     * `CONTEXT_IS_INVALID` 를 전달한다.
     */
    private fun deliver(
        handler: Handler,
        success: ITUNIChannelCallback<ThingPluginResult<SystemInfo>>,
        fail: ITUNIChannelCallback<ThingPluginResult<*>>,
        info: SystemInfo,
        attempt: Int
    ) {
        try {
            TUNIResultUtil.success(success, info)
        } catch (e: UninitializedPropertyAccessException) {
            // Attempts 0 through 10 are tried, 11 in all, and the eleventh failure ends in the
            // fail callback.
            if (attempt >= DELIVER_RETRY_MAX) {
                Timber.w(e, "mini app getSystemInfo delivery failed")
                TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID)
            } else {
                handler.postDelayed({
                    deliver(handler, success, fail, info, attempt + 1)
                }, DELIVER_RETRY_MS)
            }
        }
    }

    /**
     * 컨텍스트가 비어 있으면 UniContext 의 origin 을 애플리케이션으로 다시 설정한다.
     * 실패하면 경고 로그만 남긴다.
     */
    private fun ensureOrigin() {
        if (getContext() == null) {
            runCatching {
                getUniContext()?.setOrigin(MicroContext.getApplication())
            }.onFailure { Timber.w(it, "mini app plugin origin restore failed") }
        }
    }

    override fun getSystemInfo(
        success: ITUNIChannelCallback<ThingPluginResult<SystemInfo>>,
        fail: ITUNIChannelCallback<ThingPluginResult<*>>
    ) {
        ensureOrigin()
        // No panel fitting happens on the fallback path, because the base method builds its own
        // result.
        val info = super.getSystemInfoSync().data as? SystemInfo
            ?: return super.getSystemInfo(success, fail)
        // 현재 스레드에 Looper 가 있으면 그 스레드에서, 없으면 메인 스레드에서 재시도한다.
        val ownLooper = Looper.myLooper()
        val handler = if (ownLooper != null) Handler(ownLooper) else mainHandler
        deliver(handler, success, fail, fitToPanel(info), 0)
    }

    override fun getSystemInfoSync(): ThingPluginResult<*> {
        ensureOrigin()
        val result = super.getSystemInfoSync()
        (result.data as? SystemInfo)?.let(::fitToPanel)
        return result
    }

    /**
     * [info] 의 화면 크기와 safe area 를 현재 패널 창 크기(dp)에 맞춰 다시 계산한다.
     * 컨텍스트나 창 크기를 얻지 못하면 [info] 를 그대로 돌려준다.
     */
    private fun fitToPanel(info: SystemInfo): SystemInfo {
        val context = getContext() ?: return info
        val window = FoldPanelWindow.getWindowSize(context) ?: return info
        val density = context.resources.displayMetrics.density
        // Window sizes are in pixels, so a 1080 px width at density 2.625 gives 411.43, which
        // rounds to 411 dp.
        val widthDp = (window.width / density).roundToInt()
        val heightDp = (window.height / density).roundToInt()
        // 기존 하단 인셋을 보존한 채 패널 크기로 치수를 다시 계산한다.
        val bottomInset = (info.screenHeight ?: heightDp) - (info.safeArea?.bottom ?: info.screenHeight ?: heightDp)
        info.screenWidth = widthDp
        info.screenHeight = heightDp
        info.safeArea?.apply {
            right = widthDp
            width = widthDp
            bottom = heightDp - bottomInset
            // A null top counts as 0. With top 24 and bottom 560, the height becomes 536.
            height = bottom - (top ?: 0)
        }
        return info
    }
}
