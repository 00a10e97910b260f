/*
 * Drives an edit screen for one device or one device group: renaming it, moving it between rooms
 * and changing its icon by camera photo, cropped picture, a chosen product icon or a reset to the
 * default. setIntentData must run first. It stores the Context and ids from the Intent, builds the
 * device or group interactor, reads cached beans, registers change listeners and starts the
 * asynchronous icon-list and default-icon lookups. Each of those two lookups bumps currentState,
 * and showSelectedChangeIcon decides icon-row visibility for a device only once both have
 * finished. The hosting Activity must forward its onActivityResult and permission results here,
 * because the camera, crop, icon-picker and permission flows all return through those methods.
 */
package com.calverex.device.base.info.viewmodel

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.device.base.info.R
import com.calverex.device.base.info.activity.IconChooseActivity
import com.calverex.device.base.info.api.AbsDevBaseInfoService
import com.calverex.device.base.info.api.bean.PositionChangedModel
import com.calverex.device.base.info.api.custom.AbsDevEditCustomService
import com.calverex.device.base.info.data.source.DeviceInfoRepositoryImpl
import com.calverex.device.base.info.data.source.GroupInfoRepositoryImpl
import com.calverex.device.base.info.interactor.impl.ModifyDevInfoInteractorImpl
import com.calverex.device.base.info.interactor.impl.ModifyGroupInfoInteractorImpl
import com.calverex.device.base.info.interactor.repository.ModifyDevInfoInteractor
import com.calverex.device.base.info.interactor.repository.ModifyGroupInfoInteractor
import com.calverex.device.base.info.model.DevBaseInfoModel
import com.calverex.device.base.info.util.NO_OP_HANDLER
import com.calverex.device.base.info.util.PhotoBitmapUtils
import com.calverex.device.base.info.util.SystemUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.device.bean.DeviceDetailEventModel
import com.calverex.smart.device_detail.utils.PanelLogRecorder
import com.calverex.smart.device.edit.bean.ProductImageBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.homepage.api.AbsHomepageService
import com.calverex.smart.interior.api.IThingBlueMeshPlugin
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.jsbridge.provider.ThingGWDetailContentProvider
import com.calverex.smart.multimedia.crop.CropActivity
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.permission.ui.ThingPermissionUI
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IGroupListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.api.IThingGroup
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.statapi.StatService
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.FileUtil
import com.calverex.smart.utils.StringUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.event.EventSender
import com.calverex.stencil.utils.StorageUtil
import com.calverex.utilscore.thingpermission.ThingPermission
import java.io.File
import java.lang.reflect.Proxy
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger

/**
 * Keeps mContext for its whole lifetime, and several methods cast it to Activity to start
 * activities for a result, so it must be an Activity before the dialog, camera, crop or
 * icon-picker methods run. Screen state leaves through MutableLiveData fields updated with
 * postValue, so callbacks on any thread can publish.
 */
class DevEditViewModel : ViewModel() {

    private val TAG = "DevEditViewModel"

    /**
     * API level 24 (Android 7.0). getPicPath uses the app's external pictures directory at or
     * above this level and an external cache directory below it.
     */
    private val NOUGAT_VERSION = 24

    /**
     * Request code for the camera capture. A RESULT_OK answer is rotation-corrected and then sent
     * on to cropping.
     */
    private val CHOOSE_FROM_CAMERA = 1

    /**
     * Request code for the crop activity, used both after the camera and for picking a local
     * picture. Its result carries the cropped Bitmap under the "data" extra and leads to an
     * upload.
     */
    val CHOOSE_FROM_LOCAL = 2

    private val READ_EXTERNAL_CODE = 3

    val WRITE_EXTERNAL_CODE = 4

    /**
     * Request code of a permission request whose result makes onRequestPermissionsResult call
     * chooseFromCamera again.
     */
    private val READ_EXTERNAL_CODE_OPEN_CAMAER = 5

    /**
     * Request code of a permission request whose result makes onRequestPermissionsResult call
     * chooseFromLocal again.
     */
    private val READ_EXTERNAL_CODE_CROP_IMAGE = 6

    /**
     * Request code for IconChooseActivity. onActivityResult handles it only when it is paired with
     * the READ_FROM_CLOUD result code.
     */
    private val CHOOSE_FROM_CLOUD = 7

    /**
     * A result code, not a request code: the icon picker returns it instead of RESULT_OK when a
     * url was chosen.
     */
    private val READ_FROM_CLOUD = 8

    /**
     * Size argument for compressImageOnByteArray, applied before the bitmap is written to the temp
     * upload file.
     */
    private val IMAGE_SIZE = 200
    private val MSG_TITLE_CHANGE_SUCC = 1012

    /**
     * Width and height, in pixels, requested from the crop activity through the outputX and
     * outputY extras.
     */
    private val SQUARE = 200

    /**
     * Device id from the intent extra intent_devid. It may be null for a group, and a blank value
     * skips the device listener.
     */
    var mDevId: String? = ""

    /**
     * Name shown in the rename dialog. It is filled from the cached bean when the intent carries
     * none, and replaced after a successful rename.
     */
    var mPanelName: String? = ""

    /**
     * Set by setIntentData. Most helpers tolerate null, but the dialog, camera and crop code casts
     * it to Activity.
     */
    var mContext: Context? = null

    var deviceBean: DeviceBean? = null

    /**
     * -1 means no group, and registerListener skips the group listener for that value.
     */
    var mGroupId: Long = -1

    var mRoomBean: RoomBean? = null

    var mGroupBean: GroupBean? = null

    /**
     * Set only by registerDeviceListener. The device rename and the bean-change listener both go
     * through it.
     */
    var iThingDevice: IThingDevice? = null

    var iThingGroup: IThingGroup? = null

    @SuppressLint("ThingCheckDestroy")
    private val mModel = DevBaseInfoModel(mContext)

    /**
     * Created in setIntentData only for a device setup. resetIcon, loadDefaultIconState and
     * updateDeviceImageFromDefaultIcon dereference it with !!, so they require that setup.
     */
    private var mModifyDevInfoInteractor: ModifyDevInfoInteractor? = null

    /**
     * Created in setIntentData only for a group setup. updateGroupImageFromDefaultIcon
     * dereferences it with !!.
     */
    private var mModifyGroupInfoInteractor: ModifyGroupInfoInteractor? = null

    /**
     * Written as a side effect of getIsAdmin, so it is meaningful only after isAdmin has been read
     * once. It is true when the home's managmentStatus() returns false.
     */
    var isAdminPermissionRestricted = false

    /**
     * Computed once on first read. Later role changes in the home are not seen by this instance.
     */
    val isAdmin by lazy {
        getIsAdmin()
    }

