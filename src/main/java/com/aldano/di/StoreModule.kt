/*
 * Supplies store settings to the Hilt singleton graph, and each value is chosen from
 * BuildEnv.current() when it is provided.
 */
package com.aldano.di

import com.aldano.util.BuildEnv
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named

/**
 * 스토어 관련 설정.
 *
 *  - [provideStoreKrUrl]: 빌드별 스토어 베이스 URL. PROD는 라이브, DEV/QA는 스테이징.
 *  - [provideStoreBridgeRestrictOrigins]: 브리지 노출 origin 제한 여부. 운영 빌드에서만 제한한다.
 */
@Module
@InstallIn(SingletonComponent::class)
object StoreModule {

    @Provides
    @Named("storeKrUrl")
    fun provideStoreKrUrl(): String = when (BuildEnv.current()) {
        BuildEnv.PROD -> "https://shop.store.example"
        BuildEnv.QA, BuildEnv.DEV -> "https://stg-shop.store.example"
    }

    @Provides
    @Named("storeBridgeRestrictOrigins")
    fun provideStoreBridgeRestrictOrigins(): Boolean =
        BuildEnv.current() == BuildEnv.PROD
}
