/*
 * Shows a dialog-styled list of invalid scenes, either manual scenes or automations, chosen by a
 * boolean extra fixed at launch. onCreate inflates the binding, sets the list margins and wires
 * the delete-all and done buttons. It then takes one adapter path, which sets up the grid and
 * collects the matching InvalidSceneViewModel flow into its adapter. Delete-all and item clicks
 * both pass through RelationUtil.adminWithRestrictionCheck before acting. The window size is
 * re-applied in onStart for split, pad or phone mode.
 */
package com.calverex.smart.scene.home.invalid

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.validateGeoFencing
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.SceneActivityUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.SceneFragmentInvalidListBinding
import com.calverex.smart.scene.home.widget.padAdapter.SceneGridItemDecoration
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.theme.ThingTheme
import com.calverex.stencil.utils.Api35E2EUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SceneInvalidDialogActivity : Hilt_SceneInvalidDialogActivity() {

    companion object {
        private const val TAG = "SceneInvalidDialogActivity"
        /**
         * Intent key read back in initFlowScope; a missing extra reads as false, which opens the
         * automation list.
         */
        private const val EXTRA_IS_MANUAL = "extra_is_manual"

        /**
         * 打开 失效数据 列表页
         * @param isManual true: 打开手动场景的失效数据列表页，false: 打开自动化的失效数据列表页
         */
        fun launchSceneInvalidDialogActivity(activity: Activity?, isManual: Boolean) {
            val intent = Intent(activity, SceneInvalidDialogActivity::class.java)
            intent.putExtra(EXTRA_IS_MANUAL, isManual)
            // NEW_TASK is added because the caller's activity is nullable, and starting an
            // activity without an Activity context needs this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            SceneActivityUtil.startActivity(
                activity,
                intent,
                3,
                false
            )
        }
    }

    /**
     * Assigned in onCreate before setupViews and the adapter setup read it; touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: SceneFragmentInvalidListBinding
    /**
     * Scoped to this activity by viewModels(), so both list flows outlive configuration changes
     * and a recreated activity re-collects the same data.
     */
    private val viewModel: InvalidSceneViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dim amount of 0 keeps the content behind this dialog-styled window undimmed.
        window.setDimAmount(0f)

        // The identity hash tells instances apart in logs, and the null check shows whether this
        // is a fresh start or a restore.
        L.i(TAG, "onCreate, hash: ${Integer.toHexString(System.identityHashCode(this))}, " +
                "saveInstanceState is null: ${savedInstanceState == null}")

        binding = SceneFragmentInvalidListBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        // Must run after setContentView so it edits the params produced by the inflated layout.
        resizeContainerMargin(binding.rvSceneInvalid)

        setupViews()
        this.initFlowScope() // 区分数据是 手动场景 还是 自动化
    }

    private fun setupViews() {
        binding.tvDeleteAll.setOnClickListener {
            RelationUtil.adminWithRestrictionCheck(this) {
                // 删除 所有的 失效场景前，检查所有场景的 具体参数 包括 经纬度（包含 gps 参数），用户不在 地理区域内，就会禁止操作
                viewModel.invalidAutomationList.value?.let { list ->
                    for (scene in list) {
                        // If any automation fails the geofence check, the return leaves the whole
                        // lambda and no confirm dialog appears. If the list is still null, the
                        // check is skipped and the dialog is shown.
                        if (!scene.conditions.validateGeoFencing(this)) {
                            return@adminWithRestrictionCheck
                        }
                    }
                }
                // 删除 Invalid List Action
                UIUtil.showConfirmDialog(
                    this,
                    getString(R.string.thing_scene_delete_tip),
                    getString(R.string.thing_scene_delete_title),
                    confirmCallback = DeleteConfirmAction(this)
                )
            }
        }
        // Done and the back key both leave through the same SceneActivityUtil.back call with the
        // same argument.
        binding.tvDone.setOnClickListener {
            SceneActivityUtil.back(
                this,
                4
            )
        }
    }

    private fun initFlowScope() {
        // The choice is made once per creation; the list type cannot switch while the activity
        // lives.
        val isManual: Boolean = intent.getBooleanExtra(EXTRA_IS_MANUAL, false)
        if (isManual) {
            initInvalidManualAdapter()
        } else {
            initInvalidAutomationAdapter()
        }
    }

    private fun initInvalidManualAdapter() {
        // Opening a manual scene first goes through the admin restriction check, which is then
        // given LaunchManualDetail as its action.
        val manualAdapter = InvalidManualAdapter(object : OnInvalidManualClickListener {
            override fun launchManualDetail(normalScene: NormalScene) {
                RelationUtil.adminWithRestrictionCheck(
                    this@SceneInvalidDialogActivity,
                    LaunchManualDetail(this@SceneInvalidDialogActivity, normalScene)
                )
            }
        })

        binding.rvSceneInvalid.apply {
            // Removing the item animator stops change animations from running each time the
            // collector pushes a new list.
            itemAnimator = null
            adapter = manualAdapter
            // The column count comes from PadSceneUtil, keyed on pad mode and the one-click
            // span-count key.
            layoutManager = GridLayoutManager(
                this@SceneInvalidDialogActivity,
                PadSceneUtil.getSpanCount(
                    PadWrapperUtil.isPadMode(),
                    this@SceneInvalidDialogActivity,
                    false,
                    "homepage_scene_one_click_span_count"
                )
            )
            // Spacing between cards is 20dp in pad mode and 10dp otherwise, converted to pixels
            // before being handed to the decoration.
            addItemDecoration(
                SceneGridItemDecoration(
                    this@SceneInvalidDialogActivity,
                    UIUtil.dp2px(
                        this@SceneInvalidDialogActivity,
                        if (PadWrapperUtil.isPadMode()) {
                            20f
                        } else {
                            10f
                        }
                    )
                )
            )
        }
        // Setup data observing
        lifecycleScope.launch {
            // 手动场景
            viewModel.invalidManualList.collect(
                InvalidManualListCollector(this@SceneInvalidDialogActivity, manualAdapter)
            )
        }
    }

    private fun initInvalidAutomationAdapter() {
        val automationAdapter = InvalidAutomationAdapter(object: OnInvalidAutomationClickListener {
            override fun launchAutomationDetail(sceneId: String) {
                // The adapter supplies only an id, so the scene is looked up in the current list
                // value. If the list is null or no id matches, the click does nothing.
                val normalScene = viewModel.invalidAutomationList.value?.firstOrNull { it.id == sceneId }
                normalScene?.let {
                    RelationUtil.adminWithRestrictionCheck(
                        this@SceneInvalidDialogActivity,
                        AutomationDetail(
                            it,
                            this@SceneInvalidDialogActivity,
                            sceneId
                        )
                    )
                }
            }
        })

        binding.rvSceneInvalid.apply {
            itemAnimator = null
            adapter = automationAdapter
            // Unlike the manual path, both the span count and the spacing here depend on
            // showAsNormalPad, and the automation card span key is used.
            layoutManager = GridLayoutManager(
                this@SceneInvalidDialogActivity,
                PadSceneUtil.getSpanCount(
                    PadWrapperUtil.showAsNormalPad(),
                    this@SceneInvalidDialogActivity,
                    false,
                    "homepage_scene_auto_card_span_count"
                )
            )
            addItemDecoration(
                SceneGridItemDecoration(
                    this@SceneInvalidDialogActivity,
                    UIUtil.dp2px(
                        this@SceneInvalidDialogActivity,
                        if (PadWrapperUtil.showAsNormalPad()) {
                            20f
                        } else {
                            10f
                        }
                    )
                )
            )
        }
        // Setup data observing
        lifecycleScope.launch {
            // 自动化
            viewModel.invalidAutomationList.collect(
                InvalidAutomationListCollector(this@SceneInvalidDialogActivity, automationAdapter)
            )
        }
    }

    /**
     * Sets equal start and end margins from the theme's P4 dimension in pixels, but only when the
     * parent is a RelativeLayout. A null container is a no-op. Reassigning layoutParams makes the
     * view lay out again.
     */
    private fun resizeContainerMargin(container: View?) {
        if (null != container) {
            val containerLp = container.layoutParams
            if (containerLp is RelativeLayout.LayoutParams) {
                containerLp.marginStart = ThingThemeUtil.dp2px(
                    (container as View).context,
                    ThingTheme.getDimen("P4"))
                containerLp.marginEnd = ThingThemeUtil.dp2px(
                    (container as View).context,
                    ThingTheme.getDimen("P4"))
            }
            (container as View).layoutParams = containerLp
        }
    }

    override fun initSystemBarColor() {
        // System bars are only made transparent when forced edge-to-edge is not in effect on this
        // application.
        if (!Api35E2EUtil.forceEdge2Edge(application)) {
            UIUtil.transparentSystemBar(this)
        }
    }

    override fun isDefaultScreenOrientation(): Boolean {
        var dft = true
        // Only on API 26 exactly, the orientation is left unspecified and false is reported. On
        // every other level, true is returned and the orientation is not touched.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // android-api-26(8.0) 上不固定页面方向
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            dft = false
        }
        return dft
    }

    override fun onStart() {
        super.onStart()
        // Split mode is checked before pad mode, so a split pad window uses the safe width (index
        // 0) rather than the pad dialog maximum. Height is always match-parent, and running this
        // in onStart re-applies the size each time the activity becomes visible.
        if (PadWrapperUtil.isSplitMode(this)) {
            val size = PadWrapperUtil.getSafeSizeForNormalActivity()
            window.setLayout(size[0], WindowManager.LayoutParams.MATCH_PARENT)
        } else if (PadWrapperUtil.isPadMode()) {
            window.setLayout(PadWrapperUtil.getMaxWidthForDialogOnPad(this), WindowManager.LayoutParams.MATCH_PARENT)
        } else {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onBackPressed() {
        // After the default back handling, the same exit call as the Done button is made.
        super.onBackPressed()
        SceneActivityUtil.back(
            this,
            4
        )
    }
}
