/*
 * Dialog callback that, on click, asks the scene activity's view model to delete the scene and
 * then dismisses the dialog.
 */
package com.calverex.smart.scene.construct.detail

class DeleteDialogListener(private val sceneActivity: SceneDetailActivity) :
    BaseThingDialog.DialogListener {
    override fun onClick(dialog: BaseThingDialog) {
        sceneActivity.run {
            viewModel.deleteScene()
            dialog.dismiss()
        }
    }
}