    /**
     * Selects every group-versus-device branch. It comes from extra_is_group and defaults to
     * false.
     */
    var mIsGroup = false

    /**
     * Starts true. The default-icon query sets it, an upload or product-icon choice sets it false,
     * a reset sets it true, and isDefaultIcon(url) narrows it once both startup lookups finish.
     */
    private var isDefaultIcon = true;

    /**
     * Counts finished startup lookups for a device. loadDefaultIconState and getIconList each add
     * one on success or on failure, so 2 means both are done. Example: a non-admin user never runs
     * getIconList, so the count stops at 1 and the icon row stays hidden.
     */
    private val currentState = AtomicInteger(0)

    /**
     * Product icons fetched by getIconList. Results are appended and nothing here clears the list.
     * The whole list is also passed to IconChooseActivity.
     */
    private val productImageBeans = ArrayList<ProductImageBean>()

    /**
     *  是否走 app 默认兜底图标
     */
    private var insertDefaultIcon = false

    /**
     * URL supplied through setDefaultIconUrl. It is compared against the product icon url lists to
     * decide whether the current icon still counts as default.
     */
    private var defaultIconUrl = ""
    /**
     * Latest icon URL from a reset, an upload or a listener. Null or empty values are never posted
     * to imageUrl.
     */
    private var currentUrl: String? = ""

    var imageUrl = MutableLiveData<String>()

    var currentRoomName = MutableLiveData<String>()

    var currentRoomId = MutableLiveData<Long>()

    /**
     * Whether the icon row is shown. It is posted from setIntentData and from
     * showSelectedChangeIcon.
     */
    var isShowItem = MutableLiveData<Boolean>()

    var currentDevName = MutableLiveData<String>()

