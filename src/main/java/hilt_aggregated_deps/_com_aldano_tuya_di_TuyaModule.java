package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs TuyaModule into SingletonComponent.
 */
@AggregatedDeps(
    modules = "com.aldano.tuya.di.TuyaModule",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_aldano_tuya_di_TuyaModule {}
