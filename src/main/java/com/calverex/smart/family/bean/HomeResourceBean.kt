package com.calverex.smart.family.bean

/** A device, scene or automation of a home that a custom role may be given. */
data class HomeResourceBean(val id: String, val name: String?, val icon: String?, val background: String?)
