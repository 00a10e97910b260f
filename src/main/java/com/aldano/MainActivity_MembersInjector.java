package com.aldano;

import com.aldano.core.base.analytics.AnalyticsHelper;
import com.aldano.core.base.error.NetworkErrorNotifier;
import com.aldano.core.base.performance.PerformanceTracer;
import com.aldano.core.designsystem.util.ErrorPresenter;
import com.aldano.core.network.NetworkManager;
import com.aldano.core.repository.AuthRepository;
import com.aldano.core.repository.HomeRepository;
import com.aldano.core.repository.PanelRepository;
import com.aldano.core.repository.SystemRepository;
import com.aldano.core.repository.WhitelistRepository;
import com.aldano.util.DeviceIconPrefetcher;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  public Provider<WhitelistRepository> whitelistRepositoryProvider;

  public Provider<AnalyticsHelper> analyticsHelperProvider;

  public Provider<PanelRepository> panelRepositoryProvider;

  public Provider<HomeRepository> homeRepositoryProvider;

  public Provider<DeviceIconPrefetcher> deviceIconPrefetcherProvider;

  public Provider<PerformanceTracer> performanceTracerProvider;

  public Provider<SystemRepository> systemRepositoryProvider;

  public Provider<NetworkErrorNotifier> networkErrorNotifierProvider;

  public Provider<NetworkManager> networkManagerProvider;

  public Provider<AuthRepository> authRepositoryProvider;

  public Provider<ErrorPresenter> errorPresenterProvider;

  @Override
  public void injectMembers(MainActivity instance) {
    injectWhitelistRepository(instance, whitelistRepositoryProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectPanelRepository(instance, panelRepositoryProvider.get());
    injectHomeRepository(instance, homeRepositoryProvider.get());
    injectDeviceIconPrefetcher(instance, deviceIconPrefetcherProvider.get());
    injectPerformanceTracer(instance, performanceTracerProvider.get());
    injectSystemRepository(instance, systemRepositoryProvider.get());
    injectNetworkErrorNotifier(instance, networkErrorNotifierProvider.get());
    injectNetworkManager(instance, networkManagerProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
    injectErrorPresenter(instance, errorPresenterProvider.get());
  }

  @InjectedFieldSignature("com.aldano.MainActivity.whitelistRepository")
  public static void injectWhitelistRepository(MainActivity instance, WhitelistRepository whitelistRepository) {
    instance.whitelistRepository = whitelistRepository;
  }

  @InjectedFieldSignature("com.aldano.MainActivity.analyticsHelper")
  public static void injectAnalyticsHelper(MainActivity instance, AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("com.aldano.MainActivity.panelRepository")
  public static void injectPanelRepository(MainActivity instance, PanelRepository panelRepository) {
    instance.panelRepository = panelRepository;
  }

  @InjectedFieldSignature("com.aldano.MainActivity.homeRepository")
  public static void injectHomeRepository(MainActivity instance, HomeRepository homeRepository) {
    instance.homeRepository = homeRepository;
  }

  @InjectedFieldSignature("com.aldano.MainActivity.deviceIconPrefetcher")
  public static void injectDeviceIconPrefetcher(MainActivity instance, DeviceIconPrefetcher deviceIconPrefetcher) {
    instance.deviceIconPrefetcher = deviceIconPrefetcher;
  }

  @InjectedFieldSignature("com.aldano.MainActivity.performanceTracer")
  public static void injectPerformanceTracer(MainActivity instance, PerformanceTracer performanceTracer) {
    instance.performanceTracer = performanceTracer;
  }

  @InjectedFieldSignature("com.aldano.MainActivity.systemRepository")
  public static void injectSystemRepository(MainActivity instance, SystemRepository systemRepository) {
    instance.systemRepository = systemRepository;
  }

  @InjectedFieldSignature("com.aldano.MainActivity.networkErrorNotifier")
  public static void injectNetworkErrorNotifier(MainActivity instance, NetworkErrorNotifier networkErrorNotifier) {
    instance.networkErrorNotifier = networkErrorNotifier;
  }

  @InjectedFieldSignature("com.aldano.MainActivity.networkManager")
  public static void injectNetworkManager(MainActivity instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  @InjectedFieldSignature("com.aldano.MainActivity.authRepository")
  public static void injectAuthRepository(MainActivity instance, AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }

  @InjectedFieldSignature("com.aldano.MainActivity.errorPresenter")
  public static void injectErrorPresenter(MainActivity instance, ErrorPresenter errorPresenter) {
    instance.errorPresenter = errorPresenter;
  }
}
