package com.calverex.smart.scene.home.device

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.databinding.DeviceScenesActivityBinding
import com.calverex.smart.scene.model.NormalScene
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The scenes of one device (or group): its tap-to-run scenes, which run on a tap, and its
 * automations, which open their detail.
 */
@AndroidEntryPoint
class DeviceScenesActivity : Hilt_DeviceScenesActivity() {

    companion object {
        private const val EXTRA_DEV_ID = "extra_dev_id"
        private const val EXTRA_GROUP_ID = "extra_group_id"

        fun launchDeviceScenes(context: Context, devId: String?, groupId: String?) {
            context.startActivity(Intent(context, DeviceScenesActivity::class.java).apply {
                putExtra(EXTRA_DEV_ID, devId)
                putExtra(EXTRA_GROUP_ID, groupId)
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    private val viewModel: DeviceScenesVieModel by viewModels()

    internal lateinit var binding: DeviceScenesActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DeviceScenesActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.addBackAction { finish() }
        val manualAdapter = SceneRowAdapter { viewModel.clickScene(this, it.id) }
        val automationAdapter = SceneRowAdapter { viewModel.launchSceneDetail(it.id) }
        binding.rvDeviceManual.layoutManager = LinearLayoutManager(this)
        binding.rvDeviceManual.adapter = manualAdapter
        binding.rvDeviceAutomation.layoutManager = LinearLayoutManager(this)
        binding.rvDeviceAutomation.adapter = automationAdapter
        lifecycleScope.launch {
            viewModel.manualList.combine(viewModel.automationList) { manual, automation -> manual to automation }
                .collect { (manual, automation) ->
                    manualAdapter.submit(manual.orEmpty())
                    automationAdapter.submit(automation.orEmpty())
                    binding.tvManual.visibility = if (manual.isNullOrEmpty()) View.GONE else View.VISIBLE
                    binding.tvAutomation.visibility = if (automation.isNullOrEmpty()) View.GONE else View.VISIBLE
                    binding.tvSceneEmpty.visibility =
                        if (manual != null && automation != null && manual.isEmpty() && automation.isEmpty()) View.VISIBLE else View.GONE
                }
        }
        lifecycleScope.launch {
            viewModel.navigationActions.collect { it.navigation(this@DeviceScenesActivity, supportFragmentManager) }
        }
        viewModel.loadDeviceSceneList(intent.getStringExtra(EXTRA_DEV_ID) ?: intent.getStringExtra(EXTRA_GROUP_ID).orEmpty())
    }

    /** One row per scene, showing its name. */
    private class SceneRowAdapter(private val onClick: (NormalScene) -> Unit) :
        RecyclerView.Adapter<SceneRowAdapter.Holder>() {
        private var scenes: List<NormalScene> = emptyList()

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        fun submit(list: List<NormalScene>) {
            scenes = list
            notifyDataSetChanged()
        }

        override fun getItemCount() = scenes.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            minHeight = (56 * parent.resources.displayMetrics.density).toInt()
        })

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val scene = scenes[position]
            holder.text.text = scene.name
            holder.text.setOnClickListener { onClick(scene) }
        }
    }
}
