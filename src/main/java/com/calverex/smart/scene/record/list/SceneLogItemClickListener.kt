/*
 * Callbacks that log rows raise for collapsing, opening and viewing details.
 */
package com.calverex.smart.scene.record.list

interface SceneLogItemClickListener {
    fun onCollapseClick(eventId:String?,isCollapse:Boolean)
    fun onItemClick(sceneId:String?)
    fun onClickCheckLogDetail(eventId:String?)
}
