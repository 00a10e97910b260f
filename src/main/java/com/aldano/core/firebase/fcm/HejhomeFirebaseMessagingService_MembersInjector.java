/*
 * Fills the two injected fields of HejhomeFirebaseMessagingService. injectMembers pulls one value
 * from each provider and writes it through the static inject methods, which assign the fields
 * directly and can also be called on their own.
 */
package com.aldano.core.firebase.fcm;

import com.aldano.core.data.local.datasource.HejhomeDataSource;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@QualifierMetadata
@DaggerGenerated
public final class HejhomeFirebaseMessagingService_MembersInjector implements MembersInjector<HejhomeFirebaseMessagingService> {
  public Provider<HejhomeDataSource> hejhomeDataSourceProvider;

  public Provider<CoroutineScope> applicationScopeProvider;

  @Override
  public void injectMembers(HejhomeFirebaseMessagingService instance) {
    // The data source is written before the application scope. Each call takes its value from the
    // provider, so whether instances are shared depends on that provider.
    injectHejhomeDataSource(instance, hejhomeDataSourceProvider.get());
    injectApplicationScope(instance, applicationScopeProvider.get());
  }

  @InjectedFieldSignature("com.aldano.core.firebase.fcm.HejhomeFirebaseMessagingService.hejhomeDataSource")
  public static void injectHejhomeDataSource(HejhomeFirebaseMessagingService instance,
      HejhomeDataSource hejhomeDataSource) {
    // Plain field assignment, so the target field must be visible from this package.
    instance.hejhomeDataSource = hejhomeDataSource;
  }

  @InjectedFieldSignature("com.aldano.core.firebase.fcm.HejhomeFirebaseMessagingService.applicationScope")
  public static void injectApplicationScope(HejhomeFirebaseMessagingService instance,
      CoroutineScope applicationScope) {
    // Overwrites any scope already held by the service.
    instance.applicationScope = applicationScope;
  }
}
