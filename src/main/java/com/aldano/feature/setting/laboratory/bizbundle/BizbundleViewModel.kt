/*
 * Forwards each panel from the screen to the injected PanelRepository through savePanel; it keeps
 * no state of its own.
 */
package com.aldano.feature.setting.laboratory.bizbundle

import androidx.lifecycle.ViewModel

import com.aldano.core.model.tuya.BizPanel
import com.aldano.core.repository.PanelRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class BizbundleViewModel @Inject constructor(
    private val panelRepository: PanelRepository
) : ViewModel() {
    fun addPanel(bizPanel: BizPanel) {
        panelRepository.savePanel(bizPanel)
    }
}
