/*
 * Removes a device group after the user confirms, choosing the path from the cached group's share
 * flag. Shared groups get a confirm dialog and then a leave-share request through
 * ShareGroupRemoveBusiness. Owned groups go to a custom unbind service when one is registered;
 * otherwise a confirm dialog dismisses the group through either a sig mesh group instance or a
 * standard group instance. On success the device service is told through onGroupDissolved and the
 * optional handler callback gets MSG_EXIT_PANEL. On failure an error tip is shown.
 */
package com.calverex.smart.device.remove.manager

import android.app.Activity
import android.content.Context
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.device.device_remove.R
import com.calverex.smart.device.remove.api.callback.RemoveConstants.Companion.MSG_EXIT_PANEL
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback
import com.calverex.smart.commonbiz.business.ShareGroupRemoveBusiness
import com.calverex.smart.device.remove.proxy.DeviceCoreProxy
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.panel.base.event.SelfRemove
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class GroupRemoveManager {
    /**
     * Used for dialogs, strings and error tips; the shared-group dialog casts it to Activity, so
     * that path needs an Activity context.
     */
    private var mContext: Context
    private var mGroupId: Long = 0
    /**
     * Stays null with the two-argument constructor, in which case a successful removal only
     * notifies the device service and sends no MSG_EXIT_PANEL.
     */
    private var mHandlerCallback: RemoveHandlerMessageCallback? = null

    constructor(context: Context, groupId: Long) {
        mContext = context
        mGroupId = groupId
    }

    /**
     * Delegates to the primary constructor, so both ids and context are already set before the
     * callback is stored.
     */
    constructor(context: Context, groupId: Long, handlerCallback: RemoveHandlerMessageCallback) : this(context, groupId) {
        mContext = context
        mGroupId = groupId
        mHandlerCallback = handlerCallback
    }
    /**
     * Returns false when the group is not in the cache, so an uncached group takes the owner
     * dismiss path.
     */
    private fun isSharedGroup(): Boolean {
        DeviceCoreProxy.getGroupInfo(mGroupId)?.let {
            return it.isShare
        }

        return false
    }

    /**
     * UnBind Group When Owner
     */
    private fun showUnBindDialog() {
        // A registered custom service takes over the whole owner flow and receives the callback;
        // the default dialog below is then never shown.
        val service = DeviceCoreProxy.getCustomUnBindService()
        if (service != null) {
            service.customGroupUnBindDialog(mContext, mGroupId, mHandlerCallback)
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                mContext.getString(R.string.thing_simple_confirm_title),
                mContext.getString(R.string.group_dismiss_dialog_title),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        // The group is read again at confirm time; if it has left the cache, the
                        // click does nothing and shows no error.
                        DeviceCoreProxy.getGroupInfo(mGroupId)?.let {
                            // group type 3 is a sig mesh group
                            if (it.groupType == 3) {
                                BusinessInjectManager.getInstance()
                                    .deviceCoreCache
                                    .newSigMeshGroupInstance(mGroupId)
                                    .dismissGroup(object : IResultCallback {
                                        override fun onError(code: String?, error: String?) {
                                            NetworkErrorHandler.showErrorTip(mContext, code, error)
                                        }

                                        override fun onSuccess() {
                                            // Notifies with the id from the freshly read group
                                            // bean rather than mGroupId.
                                            DeviceCoreProxy.getDeviceService()?.onGroupDissolved(it.id)
                                            mHandlerCallback?.handlerMessageStatus(MSG_EXIT_PANEL)
                                        }
                                    })
                            } else {
                                // SelfRemove is posted before the dismiss request starts, so it
                                // goes out whether or not the request later succeeds.
                                ThingSmartSdk.getEventBus().post(SelfRemove())
                                BusinessInjectManager.getInstance()
                                    .deviceCoreCache
                                    .getThingGroup(mGroupId)
                                    .dismissGroup(object : IResultCallback {
                                        override fun onError(code: String?, error: String?) {
                                            NetworkErrorHandler.showErrorTip(mContext, code, error)
                                        }

                                        override fun onSuccess() {
                                            DeviceCoreProxy.getDeviceService()?.onGroupDissolved(it.id)
                                            mHandlerCallback?.handlerMessageStatus(MSG_EXIT_PANEL)
                                        }
                                    })
                            }
                        }
                    }

                    override fun onCancelClick() {}
                })
        }
    }

    /**
     * UnBind Share Group when Shared user
     */
    private fun showUnBindShareGroupDialog(groupId: Long) {
        // Uses string resource ids directly, unlike the owner dialog, which resolves the strings
        // first.
        FamilyDialogUtils.showDefaultConfirmAndCancelDialog(
            mContext as Activity,
            R.string.thing_simple_confirm_title,
            R.string.device_confirm_removeshare,
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    unBindShareGroup(groupId)
                }

                override fun onCancelClick() {}
            })
    }

    private fun unBindShareGroup(groupId: Long) {
        // As on the owner path, SelfRemove is posted before the request, independent of its
        // result.
        ThingSmartSdk.getEventBus().post(SelfRemove())
        val removeShareGroup = ShareGroupRemoveBusiness()
        removeShareGroup.removeShareGroup(groupId, object : Business.ResultListener<Boolean> {
            override fun onSuccess(businessResponse: BusinessResponse, result: Boolean?, message: String?) {
                // Uses mGroupId instead of the groupId parameter; from removeGroup the two are the
                // same value.
                DeviceCoreProxy.getDeviceService()?.onGroupDissolved(mGroupId)
                if (null != mHandlerCallback) {
                    mHandlerCallback!!.handlerMessageStatus(MSG_EXIT_PANEL)
                }
            }

            override fun onFailure(businessResponse: BusinessResponse, result: Boolean?, message: String?) {
                // Logs the server's code and message; the tip adds the localized failure text in
                // front of the returned message.
                L.e(TAG, "removeShareGroup fail, cause by errorCode: " + businessResponse.errorCode + "; errorMsg: " + businessResponse.errorMsg)
                NetworkErrorHandler.showErrorTip(mContext, businessResponse.errorCode, mContext.getString(R.string.fail) + " " + message)
            }
        })
    }

    /**
     * Single public entry point; each branch only shows a dialog or hands off to a service, and
     * the actual removal runs asynchronously after confirmation.
     */
    fun removeGroup() {
        if (isSharedGroup()) {
            showUnBindShareGroupDialog(mGroupId)
        } else {
            showUnBindDialog()
        }
    }

    companion object {
        const val TAG = "GroupRemoveManager"
    }
}
