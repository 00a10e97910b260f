package com.calverex.smart.message.base.activity.remind.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.viewmodel.RemindTimeViewModel
import com.calverex.smart.message.databinding.PersonalRemindDialogFragmentBinding

/**
 * Picks the repeat-remind interval as hours and minutes; save hands the total minutes to the
 * screen's RemindTimeViewModel.
 */
class RemindTimeDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PersonalRemindDialogFragmentBinding.inflate(inflater, container, false)
        val minute = arguments?.getInt(MINUTE) ?: 0
        binding.tvPickerTitle.setText(R.string.thing_repeat_remind_time)
        binding.pickerHour.minValue = 0
        binding.pickerHour.maxValue = 23
        binding.pickerHour.value = (minute / 60).coerceIn(0, 23)
        binding.pickerMinute.minValue = 0
        binding.pickerMinute.maxValue = 59
        binding.pickerMinute.value = minute % 60
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvSave.setOnClickListener {
            ViewModelProvider(requireActivity()).get(RemindTimeViewModel::class.java).timeLiveData.value =
                binding.pickerHour.value * 60 + binding.pickerMinute.value
            dismiss()
        }
        return binding.root
    }

    companion object {
        private const val MINUTE = "minute"

        @JvmStatic
        fun newInstance(minute: Int): RemindTimeDialogFragment = RemindTimeDialogFragment().apply {
            arguments = Bundle().apply { putInt(MINUTE, minute) }
        }
    }
}
