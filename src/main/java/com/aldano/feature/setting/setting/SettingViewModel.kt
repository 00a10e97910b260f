package com.aldano.feature.setting.setting

import android.os.Bundle

fun createArguments(homeId: Long): Bundle {
    return createRelationArguments(homeId)
}

/**
 * Helper function to create relation arguments
 */
fun createRelationArguments(homeId: Long): Bundle = Bundle().apply {
    // Stored as a string, so readers must use getString, not getLong.
    putString("relationId", homeId.toString())
}
