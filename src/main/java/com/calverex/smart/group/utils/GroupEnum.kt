package com.calverex.smart.group.utils

enum class GroupEnum {
    NONE,
    CREATE,
    EDIT,
}
