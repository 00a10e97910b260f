/*
 * Wires Tuya realtime streams into the repository's cache, database and event hub for as long as
 * the receiving CoroutineScope lives. Each stream gets its own child coroutine from
 * launchSessionScopedListeners, so the collectors run concurrently and all stop when that scope is
 * cancelled. The device state, property and removal streams write to homeDataSource, deviceDao and
 * deviceEventHub directly. Scene events go through onSceneChangeEvent, which patches enable flags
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
    // Device live state → update cache
    launch {
        impl.tuyaDeviceDataSource.observeDeviceStates().collect { state ->
            impl.homeDataSource.cacheDevice(state)
        }
    }
    // Property updates → DB upsert + cache
    launch {
        impl.tuyaDeviceDataSource.observePropertyUpdates().collect { event ->
            impl.deviceEventHub.emit(DeviceEvent.PropertyReported(event.deviceId, event.newProps))
            // Property events still reach deviceEventHub when the device is not cached; only the
            // database and cache writes are skipped.
            val deviceVo = impl.homeDataSource.getDevice(event.deviceId) ?: return@collect
            // first() suspends this collector until currentMemberId has a value, which holds back
            // later property events too.
            impl.deviceDao.update(impl.mapper.mapDeviceToEntity(deviceVo, impl.currentMemberId.first()))
            impl.homeDataSource.cacheDevice(deviceVo)
        }
    }
    // Device removed → emit event + delete from DB + cache
    launch {
        impl.tuyaDeviceDataSource.observeRemovedDevices().collect { deviceId ->
            impl.deviceEventHub.emit(DeviceEvent.Unbound(deviceId))
            impl.deviceDao.deleteById(deviceId)
            impl.homeDataSource.removeDevice(deviceId)
        }
    }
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
    if (homeId > 0) impl.deleteHomeSilentAsync(homeId)
    impl.geofenceOverrideController.invalidate("scene", true)
}

private suspend fun onSceneChangeEvent(
    impl: HomeRepositoryImpl,
    structuralChange: MutableSharedFlow<Unit>,
    event: TuyaSceneChangeEvent,
) {
    when (event) {
        is TuyaSceneChangeEvent.Enabled -> impl.homeDataSource.updateSceneEnabled(event.sceneId, true)
        is TuyaSceneChangeEvent.Disabled -> impl.homeDataSource.updateSceneEnabled(event.sceneId, false)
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
