package com.calverex.smart.message.base.activity.remind.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.message.base.activity.remind.viewmodel.SubscribeServiceViewModel
import com.calverex.smart.message.databinding.PersonalSubcribeServiceDialogFragmentBinding

/**
 * Shown when leaving a reminder screen whose switch is on but whose service is not bought:
 * subscribe opens the service, finish leaves the screen.
 */
class SubscribeServiceDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PersonalSubcribeServiceDialogFragmentBinding.inflate(inflater, container, false)
        val viewModel = ViewModelProvider(requireActivity()).get(SubscribeServiceViewModel::class.java)
        binding.tvSubscribe.setOnClickListener {
            viewModel.openServer.value = Unit
            dismiss()
        }
        binding.tvFinish.setOnClickListener {
            viewModel.finishLiveData.value = Unit
            dismiss()
        }
        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance(): SubscribeServiceDialogFragment = SubscribeServiceDialogFragment()
    }
}
