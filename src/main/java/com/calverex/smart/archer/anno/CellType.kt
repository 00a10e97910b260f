package com.calverex.smart.archer.anno

/**
 * Where a cell stands in its group.
 */
enum class CellType {
    DEFAULT,
    HEADER,
}
