/*
 * Warms Coil's image cache with icon images for the currently selected home, at most once per
 * instance. prefetchIcons sets an atomic flag, then runs on the application scope with the IO
 * dispatcher. There it takes the first emitted selected home id and home list, gathers icon URLs
 * and enqueues one load request per URL. Any failure is logged and dropped, and the flag stays
 * set, so nothing retries.
 */
package com.aldano.util

import android.content.Context

import coil.Coil
import coil.request.ImageRequest
import coil.size.Precision

import com.aldano.core.repository.HomeRepository

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Пред-кэширует иконки устройств и групп выбранного дома в ImageLoader (Coil).
 */
@Singleton
class DeviceIconPrefetcher @Inject constructor(
    @ApplicationContext private val context: Context,
    private val homeRepository: HomeRepository,
    private val applicationScope: CoroutineScope,
) {
    fun prefetchIcons() {
        // Only the first call gets past this check, because the flag is never reset. Later calls
        // return even if that first run found no home or failed.
        if (!prefetchStarted.compareAndSet(false, true)) return
        applicationScope.launch(Dispatchers.IO) {
            try {
                val homeId = homeRepository.observeSelectedHomeId().first()
                // A null or non-positive id means no home is selected, so nothing is prefetched.
                if (homeId == null || homeId <= 0) return@launch
                val home = homeRepository.observeHomes().first()?.firstOrNull { it.id == homeId }
                    ?: return@launch

                // Берём объединение иконок устройств, shared-устройств, групп и shared-групп.
                val urls = (home.devices.map { it.iconUrl } +
                    home.sharedDevices.map { it.iconUrl } +
                    home.groups.map { it.iconUrl } +
                    home.sharedGroups.map { it.iconUrl })
                    .filter { it.isNotBlank() }
                    .distinct()
                    .take(60)

                val loader = Coil.imageLoader(context)
                for (url in urls) {
                    // Each request is queued without awaiting its result. Precision.INEXACT means
                    // Coil does not have to hold to exactly 256 pixels.
                    loader.enqueue(
                        ImageRequest.Builder(context)
                            .data(url)
                            .size(256)
                            .precision(Precision.INEXACT)
                            .build()
                    )
                }
                Timber.d("Device icon prefetch enqueued: ${urls.size} icons (homeId=$homeId)")
            } catch (t: Throwable) {
                // Ошибки пред-кэширования не критичны — только логируем
                Timber.w(t, "Device icon prefetch failed — ignored")
            }
        }
    }

    companion object

    /** Защита от повторного запуска. */
    private val prefetchStarted = AtomicBoolean(false)
}
