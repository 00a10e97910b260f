/*
 * Holds back navigation to camera and message-media panels until the target device is active in
 * the device data source. deferIfDeviceMissing reads the device id from the route, and if that
 * device is not active it shows a full-page loader and launches cacheDevice on the injected scope,
 * limited to 5 seconds. cacheDevice finds the device's home and loads that home's detail through
 * the Thing SDK. Afterwards the main thread hides the loader and runs proceed. A shared concurrent
 * set keeps only one load running per device id.
 */
package com.aldano.tuya.instance.impl

import android.app.Activity
import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.uispecs.component.ProgressUtils
import dagger.Lazy
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * 메시지 미디어 패널 진입 시 기기가 캐시에 없으면 해당 홈 상세를 먼저 불러온 뒤에 진입을 허용한다.
 */
class MessageMediaDeviceCacheFix(
    private val tuyaDeviceDataSource: Lazy<TuyaDeviceDataSource>,
    private val scope: CoroutineScope,
) {
    /**
     * Device ids with a load in flight. An id is added before the launch and removed on the main
     * thread once the load ends, so a repeat request for that id meanwhile returns true and its
     * proceed is never run.
     */
    private val pendingDeviceIds = ConcurrentHashMap.newKeySet<String>()

    /**
     * 기기가 속한 홈의 상세를 불러와 캐시한다. 홈 ID를 알 수 없으면 false.
     */
    private suspend fun cacheDevice(devId: String): Boolean {
        val source = tuyaDeviceDataSource.get()
        // With no bind info there is no home to load, so the result is false.
        val (_, homeId) = source.getDeviceBindInfo(devId) ?: return false
        if (homeId == null || homeId <= 0L) return false
        // The device may have become active since the caller checked, so no network call is
        // needed.
        if (source.isDeviceActive(devId)) return true
        // The callback is turned into a suspension. The isActive checks stop a resume after the
        // surrounding timeout has already cancelled this coroutine.
        val loaded = suspendCancellableCoroutine<Boolean> { cont ->
            ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean?) { if (cont.isActive) cont.resume(true) }
                override fun onError(errorCode: String?, errorMsg: String?) {
                    Timber.w("[GP2-44] getHomeDetail failed. homeId=$homeId $errorCode $errorMsg")
                    if (cont.isActive) cont.resume(false)
                }
            })
        }
        // A successful home load alone is not enough: the device must be active after it.
        return loaded && source.isDeviceActive(devId)
    }

    /**
     * 진입을 미뤘으면 true를 반환하고, 캐시 시도가 끝난 뒤 메인 스레드에서 [proceed]를 호출한다.
     */
    fun deferIfDeviceMissing(
        urlBuilder: UrlBuilder,
        activity: Activity?,
        proceed: () -> Unit,
    ): Boolean {
        if (urlBuilder.target !in mediaPanelNames) return false
        val params = urlBuilder.params
        // The camera uuid param wins over devId when both are present.
        val devId = params?.let { it.getString("extra_camera_uuid") ?: it.getString("devId") }
        if (devId.isNullOrEmpty() || tuyaDeviceDataSource.get().isDeviceActive(devId)) return false
        // add returns false when the id is already pending, and that request is then dropped.
        if (!pendingDeviceIds.add(devId)) return true
        // The loader is shown only on an Activity that is still alive, and the same captured
        // reference later decides whether to hide it.
        val hostActivity = activity?.takeIf { !it.isFinishing && !it.isDestroyed }
        hostActivity?.let { runCatching { ProgressUtils.showLoadingViewFullPage(it) } }
        scope.launch {
            // A timeout yields null, which becomes false. proceed still runs when cached is false.
            val cached = withTimeoutOrNull(5_000) { cacheDevice(devId) } ?: false
            Timber.i("[GP2-44] media ${urlBuilder.target} dev=${devId.take(8)} cached=$cached")
            withContext(Dispatchers.Main) {
                pendingDeviceIds.remove(devId)
                hostActivity?.let { runCatching { ProgressUtils.hideLoadingViewFullPage() } }
                // 호스트 Activity가 이미 종료됐으면 패널을 열지 않는다.
                if (hostActivity != null && (hostActivity.isFinishing || hostActivity.isDestroyed)) {
                    return@withContext
                }
                // Reached both with and without a cached device, and also when no Activity was
                // given.
                proceed()
            }
        }
        return true
    }

    companion object {
        private val mediaPanelNames = setOf(
            "camera_photo_panel", "camera_video_panel", "camera_audio_panel",
            "camera_mjpeg_panel", "msg_media_play",
        )
    }
}
