/*
 * Groups serializable navigation routes under one sealed type for exhaustive matching.
 */
package com.aldano.feature.main.main.navigation

import kotlinx.serialization.Serializable

sealed interface ShareRoute {
    @Serializable
    data object SharedDeviceList : ShareRoute

    /**
     * Both member routes pass memberId as a serialized argument.
     */
    @Serializable
    data class SharedDeviceDetail(val memberId: String) : ShareRoute

    @Serializable
    data class SharedMemberNameEdit(val memberId: String) : ShareRoute
}
