package com.calverex.smart.personal.core.config

/** The personal centre's entries whose link and visibility the dynamic config may change. */
enum class PersonalLinkConfig(val key: String) {
    MESSAGE_CENTER("messageCenter"),
    HELP_CENTER("helpCenter"),
    MORE_SERVICE("moreService"),
    FAMILY_MANAGER("familyManager"),
}
