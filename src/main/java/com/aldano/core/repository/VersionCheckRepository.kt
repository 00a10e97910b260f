/*
 * Suspending fetch of a VersionConfig, which may come back null.
 */
package com.aldano.core.repository

import com.aldano.core.model.version.VersionConfig

interface VersionCheckRepository {
    suspend fun fetchVersionConfig(): VersionConfig?
}
