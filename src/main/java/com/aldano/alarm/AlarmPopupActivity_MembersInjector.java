/*
 * Copies four dependencies into an AlarmPopupActivity: a coroutine scope and the home, panel and
 * whitelist repositories. injectMembers pulls one value from each provider field in turn and hands
 * it to a static setter that assigns the matching activity field. Each setter can also be called
 * on its own with a ready value.
 */
package com.aldano.alarm;

import com.aldano.core.repository.HomeRepository;
import com.aldano.core.repository.PanelRepository;
import com.aldano.core.repository.WhitelistRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AlarmPopupActivity_MembersInjector implements MembersInjector<AlarmPopupActivity> {
  public Provider<CoroutineScope> readWarnScopeProvider;

  public Provider<HomeRepository> homeRepositoryProvider;

  public Provider<PanelRepository> panelRepositoryProvider;

  public Provider<WhitelistRepository> whitelistRepositoryProvider;

  @Override
  public void injectMembers(AlarmPopupActivity instance) {
    // Each provider field must be assigned before this runs, since each is read without a null
    // check; get() is called once per field on every injection.
    injectReadWarnScope(instance, readWarnScopeProvider.get());
    injectHomeRepository(instance, homeRepositoryProvider.get());
    injectPanelRepository(instance, panelRepositoryProvider.get());
    injectWhitelistRepository(instance, whitelistRepositoryProvider.get());
  }

  // The annotation records the target field's fully qualified name; the body writes straight into
  // that field, so it must stay accessible from this package.
  @InjectedFieldSignature("com.aldano.alarm.AlarmPopupActivity.readWarnScope")
  public static void injectReadWarnScope(AlarmPopupActivity instance,
      CoroutineScope readWarnScope) {
    instance.readWarnScope = readWarnScope;
  }

  @InjectedFieldSignature("com.aldano.alarm.AlarmPopupActivity.homeRepository")
  public static void injectHomeRepository(AlarmPopupActivity instance,
      HomeRepository homeRepository) {
    instance.homeRepository = homeRepository;
  }

  @InjectedFieldSignature("com.aldano.alarm.AlarmPopupActivity.panelRepository")
  public static void injectPanelRepository(AlarmPopupActivity instance,
      PanelRepository panelRepository) {
    instance.panelRepository = panelRepository;
  }

  @InjectedFieldSignature("com.aldano.alarm.AlarmPopupActivity.whitelistRepository")
  public static void injectWhitelistRepository(AlarmPopupActivity instance,
      WhitelistRepository whitelistRepository) {
    instance.whitelistRepository = whitelistRepository;
  }
}
