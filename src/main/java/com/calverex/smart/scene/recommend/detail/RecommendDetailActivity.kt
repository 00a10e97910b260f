package com.calverex.smart.scene.recommend.detail

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.extensions.subtitle
import com.calverex.smart.scene.business.extensions.title
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.recommend.databinding.RecommendDetailActivityBinding
import com.calverex.smart.scene.recommend.databinding.RecommendDetailItemBinding
import com.calverex.smart.scene.recommend.service.RecommendAnalysisUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * A recommended scene's detail page: its name, description, conditions and actions; "add" makes it
 * a scene of the home and closes the page (RESULT_OK). A scene that can't be loaded shows the
 * failure layer, whose button loads it again.
 */
@AndroidEntryPoint
class RecommendDetailActivity : Hilt_RecommendDetailActivity() {

    private val viewModel: RecommendDetailViewModel by viewModels()
    private lateinit var binding: RecommendDetailActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecommendDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        @Suppress("DEPRECATION")
        val scene = intent.getSerializableExtra("recommendScene") as? RecommendScene
        val recommendId = intent.getStringExtra("recommendSceneId")
        val source = intent.getStringExtra("recommendSource").orEmpty()
        binding.rvCondition.layoutManager = LinearLayoutManager(this)
        binding.rvAction.layoutManager = LinearLayoutManager(this)
        binding.tvReloadBtn.setOnClickListener { viewModel.loadDetail(scene, recommendId) }
        binding.btnAddRecommend.setOnClickListener {
            (viewModel.recommendDetail.value as? Result.Success)?.data?.let { RecommendAnalysisUtil.recommendAdd(it, source, "") }
            viewModel.addRecommend()
        }
        lifecycleScope.launch {
            viewModel.recommendDetail.collect { result ->
                binding.llLoadFailedLayer.visibility = if (result is Result.Error) View.VISIBLE else View.GONE
                (result as? Result.Success)?.data?.let { show(it) }
            }
        }
        lifecycleScope.launch {
            viewModel.saveResult.collect { saved ->
                if (saved) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
        viewModel.loadDetail(scene, recommendId)
    }

    private fun show(scene: RecommendScene) {
        binding.tvTitle.text = scene.name
        binding.tvSubtitle.text = scene.description
        binding.tvHotLevel.text = scene.hotCount
        binding.rvCondition.adapter = RowAdapter(scene.conditions.orEmpty().map { it.title(this) })
        binding.rvAction.adapter = RowAdapter(scene.actions.orEmpty().map { it.subtitle(this) })
    }

    /** The rows of a condition or action list, one cell each. */
    private class RowAdapter(private val rows: List<CharSequence>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(RecommendDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            RecommendDetailItemBinding.bind(holder.itemView).cellRecommendItem.title = rows[position]
        }

        override fun getItemCount(): Int = rows.size
    }

    override fun getPageName(): String = "RecommendDetailActivity"
}
