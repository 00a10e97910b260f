/*
 * Records the Firebase messaging service's injector as an entry point of Hilt's ServiceComponent,
 * so Hilt can inject that service.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    entryPoints = "com.aldano.core.firebase.fcm.HejhomeFirebaseMessagingService_GeneratedInjector",
    components = "dagger.hilt.android.components.ServiceComponent"
)
public class _com_aldano_core_firebase_fcm_HejhomeFirebaseMessagingService_GeneratedInjector {}
