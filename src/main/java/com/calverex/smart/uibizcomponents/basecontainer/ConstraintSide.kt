package com.calverex.smart.uibizcomponents.basecontainer

/** A side of a sub-component, as a layout config names it ("left", "centerX", ...). */
enum class ConstraintSide {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    CENTERX,
    CENTERY,
}
