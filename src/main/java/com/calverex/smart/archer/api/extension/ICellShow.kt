package com.calverex.smart.archer.api.extension

/**
 * A service's rule for whether a cell is shown.
 */
interface ICellShow
