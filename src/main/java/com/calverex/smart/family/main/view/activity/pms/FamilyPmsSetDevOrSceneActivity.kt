package com.calverex.smart.family.main.view.activity.pms

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.family.base.BaseStateActivity
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.select.SelectTextDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.tip.TipTextDelegate
import com.calverex.smart.family.main.view.databinding.FamilyActivityPmsSetDevOrSceneBinding
import com.calverex.smart.family.main.vm.FamilyPmsSetDeviceOrSceneViewModel
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.manager.RecyclerViewManager

/**
 * The devices, scenes or automations (resource type 0, 1, 2) that a custom role may use: a tap
 * selects or unselects one, the toolbar selects all, and Save hands the choice back.
 */
class FamilyPmsSetDevOrSceneActivity : BaseStateActivity() {
    private val viewModel: FamilyPmsSetDeviceOrSceneViewModel by viewModels()
    private val recyclerViewManager = RecyclerViewManager()
    private lateinit var binding: FamilyActivityPmsSetDevOrSceneBinding
    private lateinit var tvSave: TextView

    override fun getPageName(): String = FamilyPmsSetDevOrSceneActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = FamilyActivityPmsSetDevOrSceneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        initToolbar()
        setDisplayHomeAsUpEnabled()
        tvSave = setDisplayRightRedSave { viewModel.handleCompleteClick(this) }
        recyclerViewManager.init(binding.rcv, arrayListOf<BaseUIDelegate<*, *>>(
            TipTextDelegate(this),
            SelectTextDelegate(this).apply {
                setOnItemClick {
                    it.isSelect = !it.isSelect
                    viewModel.updateSelectRes(it)
                    recyclerViewManager.updateDataNotify(viewModel.cellData.value)
                }
            }
        ), LinearLayoutManager(this))
        binding.tvFilter.setOnClickListener { viewModel.toggleSelectAll(viewModel.selectAllData.value != true) }
    }

    override fun initData() {
        initStateObserver(viewModel)
        viewModel.cellData.observe(this) { recyclerViewManager.updateDataNotify(it) }
        viewModel.currFilterResCountData.observe(this) { binding.tvSize.text = it.toString() }
        viewModel.filterCountData.observe(this) { binding.imvFilterCount.text = it.toString() }
        viewModel.selectAllData.observe(this) { binding.tvFilter.isSelected = it }
        viewModel.saveBtnEnableData.observe(this) { tvSave.isEnabled = it }
        viewModel.parseIntent(intent)
        title = getString(when (viewModel.resourceType) {
            0 -> R.string.device_title
            1 -> R.string.thing_scene
            else -> R.string.thing_automatic
        })
        binding.tvFilter.text = getString(R.string.select_all)
    }

    override fun showEmptyLayout() {
        binding.layoutEmpty.root.visibility = View.VISIBLE
    }
}
