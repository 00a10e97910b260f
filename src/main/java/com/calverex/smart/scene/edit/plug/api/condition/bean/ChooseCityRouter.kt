package com.calverex.smart.scene.edit.plug.api.condition.bean

/** Opens the city picker; it carries nothing, the picker answers through the result launcher. */
class ChooseCityRouter
