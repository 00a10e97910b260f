/*
 * Builds MainTabViewModel instances for injection from fifteen providers. They cover repositories,
 * networking, network error notification, performance tracing, analytics, a dialog exposure
 * tracker, and a Context that the class-level qualifier marks as the application context. get()
 * reads every provider once per call and forwards the values to newInstance, which hands them
 * unchanged to the constructor. Because newInstance takes plain values, callers that already hold
 * the dependencies can build a view model without any providers.
 */
package com.aldano.feature.main.main;

import android.content.Context;

import com.aldano.core.base.analytics.AnalyticsHelper;
import com.aldano.core.base.error.NetworkErrorNotifier;
import com.aldano.core.base.performance.PerformanceTracer;
import com.aldano.core.network.NetworkManager;
import com.aldano.core.repository.AccountRepository;
import com.aldano.core.repository.AppPreferenceRepository;
import com.aldano.core.repository.CountryCodeRepository;
import com.aldano.core.repository.HomeContentRepository;
import com.aldano.core.repository.HomeRepository;
import com.aldano.core.repository.MessageRepository;
import com.aldano.core.repository.PanelRepository;
import com.aldano.core.repository.ShareRepository;
import com.aldano.core.repository.SystemRepository;
import com.aldano.core.repository.cache.DialogExposureTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class MainTabViewModel_Factory implements Factory<MainTabViewModel> {
  /**
   * The provider fields are public and are assigned from outside this class; get() dereferences
   * every one of them, so all fifteen must be set before it runs.
   */
  public Provider<HomeRepository> homeRepositoryProvider;

  public Provider<PanelRepository> panelRepositoryProvider;

  public Provider<MessageRepository> messageRepositoryProvider;

  public Provider<HomeContentRepository> homeContentRepositoryProvider;

  public Provider<DialogExposureTracker> dialogExposureTrackerProvider;

  public Provider<NetworkManager> networkManagerProvider;

  public Provider<NetworkErrorNotifier> networkErrorNotifierProvider;

  public Provider<PerformanceTracer> performanceTracerProvider;

  public Provider<AppPreferenceRepository> appPreferenceRepositoryProvider;

  public Provider<AnalyticsHelper> analyticsHelperProvider;

  public Provider<AccountRepository> accountRepositoryProvider;

  public Provider<CountryCodeRepository> countryCodeRepositoryProvider;

  public Provider<ShareRepository> shareRepositoryProvider;

  /**
   * Supplies the application context named by the class-level qualifier metadata; it is the
   * fourteenth argument, between the share and system repositories.
   */
  public Provider<Context> contextProvider;

  public Provider<SystemRepository> systemRepositoryProvider;

  @Override
  public MainTabViewModel get() {
    // Providers are read in the exact parameter order of newInstance. Adding or reordering a
    // dependency therefore means changing the field list, this call and newInstance together.
    // Every call returns a new view model.
    return newInstance(homeRepositoryProvider.get(), panelRepositoryProvider.get(), messageRepositoryProvider.get(), homeContentRepositoryProvider.get(), dialogExposureTrackerProvider.get(), networkManagerProvider.get(), networkErrorNotifierProvider.get(), performanceTracerProvider.get(), appPreferenceRepositoryProvider.get(), analyticsHelperProvider.get(), accountRepositoryProvider.get(), countryCodeRepositoryProvider.get(), shareRepositoryProvider.get(), contextProvider.get(), systemRepositoryProvider.get());
  }

  /**
   * The parameter order mirrors the MainTabViewModel constructor exactly, and each argument is
   * passed through unchanged.
   */
  public static MainTabViewModel newInstance(HomeRepository homeRepository,
      PanelRepository panelRepository, MessageRepository messageRepository,
      HomeContentRepository homeContentRepository, DialogExposureTracker dialogExposureTracker,
      NetworkManager networkManager, NetworkErrorNotifier networkErrorNotifier,
      PerformanceTracer performanceTracer, AppPreferenceRepository appPreferenceRepository,
      AnalyticsHelper analyticsHelper, AccountRepository accountRepository,
      CountryCodeRepository countryCodeRepository, ShareRepository shareRepository, Context context,
      SystemRepository systemRepository) {
    return new MainTabViewModel(homeRepository, panelRepository, messageRepository, homeContentRepository, dialogExposureTracker, networkManager, networkErrorNotifier, performanceTracer, appPreferenceRepository, analyticsHelper, accountRepository, countryCodeRepository, shareRepository, context, systemRepository);
  }
}
