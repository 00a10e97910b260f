package com.calverex.smart.ipc.recognition.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.calverex.smart.ipc.camera.ui.databinding.CameraDialogAddFaceListBinding

/** The bottom sheet telling how many strangers the camera saw; its button leads to adding them. */
class FaceAddDialog(
    context: Context,
    themeResId: Int,
    private val width: Int,
    private var faceNum: Int,
    private val onAdd: () -> Unit
) : Dialog(context, themeResId) {
    private val binding = CameraDialogAddFaceListBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.ivConcealDialog.setOnClickListener { dismiss() }
        binding.tvAddFaceList.setOnClickListener {
            dismiss()
            onAdd()
        }
        setFaceNum(faceNum)
    }

    fun setFaceNum(num: Int) {
        faceNum = num
        binding.tvAddListTitle.text = num.toString()
    }
}
