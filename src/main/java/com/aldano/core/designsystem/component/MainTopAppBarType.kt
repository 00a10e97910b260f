/*
 * Two fixed kinds of main top app bar, home and scene.
 */
package com.aldano.core.designsystem.component

sealed class MainTopAppBarType {
    data object Home : MainTopAppBarType()
    data object Scene : MainTopAppBarType()
}
