/*
 * Wraps the callback-based action service behind ISceneService in suspend functions. Each method
 * starts one service call and suspends until its IResultCallback reports back, and a reported
 * error becomes a thrown Exception. Two results are also cached in StateFlows: the security
 * support flag and the extend action list. Observers can read the latest fetched values there,
 * which stay false and empty until the matching fetch succeeds.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.action.LinkLightScene
import com.calverex.smart.scene.model.action.SMSServiceInfo
import com.calverex.smart.scene.model.action.ServiceInfo
import com.calverex.smart.scene.model.action.ServiceLeftTime
import com.calverex.smart.scene.model.action.VoiceServiceInfo
import com.calverex.smart.scene.model.ext.ExtendItem
import com.calverex.smart.scene.repository.api.ActionRepository
import com.calverex.smart.scene.business.util.RelationUtil
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DefaultActionRepository @Inject constructor(
    private val sceneService: ISceneService
) : ActionRepository{
    /**
     * Changed only by getSupportSecurity after a successful call.
     */
    private val _securitySwitch = MutableStateFlow(false)
    /**
     * Replaced as a whole by getActionsExtendList on success and left as it was on error.
     */
    private val _actionsExtendList = MutableStateFlow<List<ActionItem>>(emptyList())

    override suspend fun getAddServiceAll(): List<ServiceInfo> {
        // The caller stays suspended until a callback fires, and suspendCoroutine does not react
        // to cancellation while waiting; a second resume on the same continuation would throw
        // IllegalStateException.
        return suspendCoroutine { continuation ->
            sceneService.actionService().getAddServiceAll(object : IResultCallback<List<ServiceInfo>?> {
                override fun onSuccess(result: List<ServiceInfo>?) {
                    // A null list from the service becomes an empty list, so this method never
                    // returns null.
                    continuation.resume(result ?: emptyList())
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // Only errorMessage goes into the thrown Exception, so errorCode does not
                    // reach the caller.
                    continuation.resumeWithException(Exception(errorMessage))
                }
            })
        }
    }

    /**
     * A null relationId falls back to RelationUtil.getRelationId(), the same id
     * getActionsExtendList always uses.
     */
    override suspend fun getLinkShowLightScene(relationId: Long?): ArrayList<LinkLightScene>? {
        return suspendCoroutine { continuation ->
            sceneService.actionService().getLinkShowLightScene(relationId ?: RelationUtil.getRelationId(), object : IResultCallback<ArrayList<LinkLightScene>?> {
                override fun onSuccess(result: ArrayList<LinkLightScene>?) {
                    // A null result is passed through as null, not turned into an empty list.
                    continuation.resume(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(Exception(errorMessage))
                }

            })
        }
    }

    override suspend fun getSupportSecurity(): Boolean {
        // The value is emitted before it is returned, so securitySwitch collectors are updated by
        // the time the caller resumes. On error the emit is skipped and the flow keeps its old
        // value, and emitting an equal value does not notify collectors.
        return getActionSupportSecurity().also { nc ->
            _securitySwitch.emit(nc)
        }
    }

    override val securitySwitch: StateFlow<Boolean>
        get() = _securitySwitch

    private suspend fun getActionSupportSecurity(): Boolean{
        return suspendCoroutine { continuation ->
            sceneService.actionService().getSupportSecurity(object : IResultCallback<Boolean?> {
                override fun onSuccess(result: Boolean?) {
                    // A null answer counts as not supported.
                    continuation.resume(result ?: false)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(Exception(errorMessage))
                }
            })
        }
    }

    override val actionsExtendList: StateFlow<List<ActionItem>>
        get() = _actionsExtendList

    override suspend fun getActionsExtendList(): List<ActionItem> {
        return suspendCoroutine { continuation ->
            sceneService.actionService().getActionsExtendList(RelationUtil.getRelationId(), object : IResultCallback<List<ExtendItem>?>{
                override fun onSuccess(result: List<ExtendItem>?) {
                    // Each ExtendItem is wrapped in a new ActionItem with the same fixed
                    // constructor arguments, enabled and carrying that item. For example, three
                    // extend items give three ActionItems in the same order, and a null result
                    // publishes an empty list.
                    _actionsExtendList.value = result?.map {
                        ActionItem(-1, -1, "clientCommon", true).apply {
                            disable = false
                            extendItem = it
                        }
                    } ?: emptyList()
                    // Resumes with the list just stored, so the return value and the flow's
                    // contents are the same object.
                    continuation.resume(_actionsExtendList.value)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(Exception(errorMessage))
                }
            })
        }
    }

    /**
     * Passes the service result through unchanged, null included, as the three methods below also
     * do.
     */
    override suspend fun getMobileLeftTimes(): ServiceLeftTime? {
        return suspendCoroutine { continuation ->
            sceneService.actionService().getMobileLeftTimes(object : IResultCallback<ServiceLeftTime?>{
                override fun onSuccess(result: ServiceLeftTime?) {
                    continuation.resume(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(Exception(errorMessage))
                }
            })
        }
    }

    /**
     * sceneId is forwarded as given, with no check here.
     */
    override suspend fun getMobileInfo(sceneId: String): VoiceServiceInfo? {
        return suspendCoroutine { continuation ->
            sceneService.actionService().getMobileInfo(sceneId, object : IResultCallback<VoiceServiceInfo?>{
                override fun onSuccess(result: VoiceServiceInfo?) {
                    continuation.resume(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(Exception(errorMessage))
                }
            })
        }
    }

    override suspend fun getSMSLeftTimes(): ServiceLeftTime? {
        return suspendCoroutine { continuation ->
            sceneService.actionService().getSMSLeftTimes(object : IResultCallback<ServiceLeftTime?>{
                override fun onSuccess(result: ServiceLeftTime?) {
                    continuation.resume(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(Exception(errorMessage))
                }
            })
        }
    }

    override suspend fun getSMSInfo(sceneId: String): SMSServiceInfo? {
        return suspendCoroutine { continuation ->
            sceneService.actionService().getSMSInfo(sceneId, object : IResultCallback<SMSServiceInfo?>{
                override fun onSuccess(result: SMSServiceInfo?) {
                    continuation.resume(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(Exception(errorMessage))
                }
            })
        }
    }
}
