/*
 * Reacts to an item selection by invoking the stored click callback.
 */
package com.aldano.feature.main.home

class HomeDeviceSelectHandler(
    private val onClick: () -> Unit,
) {
    fun onItemSelected(id: String) {
        onClick()
    }
}
