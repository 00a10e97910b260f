/*
 * Adds DeletedSceneGuard's nested entry point interface to SingletonComponent, so Hilt exposes it
 * from the application component.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    entryPoints = "com.aldano.base.DeletedSceneGuard.DeletedSceneGuardEntryPoint",
    components = "dagger.hilt.components.SingletonComponent"
)
public class _com_aldano_base_DeletedSceneGuard_DeletedSceneGuardEntryPoint {}
