/*
 * Shows the list of linkage types for a scene action and sends each tap to a different chooser
 * depending on the item's type. The caller's extras, set by launchLinkAgeTypeList, are read again
 * when a row is clicked and when the list is built. Each list emitted by the view model may be
 * rewritten for an automation smart type before it replaces the adapter's data. Every chooser is
 * started through one result launcher. An OK result closes this screen with OK as well, and any
 * emission of the scene-detail flow closes it too.
 */
package com.calverex.smart.scene.action.linkage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.action.R
import com.calverex.smart.scene.action.databinding.LinkageTypeListActivityBinding
import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.edit.plug.api.action.bean.ActionLinkeageBean
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalLinkageRouter
import com.calverex.smart.scene.model.constant.SceneType
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LinkageTypeListActivity : Hilt_LinkageTypeListActivity() {

    private val viewModel: LinkageTypeViewModel by viewModels()
    private lateinit var binding: LinkageTypeListActivityBinding
    private var isOpenLightSceneMiniApp = false

    companion object {
        private const val TAG = "LinkageTypeListActivity"
        /**
         * Extra keys written by launchLinkAgeTypeList and read in onCreate and
         * linkageTypeListAdaptForRn; the smart type travels as its int type value.
         */
        private const val EXTRA_RN_PARAMS_ACTION_ARRAY = "extra_rn_params_action_array"
        private const val EXTRA_RN_PARAMS_SMART_TYPE = "extra_rn_params_smart_type"
        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"

        /**
         * Null optional arguments put no extra, while the from-RN flag is always written, so
         * readers fall back to their defaults.
         */
        fun launchLinkAgeTypeList(
            context: Context,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            rnCheckedActionArrayStr:String? = null,
            rnSmartType: SceneType? = null,
            isFromRn: Boolean = false
        ){
            Intent(context, LinkageTypeListActivity::class.java).apply {
                rnCheckedActionArrayStr?.let { putExtra(EXTRA_RN_PARAMS_ACTION_ARRAY, it) }
                rnSmartType?.let { putExtra(EXTRA_RN_PARAMS_SMART_TYPE, it.type) }
                putExtra(EXTRA_IS_FROM_RN, isFromRn)
                // launch returns Unit, so the elvis branch runs startActivity only when no
                // resultLauncher was given; in that case the caller gets no result back.
                resultLauncher?.launch(this) ?: context.startActivity(this)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LinkageTypeListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered during onCreate, before the activity is started, as the Activity Result API
        // requires. An OK result passes RESULT_OK up to this screen's own caller and finishes,
        // closing the whole chain; any other result leaves the list open.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                L.d(TAG, "onActivityResult.")
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        // onBackPressed is routed through first so the RN failure callbacks fire before the screen
        // closes.
        binding.toolbar.setTitle(R.string.scene_execute_smart).addBackAction {
            onBackPressed()
            finish()
        }

        // "ruleTrigger" opens the chooser as manual and "ruleEnable" opens it as automation. A
        // disabled "ruleTrigger" only shows a toast. "ruleLightTrigger" and every other type go to
        // the external containers.
        val adapter = LinkageTypeAdapter { _, itemData ->
            if (itemData.type == "ruleEnable" || itemData.type == "ruleTrigger") {
                //不支持一键执行
                if (!itemData.enable && itemData.type =="ruleTrigger"){
                    UIUtil.showToast(this@LinkageTypeListActivity,this.getString(R.string.scene_manual_not_support_one_click_execute))
                    return@LinkageTypeAdapter
                }
                MicroServiceUtil.getActionService()?.launchChooseLinkageActivity(
                    this,
                    if (itemData.type == "ruleTrigger") SceneType.SCENE_TYPE_MANUAL else SceneType.SCENE_TYPE_AUTOMATION,
                    launcher,
                    intent.getStringExtra(EXTRA_RN_PARAMS_ACTION_ARRAY),
                    isQuickActionSmart = false,
                    isFromRn = intent.getBooleanExtra(EXTRA_IS_FROM_RN, false)
                )
            } else if (itemData.type == "ruleLightTrigger") {
                // Outside RN the light item starts creation directly and raises the flag. From RN
                // it goes through the light container with isFromRn forced to true.
                if (!intent.getBooleanExtra(EXTRA_IS_FROM_RN, false)) {
                    SceneUtil.launchCreateAction(itemData.type, this)
                    isOpenLightSceneMiniApp = true
                    return@LinkageTypeAdapter
                }
                // If the container is null the click does nothing; the elvis return only ends the
                // lambda.
                SceneActionExtPlugUtil.mLightLinkageListContainer
                    ?.launchExternalLinkageActivity(
                        this, launcher,
                        ExternalLinkageRouter(itemData.type, isFromRn = true)
                    )
                    ?: return@LinkageTypeAdapter
            } else {
                SceneActionExtPlugUtil.mActionLinkageListContainer?.launchExternalLinkageActivity(
                    this,
                    launcher,
                    ExternalLinkageRouter(
                        itemData.type,
                        isFromRn = intent.getBooleanExtra(EXTRA_IS_FROM_RN, false)
                    )
                ) ?: return@LinkageTypeAdapter
            }
        }
        binding.rvLinkageType.adapter = adapter

        // Each emission replaces all adapter data; the rewritten list is used only when
        // linkageTypeListAdaptForRn returns non-null.
        lifecycleScope.launch {
            viewModel.linkageTypeList.collect { linkageTypeList ->
                adapter.setData(linkageTypeListAdaptForRn(linkageTypeList) ?: linkageTypeList)
                adapter.notifyDataSetChanged()
            }
        }
        // The emitted count is only logged; any emission finishes the screen.
        lifecycleScope.launch {
            viewModel.sceneDetailChangeFlow.collect {lightCount->
                L.i(TAG,"finish when ACTION_TYPE_LIGHT count: $lightCount")
                finish()
            }
        }
    }

    /**
     * Reports failure under both the create and edit router keys to each of the two RN router
     * services, skipping any service that is null.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        MicroServiceUtil.getRnRouterService()?.callbackFailure("key_create_action_router")
        MicroServiceUtil.getSceneRnRouterService()?.callbackFailure("key_create_action_router")
        MicroServiceUtil.getRnRouterService()?.callbackFailure("key_edit_action_router")
        MicroServiceUtil.getSceneRnRouterService()?.callbackFailure("key_edit_action_router")
    }

    /**
     * With no smart-type extra the default is manual, so it returns null and the caller keeps the
     * original list. For automation with a non-empty list, the first entry is rebuilt from its
     * name, number and type with true in the third constructor position. If that first entry is a
     * disabled ruleTrigger, this rebuild lets it pass the one-click toast check.
     */
    private fun linkageTypeListAdaptForRn(linkageTypeList: List<ActionLinkeageBean>?): List<ActionLinkeageBean>? {
        val smartType =
            intent.getIntExtra(EXTRA_RN_PARAMS_SMART_TYPE, SceneType.SCENE_TYPE_MANUAL.type)
        if (smartType == SceneType.SCENE_TYPE_AUTOMATION.type && linkageTypeList != null && linkageTypeList.isNotEmpty()) {
            L.d(TAG, "rn params: smartType is auto")
            val list = mutableListOf(
                ActionLinkeageBean(
                    linkageTypeList[0].name,
                    linkageTypeList[0].number,
                    true,
                    linkageTypeList[0].type
                )
            )
            // addAll copies the rest of the entries into the new list, leaving the input list
            // unchanged. The isNotEmpty check above keeps index 0 valid.
            list.addAll(linkageTypeList.subList(1, linkageTypeList.size))
            return list
        }
        return null
    }

}
