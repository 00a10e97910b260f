package com.calverex.smart.archer.anno

/**
 * Names a cell class; the cell table (assets thingarchercell_config.json) lists each annotated
 * class under this name.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ArcherCell(val name: String, val type: CellType = CellType.DEFAULT)
