/*
 * Holds one process-wide blocked flag; @Volatile makes its writes visible across threads.
 */
package com.aldano.core.model.app

object AppBlockState {
    @Volatile
    var blocked: Boolean = false
}
