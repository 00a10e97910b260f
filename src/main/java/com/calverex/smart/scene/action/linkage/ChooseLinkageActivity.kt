package com.calverex.smart.scene.action.linkage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.scene.action.R
import com.calverex.smart.scene.action.databinding.ChooseLinkageActivityBinding
import com.calverex.smart.scene.action.databinding.ChooseLinkageItemBinding
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/** Chooses the tap-to-run scenes an action runs, or the automations it enables or disables. */
@AndroidEntryPoint
class ChooseLinkageActivity : Hilt_ChooseLinkageActivity() {

    private val viewModel: ChooseLinkageViewModel by viewModels()
    private lateinit var binding: ChooseLinkageActivityBinding

    companion object {
        private const val EXTRA_SCENE_TYPE = "extra_scene_type"
        private const val EXTRA_ACTIONS = "extra_actions"
        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"

        fun launchChooseLinkage(
            context: Context,
            sceneType: SceneType,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            actions: String? = null,
            isFromRn: Boolean = false
        ) {
            val intent = Intent(context, ChooseLinkageActivity::class.java)
                .putExtra(EXTRA_SCENE_TYPE, sceneType.type)
                .putExtra(EXTRA_ACTIONS, actions)
                .putExtra(EXTRA_IS_FROM_RN, isFromRn)
            if (resultLauncher != null) resultLauncher.launch(intent) else context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChooseLinkageActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val sceneType = SceneType.getByValue(intent.getIntExtra(EXTRA_SCENE_TYPE, SceneType.SCENE_TYPE_MANUAL.type)) ?: SceneType.SCENE_TYPE_MANUAL
        val isFromRn = intent.getBooleanExtra(EXTRA_IS_FROM_RN, false)

        binding.toolbar
            .setTitle(if (sceneType == SceneType.SCENE_TYPE_MANUAL) R.string.thing_touch_smart else R.string.thing_automatic)
            .addBackAction { onBackPressed() }
            .addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.save, TextType.Bold) {
                val actions = viewModel.chosenActions()
                if (isFromRn) {
                    MicroServiceUtil.getRnRouterService()?.callbackSuccess("key_create_action_router", JSON.toJSONString(actions))
                    MicroServiceUtil.getSceneRnRouterService()?.callbackSuccess("key_create_action_router", JSON.toJSONString(actions))
                } else {
                    viewModel.saveLinkageActions(sceneType, actions)
                }
                setResult(RESULT_OK)
                finish()
            })

        val adapter = LinkageAdapter(sceneType) { viewModel.toggle(sceneType, it) }
        binding.rvChooseLinkage.adapter = adapter
        lifecycleScope.launch {
            viewModel.linkageList.filterNotNull().collect {
                binding.rlEmpty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                adapter.submitList(it)
            }
        }
        viewModel.loadLinkageList(sceneType, intent.getStringExtra(EXTRA_ACTIONS)?.let { JSON.parseArray(it, SceneAction::class.java) })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        MicroServiceUtil.getRnRouterService()?.callbackFailure("key_create_action_router")
        MicroServiceUtil.getSceneRnRouterService()?.callbackFailure("key_create_action_router")
    }

    private class LinkageAdapter(
        private val sceneType: SceneType,
        private val onItemClick: (LinkageItem) -> Unit
    ) : ListAdapter<LinkageItem, RecyclerView.ViewHolder>(LinkageDiff) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                ChooseLinkageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            with(ChooseLinkageItemBinding.bind(holder.itemView)) {
                tvLinkageName.text = item.scene.name
                cbLinkage.isChecked = item.executor != null
                tvLinkageHint.text = when (item.executor) {
                    "ruleEnable" -> root.context.getString(R.string.scene_enable_automation)
                    "ruleDisable" -> root.context.getString(R.string.scene_disable_automation)
                    else -> ""
                }
                tvLinkageHint.visibility = if (sceneType == SceneType.SCENE_TYPE_MANUAL) View.GONE else View.VISIBLE
                cbLinkage.setOnClickListener { onItemClick(item) }
                root.setOnClickListener { onItemClick(item) }
            }
        }

        private object LinkageDiff : DiffUtil.ItemCallback<LinkageItem>() {
            override fun areItemsTheSame(oldItem: LinkageItem, newItem: LinkageItem): Boolean = oldItem.scene.id == newItem.scene.id
            override fun areContentsTheSame(oldItem: LinkageItem, newItem: LinkageItem): Boolean = oldItem.executor == newItem.executor
        }
    }
}
