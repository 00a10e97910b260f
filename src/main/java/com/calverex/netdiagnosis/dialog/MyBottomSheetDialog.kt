package com.calverex.netdiagnosis.dialog

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The share sheet of the diagnosis result; it closes when touched outside.
 */
class MyBottomSheetDialog(context: Context) : BottomSheetDialog(context) {
    init {
        setCanceledOnTouchOutside(true)
    }
}
