package com.calverex.smart.scene.model.rn

/**
 * The failure answered to an RN panel whose gateway-less scene request lacks what it needs.
 */
class WithoutGatewayCallbackFailBean(
    val errorCode: String = "20000",
    val errorMsg: String = "illegalArgument",
)
