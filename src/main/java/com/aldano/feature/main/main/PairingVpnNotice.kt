/*
 * Holds at most one pending pairing panel type that needs a VPN notice. requestPanel records it,
 * panelFlow exposes it to the UI, and consumePanel or dismiss clear it.
 */
package com.aldano.feature.main.main

import android.content.Context
import com.aldano.core.model.tuya.BizPanel
import com.aldano.core.model.tuya.PanelType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PairingVpnNotice(
    private val isVpnActive: () -> Boolean,
) {
    private val panelState = MutableStateFlow<PanelType?>(null)
    val panelFlow: StateFlow<PanelType?> = panelState.asStateFlow()

    /**
     * 페어링 패널이고 VPN이 켜져 있으면 상태에 기록 후 true 반환.
     * 그 외에는 false 반환.
     */
    fun requestPanel(panel: BizPanel): Boolean {
        val base = panel as? BizPanel.BasePanel ?: return false
        val type = base.panelType ?: return false
        if (type !in VPN_PANEL_TYPES) return false
        // The VPN check runs only after the type matches, and a false result leaves any earlier
        // recorded type in place.
        if (!isVpnActive()) return false
        panelState.value = type
        return true
    }

    /** 기록된 패널로 패널 인스턴스를 만들고 상태를 비운다. */
    fun consumePanel(context: Context): BizPanel? {
        val type = panelState.value ?: return null
        // Cleared before building the panel, so a repeat call returns null.
        panelState.value = null
        return BizPanel.BasePanel(context, type)
    }

    /** 기록된 패널을 비운다. */
    fun dismiss() {
        panelState.value = null
    }

    companion object {
        /** VPN 안내 대상 패널 타입. */
        private val VPN_PANEL_TYPES: Set<PanelType> = setOf(
            PanelType.PAIRING,
            PanelType.PAIRING_SCAN,
        )
    }
}
