/*
 * Shows a role's permission settings as a list and, when adding a custom role, a save button in
 * the toolbar. The launch intent is parsed into the view model first, and the view model's
 * cellData is then rendered through a RecyclerViewManager whose delegates send taps back to this
 * activity. On a custom role, tapping a cell either opens a rename dialog or launches a resource
 * picker, and an OK result from the picker is passed back to the view model. Save and remove
 * actions are delegated to the view model, and pressing back reports RESULT_OK when the name was
 * changed.
 */
package com.calverex.smart.family.main.view.activity.pms

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.calverex.smart.family.base.BaseStateActivity
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean
import com.calverex.smart.family.main.view.adapter.role.cell.clicktxt.ClickTxtDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.title.TitleDelegate
import com.calverex.smart.family.main.view.databinding.FamilyActivityFamilyPermissionSettingBinding
import com.calverex.smart.family.main.vm.FamilyPmsSetViewModel
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.utils.ActivityUtils

/**
 * 自定义角色权限设置的页面
 */
class FamilyPmsSetActivity : BaseStateActivity() {

    private val viewModel: FamilyPmsSetViewModel by viewModels()
    private val recyclerViewManager: RecyclerViewManager = RecyclerViewManager()

    private lateinit var binding: FamilyActivityFamilyPermissionSettingBinding
    /**
     * Assigned only in add-role mode, from the toolbar's right-hand save action.
     */
    private lateinit var tvSave: TextView

    /**
     * Registered in initData, because an activity must register result launchers before it reaches
     * the started state.
     */
    private lateinit var selectResourceResult: ActivityResultLauncher<Intent>

    /**
     * Extra keys that turn2PmsSetDevOrSceneActivity puts on the picker intent.
     */
    companion object {
        const val KEY_RESOURCE_TYPE = "keyResourceType"
        const val KEY_SELECT_RESOURCE_LIST_JSON = "keySelectResourceListJson"
        const val KEY_IS_ADD_ROLE_MODE = "keyIsAddRoleMode"
    }

    override fun getPageName(): String = FamilyPmsSetActivity::class.java.simpleName

