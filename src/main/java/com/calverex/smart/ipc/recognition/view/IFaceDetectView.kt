package com.calverex.smart.ipc.recognition.view

import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean

/** The face list page as its presenter drives it. */
interface IFaceDetectView {
    fun updateFaceList(faceList: MutableList<FaceDetectItem>)
    fun finishMerge(mutableList: MutableList<FaceDetectItem>)
    fun finishTransform()
    fun deleteFace(list: MutableList<FaceDetectItem>)
    fun showAddFaceListDialog(faceNum: Int)
    fun updateServiceState(bean: FaceServiceStatueBean?)
}
