/*
 * Installs the Room DatabaseModule in SingletonComponent, so Hilt includes it in the application
 * component.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    modules = "com.aldano.core.data.local.room.di.DatabaseModule",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_aldano_core_data_local_room_di_DatabaseModule {}
