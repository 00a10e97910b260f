package com.calverex.smart.ipc.recognition.view

import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean

/** A person's page as its presenter drives it. */
interface IFaceDetailView {
    fun initList(list: MutableList<FaceDetailCatalogBean>)
    fun updateList(list: MutableList<FaceDetailCatalogBean>)
    fun updateName(name: String)
}
