package com.calverex.smart.scene.construct.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.service.SceneEventAction
import com.calverex.smart.scene.business.service.sendSceneEvent
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.SceneDetailActivityBinding
import com.calverex.smart.scene.construct.effectscope.SceneEffectScopeSettingFragment
import com.calverex.smart.scene.construct.extension.CloseDialogCallback
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoFragment
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The scene detail editor: a new scene (no scene id) or a scene of the home loaded from the
 * cloud, its name, effective time and tips, and saving it through the edit-scene repository.
 * Saving checks that the scene has a name and something to do.
 */
@AndroidEntryPoint
class SceneDetailActivity : Hilt_SceneDetailActivity(), CloseDialogCallback {

    val viewModel: NormalSceneDetailViewModel by viewModels()
    lateinit var binding: SceneDetailActivityBinding

    /** The edited scene's id; null or empty for a new scene. */
    var sceneId: String? = null
        private set

    /** Who opened the editor (a router target or biz source); decides what a save hands back. */
    var source: String? = null
        private set

    private var deleteDialogShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sceneId = intent.getStringExtra(EXTRA_SCENE_ID)
        source = intent.getStringExtra(EXTRA_SOURCE)
        (intent.getSerializableExtra(EXTRA_LOCAL_PARAM) as? LocalSceneParamBean)?.let { viewModel.putParam(it) }

        binding.toolbar.addBackAction { finish() }
        if (sceneId.isNullOrEmpty()) {
            binding.toolbar.setTitle(R.string.scene_create_smart)
        }
        binding.cellEffectScope.title = getString(R.string.scene_detail_effect_scope)
        binding.cellEffectScope.setOnClickListener {
            SceneEffectScopeSettingFragment().show(supportFragmentManager, SceneEffectScopeSettingFragment::class.java.name)
        }
        binding.cellMoreSetting.title = getString(R.string.scene_detail_more_setting)
        binding.cellMoreSetting.setOnClickListener {
            SceneExtensionInfoFragment.newInstance(operateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL)
                .show(supportFragmentManager, SceneExtensionInfoFragment::class.java.name)
        }
        binding.tvSceneName.setOnClickListener { viewModel.enableNameEditing(true) }
        binding.btnSave.setOnClickListener { onSaveClick() }

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fcv_detail_condition, SceneDetailConditionFragment.newInstance(OperateSceneSchemeEnum.SCHEMA_NORMAL))
                .replace(R.id.fcv_detail_action, SceneDetailActionFragment.newInstance(OperateSceneSchemeEnum.SCHEMA_NORMAL))
                .commit()
        }

        lifecycleScope.launch { viewModel.initWithIntent(intent) }
        viewModel.loadSceneDetail(sceneId)
        viewModel.loadExtInfo()
        viewModel.loadEffectScope()

        lifecycleScope.launch {
            viewModel.sceneDetail.collect(SceneDetailSceneCollector(this@SceneDetailActivity))
        }
        lifecycleScope.launch {
            viewModel.saveResult.filterNotNull().collect(SceneDetailResultCollector(this@SceneDetailActivity))
        }
        lifecycleScope.launch {
            viewModel.nameEditing.collect { editing ->
                binding.flytSceneName.isVisible = editing || sceneId.isNullOrEmpty()
                binding.tvSceneName.isVisible = !binding.flytSceneName.isVisible
            }
        }
        lifecycleScope.launch {
            viewModel.deleteResult.filterNotNull().collect { result ->
                when (result) {
                    is Result.Success -> {
                        sendSceneEvent(SceneEventAction.SCENE_EVENT_TYPE_DELETE.action, sceneId)
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    is Result.Error -> result.exception.message?.let {
                        UIUtil.showToast(this@SceneDetailActivity, it, ThingCommonToastStyleEnum.ERROR)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * An empty name shows the name alert, a scene without actions a toast; otherwise the typed
     * name goes into the edited scene and the scene is saved.
     */
    private fun onSaveClick() {
        val name = binding.etSceneName.editTextContent.orEmpty().trim()
        if (name.isEmpty()) {
            binding.tvNameAlert.isVisible = true
            return
        }
        binding.tvNameAlert.isVisible = false
        val scene = viewModel.sceneDetail.value ?: return
        if (scene.actions.isNullOrEmpty()) {
            UIUtil.showToast(this, getString(R.string.scene_detail_no_action), ThingCommonToastStyleEnum.ERROR)
            return
        }
        binding.btnSave.isClickable = false
        binding.btnSave.alpha = 0.5f
        lifecycleScope.launch {
            if (name != scene.name) {
                viewModel.updateExtInfo(name, null, null, null, null, null, null)
                viewModel.saveExtension().join()
                viewModel.sceneDetail.first { it?.name == name }
            }
            viewModel.saveScene()
        }
    }

    /** The delete confirmation opens by itself once when the editor was opened to delete. */
    fun autoShowDeleteDialog(): Boolean {
        if (deleteDialogShown || intent.getStringExtra(EXTRA_ACTION) != ACTION_DELETE) return false
        deleteDialogShown = true
        return true
    }

    fun showDeleteDialog(listener: BaseThingDialog.DialogListener) {
        BaseThingDialog(
            this,
            getString(R.string.scene_detail_delete_tip),
            getString(R.string.delete),
            getString(R.string.cancel),
            listener
        ).show()
    }

    /** The more-settings dialog's delete asks through the same confirmation. */
    override fun showDeleteDialog() = showDeleteDialog(DeleteDialogListener(this))

    /** The editor opens the more-settings dialog without auto close, so there is nothing to close. */
    override fun callBack(isClose: Boolean, data: Any?) {}

    /** Tells the modules that follow scene changes (panels, widgets) that a scene was saved. */
    fun sendScenePanelAction(scene: NormalScene, action: String, notify: Boolean) {
        if (notify) {
            sendSceneEvent(action, scene.id)
        }
    }

    /** After a save: hands the scene id back (unless a biz caller already got its scene) and closes. */
    fun successFinish(savedSceneId: String?, isAutomation: Boolean) {
        if (source != SOURCE_BIZ_SCENE && source != SOURCE_BIZ_SCENE_2) {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra(EXTRA_SCENE_ID, savedSceneId)
                putExtra(EXTRA_IS_AUTOMATION, isAutomation)
            })
        }
        viewModel.clearEdit()
        finish()
    }

    companion object {
        const val EXTRA_SCENE_ID = "extra_scene_id"
        const val EXTRA_SOURCE = "source"
        const val EXTRA_BIZ_TYPE = "biz_type"
        const val EXTRA_ACTION = "action"
        const val EXTRA_LOCAL_PARAM = "extra_local_param"
        const val EXTRA_IS_AUTOMATION = "extra_is_automation"
        const val ACTION_DELETE = "delete"
        const val SOURCE_BIZ_SCENE = "createBizScene"
        const val SOURCE_BIZ_SCENE_2 = "createBizScene2"

        fun intent(
            context: Context,
            sceneId: String?,
            source: String?,
            bizType: String? = null,
            action: String? = null,
            localParam: LocalSceneParamBean? = null
        ): Intent = Intent(context, SceneDetailActivity::class.java).apply {
            putExtra(EXTRA_SCENE_ID, sceneId)
            putExtra(EXTRA_SOURCE, source)
            putExtra(EXTRA_BIZ_TYPE, bizType)
            putExtra(EXTRA_ACTION, action)
            localParam?.let { putExtra(EXTRA_LOCAL_PARAM, it) }
        }
    }
}
