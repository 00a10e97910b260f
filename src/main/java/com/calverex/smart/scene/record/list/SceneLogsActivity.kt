package com.calverex.smart.scene.record.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.record.R
import com.calverex.smart.scene.record.databinding.SceneLogsActivityBinding
import com.calverex.smart.scene.record.detail.SceneLogDetailActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The scene log list: pages of execution logs grouped by day, pull to refresh, the next page when
 * scrolled to the end; a row opens its scene or its execution detail.
 */
@AndroidEntryPoint
class SceneLogsActivity : Hilt_SceneLogsActivity() {

    private val viewModel: SceneLogsViewModel by viewModels()
    private lateinit var binding: SceneLogsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneLogsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setTitle(R.string.thing_scene_menu_log)
        binding.toolbar.addBackAction { finish() }

        val adapter = SceneLogsAdapter(object : SceneLogItemClickListener {
            override fun onCollapseClick(eventId: String?, isCollapse: Boolean) {
                eventId?.let { viewModel.updateLogStatusList(it, isCollapse) }
            }

            override fun onItemClick(sceneId: String?) {
                viewModel.checkSceneAndAutoDetail(sceneId)
            }

            override fun onClickCheckLogDetail(eventId: String?) {
                eventId?.let { SceneLogDetailActivity.launchLogDetail(this@SceneLogsActivity, it) }
            }
        })
        val layoutManager = LinearLayoutManager(this)
        binding.rvMessage.layoutManager = layoutManager
        binding.rvMessage.adapter = adapter
        binding.rvMessage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() == adapter.itemCount - 1) {
                    viewModel.loadSceneLogs(true)
                }
            }
        })
        binding.refreshMessage.setOnRefreshListener { viewModel.loadSceneLogs() }

        lifecycleScope.launch {
            viewModel.logStatusList.collect {
                adapter.submitList(it)
                binding.tvMessageNone.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        lifecycleScope.launch {
            viewModel.loadState.collect {
                // Only a refresh shows the pull indicator; a load more shows the footer row.
                binding.refreshMessage.isRefreshing = it.first && !it.second
            }
        }
        lifecycleScope.launch {
            viewModel.logNavigationAction.collect {
                UIUtil.showToast(this@SceneLogsActivity, getString(it.first), it.second)
            }
        }
        lifecycleScope.launch {
            viewModel.normalScene.collect { scene ->
                scene?.let {
                    MicroServiceUtil.getConstructService()
                        ?.launchSceneDetailActivity(this@SceneLogsActivity, it.id)
                }
            }
        }
        viewModel.loadSceneLogs()
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, SceneLogsActivity::class.java))
        }
    }
}
