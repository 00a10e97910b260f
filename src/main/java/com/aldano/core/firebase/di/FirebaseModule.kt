/*
 * Supplies Hilt's singleton component with the Firebase Analytics and Performance instances built
 * from the application context; @Singleton lets each provider run at most once per component, so
 * the guarded init happens before the first getter.
 */
package com.aldano.core.firebase.di

import android.content.Context
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.perf.FirebasePerformance
import com.aldano.core.firebase.initFirebase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Firebase 의존성 provider 모듈.
 *
 * 각 provider 는 인스턴스를 돌려주기 전에 [initFirebase] 로 main process 에서만 FirebaseApp 을 초기화한다.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class FirebaseModule {
    companion object {
        /**
         * initFirebase returns Unit, so let only orders the guard before the getter and discards
         * that value.
         */
        @Provides
        @Singleton
        fun provideFirebaseAnalytics(@ApplicationContext context: Context): FirebaseAnalytics =
            initFirebase(context).let { Firebase.analytics }

        /**
         * Same guard-then-getter ordering as above.
         */
        @Provides
        @Singleton
        fun provideFirebasePerformance(@ApplicationContext context: Context): FirebasePerformance =
            initFirebase(context).let { FirebasePerformance.getInstance() }
    }
}
