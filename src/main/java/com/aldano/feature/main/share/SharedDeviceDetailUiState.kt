/*
 * Immutable snapshot of the shared-device screen; its defaults describe a loading state with
 * nothing resolved yet.
 */
package com.aldano.feature.main.share

import com.aldano.core.model.ui.HDeviceBean

data class SharedDeviceDetailUiState(
    val memberId: String = "",
    val memberName: String = "",
    val spaceName: String = "",
    val devices: List<HDeviceBean> = emptyList(),
    val isLoading: Boolean = true,
)
