package com.calverex.smart.scene.action.push

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scene.action.R
import com.calverex.smart.scene.action.databinding.MessagePushActivityBinding
import com.calverex.smart.scene.action.databinding.MessagePushItemBinding
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.model.action.PushItemData
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.PushType
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The notification action of a scene: the app push, and SMS and phone calls where the cloud sells
 * them. The ticked kinds replace the scene's notification actions.
 */
@AndroidEntryPoint
class MessagePushActivity : Hilt_MessagePushActivity() {

    private lateinit var binding: MessagePushActivityBinding

    private val viewModel: MessagePushViewModel by viewModels()

    companion object {
        private const val EXTRA_PUSH_TYPES = "extra_push_types"
        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"

        fun launchMessagePush(
            context: Context,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            pushTypes: Array<String?>? = null,
            isFromRn: Boolean = false
        ) {
            val intent = Intent(context, MessagePushActivity::class.java)
            intent.putExtra(EXTRA_PUSH_TYPES, pushTypes)
            intent.putExtra(EXTRA_IS_FROM_RN, isFromRn)
            if (resultLauncher != null) {
                resultLauncher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MessagePushActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val isFromRn = intent.getBooleanExtra(EXTRA_IS_FROM_RN, false)

        binding.toolbar
            .setTitle(R.string.scene_send_notice)
            .addBackAction { onBackPressed() }
            .addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.save, TextType.Bold) {
                val pushActions = viewModel.pushList.value.filter { it.checked }.map {
                    SceneAction().apply {
                        actionExecutor = it.pushType.type
                        entityName = getString(R.string.scene_send_notice)
                    }
                }
                if (isFromRn) {
                    MicroServiceUtil.getRnRouterService()?.callbackSuccess("key_create_action_router", JSON.toJSONString(pushActions))
                    MicroServiceUtil.getSceneRnRouterService()?.callbackSuccess("key_create_action_router", JSON.toJSONString(pushActions))
                } else {
                    viewModel.savePushAction(pushActions)
                }
                setResult(RESULT_OK)
                finish()
            })

        // SMS and phone calls that have run out open their shop page instead of being ticked.
        val adapter = MessagePushAdapter { item ->
            val url = viewModel.getPushUrl(item.pushType)
            if (item.pushType != PushType.PUSH_TYPE_MESSAGE && item.remainingTimes <= 0L && url.isNotEmpty()) {
                UrlRouter.execute(this, url)
            } else {
                viewModel.updatePushList(listOf(item.pushType))
            }
        }
        binding.rvMessagePush.adapter = adapter
        lifecycleScope.launch {
            viewModel.pushList.collect { adapter.submitList(it) }
        }
        @Suppress("UNCHECKED_CAST")
        viewModel.loadPushList(intent.getSerializableExtra(EXTRA_PUSH_TYPES) as Array<String?>?)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        MicroServiceUtil.getRnRouterService()?.callbackFailure("key_create_action_router")
        MicroServiceUtil.getSceneRnRouterService()?.callbackFailure("key_create_action_router")
    }

    private class MessagePushAdapter(
        private val onItemClick: (PushItemData) -> Unit
    ) : ListAdapter<PushItemData, RecyclerView.ViewHolder>(PushItemDiff) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                MessagePushItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            with(MessagePushItemBinding.bind(holder.itemView).cellMessagePush) {
                title = context.getString(
                    when (item.pushType) {
                        PushType.PUSH_TYPE_MESSAGE -> R.string.scene_push_message_phone
                        PushType.PUSH_TYPE_SMS -> R.string.scene_note_notice_service
                        PushType.PUSH_TYPE_MOBILE -> R.string.scene_phone_notice
                    }
                )
                caption = item.packageDesc.takeIf { it.isNotEmpty() }
                infoType = 1
                onInfoSwitchCheckedChangeListener = null
                infoSwitchChecked = item.checked
                onInfoSwitchCheckedChangeListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
                    if (isChecked != item.checked) {
                        button.isChecked = item.checked
                        onItemClick(item)
                    }
                }
                setOnClickListener { onItemClick(item) }
            }
        }

        private object PushItemDiff : DiffUtil.ItemCallback<PushItemData>() {
            override fun areItemsTheSame(oldItem: PushItemData, newItem: PushItemData): Boolean =
                oldItem.pushType == newItem.pushType

            override fun areContentsTheSame(oldItem: PushItemData, newItem: PushItemData): Boolean =
                oldItem == newItem
        }
    }
}
