package com.calverex.smart.ipc.panelmore.bean

/**
 * One detection area as the camera keeps it (an element of "multi_motion_area" and the like): the
 * rectangle x, y, xlen, ylen in percent of the picture; with ispoly 1 also its corners "points"
 * (x0, y0, x1, y1, ... in percent).
 */
class CameraMotionRegionBean {
    var ispoly: Int = 0
    var x: Int = 0
    var y: Int = 0
    var xlen: Int = 0
    var ylen: Int = 0
    var points: MutableList<Int>? = null
}
