/*
 * Keep-annotated holder for a nullable list of BasicLibrary entries.
 */
package com.zenlanex.smart.gzlminiapp.core.bean

import androidx.annotation.Keep

@Keep
data class BasicLibraryListData constructor(
    val basicLibraryList: List<BasicLibrary>?,
)
