package com.calverex.smart.scene.core.di

import javax.inject.Qualifier

/**
 * Marks the coroutine scope that lives as long as the application.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationScope
