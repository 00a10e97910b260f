package com.calverex.smart.scene.home.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.SceneDialogFragmentOfflineDeviceItemBinding
import com.calverex.smart.scene.home.databinding.SceneDialogFragmentOfflineDeviceListBinding
import com.calverex.smart.sdk.bean.DeviceBean
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/** Lists the offline devices of a scene, from the "view offline device" choice before a run. */
@AndroidEntryPoint
class SceneOfflineDeviceListDialogFragment : DialogFragment() {

    companion object {
        private const val EXTRA_SCENE_ID = "extra_scene_id"

        fun newInstance(sceneId: String) = SceneOfflineDeviceListDialogFragment().apply {
            arguments = bundleOf(EXTRA_SCENE_ID to sceneId)
        }
    }

    // The host activity's factory (a Hilt activity) builds the view model.
    private val viewModel: OfflineDeviceListModel by viewModels(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    private lateinit var binding: SceneDialogFragmentOfflineDeviceListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SceneDialogFragmentOfflineDeviceListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.setText(R.string.thing_scene_view_offline_device)
        binding.tvCancel.setOnClickListener { dismiss() }
        val adapter = OfflineDeviceAdapter()
        binding.rvOfflineDevice.layoutManager = LinearLayoutManager(requireContext())
        binding.rvOfflineDevice.adapter = adapter
        viewModel.loadOfflineDevices(requireArguments().getString(EXTRA_SCENE_ID).orEmpty())
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.offlineDevices.collect { adapter.submit(it) }
        }
    }

    private class OfflineDeviceAdapter : RecyclerView.Adapter<OfflineDeviceAdapter.Holder>() {
        private var devices: List<DeviceBean> = emptyList()

        class Holder(val binding: SceneDialogFragmentOfflineDeviceItemBinding) : RecyclerView.ViewHolder(binding.root)

        fun submit(list: List<DeviceBean>) {
            devices = list
            notifyDataSetChanged()
        }

        override fun getItemCount() = devices.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(SceneDialogFragmentOfflineDeviceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val device = devices[position]
            holder.binding.thingDeviceCell.title = device.name
            holder.binding.thingDeviceCell.setIcon(device.iconUrl)
        }
    }
}
