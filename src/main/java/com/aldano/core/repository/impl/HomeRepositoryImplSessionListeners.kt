/*
 * Wires Tuya realtime streams into the repository's cache, database and event hub for as long as
 * the receiving CoroutineScope lives. Each stream gets its own child coroutine from
 * launchSessionScopedListeners, so the collectors run concurrently and all stop when that scope is
 * cancelled. The device state, property and removal updates reach homeDataSource through the
 * device update stream. Scene events go through onSceneChangeEvent, which patches enable flags
 * at once. Add, update and delete events only signal a debounced flow, which later calls
 * onStructuralChange.
 */
package com.aldano.core.repository.impl

import com.aldano.core.model.tuya.TuyaSceneChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Session-scoped Tuya realtime listeners: three smart-device listener launches plus
 * the scene-listener launch.
 */
internal suspend fun CoroutineScope.launchSessionScopedListeners(impl: HomeRepositoryImpl) {
    // Device live state, property updates and removals of the current home's devices and groups
    // arrive through the SDK's device update stream (registerDevice → DeviceUpdateCollector),
    // which writes them to homeDataSource.
    launch { impl.observeDeviceListeners(true) }
    // Scene realtime listener: Enabled/Disabled patch the cache immediately,
    // structural changes (add/update/delete) are coalesced.
    launch {
        // Debounce a burst of structural scene changes into one refresh ~600 ms after the last one.
        val structuralChange = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
        // This runs as a separate child so the debounce wait never blocks scene collection. With a
        // 600 ms window, changes at 0, 200 and 500 ms give a single onStructuralChange near 1100
        // ms.
        launch {
            @OptIn(kotlinx.coroutines.FlowPreview::class)
            structuralChange.debounce(600).collect {
                onStructuralChange(impl)
            }
        }
        impl.tuyaSceneDataSource.observeSceneChanges().collect { event ->
            onSceneChangeEvent(impl, structuralChange, event)
        }
    }
}

private suspend fun onStructuralChange(impl: HomeRepositoryImpl) {
    val homeId = impl.currentHomeId.first()
    // Home ids of zero or below skip deleteHomeSilentAsync, but the invalidate call runs
    // regardless.
    if (homeId > 0) impl.loadHomeDetail(homeId)
    impl.geofenceOverrideController.sync("scene", true)
}

private suspend fun onSceneChangeEvent(
    impl: HomeRepositoryImpl,
    structuralChange: MutableSharedFlow<Unit>,
    event: TuyaSceneChangeEvent,
) {
    when (event) {
        is TuyaSceneChangeEvent.Enabled -> impl.homeDataSource.setSceneEnabled(event.sceneId, true)
        is TuyaSceneChangeEvent.Disabled -> impl.homeDataSource.setSceneEnabled(event.sceneId, false)
        is TuyaSceneChangeEvent.Added,
        is TuyaSceneChangeEvent.Updated,
        is TuyaSceneChangeEvent.Deleted,
        -> structuralChange.tryEmit(Unit)
    }
    // On an external scene delete, record the deleted scene id.
    if (event is TuyaSceneChangeEvent.Deleted) {
        // Deleted events reach here after they have also signalled the debounced refresh.
        impl.deletedSceneRegistry.markDeleted(event.sceneId)
    }
}
