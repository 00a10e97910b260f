package com.calverex.smart.scene.home.sort

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The scene management page of a home's tap-to-run scenes or automations: a tap chooses a scene,
 * the chosen ones are deleted after a confirmation, the cards are dragged into a new order, and
 * "done" saves the order (the page answers RESULT_OK when it changed the list).
 */
@AndroidEntryPoint
class SceneSortActivity : Hilt_SceneSortActivity() {

    private val viewModel: SceneSortViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sceneType = intent.getIntExtra(EXTRA_SCENE_TYPE, SceneType.SCENE_TYPE_MANUAL.type)
        val list = RecyclerView(this).apply { id = R.id.rv_normal_linkage; layoutManager = LinearLayoutManager(this@SceneSortActivity) }
        val adapter: ListAdapter<NormalSceneChooseItem, RecyclerView.ViewHolder> =
            if (sceneType == SceneType.SCENE_TYPE_MANUAL.type) {
                NormalManualManageAdapter(object : OnManualManageClickListener {
                    override fun clickManual(id: String?) = viewModel.switchChoose(id)
                })
            } else {
                NormalAutomationManageAdapter(object : OnAutomationManageClickListener {
                    override fun clickAutomation(id: String?) = viewModel.switchChoose(id)
                })
            }
        list.adapter = adapter
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                viewModel.move(from.bindingAdapterPosition, to.bindingAdapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }).attachToRecyclerView(list)

        val delete = TextView(this).apply {
            id = R.id.tv_delete_all
            gravity = Gravity.CENTER
            val padding = (resources.displayMetrics.density * 16).toInt()
            setPadding(padding, padding, padding, padding)
            setTextColor(ThingTheme.B1().getN1())
            setOnClickListener {
                UIUtil.showConfirmDialog(
                    this@SceneSortActivity,
                    getString(R.string.thing_scene_delete_tip),
                    getString(R.string.thing_scene_delete_title),
                    confirmCallback = { viewModel.deleteChosenScenes() }
                )
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(ThingCommonToolbar(this@SceneSortActivity).apply {
                id = R.id.toolbar
                addBackAction { finishWithResult() }
                addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.done, TextType.Bold) {
                    viewModel.saveSort { success -> if (success) finishWithResult() }
                })
            })
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(delete)
        })

        lifecycleScope.launch { viewModel.normalSceneChooseItemList.collect { adapter.submitList(it) } }
        lifecycleScope.launch {
            viewModel.chooseSize.collect { size ->
                delete.isEnabled = size > 0
                delete.text = "${getString(R.string.thing_scene_delete_title)} ($size)"
            }
        }
        viewModel.loadNormalList(sceneType)
    }

    private fun finishWithResult() {
        if (viewModel.listChanged) setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getPageName(): String = TAG

    companion object {
        private const val TAG = "SceneSortActivity"
        private const val EXTRA_SCENE_TYPE = "extra_scene_type"

        fun launchSceneSort(context: Context, sceneType: Int) {
            context.startActivity(Intent(context, SceneSortActivity::class.java).putExtra(EXTRA_SCENE_TYPE, sceneType))
        }
    }
}
