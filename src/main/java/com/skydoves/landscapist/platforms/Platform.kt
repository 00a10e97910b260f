/*
 * Supplies one module-wide coroutine dispatcher, backed by the blocking-IO thread pool.
 */
package com.skydoves.landscapist.platforms

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal val platformCoroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
