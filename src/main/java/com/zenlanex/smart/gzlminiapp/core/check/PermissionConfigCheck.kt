/*
 * Entrance check that decides whether permission compliance applies to a mini app, using a server
 * query whose answer is cached per app id. With a cached answer it sets the flag on the mini app,
 * refreshes the cache in the background and continues at once. Without one it waits for the query,
 * stores and applies the answer, then advances the chain. A failed query is treated as disabled.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

internal class PermissionConfigCheck : BaseEntranceCheck() {


    companion object{
        private const val PERMISSION_COMPLIANCE_KEY: String = "p_compliance_key"
    }

    private val atop by lazy { GZLAtopRequest() }

    private fun freshEnablePermissionComplianceCache(miniappId: String, isEnable: Boolean) {
        GZLMMKVManager.set(getCacheKey(miniappId), isEnable);
    }

    /**
     * The key is the prefix, an underscore and the id, e.g. id abc gives p_compliance_key_abc.
     */
    private fun getCacheKey(miniappId: String): String {
        return "${PERMISSION_COMPLIANCE_KEY}_$miniappId";
    }

    /**
     * Returns null rather than false when no key exists, so callers can tell an unseen app from a
     * disabled one.
     */
    private fun isEnablePermissionComplianceCache(miniappId: String): Boolean? {
        return if (GZLMMKVManager.contains(getCacheKey(miniappId))) {
            GZLMMKVManager.getBoolean(getCacheKey(miniappId));
        } else {
            null
        }
    }

    /**
     * Updates only the stored value; the mini app's flag already set for this launch is left as
     * is, so the new answer takes effect on the next launch.
     */
    private fun refreshCache(miniAppId: String) {
        atop.queryMiniAppNeedAuth(
            miniAppId,
            object : OnResponseListener<Boolean> {
                override fun onFailure(bizResponse: BusinessResponseWrapper?, bizResult: Boolean?, apiName: String?) {
                    freshEnablePermissionComplianceCache(miniAppId, false);
                }

                override fun onSuccess(bizResponse: BusinessResponseWrapper?, bizResult: Boolean?, apiName: String?) {
                    freshEnablePermissionComplianceCache(miniAppId, bizResult == true);
                }
            },
        )
    }

    override fun onCheck(
        builder: CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?,
    ): CheckAction {
        // Without an id there is nothing to look up, so the check passes through.
        if (builder?.miniAppId.isNullOrEmpty()) {
            return CheckAction.TO_NEXT
        }


        val isEnablePermissionComplianceCache = isEnablePermissionComplianceCache(builder?.miniAppId!!)

        // A cached value lets the check continue at once; the cache is refreshed in the background
        if (isEnablePermissionComplianceCache != null) {
            builder.miniApp?.setEnablePermissionCompliance(isEnablePermissionComplianceCache)
            refreshCache(builder.miniAppId)
            return CheckAction.TO_NEXT
        }

        val miniAppId=builder.miniAppId
        atop.queryMiniAppNeedAuth(
            builder.miniAppId,
            object : OnResponseListener<Boolean> {
                // Failure is cached as false, so later launches skip the wait and start with
                // compliance off until a refresh succeeds.
                override fun onFailure(bizResponse: BusinessResponseWrapper?, bizResult: Boolean?, apiName: String?) {
                    freshEnablePermissionComplianceCache(miniAppId, false);

                    builder.miniApp?.setEnablePermissionCompliance(false)
                    toNextCheck(builder, callback)
                }

                override fun onSuccess(bizResponse: BusinessResponseWrapper?, bizResult: Boolean?, apiName: String?) {
                    freshEnablePermissionComplianceCache(miniAppId, bizResult == true);

                    builder.miniApp?.setEnablePermissionCompliance(bizResult == true)
                    toNextCheck(builder, callback)
                }
            }
        )

        return CheckAction.WAITING
    }


}
