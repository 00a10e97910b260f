package com.calverex.smart.personal.archer.adapter

import com.calverex.smart.archer.api.cell.IArcherCell

/**
 * A cell standing in for another one, which does the real work.
 */
interface DelegateCell {
    val cell: IArcherCell
}
