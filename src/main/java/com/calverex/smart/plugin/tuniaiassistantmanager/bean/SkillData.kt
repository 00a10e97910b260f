package com.calverex.smart.plugin.tuniaiassistantmanager.bean

import androidx.annotation.Keep

@Keep
data class SkillData(var type: String?, var name: String?, var data: String?)
