package com.calverex.smart.personal.core.config

/** Whether binding a third-party account (WeChat, LINE) is offered: closed, open, closed again. */
enum class ThirdBindSwitch { CLOSE, OPEN, CLOSE_AGAIN }
