/*
 * Builds a SettingViewModel from seven dependencies: a Context, whose qualifier metadata names
 * ApplicationContext, repositories for auth, home, account and panel data, an AnalyticsHelper and
 * an ErrorPresenter. The providers are fixed when the factory is built, either directly or through
 * create, and kept in final fields. get resolves each provider on every call and passes the
 * results to newInstance, which calls the constructor.
 */
package com.aldano.feature.setting.setting;

import android.content.Context;

import com.aldano.core.base.analytics.AnalyticsHelper;
import com.aldano.core.designsystem.util.ErrorPresenter;
import com.aldano.core.repository.AccountRepository;
import com.aldano.core.repository.AuthRepository;
import com.aldano.core.repository.HomeRepository;
import com.aldano.core.repository.PanelRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
  /**
   * Unlike the mutable provider fields in the other setting factories, these are final, so the
   * providers bound at construction stay for the factory's whole life.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<HomeRepository> homeRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<PanelRepository> panelRepositoryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<ErrorPresenter> errorPresenterProvider;

  /**
   * Only stores the providers without calling any of them, so no dependency is created until get
   * runs.
   */
  public SettingViewModel_Factory(Provider<Context> contextProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<HomeRepository> homeRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<PanelRepository> panelRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ErrorPresenter> errorPresenterProvider) {
    this.contextProvider = contextProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.panelRepositoryProvider = panelRepositoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.errorPresenterProvider = errorPresenterProvider;
  }

  @Override
  public SettingViewModel get() {
    // Every call asks all seven providers again, in the constructor's parameter order; whether
    // that yields fresh or shared objects depends on how each binding is scoped, not on this
    // factory.
    return newInstance(contextProvider.get(), authRepositoryProvider.get(), homeRepositoryProvider.get(), accountRepositoryProvider.get(), panelRepositoryProvider.get(), analyticsHelperProvider.get(), errorPresenterProvider.get());
  }

  /**
   * Takes the same seven providers in the same order as the constructor and forwards them
   * unchanged.
   */
  public static SettingViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<HomeRepository> homeRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<PanelRepository> panelRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ErrorPresenter> errorPresenterProvider) {
    return new SettingViewModel_Factory(contextProvider, authRepositoryProvider, homeRepositoryProvider, accountRepositoryProvider, panelRepositoryProvider, analyticsHelperProvider, errorPresenterProvider);
  }

  /**
   * Takes dependencies that are already built, so it needs no providers; it adds nothing beyond
   * the constructor call.
   */
  public static SettingViewModel newInstance(Context context, AuthRepository authRepository,
      HomeRepository homeRepository, AccountRepository accountRepository,
      PanelRepository panelRepository, AnalyticsHelper analyticsHelper,
      ErrorPresenter errorPresenter) {
    return new SettingViewModel(context, authRepository, homeRepository, accountRepository, panelRepository, analyticsHelper, errorPresenter);
  }
}
