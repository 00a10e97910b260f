/*
 * Installs FirebaseModule in SingletonComponent, recorded through Hilt's AggregatedDeps metadata
 * for application-wide use.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    modules = "com.aldano.core.firebase.di.FirebaseModule",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_aldano_core_firebase_di_FirebaseModule {}
