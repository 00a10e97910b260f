/*
 * Holds a sharer's account and home names with the shared device IDs.
 */
package com.aldano.core.model.ui

data class SharerDetail(
    val accountName: String,
    val homeName: String,
    val deviceIds: List<String>,
)
