/*
 * Lets the user choose which home resources of one type a custom role may access: devices when
 * resourceType is 0, another kind otherwise. parseIntent reads the home, role and mode, moves the
 * role's entries of the current type into selectResourceList, and then starts queryData. queryData
 * loads the home's resources of that type and publishes them as cells marked from that list.
 * Filter changes reload the list, and select-all and per-item toggles keep selectResourceList in
 * step with the cells. handleCompleteClick merges the selection back into the role, sends it as
 * JSON, and saves it first unless in add mode.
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
import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.TipTextBean
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.sdk.bean.CustomRoleBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class FamilyPmsSetDeviceOrSceneViewModel(private val application: Application) :
    BaseViewModel(application) {

    /**
     * Stays 0 when the intent lacks the extra, and is passed unchanged to both the query and the
     * save.
     */
    var homeId = 0L

    var customRoleBean: CustomRoleBean? = null

    /**
     * 0 marks devices (see resourceTypeIsDevice); it picks which role entries are moved out in
     * parseIntent and is stamped on every entry the user adds.
     */
    var resourceType: Int = 0

    private val familyPmsUseCase: IFamilyCustomRoleUseCase by lazy { DefaultFamilyCustomRoleUseCase() }

    private val _cellData = MutableLiveData<List<IUIItemBean>>()
    val cellData: LiveData<List<IUIItemBean>> = _cellData

    //记录初始继承的节点和新增的所有选择的节点
    private val selectResourceList: MutableList<CustomRoleBean.RoleResourceBean> by lazy {
        mutableListOf()
    }

    /**
     * Recomputed after an unfiltered load and after each single toggle.
     */
    val selectAllData = MutableLiveData<Boolean>(false)

    /**
     * Size of the last successful query result, 0 when the data is null.
     */
    val currFilterResCountData = MutableLiveData(0)

    /**
     * In add mode the save button state is never updated, and completing returns the JSON without
     * calling saveRole.
     */
    var isAddRoleMode: Boolean = false

    val saveBtnEnableData = MutableLiveData(true)

    var selectConditionsBean: DeviceSearchConditionsBean? = null

    /**
     * Cancelled before each new query, so an older, slower request cannot overwrite the cells of a
     * newer one.
     */
    private var queryJob: Job? = null

    fun handleCompleteSelectClick(data: DeviceSearchConditionsBean?) {
        // An unchanged condition set does not reload. Passing null clears the filter and reloads
        // the full list.
        if (selectConditionsBean == data) return
        selectConditionsBean = data
        updateFilterCount()
        retryLoad()
    }

    private val _filterCountData = MutableLiveData<Int>()
    val filterCountData: LiveData<Int> = _filterCountData

    private fun updateFilterCount() {
        _filterCountData.value = selectConditionsBean?.conditionCount ?: 0
    }

    /**
     * Round-trips the list through Java serialization, so every element must be Serializable, and
     * the result holds new objects rather than the same instances.
     */
    private fun <T> deepCopy(list: List<T>): List<T>  {
        val bos = ByteArrayOutputStream()
        bos.use {
            ObjectOutputStream(bos).writeObject(list)

            val bis = ByteArrayInputStream(bos.toByteArray())
            ObjectInputStream(bis).use { ois ->
                return ois.readObject() as List<T>
            }
        }
    }

    fun parseIntent(intent: Intent?) {
        intent?.apply {
            homeId = getLongExtra("keyHomeId", 0)
            getStringExtra("keyRoleInfo")?.let {
                customRoleBean = JSON.parseObject(it, CustomRoleBean::class.java)
            }
            resourceType = getIntExtra("keyResourceType", 0)
            isAddRoleMode = getBooleanExtra("keyIsAddRoleMode", false)
            // Example: a role holding two devices (type 0) and one scene, opened with type 0,
            // moves both devices here and leaves only the scene in the role's own list.
            val selectFilterResList = customRoleBean?.resourceList?.filter { it.resType == resourceType }
            selectFilterResList?.let {
                selectResourceList.addAll(it)
                customRoleBean?.resourceList?.removeAll(it)
            }
        }
        // Runs even for a null intent, using the default ids and type.
        queryData()
    }

    private fun queryData(
        roomIds: List<String>? = null,
        categoryIds: List<String>? = null,
        modeIds: List<String>? = null,
        noRoomFilter: Boolean = false
    ) {
        queryJob?.cancel()
        queryJob = viewModelScope.launch {
            familyPmsUseCase.getHomeResourceList(homeId, resourceType, roomIds, categoryIds, modeIds, noRoomFilter)
                .onEach {
                    // onEach runs before collect for each emission, so the in-page loading state
                    // is set before every result is handled.
                    updateProgressState(NetRequestState.LoadingInPage())
                }.collect{
                    if (it is ThingResult.Success) {
                        val data = it.data
                        currFilterResCountData.value = data?.size ?: 0
                        if (data.isNullOrEmpty()) {
                            updateEndState(NetRequestState.SuccessEmpty())
                        } else {
                            updateEndState(NetRequestState.Success())
                            val resUiList = data.map { homeResBean ->
                                SelectTextBean(homeResBean.id).apply {
                                    text = homeResBean.name
                                    iconUrl = homeResBean.icon
                                    iconBgColor = homeResBean.background
                                    // A cell starts selected when its resource id already appears
                                    // among the selected entries.
                                    isSelect = selectResourceList.any { selectResBean ->
                                        selectResBean.resId == homeResBean.id
                                    }
                                }
                            }
                            // Under a filter the visible rows are only a subset, so the select-all
                            // flag is left as it was.
                            if (!hasFilter()) selectAllData.value = resUiList.none { !it.isSelect }
                            val cellList = initCell()
                            // For devices the tip cell comes first, followed by the resource rows.
                            cellList.addAll(resUiList as Collection<IUIItemBean>)
                            _cellData.value = if (hasFilter()) deepCopy(cellList) else cellList
                        }
                    }
                    if (it is ThingResult.Failure) {
                        updateEndState(NetRequestState.ErrorLayout(it.errorCode, it.errorMsg))
                    }
                }
        }
    }

    fun hasFilter() = selectConditionsBean != null

    fun resourceTypeIsDevice(): Boolean {
        return resourceType == 0
    }

    fun retryLoad() {
        selectConditionsBean?.apply {
            queryData(
                roomIds = roomIds,
                categoryIds = categoryIds.keys.toList(),
                modeIds = modeIds,
                noRoomFilter = noRoomFilter
            )
        } ?: run {
            queryData()
        }
    }

    /**
     * Sets every row in place, then republishes a deep copy so observers receive new objects. The
     * run block only runs when cells exist.
     */
    fun toggleSelectAll(isSelectAll: Boolean) {
        _cellData.value?.filterIsInstance<SelectTextBean>()?.forEach {
            it.isSelect = isSelectAll
        }?.run {
            _cellData.value = deepCopy(_cellData.value!!)
        }
        //1.移除与当前type相同的所有选中res
        _cellData.value?.filterIsInstance<SelectTextBean>()?.forEach {
            // The cell type is used as the resource id, and at most one matching entry is removed
            // per visible row.
            val isMove = selectResourceList.firstOrNull { bean -> bean.resId == it.type }
            isMove?.let { bean -> selectResourceList.remove(bean) }
        }
        //2.选中则加入当前列表所有
        if (isSelectAll) {
            // Every visible row is now selected, so this adds one entry per row. Under a filter,
            // selections for rows that are not shown are left untouched.
            val list = getSelectAllResList()
            selectResourceList.addAll(list)
        }
        updateSaveBtnEnable()
    }

    private fun getSelectAllResList() = _cellData.value?.filterIsInstance<SelectTextBean>()
        ?.filter { it.isSelect }
        ?.map {
            CustomRoleBean.RoleResourceBean().apply {
                resId = it.type
                resType = resourceType
            }
        } ?: emptyList()

    fun updateSelectRes(dataBean: SelectTextBean) {
        if (dataBean.isSelect) {
            // The existence check prevents duplicate entries when a row that is already recorded
            // is selected again.
            val temp = selectResourceList.firstOrNull { it.resId == dataBean.type }
            if (temp == null) {
                selectResourceList.add(CustomRoleBean.RoleResourceBean().apply {
                    resId = dataBean.type
                    resType = resourceType
                })
            }
        } else {
            val temp = selectResourceList.firstOrNull { it.resId == dataBean.type }
            temp?.run { selectResourceList.remove(this) }
        }
        // True when no row is unselected, and also when there are no cells at all.
        selectAllData.value = _cellData.value?.filterIsInstance<SelectTextBean>()
            ?.filter { !it.isSelect }
            ?.none() ?: true
        updateSaveBtnEnable()
    }

    private fun updateSaveBtnEnable() {
        // 新增角色权限不可保存。
        if (isAddRoleMode) return
        // Entries of other types stay in the role's list, so saving is disabled only when the role
        // would end up with no resources at all.
        val isInheritRes = customRoleBean?.resourceList?.isNotEmpty() ?: false
        val isSelect = selectResourceList.isNotEmpty()
        saveBtnEnableData.value = isInheritRes || isSelect
    }

    fun handleCompleteClick(activity: Activity) {
        // Note that this call changes customRoleBean's resourceList before the request is made.
        val selectResJsonStr = generalSelectResJsonStr()
        if (isAddRoleMode) {
            back2updateSelectResource(activity, selectResJsonStr)
        } else {
            viewModelScope.launch {
                familyPmsUseCase.saveRole(
                    homeId,
                    customRoleBean?.roleId,
                    customRoleBean?.roleName,
                    selectResJsonStr
                ).onEach {
                    updateProgressState(NetRequestState.LoadingFullPage())
                }.collect {
                    if (it is ThingResult.Success) {
                        updateEndState(NetRequestState.Success())
                        back2updateSelectResource(activity, selectResJsonStr)
                    }
                    if (it is ThingResult.Failure) {
                        updateEndState(NetRequestState.ErrorToast(it.errorCode, it.errorMsg))
                        //保存失败 塞回原资源列表
                        if (selectResourceList.isNotEmpty()) {
                            // Takes the appended selection out again, so the next attempt starts
                            // from the inherited entries only and does not add them twice.
                            customRoleBean?.resourceList?.removeAll(selectResourceList)
                        }
                    }
                }
            }
        }
    }

    private fun generalSelectResJsonStr(): String {
        // With inherited entries present, the selection is appended. Otherwise resourceList
        // becomes a copy of selectResourceList.
        if (!customRoleBean?.resourceList.isNullOrEmpty()) {
            //1.有继承变更
            customRoleBean?.resourceList?.addAll(selectResourceList)
        } else {
            //2.无继承变更
            customRoleBean?.resourceList = selectResourceList.toMutableList()
        }
        // Serializes null when there is no role.
        return JSON.toJSONString(customRoleBean?.resourceList)
    }

    /**
     * Returns the type and the JSON to the caller as RESULT_OK, then closes the screen through
     * back handling.
     */
    private fun back2updateSelectResource(activity: Activity, selectResJsonStr: String) {
        val intent = Intent().apply {
            putExtra("keyResourceType", resourceType)
            putExtra("keySelectResourceListJson", selectResJsonStr)
        }
        activity.setResult(Activity.RESULT_OK, intent)
        activity.onBackPressed()
    }

    /**
     * Only device lists get a leading tip explaining that groups are not supported; other types
     * start with no fixed cells.
     */
    private fun initCell(): MutableList<IUIItemBean> {
        val cellDatas = mutableListOf<IUIItemBean>()
        if (resourceTypeIsDevice()) {
            cellDatas.add(TipTextBean().apply {
                text = application.getString(R.string.family_perms_not_support_group)
            })
        }
        return cellDatas
    }
}
