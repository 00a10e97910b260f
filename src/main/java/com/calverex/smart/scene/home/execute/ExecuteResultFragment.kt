package com.calverex.smart.scene.home.execute

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.home.databinding.ExecuteResultFragmentBinding
import com.calverex.smart.scene.home.databinding.ExecuteResultItemBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The run-result dialog of a tap-to-run scene: one row per action with its outcome (running,
 * waiting behind a delay, done, offline, removed, failed, no answer in time).
 */
@AndroidEntryPoint
class ExecuteResultFragment : DialogFragment() {

    companion object {
        private const val EXTRA_SCENE_ID = "extra_scene_id"

        fun newInstance(sceneId: String) = ExecuteResultFragment().apply {
            arguments = bundleOf(EXTRA_SCENE_ID to sceneId)
        }
    }

    // The host activity's factory (a Hilt activity) builds the view model.
    private val viewModel: ExecuteResultViewModel by viewModels(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    private lateinit var binding: ExecuteResultFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ExecuteResultFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ExecuteResultAdapter()
        binding.rvExecuteResult.layoutManager = LinearLayoutManager(requireContext())
        binding.rvExecuteResult.adapter = adapter
        binding.tvExecuteOk.setOnClickListener { dismiss() }
        viewModel.loadScene(requireArguments().getString(EXTRA_SCENE_ID).orEmpty())
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sceneName.collect { binding.tvExecuteSceneName.text = it }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.executeResults.collect { adapter.submitList(it) }
        }
    }

    private class ExecuteResultAdapter : ListAdapter<ActionExecuteResult, ExecuteResultViewHolder>(
        object : DiffUtil.ItemCallback<ActionExecuteResult>() {
            override fun areItemsTheSame(oldItem: ActionExecuteResult, newItem: ActionExecuteResult) =
                oldItem.action === newItem.action

            override fun areContentsTheSame(oldItem: ActionExecuteResult, newItem: ActionExecuteResult) =
                oldItem == newItem
        }
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ExecuteResultViewHolder(ExecuteResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ExecuteResultViewHolder, position: Int) {
            holder.binding(getItem(position))
        }
    }
}
