package com.aldano.core.designsystem.util

/** Ref-counted — supports nested screens requesting secure mode simultaneously. */
internal var secureCount = 0
/**
 * Guards every read and write of secureCount, which all screens share.
 */
internal val lock = Any()
