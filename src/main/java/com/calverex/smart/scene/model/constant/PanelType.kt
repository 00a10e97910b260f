package com.calverex.smart.scene.model.constant

/**
 * Which devices a panel-bound (button) scene may use; stored by ordinal.
 */
enum class PanelType {
    NOT_ALL_DEVICES,
    ALL_DEVICES;
}
