/*
 * Reports each dialog id once until reset, holding only the latest dialog while the app is in
 * background and tracking it on return.
 */
package com.aldano.feature.main.home.analytics

import com.aldano.core.model.dialog.Dialog

class DialogImpressionTracker(private val onView: (Dialog) -> Unit) {
    private val shownIds = mutableSetOf<String>()
    private var foreground = true
    private var pendingDialog: Dialog? = null

    fun onForegroundChanged(isForeground: Boolean) {
        foreground = isForeground
        if (isForeground) pendingDialog?.let(::trackDialog)
    }

    fun reset() { shownIds.clear(); pendingDialog = null }

    fun trackDialog(dialog: Dialog) {
        if (!foreground) {
            pendingDialog = dialog
            return
        }
        pendingDialog = null
        // Set.add returns false for a known id, so duplicates are ignored.
        if (shownIds.add(dialog.id)) onView(dialog)
    }
}
