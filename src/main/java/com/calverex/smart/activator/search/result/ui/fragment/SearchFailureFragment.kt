package com.calverex.smart.activator.search.result.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ErrorInfoBean
import com.calverex.smart.activator.search.result.databinding.ActivatorFragmentSearchFailureBinding
import com.calverex.smart.activator.search.result.ui.control.ErrorCodeMappingController
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.stencil.base.fragment.BaseFragment

/**
 * The searching page's failure: what went wrong for the error code ("failure_code") and what to
 * check, and a retry that searches again with the same Wi-Fi and token.
 */
class SearchFailureFragment : BaseFragment() {

    private val activityViewModel by activityViewModels<SearchActiveViewModel>()
    private lateinit var binding: ActivatorFragmentSearchFailureBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivatorFragmentSearchFailureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.addBackAction { activityViewModel.closePageLiveData.postValue(true) }
        val info = ErrorCodeMappingController.getErrorInfoByCode(arguments?.getString("failure_code"), activityViewModel.linkmode)
        binding.tvResponse.text = info.errorTitle
        binding.rvStep.layoutManager = LinearLayoutManager(requireContext())
        binding.rvStep.adapter = StepAdapter(info.errorContents)
        val retry = View.OnClickListener { navigateAction(R.id.action_search_failure_to_loading, arguments) }
        binding.tvRetry.setOnClickListener(retry)
        binding.retryStepBt.setOnClickListener(retry)
    }

    override fun getPageName(): String = javaClass.simpleName

    /** The things to check, each its icon and text. */
    private class StepAdapter(private val items: List<ErrorInfoBean.ErrorDisplayBean>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).apply {
                setText(items[position].textRes)
                setCompoundDrawablesRelativeWithIntrinsicBounds(items[position].iconRes, 0, 0, 0)
            }
        }

        override fun getItemCount() = items.size
    }
}
