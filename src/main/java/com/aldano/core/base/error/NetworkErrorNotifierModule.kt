/*
 * Hilt binding that supplies the single NetworkErrorNotifierImpl wherever NetworkErrorNotifier is
 * injected.
 */
package com.aldano.core.base.error

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class NetworkErrorNotifierModule {
    @Binds
    abstract fun bindNetworkErrorNotifier(impl: NetworkErrorNotifierImpl): NetworkErrorNotifier
}
