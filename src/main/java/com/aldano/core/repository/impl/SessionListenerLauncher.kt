/*
 * Starts the repository's long-running listeners for home changes, current-home rooms and scene
 * changes. Scene enable and disable events are written straight to the home data source. Add,
 * update and delete events only signal a shared flow, and its debounced collector refreshes the
 * current home.
 */
package com.aldano.core.repository.impl

import com.aldano.core.model.tuya.TuyaSceneChangeEvent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

internal class SessionListenerLauncher(private val repository: HomeRepositoryImpl) {
    suspend operator fun invoke(start: Boolean) {
        // With false nothing is launched; otherwise coroutineScope suspends until all three
        // listeners finish.
        if (!start) return
        coroutineScope {
            launch { collectHomeChanges(repository) }
            launch { collectCurrentHomeRooms(repository) }
            // Batch structural scene changes (add/update/delete) into one debounced refresh.
            launch {
                // tryEmit never suspends: one buffer slot holds a pending signal, and extra
                // signals in a burst add nothing, since one pending signal already causes a
                // refresh.
                val sceneRefresh = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
                launch {
                    // Signals at 0, 200 and 500 ms give a single refresh at about 1100 ms.
                    sceneRefresh.debounce(600).collect {
                        CurrentHomeRefresher(repository).emit(Unit)
                    }
                }
                repository.tuyaSceneDataSource.observeSceneChanges().collect { event ->
                    when (event) {
                        is TuyaSceneChangeEvent.Enabled ->
                            repository.homeDataSource.setSceneEnabled(event.sceneId, true)

                        is TuyaSceneChangeEvent.Disabled ->
                            repository.homeDataSource.setSceneEnabled(event.sceneId, false)

                        is TuyaSceneChangeEvent.Added,
                        is TuyaSceneChangeEvent.Updated,
                        is TuyaSceneChangeEvent.Deleted -> sceneRefresh.tryEmit(Unit)
                    }
                    if (event is TuyaSceneChangeEvent.Deleted) {
                        repository.deletedSceneRegistry.markDeleted(event.sceneId)
                    }
                }
            }
        }
    }
}
