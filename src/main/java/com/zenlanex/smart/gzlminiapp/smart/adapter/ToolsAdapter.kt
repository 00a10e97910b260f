/*
 * Implements IToolsAdapter by forwarding to platform utilities: the device ID is read using the
 * application from MicroContext, and tar.gz extraction goes to ThingTarUtils, whose Boolean result
 * is returned unchanged.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IToolsAdapter
import com.calverex.smart.android.common.utils.PhoneUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingTarUtils

class ToolsAdapter : IToolsAdapter {

    override fun getDeviceId(): String {
        return PhoneUtil.getDeviceID(MicroContext.getApplication())
    }


    override fun unTargzFile(absFilePath: String, destPath: String): Boolean {
        return ThingTarUtils.unTargzFile(absFilePath,destPath)
    }
}
