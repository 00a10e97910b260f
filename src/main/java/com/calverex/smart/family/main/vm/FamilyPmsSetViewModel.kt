/*
 * Backs a role permission settings screen. parseIntent reads the home id, role type and optional
 * role JSON, then builds the cell list published through cellData. The other methods depend on
 * that state, so parseIntent must run first. Later calls change customRoleBean and patch one
 * cell's subtitle, found by its type string, in the current list, then reassign the LiveData so
 * observers refresh. The server calls run use-case flows in viewModelScope and show full-page
 * loading when they start; removeRole and saveRole finish the activity on success.
 */
package com.calverex.smart.family.main.vm

import android.app.Activity
import android.app.Application
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSON
import com.calverex.smart.family.base.BaseViewModel
import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.main.model.IFamilyCustomRoleUseCase
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean
import com.calverex.smart.family.main.view.adapter.role.cell.TitleTextBean
import com.calverex.smart.home.sdk.bean.CustomRoleBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.plug.empty.EmptyBean

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

internal class FamilyPmsSetViewModel(private val application: Application) :
    BaseViewModel(application) {
    /**
     * Built on first use by createFamilyPmsUseCase, so no use case is created until a save, rename
     * or remove call needs it.
     */
    private val familyPmsUseCase: IFamilyCustomRoleUseCase by lazy { createFamilyPmsUseCase() }
    private val _cellData = MutableLiveData<List<IUIItemBean>>()

    val cellData: LiveData<List<IUIItemBean>> = _cellData
    /**
     * Written only in add mode by updateSelectResourceType: true when the chosen resource list is
     * not empty.
     */
    val saveBtnEnableData = MutableLiveData<Boolean>()
    /**
     * Stays 0 when the intent lacks the extra; saveRoleName, removeRole and saveRole then return
     * without doing anything.
     */
    var homeId: Long = 0
    /**
     * -1 marks a custom role, which makes the name and resource cells clickable; 1 and 0 select
     * fixed role names and descriptions.
     */
    var roleType: Int = 0
    var customRoleBean: CustomRoleBean? = null
    /**
     * True only for a custom role opened without role info, so no server-side role exists yet.
     */
    var isAddCustomRole: Boolean = false


    // 记录是否已更新过roleName
    var hasUpdateRoleName = false

    /**
     * A null intent keeps the defaults, but the cells are still built.
     */
    fun parseIntent(intent: Intent?) {
        intent?.let {
            homeId = it.getLongExtra("keyHomeId", 0)
            roleType = it.getIntExtra("keyRoleType", 0)

            val infoStr = it.getStringExtra("keyRoleInfo")
            if (null != infoStr) {
                customRoleBean = JSON.parseObject(infoStr, CustomRoleBean::class.java)
            }
        }

        if (isCustomRole()) {
            // Add mode is decided only by the absence of the role JSON extra.
            isAddCustomRole = customRoleBean == null

            if (isAddCustomRole) {
                val bean = CustomRoleBean()
                // A new custom role starts with a default name so the name cell has a subtitle to
                // show.
                bean.roleName =
                    application.getString(R.string.family_perms_custom_role)
                customRoleBean = bean
            }
        }

        // Built last because initCell reads roleType, customRoleBean and isAddCustomRole, which
        // are set above.
        _cellData.value = initCell()
    }

    fun isCustomRole(): Boolean {
        return roleType == -1
    }

    private fun isEditCustomRole(): Boolean {
        return !isAddCustomRole && isCustomRole()
    }

    /**
     * Any role type other than -1, 1 or 0 shows an empty name.
     */
    private fun getRoleName(): String? {
        return if (roleType == -1) {
            customRoleBean?.roleName
        } else if (roleType == 1) {
            application.getString(R.string.thing_manager)
        } else if (roleType == 0) {
            application.getString(R.string.family_ordinary_member)
        } else {
            ""
        }
    }

    private fun hasFamilyPms(): Boolean {
        return roleType == 1
    }

    /**
     * Every type from 0 to 2 gives the count followed by the rights text. For example, resType 1
     * with count 3 gives "3" plus that text. Other types give an empty string.
     */
    private fun pkgResourceCellDes(resType: Int, count: Int): String {
        return when (resType) {
            0 -> {
                count.toString() + application.getString(R.string.family_perms_rights)

            }

            1 -> {
                count.toString() + application.getString(R.string.family_perms_rights)
            }

            2 -> {
                count.toString() + application.getString(R.string.family_perms_rights)
            }

            else -> {
                ""
            }
        }
    }

    /**
     * Role 0 shows a fixed member text, with resType 0 using a different text from the rest. Role
     * 1 shows the admin text. Any other role counts resourceList entries of this resType, and a
     * null bean or list counts as 0. For example, entries with resTypes [0, 0, 2] and resType 0
     * give "2" plus the rights text.
     */
    private fun getResourceCellDes(resType: Int): String {
        return if (roleType == 0) {
            if (resType == 0) {
                application.getString(R.string.family_perms_member_rights)
            } else {
                application.getString(R.string.family_perms_member_scene_rights)
            }
        } else if (roleType == 1) {
            application.getString(R.string.family_perms_admin_rights)
        } else {
            customRoleBean?.resourceList?.filter { it.resType == resType }?.size.let {
                pkgResourceCellDes(resType, it ?: 0)
            }
        }
    }

    /**
     * Only role type 1 shows the available text; every other type shows the no-permission text.
     */
    private fun pkgMemberOrFamilyPmsCellDes(): String {
        return if (hasFamilyPms()) {
            application.getString(R.string.family_perms_available)
        } else {
            application.getString(R.string.family_perms_no_permission)
        }
    }

    /**
     * Cell order: spacer, name cell "0", spacer, resource cells "1", "2" and "3" for resType 0, 1
     * and 2, spacer, two non-clickable "-1" cells, spacer, and the "4" delete cell only when
     * editing. updateRoleNameCell and updateSelectResourceType find cells by these type strings.
     */
    private fun initCell(): MutableList<IUIItemBean> {
        val cellList: MutableList<IUIItemBean> = ArrayList()

        var bean = EmptyBean()
        bean.heightDp = 16
        bean.color = R.color.thing_theme_color_b1
        cellList.add(bean)

        var cell = ClickTxtBean("0")
        cell.text = application.getString(R.string.family_perms_role_name)
        cell.subtitle = getRoleName()
        cell.isClickable = isCustomRole()
        cellList.add(cell)

        bean = EmptyBean()
        bean.heightDp = 16
        bean.color = R.color.thing_theme_color_b1
        cellList.add(bean)

        cell = ClickTxtBean("1")
        cell.text = application.getString(R.string.device_title)
        cell.subtitle = getResourceCellDes(0)
        cell.isClickable = isCustomRole()
        cellList.add(cell)

        cell = ClickTxtBean("2")
        cell.text = application.getString(R.string.thing_scene)
        cell.subtitle = getResourceCellDes(1)
        cell.isClickable = isCustomRole()
        cellList.add(cell)

        cell = ClickTxtBean("3")
        cell.text = application.getString(R.string.thing_automatic)
        cell.subtitle = getResourceCellDes(2)
        cell.isClickable = isCustomRole()
        cellList.add(cell)

        bean = EmptyBean()
        bean.heightDp = 16
        bean.color = R.color.thing_theme_color_b1
        cellList.add(bean)

        cell = ClickTxtBean("-1")
        cell.text = application.getString(R.string.family_perms_member_management)
        cell.subtitle = pkgMemberOrFamilyPmsCellDes()
        cell.isClickable = false
        cellList.add(cell)

        cell = ClickTxtBean("-1")
        cell.text = application.getString(R.string.family_perms_family_management)
        cell.subtitle = pkgMemberOrFamilyPmsCellDes()
        cell.isClickable = false
        cellList.add(cell)

        bean = EmptyBean()
        bean.heightDp = 16
        bean.color = R.color.thing_theme_color_b1
        cellList.add(bean)

        if (isEditCustomRole()) {
            val titleCell = TitleTextBean("4")
            titleCell.text = application.getString(R.string.family_perms_delete_role)
            titleCell.centerInParent = true
            titleCell.textColor = ThingTheme.m2
            cellList.add(titleCell)
        }

        return cellList
    }


    /**
     * In add mode the name is only kept locally until saveRole sends it. In edit mode it is sent
     * to the server right away.
     */
    fun saveRoleName(roleName: String) {
        if (0L == homeId) {
            return
        }
        if (isAddCustomRole) {
            // 添加模式，更新UI中的显示名称和本地customRoleBean对象
            updateRoleNameCell(roleName)
            customRoleBean?.roleName = roleName
        } else {
            // 编辑模式，调用接口更新并刷新UI
            viewModelScope.launch {
                // Only a Success result updates the cell and the bean; any other result leaves the
                // old name shown.
                familyPmsUseCase.updateRoleName(homeId, customRoleBean!!.roleId, roleName)
                    .onStart {
                        updateProgressState(NetRequestState.LoadingFullPage())

                    }
                    .collect(object : FlowCollector<ThingResult<Boolean>> {
                        override suspend fun emit(value: ThingResult<Boolean>) {
                            if (value is ThingResult.Success) {
                                // 更新成功后，更新UI和本地数据
                                updateRoleNameCell(roleName)
                                customRoleBean?.roleName = roleName
                            }
                        }
                    })
            }
        }
    }

    /**
     * Returns in add mode because no stored role exists yet to remove.
     */
    fun removeRole(activity: Activity) {
        if (0L == homeId || isAddCustomRole) {
            return
        }

        viewModelScope.launch {
            familyPmsUseCase.removeRole(homeId, customRoleBean!!.roleId)
                .onStart {
                    updateProgressState(NetRequestState.LoadingFullPage())
                }
                .collect(object : FlowCollector<ThingResult<Boolean>> {
                    override suspend fun emit(value: ThingResult<Boolean>) {
                        if (value is ThingResult.Success) {
                            // 删除成功后关闭页面
                            activity.finish()
                        }
                    }
                })
        }
    }

    /**
     * Sends null as the second argument, along with the current name and the resource list
     * serialized to a JSON string. The activity stays open unless the result is Success.
     */
    fun saveRole(activity: Activity) {
        if (0L == homeId) {
            return
        }

        viewModelScope.launch {
            familyPmsUseCase.saveRole(
                homeId,
                null,
                customRoleBean?.roleName,
                JSON.toJSONString(customRoleBean?.resourceList)
            )
                .onStart {
                    updateProgressState(NetRequestState.LoadingFullPage())
                }
                .collect(object : FlowCollector<ThingResult<Boolean>> {
                    override suspend fun emit(value: ThingResult<Boolean>) {
                        if (value is ThingResult.Success) {
                            activity.finish()
                        }
                    }
                })
        }
    }


    /**
     * Needs both the resource list JSON and a resource type. A missing type reads as -1, and
     * either gap makes the method return with nothing changed.
     */
    fun updateSelectResourceType(intent: Intent?) {
        if (intent == null) {
            return
        }
        val listJson: String? =
            intent.getStringExtra("keySelectResourceListJson")
        val resourceList: List<CustomRoleBean.RoleResourceBean>? =
            if (listJson != null) JSON.parseArray<CustomRoleBean.RoleResourceBean?>(
                listJson,
                CustomRoleBean.RoleResourceBean::class.java
            ) else null
        val resType: Int =
            intent.getIntExtra("keyResourceType", -1)

        if (-1 == resType || null == resourceList) {
            return
        }

        // An empty or null list is replaced by the received one. A non-empty list has its contents
        // replaced in place, so other holders of that list see the change. With a null
        // customRoleBean, nothing is stored.
        if (customRoleBean?.resourceList.isNullOrEmpty()) {
            customRoleBean?.resourceList = resourceList
        } else {
            customRoleBean?.resourceList?.run {
                clear()
                addAll(resourceList)
            }
        }
        if (isAddCustomRole) {
            saveBtnEnableData.value = !customRoleBean?.resourceList.isNullOrEmpty()
        }

        // Maps resType 0, 1 and 2 to the cell types "1", "2" and "3" set in initCell. Any other
        // type skips the cell update.
        var type: String? = null
        when (resType) {
            0 -> {
                type = "1"
            }

            1 -> {
                type = "2"
            }

            2 -> {
                type = "3"
            }
        }

        if (null != type) {
            val list = _cellData.value

            if (null != list) {
                // Only the first matching cell is patched. Its subtitle is recomputed from the
                // list just stored, so the count matches the new selection.
                list.filterIsInstance<ClickTxtBean>().filter { it.type.equals(type) }.takeIf { it.isNotEmpty() }?.get(0)?.subtitle =
                    getResourceCellDes(resType)
            }
            // Reassigns the same list object so LiveData observers run again and redraw the
            // changed subtitle.
            _cellData.value = list
        }
    }

    /**
     * 通过角色名称更新界面显示
     */
    private fun updateRoleNameCell(roleName: String) {
        // Patches the subtitle of the first cell of type "0" and then reassigns the list to notify
        // observers. Nothing changes if the list has not been built yet.
        val list = _cellData.value
        if (list != null) {
            list.filterIsInstance<ClickTxtBean>()
                .filter { it.type == "0" }
                .takeIf { it.isNotEmpty() }
                ?.get(0)?.subtitle = roleName
        }
        _cellData.value = list
    }

}
