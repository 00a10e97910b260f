package com.calverex.smart.archer.api.group

/**
 * A group of cells, created by ArcherGroupInstanceManager from the group table.
 */
interface IArcherGroup
