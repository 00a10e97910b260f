/*
 * Backs the family permission management screen: it reads the family and its member list from the
 * launching intent, then builds a list of UI cells from the family's permission state and role
 * list. Those cells are published through cellData. The cells are a permission switch, the
 * standard and custom role rows, an add-role button and a transfer-owner row. loadData fills the
 * cached permission and role info that checkFamilyPmsType, checkAddRoleEnable and
 * getRoleCreateLimit read later, so those checks only reflect the server once it has run. Opening,
 * closing and transferring ownership go through the use cases as coroutine flows.
 */
package com.calverex.smart.family.main.vm

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.family.base.BizResponseData
import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.base.bean.isSuccess
import com.calverex.smart.family.base.share.BaseRoleViewModel
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.bean.FamilyPermissionBean
import com.calverex.smart.family.bean.HomeRoleInfoBean
import com.calverex.smart.family.bean.MemberBean
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.main.model.impl.FamilyPermissionUseCase
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.SubTitleTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.SwitchTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.TitleTextBean
import com.calverex.smart.family.usecase.FamilyUseCase
import com.calverex.smart.family.usecase.interf.IFamilyUseCase
import com.calverex.smart.family.utils.StatUtil
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.plug.empty.EmptyBean
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class FamilyPmsManagerViewModel(private val currApplication: Application): BaseRoleViewModel(currApplication) {

    private val familyUseCase: IFamilyUseCase by lazy { FamilyUseCase() }
    private val familyPermissionUseCase: FamilyPermissionUseCase by lazy { FamilyPermissionUseCase() }
    /**
     * Looked up once on first use; it supplies the signed-in user's uid that is compared with
     * member uids below.
     */
    private val userPlugin by lazy {
        return@lazy PluginManager.service(IThingUserPlugin::class.java)
    }

    var familyBean: FamilyBean? = null
    private var memberList: List<MemberBean>? = null
    /**
     * Set as a side effect of filterCanTransferMember and loadFamilyMember to the member whose uid
     * matches the signed-in user.
     */
    var mCurMemberBen: MemberBean? = null
    private var familyPermissionBean: FamilyPermissionBean? = null
    private var homeRoleInfo: HomeRoleInfoBean? = null
    var hasChangedFamilyPermission = false

    /**
     * Every list set here by loadData is built with mutableListOf, which closeFamilyPmsSucc relies
     * on when it casts the value back to a mutable list.
     */
    internal val _cellData = MutableLiveData<List<IUIItemBean>>()
    val cellData: LiveData<List<IUIItemBean>> = _cellData

    /**
     * Must run before loadData, because homeId falls back to 0 when the family extra is missing
     * and every use case call uses homeId. The member list stays null when the JSON extra is
     * absent.
     */
    fun parseIntent(intent: Intent) {
        familyBean = intent.getSerializableExtra("familybean") as? FamilyBean
        homeId = familyBean?.homeId ?: 0
        intent.getStringExtra(KEY_MEMBER_LIST_JSON)?.apply {
            memberList = JSON.parseArray(this, MemberBean::class.java)
        }
    }

    /**
     * 加载家庭权限状态和角色列表
     */
    fun loadData() {
        viewModelScope.launch {
            // combine waits until both flows have emitted once, then rebuilds the list on each
            // later emission of either. A failure in either one yields an empty list.
            combine(getFamilyPermissionTypeFlow(), getFamilyRoleListFlow()) { permRet, roleRet ->
                val dataList = mutableListOf<IUIItemBean>()
                if (permRet.isSuccess() && roleRet.isSuccess()) {
                    if (permRet is ThingResult.Success) {
                        val permissionBean = permRet.data
                        familyPermissionBean = permissionBean
                        // The switch cell appears only when the permission type is not 1. For
                        // example, type 2 with permState 0 gives just a spacer and a switch set to
                        // off, while type 1 skips the switch and goes straight to the role
                        // section.
                        if (!checkFamilyPmsType(1)) {
                            dataList.add(createEmptyBean())
                            val permissionStateBean = SwitchTextBean().apply {
                                text = currApplication.getString(R.string.family_perms_manage)
                                subtitle =
                                    currApplication.getString(R.string.family_perms_manage_functional_desc)
                                open = permissionBean?.permState == 1
                            }
                            dataList.add(permissionStateBean)
                        }
                    }

                    // The role section is shown when permissions are switched on or when the type
                    // is 1. This reads the bean cached just above, so it holds the current result.
                    if (familyPermissionBean?.permState == 1 ||
                        checkFamilyPmsType(1)
                    ) {
                        if (roleRet is ThingResult.Success) {
                            pkgPmsLimitWhenOpen(roleRet.data, dataList)
                        }
                    }
                } else {
                    dataList.clear()
                }

                return@combine dataList
            }.onStart {
                updateProgressState(NetRequestState.LoadingInPage())
            }.collect { ret ->
                _cellData.value = ret
            }
        }
    }

    /**
     * Appends the cells in a fixed order: a spacer, then the admin and member rows, then the
     * custom roles, then the optional add button, then the optional transfer row behind its own
     * spacer.
     */
    internal fun pkgPmsLimitWhenOpen(
        roleInfoBean: HomeRoleInfoBean?,
        dataList: MutableList<IUIItemBean>
    ) {
        dataList.add(createEmptyBean())

        dataList.addAll(pkgStandardRoleCell())

        dataList.addAll(pkgRoleCellData(roleInfoBean))

        if (isSupportCustomRole()) {
            val addBtn = TitleTextBean(CELL_TYPE_ADD_ROLE).apply {
                text = currApplication.getString(R.string.family_perms_add_role)
            }

            dataList.add(addBtn)
        }

        // The transfer row is shown only when at least one other member has memberStatus 2, using
        // the member list from the intent.
        val list = filterCanTransferMember()
        if (!list.isNullOrEmpty()) {
            dataList.add(createEmptyBean())

            val transferFamily = SubTitleTextBean(CELL_TYPE_TRANSFER).apply {
                text = currApplication.getString(R.string.family_transfer_family_owner)
            }

            dataList.add(transferFamily)
        }
    }

    /**
     * Also caches the role info that checkAddRoleEnable and getRoleCreateLimit read. Each role row
     * carries the role serialized as JSON in its bundle under KEY_ROLE_INFO_JSON, and a null role
     * list produces no rows.
     */
    private fun pkgRoleCellData(roleInfoBean: HomeRoleInfoBean?) : List<SubTitleTextBean>{
        homeRoleInfo = roleInfoBean

        val subTitleBeanList = roleInfoBean?.roleList?.run {
            return@run map {
                SubTitleTextBean(CELL_TYPE_CUSTOM_ROLE).apply {
                    text = it.roleName
                    subtitle = currApplication.getString(R.string.family_perms_role_custom_desc)
                    bundle = bundleOf(KEY_ROLE_INFO_JSON to JSON.toJSONString(it))
                    customBtn = true
                }
            }
        } ?: emptyList()

        return subTitleBeanList
    }

    private fun pkgStandardRoleCell() : List<SubTitleTextBean>{
        val adminSubtitle = SubTitleTextBean(CELL_TYPE_ROLE_ADMIN).apply {
            text = currApplication.getString(R.string.thing_manager)
            subtitle =
                currApplication.getString(R.string.family_member_jurisdiction_manager_sub)
        }

        val memberSubtitle = SubTitleTextBean(CELL_TYPE_ROLE_MEMBER).apply {
            text = currApplication.getString(R.string.family_ordinary_member)
            subtitle =
                currApplication.getString(R.string.family_member_jurisdiction_normal_sub)
        }

        return listOf(adminSubtitle, memberSubtitle)
    }

    /**
     * A 16dp spacer using the b1 theme color, placed between groups of cells.
     */
    internal fun createEmptyBean(): EmptyBean {
        return EmptyBean().apply {
            heightDp = 16
            color = R.color.thing_theme_color_b1
        }
    }

    /**
     * The PackConfig value for support_home_role wins; the boolean resource is used only when the
     * config has no value.
     */
    private fun isSupportCustomRole(): Boolean {
        val debugIsSupport = currApplication.resources.getBoolean(R.bool.support_home_role)
        return PackConfig.getBoolean("support_home_role", debugIsSupport)
    }

    /**
     * Only fetches the role list and shows in-page loading; the collector's callbacks here are
     * empty.
     */
    fun getFamilyRoleList() {
        viewModelScope.launch {
            getFamilyRoleListFlow().onStart {
                updateProgressState(NetRequestState.LoadingInPage())
            }.collect(object : CoFlowCollector<HomeRoleInfoBean>(this@FamilyPmsManagerViewModel) {
                override fun onError(errorCode: String?, errorMsg: String?) {}

                override fun onSuccess(data: HomeRoleInfoBean?) {}
            })
        }
    }


    private fun getFamilyPermissionTypeFlow(): Flow<ThingResult<FamilyPermissionBean>> {
        return familyPermissionUseCase.getFamilyPermissionType(homeId)
    }

    /**
     * Returns false until loadData has cached a permission bean.
     */
    fun checkFamilyPmsType(@FamilyPermissionBean.FamilyPermission type: Int): Boolean {
        return familyPermissionBean?.permType == type
    }

    /**
     * Keeps cells up to and including the switch and drops everything after it. For example,
     * [spacer, switch, spacer, admin, member] becomes [spacer, switch]. With no switch cell
     * present, as happens for type 1, the whole list is cleared. The same list is reassigned so
     * observers are notified.
     */
    internal fun closeFamilyPmsSucc() {
        val currData = _cellData.value as? MutableList<IUIItemBean>
        currData?.run {
            val index = indexOfFirst { it is SwitchTextBean }
            if (index != -1) {
                val subList = subList(index + 1, size)
                removeAll(subList)
            } else {
                clear()
            }
            _cellData.value = this
        }
    }

    /**
     * Changes the first switch cell in place and reassigns the same list instance to trigger
     * observers; it does nothing while cellData has no value.
     */
    fun updateFamilyPermissionSwitchState(isOpen: Boolean) {
        _cellData.value?.let { currData ->
            (currData.firstOrNull { it is SwitchTextBean } as? SwitchTextBean)?.open = isOpen
            _cellData.value = currData
        }
    }

    /**
     * 开启家庭权限
     */
    fun openFamilyPermission(pwd: String) {
        viewModelScope.launch {
            openFamilyPermissionFlow(pwd).onStart {
                updateProgressState(NetRequestState.LoadingFullPage())
            }.collect(object : CoFlowCollector<Boolean>(this@FamilyPmsManagerViewModel) {
                override fun onError(errorCode: String?, errorMsg: String?) {}

                override fun onSuccess(data: Boolean?) {}
            })
        }
    }

    private fun openFamilyPermissionFlow(pwd: String): Flow<ThingResult<Boolean>> {
        return familyPermissionUseCase.verifyFamilyPermission(homeId, pwd)
    }

    fun closeFamilyPermission() {
        viewModelScope.launch {
            closeFamilyPermissionFlow().onStart {
                updateProgressState(NetRequestState.LoadingFullPage())
            }.collect(object : CoFlowCollector<Boolean>(this@FamilyPmsManagerViewModel){
                override fun onError(errorCode: String?, errorMsg: String?) {}

                override fun onSuccess(data: Boolean?) {}
            })
        }
    }

    private fun closeFamilyPermissionFlow(): Flow<ThingResult<Boolean>> {
        return familyPermissionUseCase.closeFamilyPermission(homeId)
    }

    /**
     * A cold flow, so the stat event and the transfer request run again each time it is collected.
     * awaitClose keeps the flow open after the callback sends, so the collector has to cancel or
     * take the first value to finish.
     */
    fun transferOwner(memberId: Long) : Flow<ThingResult<Boolean>> {
        return callbackFlow {
            StatUtil.setFamilyStatEvent("6f3307b1614db9d2ce7f610b5af60d7d", homeId, mCurMemberBen?.memberId)
            val callback = object : IFamilyDataCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    trySend(ThingResult.Success(true))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    trySend(ThingResult.Failure(errorCode, errorMessage))
                }
            }
            familyUseCase.transferOwner(homeId, memberId, callback)

            awaitClose { }
        }
    }

    /**
     * Returns false before any role info is cached, and otherwise true once the custom role count
     * has reached the limit. For example, a limit of 5 with 5 roles returns true, and a missing
     * limit (0) returns true for any cached list.
     */
    fun checkAddRoleEnable(): Boolean {
        val roleInfo = homeRoleInfo ?: return false
        return (roleInfo.roleList?.size ?: 0) >= getRoleCreateLimit()
    }

    fun getRoleCreateLimit(): Int {
        return homeRoleInfo?.roleCreateLimit ?: 0
    }

    /**
     * Returns true when no family is loaded or the user has manager power. Otherwise it shows the
     * no-permission tip through the business service, if one is registered, and returns false.
     */
    fun checkIsFamilyManagerPower(activity: Activity): Boolean {
        return familyBean?.let {
            if (it.isFamilyManagerPower) {
                return true
            }
            val businessService = MicroServiceManager.getInstance()
                .findServiceByInterface<AbsFamilyBusinessService>(AbsFamilyBusinessService::class.java.name)
            businessService?.showNoManagerPermissionTip(activity)

            return false
        } ?: true
    }

    fun loadFamilyMember(): Flow<ThingResult<List<MemberBean>>> {
        // Like transferOwner, this flow stays open after its single result until the collector
        // cancels.
        return callbackFlow {
            val callback = object : IFamilyDataCallback<BizResponseData<List<MemberBean>>> {
                override fun onSuccess(response: BizResponseData<List<MemberBean>>?) {
                    val uid = userPlugin.userInstance.user?.uid
                    // mapTo keeps each member unchanged; it is used only to record the current
                    // user's own entry before the filter drops it. A null response or data sends
                    // Success with a null list.
                    val dataList = response?.data?.mapTo(ArrayList()) { member ->
                        if (TextUtils.equals(member.uid, uid)) {
                            mCurMemberBen = member
                        }
                        return@mapTo member
                    }?.filter { member ->
                        // 过滤掉当前用户(成员自己)、memberStatus 为 1 的成员和账号为空的成员
                        !TextUtils.equals(member.uid, uid) &&
                                member.memberStatus != 1 &&
                                !member.account.isNullOrEmpty()
                    }
                    trySend(ThingResult.Success(dataList))
                }

                override fun onError(errorCode: String?, error: String?) {
                    trySend(ThingResult.Failure(errorCode, error))
                }
            }
            familyUseCase.getFamilyMemberList(homeId, callback)

            awaitClose { }
        }
    }

    /**
     * Returns null when no member list came with the intent. Otherwise it returns the other
     * members whose memberStatus is 2, recording the current user's entry along the way.
     */
    fun filterCanTransferMember() : List<MemberBean>?{
        val uid = userPlugin.userInstance.user?.uid
        return memberList?.let {
            return@let it.filter { member ->
                if (member.uid == uid) {
                    mCurMemberBen = member
                }
                return@filter member.uid != uid
            }.filter { member -> member.memberStatus == 2 }
        }
    }

    companion object{
        const val KEY_MEMBER_LIST_JSON = "keyMemberListJson"
        const val KEY_ROLE_TYPE = "keyRoleType"
        const val KEY_ROLE_INFO_JSON = "keyRoleInfo"
        const val KEY_HOME_ID = "keyHomeId"
        /**
         * The cell type strings are passed to the cell bean constructors to tell the add-role,
         * transfer, admin, member and custom role rows apart.
         */
        const val CELL_TYPE_ADD_ROLE = "10001"
        const val CELL_TYPE_TRANSFER = "10002"
        const val CELL_TYPE_ROLE_ADMIN = "10003"
        const val CELL_TYPE_ROLE_MEMBER = "10004"
        const val CELL_TYPE_CUSTOM_ROLE = "10005"
    }
}
