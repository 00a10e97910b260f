/*
 * Entry point installed in the service component. Hilt_HejhomeFirebaseMessagingService casts its
 * component to this interface and calls injectService to fill the service's injected fields.
 */
package com.aldano.core.firebase.fcm;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
@OriginatingElement(
    topLevelClass = HejhomeFirebaseMessagingService.class
)
public interface HejhomeFirebaseMessagingService_GeneratedInjector {
  void injectService(HejhomeFirebaseMessagingService hejhomeFirebaseMessagingService);
}
