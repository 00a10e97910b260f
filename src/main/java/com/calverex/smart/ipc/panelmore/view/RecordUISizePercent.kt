/*
 * Holds four mutable fractions of view width for RecordProgressView's shapes; clone() copies them
 * so a working set can change independently.
 */
package com.calverex.smart.ipc.panelmore.view

/**
 * 记录 RecordProgressView 控件中所需要绘制形状的大小比例的数据对象
 */
class RecordUISizePercent(
    var ringRadius: Float = 0f,
    var ringWidth: Float = 0f,
    var circleWidth: Float = 0f,
    var circleCornersRadius: Float = 0f
) : Cloneable {
    public override fun clone(): RecordUISizePercent {
        return try {
            super.clone() as RecordUISizePercent
        } catch (e: Exception) {
            e.printStackTrace()
            RecordUISizePercent()
        }
    }
}
