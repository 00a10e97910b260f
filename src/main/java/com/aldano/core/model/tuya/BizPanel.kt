/*
 * Picks which panel to open and what to pass it, all in one sealed hierarchy. Each variant carries
 * a Context plus its own target (device id, group id, target name or url), so a when over BizPanel
 * must handle every case.
 */
package com.aldano.core.model.tuya

import android.content.Context
import android.os.Bundle

sealed class BizPanel {
    data class BasePanel(
        val context: Context,
        val panelType: PanelType,
        val bundle: Bundle? = null,
        val entry: PanelEntry = PanelEntry.UNKNOWN,
    ) : BizPanel()

    data class ControlPanel(
        val context: Context,
        val devId: String,
        val entry: PanelEntry,
    ) : BizPanel()

    data class GroupControlPanel(
        val context: Context,
        val groupId: Long,
        val isAdmin: Boolean,
    ) : BizPanel()

    /**
     * Unlike the other variants, CustomPanel and FeedbackPanel use var, so their fields can be
     * reassigned after construction.
     */
    data class CustomPanel(
        var context: Context,
        var targetName: String,
        var bundle: Bundle? = null,
    ) : BizPanel()

    data class FeedbackPanel(
        var context: Context,
    ) : BizPanel()

    data class ShortcutPanel(
        val context: Context,
        val url: String,
        val extra: Bundle,
    ) : BizPanel()

}