    /**
     * Looked up once. It is null when no StatService is registered, and postEvent and sendEvent
     * then skip the statistics event.
     */
    private val statService by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<MicroService>(StatService::class.java.name) as? StatService
    }

    /**
     * Source of the current home id. Callers fall back to 0 when this service is missing.
     */
    private val relationService by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<MicroService>(AbsRelationService::class.java.name) as? AbsRelationService
    }

    /**
     * Groups go through editGroupImage, which may hand the job to a custom service. Devices open
     * the choice sheet directly.
     */
    fun editDevOrGroupImage() {
        if (mIsGroup) {
            editGroupImage()
        } else {
            showSelectDeviceImgDialog()
        }
    }


    /**
     * Returns null when the home plugin is absent. A group's room comes from its group id. A
     * device's room is looked up by the current home id (0 without a relation service) together
     * with the device id.
     */
    fun getRoomBean(): RoomBean? {
        var roomBean: RoomBean? = null
        val homeService = PluginManager.service(IThingHomePlugin::class.java)
        val gid = relationService?.getCurrentGid() ?: 0L
        homeService?.let {
            if (mIsGroup) {
                roomBean = it.dataInstance.getGroupRoomBean(mGroupId)
            } else {
                it.dataInstance.getDeviceRoomBean(mDevId)
                roomBean = it.dataInstance.getRoomBeanByHomeInDevice(gid, mDevId)
            }
        }
        return roomBean
    }


    /**
     * 上报event
     */
    fun postEvent(key: String, value: MutableMap<String, String?>) {
        // Does nothing when no StatService was found.
        this.statService?.let {
            it.event(key, value)
        }

    }

    /**
     * True only for a device with upload disabled, a default icon and no product icons. Example:
     * upload off, isDefaultIcon true and insertDefaultIcon false give true, so the row is hidden.
     * Groups always get false here.
     */
    fun isHideDevIconItem(): Boolean {
        L.e(TAG, "isHideDevIconItem : isSupportDevImageUpload: " + isSupportDevImageUpload() +
                "isDefaultIcon: " + isDefaultIcon + " insertDefaultIcon: " + insertDefaultIcon)
        return !mIsGroup && !isSupportDevImageUpload() && isDefaultIcon && !insertDefaultIcon
    }

    /**
     * A group with product icons always shows the row. Otherwise a group hides it when group
     * upload is disabled. Devices always get false here.
     */
    fun isHideGroupIconItem(): Boolean {
        L.e(TAG, "isHideDevIconItem : isSupportGroupImageUpload: " + isSupportGroupImageUpload() +
                "  insertDefaultIcon: " + insertDefaultIcon)
        if (mIsGroup && insertDefaultIcon) {
            return false
        }
        return mIsGroup && !isSupportGroupImageUpload()
    }

    fun setDefaultIconUrl(url: String) {
        defaultIconUrl = url
    }

    /**
     * Asks the device interactor to restore the default icon and receives the new URL. Success
     * marks the icon as default and re-runs the visibility logic; failure shows the network error
     * tip. The loading view is hidden on both paths.
     */
    fun resetIcon() {
        ProgressUtils.showLoadingViewFullPage(mContext)
        mModifyDevInfoInteractor!!.resetDefaultIcon(mDevId, object : IThingDataCallback<String> {
            override fun onSuccess(imageUrl: String?) {
                ProgressUtils.hideLoadingViewFullPage()
                currentUrl = imageUrl
                isDefaultIcon = true
                showSelectedChangeIcon()
            }

            override fun onError(code: String?, error: String) {
                ProgressUtils.hideLoadingViewFullPage()
                L.d(TAG, "error:" + error)
                NetworkErrorHandler.showErrorTip(mContext, code, error)
            }

        })
    }

    /**
     * 初始化intent 数据
     *
     * @param context
     */
    fun setIntentData(context: Context, intent: Intent) {
        // Stored first because the repositories and the upload-support checks read it. Without a
        // context those checks fall back to true.
        mContext = context
        mIsGroup = intent.getBooleanExtra("extra_is_group", false)
        mDevId = intent.getStringExtra("intent_devid")
        mGroupId = intent.getLongExtra("extra_panel_group_id", -1)
        mPanelName = intent.getStringExtra("extra_panel_name")
        // The room is read here so that currentRoomName and currentRoomId start from the cached
        // room. A null room leaves both unset.
        mRoomBean = getRoomBean()
        if (mRoomBean != null) {
            currentRoomName.postValue(mRoomBean!!.name)
            currentRoomId.postValue(mRoomBean!!.roomId)
        }
        if (mIsGroup) {
            val repository = GroupInfoRepositoryImpl(mContext)
            mModifyGroupInfoInteractor = ModifyGroupInfoInteractorImpl(repository)
            // Only the hidden case is posted here. The shown state is posted later by
            // showSelectedChangeIcon.
            if (isHideGroupIconItem()) {
                isShowItem.postValue(false)
            }
        } else {
            val repository = DeviceInfoRepositoryImpl(mContext)
            mModifyDevInfoInteractor = ModifyDevInfoInteractorImpl(repository)
            // Group setups never run this, so for them currentState cannot reach 2 from this
            // source. The group branch of showSelectedChangeIcon does not read the counter.
            loadDefaultIconState()
        }
        // Order matters here. The listeners and the icon list use the ids and beans gathered
        // above, and registerListener must set iThingDevice before the bean-change listener
        // attaches to it.
        loadDeviceBean()
        getGroupBean()
        registerListener()
        // Reading isAdmin inside getIconList is what first evaluates the lazy admin check and sets
        // isAdminPermissionRestricted.
        getIconList()
    }

    /**
     * Both outcomes count as finished. A null result keeps isDefaultIcon as it was, and an error
     * sets it true, so a failed query falls back to treating the icon as default.
     */
    private fun loadDefaultIconState() {
        mModifyDevInfoInteractor!!.isDefaultIcon(mDevId,
            object : IThingDataCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    result?.let {
                        isDefaultIcon = it
                    }
                    //是否是默认图标
                    currentState.getAndIncrement()
                    showSelectedChangeIcon()
                }

                override fun onError(code: String, error: String) {
                    L.d(TAG, "error:" + error)
                    isDefaultIcon = true
                    currentState.getAndIncrement()
                    showSelectedChangeIcon()
                }
            })
    }

    /**
     * Runs for devices only. It fills mPanelName from the cached bean when the intent gave no
     * name, and the bean-change listener calls it again to refresh deviceBean.
     */
    private fun loadDeviceBean() {
        if (!mIsGroup) {
            deviceBean = BusinessInjectManager.getInstance().deviceCoreCache.getDeviceBean(
                mDevId
            )
            if (TextUtils.isEmpty(mPanelName) && deviceBean != null) {
                mPanelName = deviceBean!!.name
            }
        }
    }

    /**
     * Group counterpart of loadDeviceBean. It takes the name from the cached group when the intent
     * carried none.
     */
    private fun getGroupBean() {
        if (mIsGroup) {
            mGroupBean = BusinessInjectManager.getInstance().deviceCoreCache.getGroupBean(
                mGroupId
            )
            if (TextUtils.isEmpty(mPanelName) && mGroupBean != null) {
                mPanelName = mGroupBean!!.name
            }

        }
    }

    /**
     * When both a device id and a group id are present, both listeners are registered.
     * registerDeviceBeanChanged attaches to iThingDevice, so it only registers after
     * registerDeviceListener has set that field.
     */
    private fun registerListener() {
        if (!StringUtils.isBlank(mDevId)) {
            registerDeviceListener()
        }
        if (mGroupId != -1L) {
            registerGroupListener()
        }
        registerDeviceBeanChanged()
    }

    /**
     * Called after every lookup, upload, reset and listener update. A group posts its URL and row
     * visibility at once. A device waits until currentState reaches 2.
     */
    fun showSelectedChangeIcon() {
        L.e(
            TAG, "currentState: " + currentState.get() + " ==isDefaultIcon:" + isDefaultIcon +
                " ==isShowItem:" + isShowItem.value
        )
        L.e(TAG, "currentUrl: $currentUrl")
        if (mIsGroup) {
            if (!TextUtils.isEmpty(currentUrl)) {
                imageUrl.postValue(currentUrl)
            }
            isShowItem.postValue(!isHideGroupIconItem())
        } else {
            // With both lookups done, a default flag is checked again against the product icon
            // lists. If defaultIconUrl appears in any list, the icon is no longer treated as
            // default.
            if (currentState.get() == 2) {
                if (isDefaultIcon) {
                    isDefaultIcon = isDefaultIcon(defaultIconUrl)
                }

                // The row is shown whenever the icon is custom or product icons exist. Only the
                // case of a default icon with no product icons consults isHideDevIconItem.
                if (isDefaultIcon && productImageBeans.isEmpty()) {
                    if (isHideDevIconItem()) {
                        isShowItem.postValue(false)
                        L.e(TAG, "1 isShowItem false")
                    } else {
                        isShowItem.postValue(true)
                    }

                } else {
                    L.e(TAG, "2 isShowItem true")
                    isShowItem.postValue(true)
                }
                if (!TextUtils.isEmpty(currentUrl)) {
                    imageUrl.postValue(currentUrl)
                }
            } else if (currentState.get() < 2) {
                isShowItem.postValue(false)
                L.e(TAG, " 3isShowItem false")
            }
        }

    }

    /**
     * Admins only. A group borrows the product id of its first member device, because the icon
     * list is requested per product id. An empty group or an uncached device means no request is
     * made and currentState is not advanced.
     */
    private fun getIconList() {
        if (isAdmin) {
            var id = mDevId
            if (mIsGroup) {
                var groupBean =
                    BusinessInjectManager.getInstance().deviceCoreCache.getGroupBean(mGroupId)
                if (groupBean != null && groupBean.devIds != null && !groupBean.devIds.isEmpty()) {
                    id = groupBean.devIds[0]
                }
            }
            val deviceBean = BusinessInjectManager.getInstance().deviceCoreCache.getDeviceBean(id)
            if (deviceBean != null) {
                mModel.getIconListData(deviceBean.productId,
                    object : Business.ResultListener<ArrayList<ProductImageBean>?> {
                        override fun onSuccess(
                            businessResponse: BusinessResponse,
                            dataInfo: ArrayList<ProductImageBean>?, errorCode: String?,
                        ) {
                            // insertDefaultIcon is then derived from the size of the whole
                            // accumulated list, so icons kept from an earlier call also make it
                            // true.
                            dataInfo?.let {
                                productImageBeans.addAll(it)
                            }
                            //是否有兜底图标
                            insertDefaultIcon = productImageBeans.size > 0
                            currentState.getAndIncrement()
                            showSelectedChangeIcon()
                        }

                        override fun onFailure(
                            bizResponse: BusinessResponse, dataInfo: ArrayList<ProductImageBean>?,
                            errorMessage: String?,
                        ) {
                            // Failure counts as finished too, so the visibility decision is never
                            // left waiting on this call.
                            insertDefaultIcon = false
                            currentState.getAndIncrement()
                            showSelectedChangeIcon()
                        }
                    })

            }
        }
    }

    /**
     * Returns false as soon as url appears in any product image's urlList. Otherwise it returns
     * the isDefaultIcon field unchanged, and showSelectedChangeIcon calls it only while that field
     * is true.
     */
    private fun isDefaultIcon(url: String?): Boolean {
        if (!productImageBeans.isEmpty()) {
            productImageBeans.forEach {
                if (it != null && it.urlList != null && it.urlList.contains(url)) {
                    return false
                }
            }
        }
        return isDefaultIcon
    }

    /**
     * An empty name shows a toast and returns false to the dialog helper. Otherwise two statistics
     * events are sent with either the group id or the device id, a log entry is recorded and the
     * rename starts.
     */
    fun showRenameDialog() {
        FamilyDialogUtils.showInputNotEmptyDialog(mContext as Activity?,
            mContext?.getString(R.string.rename),
            "",
            "",
            mPanelName,
            mContext?.getString(R.string.save),
            mContext?.getString(R.string.cancel),
            object : FamilyDialogUtils.SaveListener {
                override fun onConfirm(titleName: String): Boolean {
                    L.e("DevEditViewModel", "editName onConfirm:$titleName")
                    if (titleName.isEmpty()) {
                        ToastUtil.shortToast(mContext, R.string.device_name_is_null)
                        L.e("DevEditViewModel", "editName onConfirm: null")
                        return false
                    }
                    val map = LinkedHashMap<String, String?>()
                    if (mIsGroup) {
                        map.put("groupId", mGroupId.toString())
                    } else {
                        map.put("thingId", mDevId)
                    }
                    postEvent("thing_90lcpu488l7n9a7hl6sfizm979016nxo", map)
                    postEvent("a5b0ac4086e5417d5d4b076d38bc66aa", map)

                    PanelLogRecorder.getInstance().handleLog(6, null)
                    renameTitle(titleName)
                    return true
                }

                override fun onCancel() {

                }
            })

    }

    /**
     * On success the new name is stored in mPanelName, AbsDeviceService is told about it and
     * currentDevName is posted. A failure shows the network error tip prefixed with the fail
     * string.
     */
    private fun renameTitle(preName: String) {
        if (mIsGroup) {
            BusinessInjectManager.getInstance().getDeviceCoreCache().getThingGroup(mGroupId)
                .renameGroup(preName, object : IResultCallback {
                    override fun onError(code: String, error: String) {
                        NetworkErrorHandler.showErrorTip(
                            mContext, code,
                            mContext!!.getString(R.string.fail) + " " + error
                        )
                    }

                    override fun onSuccess() {
                        L.e("DevEditViewModel", "editName group rename: onSuccess")
                        EventSender.groupNameEdit()
                        mPanelName = preName
                        onGroupNameChanged(mGroupId, preName)
                        ToastUtil.shortToast(mContext, mContext?.getString(R.string.success))
                        currentDevName.postValue(preName)
                    }

                })
        } else {
            val resultCallback: IResultCallback = object : IResultCallback {
                override fun onSuccess() {
                    L.e("DevEditViewModel", "editName reName: onSuccess")
                    ToastUtil.shortToast(mContext, mContext?.getString(R.string.success))
                    mPanelName = preName
                    onDeviceNameChanged(mDevId, preName)
                    currentDevName.postValue(preName)
                }

                override fun onError(code: String, error: String) {
                    NetworkErrorHandler.showErrorTip(
                        mContext, code,
                        mContext?.getString(R.string.fail) + " " + error
                    )

                }

            }
            // Non-virtual SIG mesh devices are renamed through a mesh instance built for their
            // meshId, and all other devices go through iThingDevice. When iThingDevice or the mesh
            // plugin is null, no request is sent and neither callback runs.
            if (deviceBean != null && deviceBean!!.isSigMesh && !deviceBean!!.isVirtual) {
                val mesh: IThingBlueMesh? =
                    PluginManager.service<IThingBlueMeshPlugin>(IThingBlueMeshPlugin::class.java)
                        ?.newSigMeshDeviceInstance(
                            deviceBean!!.meshId
                        )
                L.e("DevEditViewModel", "editName renameMeshSubDev")
                mesh?.renameMeshSubDev(deviceBean!!.devId, preName, resultCallback)
            } else {
                L.e("DevEditViewModel", "editName renameDevice")
                iThingDevice?.renameDevice(preName, resultCallback)
            }


        }
    }

    /**
     * Passes the new group name to the registered AbsDeviceService after a successful group
     * rename.
     */
    private fun onGroupNameChanged(groupId: Long, groupName: String?) {
        (MicroServiceManager.getInstance()
            .findServiceByInterface<MicroService>(
                AbsDeviceService::class.java.name) as AbsDeviceService).onGroupNameChanged(
            groupId, groupName)
    }

    /**
     * Passes the new device name to the registered AbsDeviceService after a successful device
     * rename.
     */
    private fun onDeviceNameChanged(devId: String?, devName: String?) {
        (MicroServiceManager.getInstance()
            .findServiceByInterface<MicroService>(
                AbsDeviceService::class.java.name) as AbsDeviceService).onDeviceNameChanged(
            devId, devName)
    }

    /**
     * Starts IconChooseActivity with the fetched product icons under data_intent. The pick comes
     * back in onActivityResult as CHOOSE_FROM_CLOUD with result code READ_FROM_CLOUD.
     */
    fun chooseFromIconList() {
        val intent = Intent(mContext, IconChooseActivity::class.java)
        intent.putExtra("data_intent", productImageBeans)
        (mContext as Activity).startActivityForResult(intent, CHOOSE_FROM_CLOUD)
    }

    /**
     * Below API 33 the capture flow also asks for READ_EXTERNAL_STORAGE, while from 33 on it asks
     * only for CAMERA. When a permission is missing, the request carries
     * READ_EXTERNAL_CODE_OPEN_CAMAER, so the grant result leads back into this method.
     */
    fun chooseFromCamera() {
        if (mContext != null) {
            var permission: Array<String>?
            permission = if (Build.VERSION.SDK_INT < 33) {
                arrayOf<String>(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
            } else {
                arrayOf<String>(Manifest.permission.CAMERA)
            }
            if (ThingPermission.hasPermissions(mContext, *permission)) {
                openCamera()
            } else {
                requestPermission(mContext as Activity?,
                    READ_EXTERNAL_CODE_OPEN_CAMAER,
                    *permission)
            }
        }
    }

    /**
     * When SystemUtils.checkTargetVersion() is true, WRITE_EXTERNAL_STORAGE must be granted first.
     * Otherwise the crop activity opens straight away. cropImage(null) passes no source image.
     */
    fun chooseFromLocal() {
        if (SystemUtils.checkTargetVersion()) {
            if (mContext != null) {
                if (ThingPermission.hasPermissions(mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) {
                    PanelLogRecorder.getInstance().handleLog(7, null)
                    cropImage(null)
                } else {
                    requestPermission(mContext as Activity?, READ_EXTERNAL_CODE_CROP_IMAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }

        } else {
            cropImage(null)
        }
    }

    /**
     * Routes three kinds of result. The icon picker is matched by its own result code rather than
     * RESULT_OK. The camera capture and the crop result both need RESULT_OK, and the crop result
     * ends in an upload.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CHOOSE_FROM_CLOUD && resultCode == READ_FROM_CLOUD) {
            val urlStr = data!!.getStringExtra("url")
            if (!TextUtils.isEmpty(urlStr)) {
                var url = URL(urlStr)
                try {
                    if (mIsGroup) {
                        if (url.path.startsWith("/")) {
                            updateGroupImageFromDefaultIcon(url.path.replaceFirst("/", ""))
                        } else {
                            updateGroupImageFromDefaultIcon(url.path)
                        }
                    } else {
                        updateDeviceImageFromDefaultIcon(url.path)
                    }
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_FROM_CAMERA) {
                // The camera wrote to this path. The photo is rotation-corrected, then cropped,
                // and the crop result returns as CHOOSE_FROM_LOCAL.
                val picFileName = getPicFilename()
                if (!TextUtils.isEmpty(picFileName)) {
                    val filePath =
                        PhotoBitmapUtils.amendRotatePhoto(picFileName,
                            Uri.fromFile(File(picFileName)),
                            mContext)
                    cropImage(File(filePath))
                }
            } else if (requestCode == CHOOSE_FROM_LOCAL) {
                if (mIsGroup) {
                    saveGroupBitmap(data)
                } else {
                    saveDevBitmap(data)
                }
            }
        }
    }

    /**
     * A registered AbsDevEditCustomService takes over the move. Otherwise the home plugin's room
     * instance adds the device. Both success paths refresh the room, broadcast the change and post
     * the new room id and name.
     */
    fun setDeviceToRoom(roomId: Long, devId: String?, roomName: String?) {
        // service未配置 走else
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<MicroService>(
                AbsDevEditCustomService::class.java.name) as? AbsDevEditCustomService
        service?.let {
            it.setDeviceToRoom(roomId, devId, object : IResultCallback {
                override fun onSuccess() {
                    updateDataOnFamily()
                    sendEvent(0L, devId, roomName)
                    currentRoomId.postValue(roomId)
                    currentRoomName.postValue(roomName)
                }

                override fun onError(code: String?, error: String) {
                    NetworkErrorHandler.showErrorTip(mContext, code, error)
                }
            })
        } ?: run {
            PluginManager.service<IThingHomePlugin>(IThingHomePlugin::class.java)?.let {
                it.newRoomInstance(roomId)?.addDevice(devId, object : IResultCallback {
                    override fun onSuccess() {
                        updateDataOnFamily()
                        sendEvent(0L, devId, roomName)
                        currentRoomId.postValue(roomId)
                        currentRoomName.postValue(roomName)
                    }

                    override fun onError(code: String?, error: String) {
                        NetworkErrorHandler.showErrorTip(mContext, code, error)
                    }

                })
            }

        }

    }

    /**
     * There is no custom-service path here. If the home plugin or the room instance is null,
     * nothing happens.
     */
    fun removeDeviceFromRoom(roomId: Long, devId: String?, roomName: String?) {
        PluginManager.service<IThingHomePlugin>(IThingHomePlugin::class.java)?.let {
            it.newRoomInstance(roomId)?.removeDevice(devId, object : IResultCallback {
                override fun onSuccess() {
                    updateDataOnFamily()
                    sendEvent(0L, devId, roomName)
                    currentRoomId.postValue(roomId)
                    currentRoomName.postValue(roomName)
                }

                override fun onError(code: String, error: String) {
                    NetworkErrorHandler.showErrorTip(mContext, code, error)
                }

            })
        }
    }

    /**
     * Same two-way choice as setDeviceToRoom, but for a group. sendEvent receives the group id and
     * a null device id.
     */
    fun setGroupToRoom(roomId: Long, groupId: Long, roomName: String?) {

        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<MicroService>(
                AbsDevEditCustomService::class.java.name) as? AbsDevEditCustomService
        service?.let {
            it.setGroupToRoom(roomId, groupId, object : IResultCallback {
                override fun onSuccess() {
                    updateDataOnFamily()
                    sendEvent(groupId, null, roomName)
                    currentRoomId.postValue(roomId)
                    currentRoomName.postValue(roomName)
                }

                override fun onError(code: String?, error: String) {
                    NetworkErrorHandler.showErrorTip(mContext, code, error)
                }

            })
        } ?: run {
            PluginManager.service<IThingHomePlugin>(IThingHomePlugin::class.java)?.let {
                it.newRoomInstance(roomId)?.addGroup(groupId, object : IResultCallback {
                    override fun onSuccess() {
                        updateDataOnFamily()
                        sendEvent(groupId, null, roomName)
                        currentRoomId.postValue(roomId)
                        currentRoomName.postValue(roomName)
                    }

                    override fun onError(code: String?, error: String) {
                        NetworkErrorHandler.showErrorTip(mContext, code, error)
                    }

                })
            }

        }

    }

    /**
     * Group counterpart of removeDeviceFromRoom. Errors show the network error tip.
     */
    fun removeGroupFromRoom(roomId: Long, groupId: Long, roomName: String?) {
        PluginManager.service<IThingHomePlugin>(IThingHomePlugin::class.java)?.let {
            it.newRoomInstance(roomId)?.removeGroup(groupId, object : IResultCallback {
                override fun onSuccess() {
                    updateDataOnFamily()
                    sendEvent(groupId, null, roomName)
                    currentRoomId.postValue(roomId)
                    currentRoomName.postValue(roomName)
                }

                override fun onError(code: String?, error: String) {
                    NetworkErrorHandler.showErrorTip(mContext, code, error)
                }

            })
        }
    }

    /**
     * groupId 0 marks a device move and a null devId marks a group move. It notifies the homepage
     * service and posts a PositionChangedModel on the SDK event bus and to AbsDevBaseInfoService.
     * It then sends a statistics event with the current home id, which is 0 without a relation
     * service.
     */
    fun sendEvent(groupId: Long, devId: String?, roomName: String?) {
        (MicroServiceManager.getInstance()
            .findServiceByInterface<MicroService>(
                AbsHomepageService::class.java.name) as? AbsHomepageService)?.onRoomRelationChanged()

        ThingSdk.getEventBus().post(PositionChangedModel(devId, roomName, groupId))

        (MicroServiceManager.getInstance()
            .findServiceByInterface<MicroService>(
                AbsDevBaseInfoService::class.java.name) as? AbsDevBaseInfoService)?.notifyPositionChanged(
            PositionChangedModel(devId, roomName, groupId))

        val map: MutableMap<String, String> = HashMap()
        map.put("homeId", (relationService?.getCurrentGid() ?: 0L).toString())
        this.statService?.event("thing_88tswb3g8oqoeocik5w4wbx2bsgrtw47", map)
    }

    /**
     * Re-reads the room after a move so mRoomBean matches the new assignment, then tells the
     * homepage service that the family's devices changed.
     */
    private fun updateDataOnFamily() {
        mRoomBean = getRoomBean()
        (MicroServiceManager.getInstance()
            .findServiceByInterface<MicroService>(
                AbsHomepageService::class.java.name) as? AbsHomepageService)?.onFamilyDevsChanged()
    }

    /**
     * Targets CropActivity explicitly with setClass and asks for a SQUARE by SQUARE bitmap
     * returned in the result extras. The result arrives under CHOOSE_FROM_LOCAL. Nothing starts
     * without a context.
     */
    private fun cropImage(file: File?) {
        mContext?.let {
            val intent = Intent("com.calverex.action.CROP");
            //需要裁剪的图片uri
            if (file != null) {
                intent.setData(Uri.fromFile(file));
            }
            //是否将数据保留在Bitmap中返回
            intent.putExtra("return-data", true);
            //裁剪输出宽高
            intent.putExtra("outputX", SQUARE);
            intent.putExtra("outputY", SQUARE);

            intent.setClass(mContext!!, CropActivity::class.java)
            //返回缩放后的图像
            (mContext as Activity).startActivityForResult(intent, CHOOSE_FROM_LOCAL);
        }

    }

    /**
     * A missing extra, or an extra that is not a Bitmap, is caught and leaves bitmap null, which
     * ends in the failure toast.
     */
    private fun saveDevBitmap(data: Intent?) {
        var bitmap: Bitmap? = null
        try {
            bitmap = data?.getExtras()!!.get("data") as Bitmap?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        saveDevBitmapByBitmap(bitmap)


    }

    /**
     * Compresses the bitmap, writes it to the temp file and uploads that file. A failed write or a
     * null bitmap only shows a toast. On success the returned URL becomes currentUrl and the icon
     * is marked custom.
     */
    private fun saveDevBitmapByBitmap(bitmap: Bitmap?) {
        if (bitmap != null) {
            val bytes = PhotoBitmapUtils.compressImageOnByteArray(bitmap, IMAGE_SIZE)
            val ret: Boolean = FileUtil.byteToFile(bytes, getHeadPicTempFilename())
            if (ret) {
                ProgressUtils.showLoadingViewFullPage(mContext)
                mModifyDevInfoInteractor?.modifyDeviceImg(
                    mDevId, mPanelName, File(getHeadPicTempFilename()),
                    object : ModifyDevInfoInteractor.ModifyDeviceImgCallback {
                        override fun onModifyDeviceImgSuccess(url: String?) {
                            ProgressUtils.hideLoadingViewFullPage()
                            currentUrl = url
                            isDefaultIcon = false
                            showSelectedChangeIcon()
                        }

                        override fun onModifyDeviceImgFailure() {
                            ToastUtil.shortToast(mContext, R.string.image_load_failure)
                            ProgressUtils.hideLoadingViewFullPage()
                        }
                    })
            } else {
                ToastUtil.shortToast(mContext, R.string.image_load_failure)
            }
        } else {
            ToastUtil.shortToast(mContext, R.string.image_load_failure)
        }
    }

    /**
     * Same steps as the device upload, but through the group interactor. Success stores the URL
     * and posts a DeviceDetailEventModel with id device_edit and the iconUrl (empty for null) on
     * the event bus. It does not call showSelectedChangeIcon.
     */
    private fun saveGroupBitmap(data: Intent?) {
        var bitmap: Bitmap? = null
        try {
            bitmap = data?.getExtras()!!.get("data") as Bitmap?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (bitmap != null) {
            val bytes = PhotoBitmapUtils.compressImageOnByteArray(bitmap, IMAGE_SIZE)
            val ret: Boolean = FileUtil.byteToFile(bytes, getHeadPicTempFilename())
            if (ret) {
                ProgressUtils.showLoadingViewFullPage(mContext)
                mModifyGroupInfoInteractor?.modifyGroupImg(
                    mGroupId,
                    File(getHeadPicTempFilename()),
                    object : ModifyGroupInfoInteractor.ModifyGroupImgCallback {
                        override fun onModifyGroupImgSuccess(url: String?) {
                            ProgressUtils.hideLoadingViewFullPage()
                            currentUrl = url
                            val eventModel = DeviceDetailEventModel()
                            eventModel.id = "device_edit"
                            val extraMap: MutableMap<String, Any> = HashMap<String, Any>()
                            extraMap.put("iconUrl", url ?: "")
                            eventModel.data = extraMap
                            ThingSdk.getEventBus().post(eventModel)
                        }

                        override fun onModifyGroupImgFailure() {
                            ToastUtil.shortToast(mContext, R.string.image_load_failure)
                            ProgressUtils.hideLoadingViewFullPage()
                        }
                    })
            } else {
                ToastUtil.shortToast(mContext, R.string.image_load_failure)
            }
        } else {
            ToastUtil.shortToast(mContext, R.string.image_load_failure)
        }
    }

    /**
     * With group upload enabled, the sheet offers camera, then product icons when any exist, then
     * album. With upload disabled it offers only product icons. The chosen entry is matched back
     * by its text.
     */
    private fun showSelectGroupImgDialog() {
        if (mContext != null) {
            val arr = ArrayList<String>()
            val openCamera = mContext!!.getString(R.string.my_profile_choose_pic_from_camera)
            val selectIcon = mContext!!.getString(R.string.thing_device_select_icon)
            val openAlbum = mContext!!.getString(R.string.my_profile_choose_pic_from_local)
            if (isSupportGroupImageUpload()) {
                arr.add(openCamera)
                if (insertDefaultIcon) {
                    arr.add(selectIcon)
                }
                arr.add(openAlbum)
            } else {
                arr.add(selectIcon)
            }

            val items = arr.toTypedArray()
            FamilyDialogUtils.showBottomChooseDialog(mContext,
                items,
                object : FamilyDialogUtils.SingleChooseListener {
                    override fun onChoose(position: Int) {
                        if (items[position].equals(openCamera)) {
                            chooseFromCamera()
                        } else if (items[position].equals(selectIcon)) {
                            chooseFromIconList()
                        } else if (items[position].equals(openAlbum)) {
                            chooseFromLocal()
                        }
                    }

                    override fun onCancelClick() {

                    }

                })
        }
    }

    /**
     * Sends the chosen icon path for the group. Success hides the loading view and re-evaluates
     * the icon row, and failure shows a toast.
     */
    private fun updateGroupImageFromDefaultIcon(url: String?) {
        mModifyGroupInfoInteractor!!.modifyGroupImgForDefaultIcon(
            mGroupId,
            url,
            object : ModifyGroupInfoInteractor.ModifyGroupImgCallback {
                override fun onModifyGroupImgSuccess(url: String?) {
                    ProgressUtils.hideLoadingViewFullPage()
                    showSelectedChangeIcon()
                }

                override fun onModifyGroupImgFailure() {
                    ToastUtil.shortToast(mContext, R.string.image_load_failure)
                    ProgressUtils.hideLoadingViewFullPage()

                }
            })
    }

    /**
     * Device counterpart of the group method. Success marks the icon as non-default, so the reset
     * entry appears the next time the sheet opens.
     */
    private fun updateDeviceImageFromDefaultIcon(url: String?) {
        mModifyDevInfoInteractor!!.modifyDeviceImgForDefaultIcon(mDevId,
            mPanelName,
            url,
            object : ModifyDevInfoInteractor.ModifyDeviceImgCallback {
                override fun onModifyDeviceImgSuccess(url: String) {
                    ProgressUtils.hideLoadingViewFullPage()
                    isDefaultIcon = false
                    showSelectedChangeIcon()
                }

                override fun onModifyDeviceImgFailure() {
                    ToastUtil.shortToast(mContext, R.string.image_load_failure)
                    ProgressUtils.hideLoadingViewFullPage()
                }
            })
    }

    /**
     * Admins only. Entry order is camera and album when upload is enabled, product icons when any
     * exist, and reset when the icon is not default. Example: upload on, product icons present and
     * a custom icon give camera, select icon, album, reset. Entries are matched back by text, so
     * if two labels are equal the earlier branch wins.
     */
    private fun showSelectDeviceImgDialog() {
        L.e("DevEditViewModel", "===setDevImage===")
        if (mContext != null) {
            if (isAdmin) {
                PanelLogRecorder.getInstance().handleLog(8, null)
                val arr = ArrayList<String>()
                val openCamera = mContext!!.getString(R.string.my_profile_choose_pic_from_camera)
                val selectIcon = mContext!!.getString(R.string.thing_device_select_icon)
                val openAlbum = mContext!!.getString(R.string.my_profile_choose_pic_from_local)
                val resetDevIcon = mContext!!.getString(R.string.panel_reset_default_icon)
                if (isSupportDevImageUpload()) {
                    arr.add(openCamera)
                }
                if (insertDefaultIcon) {
                    arr.add(selectIcon)
                }
                if (isSupportDevImageUpload()) {
                    arr.add(openAlbum)
                }
                if (!isDefaultIcon) {
                    arr.add(resetDevIcon)
                }
                val items = arr.toTypedArray()
                FamilyDialogUtils.showBottomChooseDialog(mContext,
                    items,
                    object : FamilyDialogUtils.SingleChooseListener {
                        override fun onChoose(index: Int) {
                            L.e(TAG, "deviceIcon showBottomChooseDialog " + items[index])
                            if (items[index].equals(openCamera)) {
                                L.e(TAG, "deviceIcon setDev chooseFromCamera")
                                chooseFromCamera()
                            } else if (items[index].equals(selectIcon)) {
                                L.e(TAG, "deviceIcon setDev chooseFromIconList")
                                chooseFromIconList()
                            } else if (items[index].equals(openAlbum)) {
                                L.e(TAG, "deviceIcon setDev chooseFromLocal")
                                chooseFromLocal()
                            } else if (items[index].equals(resetDevIcon)) {
                                L.e(TAG, "deviceIcon setDev chooseFromLocal")
                                resetDevIcon()
                            }
                        }

                        override fun onCancelClick() {

                        }

                    })
            }

        }
    }

    /**
     * Resets at once when product icons exist or upload is enabled. Otherwise the reset waits for
     * confirmation in a dialog.
     */
    private fun resetDevIcon() {
        if (insertDefaultIcon || isSupportDevImageUpload()) {
            resetIcon()
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                null,
                if (mContext != null) mContext!!.getString(R.string.thing_reset_icon_content) else null,
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onCancelClick() {

                    }

                    override fun onConfirmClick() {
                        resetIcon()
                    }

                })
        }
    }

    /**
     * A pack-config value wins, with the resource bool as its default. Without a context the
     * answer is true.
     */
    private fun isSupportDevImageUpload(): Boolean {
        return mContext?.let {
            PackConfig.getBoolean("is_enable_device_icon_edit",
                it.resources.getBoolean(R.bool.is_enable_device_icon_edit))
        }
            ?: true
    }

    /**
     * Group counterpart of isSupportDevImageUpload, with the same fallback to true when there is
     * no context.
     */
    private fun isSupportGroupImageUpload(): Boolean {
        return mContext?.let {
            PackConfig.getBoolean("is_enable_group_icon_edit",
                it.resources.getBoolean(R.bool.is_enable_group_icon_edit))
        }
            ?: true
    }

    /**
     * Admins only. A registered AbsDevEditCustomService handles the whole group image flow, and
     * any non-empty URL it returns is posted directly. Without that service the built-in sheet
     * opens.
     */
    private fun editGroupImage() {
        if (isAdmin) {
            PanelLogRecorder.getInstance().handleLog(8, null)
            val absDevEditCustomService: AbsDevEditCustomService? =
                (MicroServiceManager.getInstance()
                    .findServiceByInterface<MicroService>(
                        AbsDevEditCustomService::class.java.name) as AbsDevEditCustomService?)
            absDevEditCustomService?. let {
                it.setGroupImage(mContext, mGroupId) { url ->
                    if (!TextUtils.isEmpty(url)) {
                        imageUrl.postValue(url);
                    }
                }
            } ?: run {
                showSelectGroupImgDialog()
            }

        }
    }

    /**
     * Reads the current home, using id 0 without a relation service. Without a home bean the
     * result is false and isAdminPermissionRestricted stays unchanged.
     */
    private fun getIsAdmin(): Boolean {
        var isAdmin = false
        val gid = relationService?.getCurrentGid() ?: 0L
        val currentHome =
            PluginManager.service<IThingHomePlugin>(IThingHomePlugin::class.java)?.dataInstance?.getHomeBean(
                gid)
        if (currentHome != null) {
            isAdmin = currentHome.isAdmin
            isAdminPermissionRestricted = !currentHome.managmentStatus()
        }
        return isAdmin
    }

    /**
     * Camera output file: the picture directory path followed by img. An exception yields an empty
     * string, which openCamera and the camera result both treat as a reason to stop.
     */
    private fun getPicFilename(): String {
        return try {
            getPicPath().plus("img")
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Temp upload file under the deletable cache directory, named temp followed by mDevId. Device
     * and group uploads use the same name.
     */
    private fun getHeadPicTempFilename(): String {
        return StorageUtil.getThingDeletableCacheDirectory()
            .plus(ThingGWDetailContentProvider.CACHE_HEADPIC_PATH)
            .plus(File.separator)
            .plus("temp")
            .plus(mDevId)
    }

    /**
     * Creates the picture directory when it is missing. openCamera ignores the returned Boolean.
     */
    private fun mkHeadPicDirs(): Boolean {
        val headPicDir = File(getPicPath())
        return if (!headPicDir.exists()) {
            headPicDir.mkdirs()
        } else true
    }

    /**
     * A null activity drops the request. Only the raw grant results are used: they go to the
     * activity's onRequestPermissionsResult with the original request code, and this class's
     * onRequestPermissionsResult matches those codes.
     */
    private fun requestPermission(activity: Activity?, requestCode: Int, vararg permissions: String) {
        if (activity == null) {
            return
        }

        val listener = object : PermissionUIListener {
            override fun onGranted(permission: List<String>, isAllGranted: Boolean) {}
            override fun onDenied(deniedPermissions: List<String>) {}
            override fun onPermissionOriginResult(permissions: Array<String>, grantResults: IntArray) {
                setResult2Activity(activity,
                    requestCode,
                    permissions,
                    grantResults)
            }
        }
        // Shows the permission UI for the given permissions. onGranted and onDenied are left
        // empty, so only the raw result callback has an effect.
        ThingPermissionUI.Builder(activity).addPermissions(*permissions).setListener(listener).create().showPermissionUI()
    }

    private fun setResult2Activity(activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,) {
        activity.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    /**
     * The grant results are not inspected. The choose method is simply called again and re-checks
     * the permissions itself.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == READ_EXTERNAL_CODE_OPEN_CAMAER) {
            chooseFromCamera()
        } else if (requestCode == READ_EXTERNAL_CODE_CROP_IMAGE) {
            chooseFromLocal()
        }
    }

    /**
     * Deletes any earlier capture at the same path and creates the directory before launching. The
     * output URI comes from getCaptureImageOutputUri, and the result returns as
     * CHOOSE_FROM_CAMERA.
     */
    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val picFileName = getPicFilename()
        if (TextUtils.isEmpty(picFileName)) {
            return;
        }
        val imageFile = File(picFileName)
        if (imageFile.exists()) {
            FileUtil.deleteFileSafely(imageFile)
        }
        mkHeadPicDirs()
        if (mContext != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureImageOutputUri(mContext!!,
                imageFile))
        }
        (mContext as Activity).startActivityForResult(intent, CHOOSE_FROM_CAMERA)

    }

    /**
     * Uses a URI from ThingUniFileProvider when an external cache directory exists, and a plain
     * file URI otherwise.
     */
    private fun getCaptureImageOutputUri(context: Context, fileSave: File): Uri {
        var outputFileUri = Uri.fromFile(fileSave)
        if (context.getExternalCacheDir() != null) {
            outputFileUri = ThingUniFileProvider.getUriForFileWithDefaultAuthor(context, fileSave)
        }
        return outputFileUri
    }

    /**
     * At API 24 and above the path is the app's external pictures directory plus
     * CACHE_HEADPIC_PATH. Below that an external cache directory is used. Both forms end with a
     * separator, so callers can append a file name.
     */
    private fun getPicPath(): String {
        return if (Build.VERSION.SDK_INT >= NOUGAT_VERSION) {
            mContext?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath.plus(
                ThingGWDetailContentProvider.CACHE_HEADPIC_PATH).plus(File.separator)

        } else StorageUtil.getExternalCacheDirectory(mContext,
            "").toString() + ThingGWDetailContentProvider.CACHE_HEADPIC_PATH + File.separator
    }

    /**
     * Keeps iThingDevice for the rename and for the bean-change listener. Only onDevInfoUpdate
     * reacts: a non-empty cached icon URL becomes currentUrl and the icon row is re-evaluated.
     */
    private fun registerDeviceListener() {
        iThingDevice =
            BusinessInjectManager.getInstance().deviceCoreCache.getThingDevice(mDevId)
        iThingDevice?.registerDevListener(object : IDevListener {
            override fun onDpUpdate(devId: String, dpStr: String) {}
            override fun onRemoved(devId: String) {}
            override fun onStatusChanged(devId: String, online: Boolean) {}
            override fun onNetworkStatusChanged(devId: String, status: Boolean) {}
            override fun onDevInfoUpdate(devId: String) {
                val bean =
                    BusinessInjectManager.getInstance().deviceCoreCache.getDeviceBean(devId)
                if (bean != null && !TextUtils.isEmpty(bean.getIconUrl())) {
                    currentUrl = bean.iconUrl
                    showSelectedChangeIcon()
                }
            }
        })
    }


    public override fun onCleared() {
        super.onCleared()
        // The device and group listeners are released here.
        iThingDevice?.unRegisterDevListener()
        iThingGroup?.unRegisterGroupListener()
    }

    /**
     * Keeps iThingGroup so onCleared can unregister it. A group info update copies the cached icon
     * URL, even a null or empty one, into currentUrl, and showSelectedChangeIcon posts it only
     * when it is non-empty.
     */
    private fun registerGroupListener() {
        iThingGroup = BusinessInjectManager.getInstance().deviceCoreCache.getThingGroup(
            mGroupId)
        iThingGroup?.registerGroupListener(object : IGroupListener {
            override fun onDpUpdate(groupId: Long, dps: String) {
            }

            override fun onDpCodeUpdate(groupId: Long, dpCodeMap: Map<String, Any>) {
            }

            override fun onGroupInfoUpdate(groupId: Long) {
                val groupBean =
                    BusinessInjectManager.getInstance().deviceCoreCache.getGroupBean(groupId)
                if (groupBean != null) {
                    currentUrl = groupBean.iconUrl
                    showSelectedChangeIcon()
                }
            }

            override fun onGroupRemoved(groupId: Long) {
            }

        })
    }

    /**
     * Registers on the same iThingDevice as registerDeviceListener, so that field must be set
     * first. Each info update reloads the bean and the room and posts room name and id only when
     * they differ from the current LiveData values.
     */
    private fun registerDeviceBeanChanged() {
        // 仅处理 onDevInfoUpdate，其余回调交给空实现
        iThingDevice?.registerDevListener(object : IDevListener by (Proxy.newProxyInstance(
            IDevListener::class.java.classLoader,
            arrayOf(IDevListener::class.java),
            NO_OP_HANDLER) as IDevListener) {
            override fun onDevInfoUpdate(devId: String?) {
                loadDeviceBean()
                mRoomBean = getRoomBean()
                if (currentRoomName.value != mRoomBean?.name) {
                    currentRoomName.postValue(mRoomBean?.name)
                }
                if (currentRoomId.value != mRoomBean?.roomId) {
                    currentRoomId.postValue(mRoomBean?.roomId)
                }
                // A null bean after the reload leaves currentUrl and the icon row untouched.
                deviceBean?.let {
                    currentUrl = it.iconUrl
                    L.e(TAG, "deviceBean change" + deviceBean?.name)
                    showSelectedChangeIcon()
                }
            }
        })
    }

}
