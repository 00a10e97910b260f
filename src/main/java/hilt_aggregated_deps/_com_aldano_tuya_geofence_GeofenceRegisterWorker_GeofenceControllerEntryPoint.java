package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Adds GeofenceControllerEntryPoint as a SingletonComponent entry point.
 */
@AggregatedDeps(
    entryPoints = "com.aldano.tuya.geofence.GeofenceRegisterWorker.GeofenceControllerEntryPoint",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_aldano_tuya_geofence_GeofenceRegisterWorker_GeofenceControllerEntryPoint {}
