package com.calverex.smart.archer.api.extension

import com.calverex.smart.archer.api.cell.IArcherCell

/**
 * A cell a service puts in place of the table's cell of the same name.
 */
data class CustomCell(val name: String?, val cell: IArcherCell)
