package com.aldano.core.designsystem.component

/**
 * Look of a StyledButton: filled with the primary colour, outlined, or text only.
 */
enum class ButtonType {
    Filled,
    OutLined,
    Empty,
}
