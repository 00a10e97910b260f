package com.calverex.smart.uibizcomponents.basecontainer

enum class SizeMode {
    EXACTLY, MIN, MAX, RANGE
}
