package com.calverex.smart.sharedevice.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import com.calverex.smart.sharedevice.R
import com.calverex.smart.sharedevice.presenter.DevShareDetailPresenter

/** Chooses how long a share stays valid: forever, or until the picked day. */
class ShareValidationDialog(private val presenter: DevShareDetailPresenter) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val picker = DatePicker(requireContext())
        return AlertDialog.Builder(requireContext())
            .setView(picker)
            .setPositiveButton(R.string.thing_sharedevice_valid_until) { _, _ ->
                presenter.editShareDate(false, picker.year, picker.month + 1, picker.dayOfMonth)
            }
            .setNeutralButton(R.string.thing_sharedevice_valid_forever) { _, _ ->
                presenter.editShareDate(true, 0, 0, 0)
            }
            .create()
    }
}
