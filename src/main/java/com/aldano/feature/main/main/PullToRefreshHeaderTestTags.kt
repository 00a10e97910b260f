/*
 * Holds the test tag used to find the pull-to-refresh header.
 */
package com.aldano.feature.main.main

object PullToRefreshHeaderTestTags {
    const val PULL_TO_REFRESH_HEADER = "pull_to_refresh_header"
}
