package com.calverex.smart.scene.core.di

import javax.inject.Qualifier

/**
 * Marks the dispatcher the scene use cases run their work on.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