    override fun initData() {
        initStateObserver(viewModel)
        viewModel.cellData.observe(this) {
            recyclerViewManager.updateDataNotify(it)
        }
        viewModel.saveBtnEnableData.observe(this) {
            updateSaveBtnEnable(it)
        }

        // Only an OK result updates the selection, so a cancelled pick leaves the current
        // resources unchanged.
        selectResourceResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) {
                    viewModel.updateSelectResourceType(it.data)
                }
            }
    }

    override fun initSystemBarColor() {
        val color = ContextCompat.getColor(this, R.color.thing_theme_color_b1)
        CommonUtil.initSystemBarColor(
            this,
            color,
            true,
            !ThingTheme.isDarkColor(color)
        )
    }

    override fun initView() {
        // Runs before the mode check below, which reads isAddCustomRole from the view model.
        viewModel.parseIntent(intent)
        initToolbar()
        hideTitleBarLine()
        if (viewModel.isAddCustomRole) {
            title = getString(R.string.family_perms_add_role)
            setDisplayHomeAsCancel { onBackPressed() }
            tvSave = setDisplayRightRedSave { onSaveRoleClick() }
            // Save starts disabled and turns on only when saveBtnEnableData emits true.
            updateSaveBtnEnable(false)
        } else {
            title = getString(R.string.family_perms_settings)
            setDisplayHomeAsUpEnabled()
        }
        recyclerViewManager.init(
            binding.rcvPmsSet,
            generateUIDelegateList(),
            LinearLayoutManager(this)
        )
        toolBar.setBackgroundColor(resources.getColor(R.color.thing_theme_color_b1))
    }

    /**
     * Each delegate renders its own cell kind: click-text cells route to onCellClick, and taps on
     * the title cell trigger role removal.
     */
    private fun generateUIDelegateList(): ArrayList<BaseUIDelegate<*, *>> {
        return arrayListOf<BaseUIDelegate<*, *>>()
            .apply {
                add(EmptyDelegate(this@FamilyPmsSetActivity))
                add(
                    ClickTxtDelegate(this@FamilyPmsSetActivity).apply {
                        setOnItemClick { onCellClick(it) }
                    }
                )
                add(
                    TitleDelegate(this@FamilyPmsSetActivity).apply {
                        setOnItemClick { onRemoveRoleClick() }
                    }
                )
            }
    }

    /**
     * Taps are ignored unless the role is custom. Type "0" renames using the cell subtitle as the
     * initial text, and types "1" to "3" open the picker with a resource type one lower, so "2"
     * launches it with 1.
     */
    private fun onCellClick(bean: ClickTxtBean) {
        if (viewModel.isCustomRole()) {
            when (bean.type) {
                "0" -> onRoleNameClick(bean.subtitle)
                "1" -> turn2PmsSetDevOrSceneActivity(0)
                "2" -> turn2PmsSetDevOrSceneActivity(1)
                "3" -> turn2PmsSetDevOrSceneActivity(2)
            }
        }
    }

    private fun onRemoveRoleClick() {
        viewModel.removeRole(this)
    }

    private fun onRoleNameClick(content: String?) {
        FamilyDialogUtils.showInputDialog(this,
            getString(R.string.rename),
            null,
            getString(R.string.family_perms_custom_role),
            content,
            object : FamilyDialogUtils.SaveListener {
                override fun onCancel() {
                }

                override fun onConfirm(content: String?): Boolean {
                    saveRoleName(content)
                    return true
                }
            })
    }

    private fun onSaveRoleClick() {
        viewModel.saveRole(this)
    }

    /**
     * Empty or null input is dropped silently, and a name equal to either built-in role label is
     * rejected with a toast rather than saved.
     */
    private fun saveRoleName(content: String?) {
        if (content.isNullOrEmpty()) {
            return
        } else if (content == getString(R.string.thing_manager) || content == getString(
                R.string.family_ordinary_member
            )
        ) {
            ThingToast.show(this, getString(R.string.custom_role_name_exist))
            return
        }
        viewModel.saveRoleName(content)
    }

    /**
     * 自定义角色添加、修改的时候，选择资源类型
     */
    private fun turn2PmsSetDevOrSceneActivity(resourceType: Int) {
        val intent = Intent(this, FamilyPmsSetDevOrSceneActivity::class.java)
        intent.putExtra("keyHomeId", viewModel.homeId)
        // The role is passed as fastjson text only when customRoleBean is set, so in that case the
        // picker receives no role info extra.
        viewModel.customRoleBean?.let {
            intent.putExtra(
                "keyRoleInfo",
                JSON.toJSONString(it)
            )
        }
        intent.putExtra(KEY_RESOURCE_TYPE, resourceType)
        intent.putExtra(KEY_IS_ADD_ROLE_MODE, viewModel.isAddCustomRole)
        selectResourceResult.launch(intent)
    }

    private fun updateSaveBtnEnable(isEnabled: Boolean) {
        // Besides enabling or disabling the button, it switches the text colour between
        // ThingTheme.m1 and m1_1 as a visual cue.
        tvSave.isEnabled = isEnabled
        if (isEnabled) {
            tvSave.setTextColor(ThingTheme.m1)
        } else {
            tvSave.setTextColor(ThingTheme.m1_1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated and set as content before super.onCreate, so binding is already available if
        // the base class's onCreate runs the init methods.
        binding = FamilyActivityFamilyPermissionSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
    }

    override fun onBackPressed() {
        // setResult must come before super.onBackPressed, which finishes the activity, so the
        // caller learns of the rename.
        if (viewModel.hasUpdateRoleName) {
            setResult(RESULT_OK)
        }
        super.onBackPressed()
        // Applied after the finish begins so the exit uses this transition instead of the default
        // one.
        ActivityUtils.overridePendingTransition(this, 4)
    }
}
