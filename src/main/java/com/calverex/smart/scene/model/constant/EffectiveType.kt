package com.calverex.smart.scene.model.constant

/**
 * Whether the repeat picker shows the effective-period tip; passed by ordinal.
 */
enum class EffectiveType {
    NeedTip,
    NoTip;
}
