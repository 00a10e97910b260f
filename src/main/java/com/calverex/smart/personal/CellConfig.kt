/*
 * Decides whether the personal center shows its message and help cells. Each check reads isShow
 * from PersonalCore's dynamic link config for that entry and its router URI.
 */
package com.calverex.smart.personal

import com.calverex.smart.personal.center.plug.RouterConstants
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.config.PersonalLinkConfig

class CellConfig {

    companion object {

        fun showMessageCell(): Boolean {
            return PersonalCore.dynamicLinkConfig(
                PersonalLinkConfig.MESSAGE_CENTER,
                RouterConstants.getUri("messageCenter")
            ).isShow
        }

        fun showHelpCell(): Boolean {
            // When help center is unsupported, the link config is never consulted.
            if (!PersonalCore.isSupportHelpCenter()) {
                return false
            }
            return PersonalCore.dynamicLinkConfig(
                PersonalLinkConfig.HELP_CENTER,
                RouterConstants.getUri("helpCenter")
            ).isShow
        }

    }

}
