package com.calverex.smart.family.main.view.activity.pms

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.family.base.BaseStateActivity
import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.SubTitleTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.TitleTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.subtitle.SubTitleDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.switch_.SwitchTextDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.title.TitleDelegate
import com.calverex.smart.family.main.view.databinding.FamilyActivityFamilyPermissionManageBinding
import com.calverex.smart.family.main.vm.FamilyPmsManagerViewModel
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/**
 * A home's permissions: the switch that turns them on, the admin, member and custom roles, and
 * adding a role. Going back answers 10010 with what changed.
 */
class FamilyPmsManagerActivity : BaseStateActivity() {
    private val viewModel: FamilyPmsManagerViewModel by viewModels()
    private val recyclerViewManager = RecyclerViewManager()
    private lateinit var binding: FamilyActivityFamilyPermissionManageBinding
    private lateinit var roleResult: ActivityResultLauncher<Intent>
    private var hasChangedRole = false
    /** The switch was toggled and its request's answer is awaited. */
    private var switching: Boolean? = null

    override fun getPageName(): String = FamilyPmsManagerActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = FamilyActivityFamilyPermissionManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        viewModel.parseIntent(intent)
        initToolbar()
        setTitle(getString(R.string.family_perms_manage))
        setDisplayHomeAsUpEnabled()
        recyclerViewManager.init(binding.rcvFamilyPmsList, arrayListOf<BaseUIDelegate<*, *>>(
            EmptyDelegate(this),
            SwitchTextDelegate(this).apply { setOnSwitchListener { _, isChecked -> onSwitch(isChecked) } },
            SubTitleDelegate(this).apply { setOnItemClick { onRoleClick(it) } },
            TitleDelegate(this).apply { setOnItemClick { onAddRoleClick(it) } }
        ), LinearLayoutManager(this))
    }

    override fun initData() {
        initStateObserver(viewModel)
        viewModel.cellData.observe(this) {
            binding.layoutEmpty.root.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            recyclerViewManager.updateDataNotify(it)
        }
        viewModel.progressLiveData.observe(this) {
            val open = switching ?: return@observe
            if (it is NetRequestState.Success) {
                switching = null
                viewModel.hasChangedFamilyPermission = true
                if (open) viewModel.loadData() else viewModel.closeFamilyPmsSucc()
            } else if (it is NetRequestState.ErrorToast) {
                switching = null
                viewModel.updateFamilyPermissionSwitchState(!open)
            }
        }
        roleResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            hasChangedRole = true
            viewModel.loadData()
        }
        viewModel.loadData()
    }

    private fun onSwitch(isChecked: Boolean) {
        if (!viewModel.checkIsFamilyManagerPower(this)) {
            viewModel.updateFamilyPermissionSwitchState(!isChecked)
            return
        }
        switching = isChecked
        if (!isChecked) {
            viewModel.closeFamilyPermission()
        } else if (viewModel.checkFamilyPmsType(3)) {
            FamilyDialogUtils.showInputDialog(this, getString(R.string.family_perms_manage), null, null, null,
                object : FamilyDialogUtils.SaveListener {
                    override fun onCancel() {
                        switching = null
                        viewModel.updateFamilyPermissionSwitchState(false)
                    }

                    override fun onConfirm(content: String?): Boolean {
                        viewModel.openFamilyPermission(content.orEmpty())
                        return true
                    }
                })
        } else {
            viewModel.openFamilyPermission("")
        }
    }

    private fun onRoleClick(bean: SubTitleTextBean) {
        val roleType = when (bean.type) {
            FamilyPmsManagerViewModel.CELL_TYPE_ROLE_ADMIN -> 1
            FamilyPmsManagerViewModel.CELL_TYPE_ROLE_MEMBER -> 0
            FamilyPmsManagerViewModel.CELL_TYPE_CUSTOM_ROLE -> -1
            else -> return
        }
        openRole(roleType, bean.bundle?.getString(FamilyPmsManagerViewModel.KEY_ROLE_INFO_JSON))
    }

    private fun onAddRoleClick(bean: TitleTextBean) {
        if (bean.type != FamilyPmsManagerViewModel.CELL_TYPE_ADD_ROLE || !viewModel.checkIsFamilyManagerPower(this)) return
        if (viewModel.checkAddRoleEnable()) {
            ThingToast.show(this, getString(R.string.family_perms_add_role) + " " + viewModel.getRoleCreateLimit())
            return
        }
        openRole(-1, null)
    }

    private fun openRole(roleType: Int, roleInfoJson: String?) {
        val intent = Intent(this, FamilyPmsSetActivity::class.java)
        intent.putExtra(FamilyPmsManagerViewModel.KEY_HOME_ID, viewModel.homeId)
        intent.putExtra(FamilyPmsManagerViewModel.KEY_ROLE_TYPE, roleType)
        roleInfoJson?.let { intent.putExtra(FamilyPmsManagerViewModel.KEY_ROLE_INFO_JSON, it) }
        roleResult.launch(intent)
    }

    override fun onBackPressed() {
        setResult(10010, Intent()
            .putExtra("hasChangedFamilyPermission", viewModel.hasChangedFamilyPermission)
            .putExtra("hasChangedRole", hasChangedRole))
        super.onBackPressed()
    }
}
