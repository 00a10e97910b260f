/*
 * Builds DeviceIconPrefetcher objects for Dagger from three providers: an application-qualified
 * Context, a HomeRepository and a CoroutineScope. The class annotations record that qualifier and
 * the singleton scope as metadata for Dagger. Keeping a single instance is left to whoever holds
 * this factory.
 */
package com.aldano.util;

import android.content.Context;

import com.aldano.core.repository.HomeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class DeviceIconPrefetcher_Factory implements Factory<DeviceIconPrefetcher> {
    public Provider<Context> contextProvider;
    public Provider<HomeRepository> homeRepositoryProvider;
    public Provider<CoroutineScope> coroutineScopeProvider;

    public static DeviceIconPrefetcher newInstance(Context context, HomeRepository repo, CoroutineScope scope) {
        return new DeviceIconPrefetcher(context, repo, scope);
    }

    @Override
    public DeviceIconPrefetcher get() {
        // Each call reads all three providers again and passes their values through newInstance,
        // so every get() returns a new prefetcher.
        return newInstance(contextProvider.get(), homeRepositoryProvider.get(), coroutineScopeProvider.get());
    }

}
