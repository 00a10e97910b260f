/*
 * Fills the dependency fields of a BaseApplication instance from Dagger providers. injectMembers
 * pulls one value from each provider field and passes it to a static setter, which writes it
 * straight into the matching field of the application, so those fields must be reachable from this
 * package. Every dependency is created at injection time except the panel repository, which is
 * wrapped in a lazy holder and built only when first asked for. All provider fields must be
 * assigned before injectMembers runs; a null provider makes its get() call throw
 * NullPointerException, leaving earlier fields set and later ones untouched.
 */
package com.aldano.base;

import com.aldano.base.observability.ObservabilityConfigFetcher;
import com.aldano.core.base.analytics.AnalyticsHelper;
import com.aldano.core.firebase.fcm.FcmTokenSynchronizer;
import com.aldano.core.repository.PanelRepository;
import com.aldano.core.repository.PushRepository;
import com.aldano.core.repository.SystemRepository;
import com.aldano.core.repository.WhitelistRepository;
import com.aldano.core.repository.session.SessionEventBus;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BaseApplication_MembersInjector implements MembersInjector<BaseApplication> {
  /**
   * Providers are public and mutable and are read only inside injectMembers, so replacing one
   * affects later injections only.
   */
  public Provider<SystemRepository> systemRepositoryProvider;

  public Provider<PanelRepository> panelRepositoryProvider;

  public Provider<ObservabilityStateInitializer> observabilityStateInitializerProvider;

  public Provider<AnalyticsHelper> analyticsHelperProvider;

  public Provider<WhitelistRepository> whitelistRepositoryProvider;

  public Provider<FcmTokenSynchronizer> fcmTokenSynchronizerProvider;

  public Provider<PushRepository> pushRepositoryProvider;

  public Provider<SessionEventBus> sessionEventBusProvider;

  public Provider<ObservabilityConfigFetcher> observabilityConfigFetcherProvider;

  @Override
  public void injectMembers(BaseApplication instance) {
    injectSystemRepository(instance, systemRepositoryProvider.get());
    // DoubleCheck.lazy defers panelRepositoryProvider.get() until the application first calls
    // get() on the Lazy, then caches that single result for every later call.
    injectPanelRepository(instance, DoubleCheck.lazy(panelRepositoryProvider));
    injectObservabilityStateInitializer(instance, observabilityStateInitializerProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectWhitelistRepository(instance, whitelistRepositoryProvider.get());
    injectFcmTokenSynchronizer(instance, fcmTokenSynchronizerProvider.get());
    injectPushRepository(instance, pushRepositoryProvider.get());
    injectSessionEventBus(instance, sessionEventBusProvider.get());
    injectObservabilityConfigFetcher(instance, observabilityConfigFetcherProvider.get());
  }

  /**
   * Each static setter writes one field directly with no null check, so a caller can inject a
   * single dependency without injectMembers; the annotation names the field it targets.
   */
  @InjectedFieldSignature("com.aldano.base.BaseApplication.systemRepository")
  public static void injectSystemRepository(BaseApplication instance,
      SystemRepository systemRepository) {
    instance.systemRepository = systemRepository;
  }

  /**
   * Stores the Lazy wrapper itself rather than a PanelRepository, so the target field holds
   * Lazy<PanelRepository>.
   */
  @InjectedFieldSignature("com.aldano.base.BaseApplication.panelRepository")
  public static void injectPanelRepository(BaseApplication instance,
      Lazy<PanelRepository> panelRepository) {
    instance.panelRepository = panelRepository;
  }

  @InjectedFieldSignature("com.aldano.base.BaseApplication.observabilityStateInitializer")
  public static void injectObservabilityStateInitializer(BaseApplication instance,
      ObservabilityStateInitializer observabilityStateInitializer) {
    instance.observabilityStateInitializer = observabilityStateInitializer;
  }

  @InjectedFieldSignature("com.aldano.base.BaseApplication.analyticsHelper")
  public static void injectAnalyticsHelper(BaseApplication instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("com.aldano.base.BaseApplication.whitelistRepository")
  public static void injectWhitelistRepository(BaseApplication instance,
      WhitelistRepository whitelistRepository) {
    instance.whitelistRepository = whitelistRepository;
  }

  @InjectedFieldSignature("com.aldano.base.BaseApplication.fcmTokenSynchronizer")
  public static void injectFcmTokenSynchronizer(BaseApplication instance,
      FcmTokenSynchronizer fcmTokenSynchronizer) {
    instance.fcmTokenSynchronizer = fcmTokenSynchronizer;
  }

  @InjectedFieldSignature("com.aldano.base.BaseApplication.pushRepository")
  public static void injectPushRepository(BaseApplication instance, PushRepository pushRepository) {
    instance.pushRepository = pushRepository;
  }

  @InjectedFieldSignature("com.aldano.base.BaseApplication.sessionEventBus")
  public static void injectSessionEventBus(BaseApplication instance,
      SessionEventBus sessionEventBus) {
    instance.sessionEventBus = sessionEventBus;
  }

  @InjectedFieldSignature("com.aldano.base.BaseApplication.observabilityConfigFetcher")
  public static void injectObservabilityConfigFetcher(BaseApplication instance,
      ObservabilityConfigFetcher observabilityConfigFetcher) {
    instance.observabilityConfigFetcher = observabilityConfigFetcher;
  }
}
