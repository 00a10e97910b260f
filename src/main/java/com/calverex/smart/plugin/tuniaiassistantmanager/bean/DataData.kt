package com.calverex.smart.plugin.tuniaiassistantmanager.bean

import androidx.annotation.Keep

/** One assistant reply: its stream type, its text (nlg) and the skill it carries. */
@Keep
data class DataData(var type: String?, var nlg: String?, var skill: SkillData?) {
    fun toSimpleString(): String = """{ "type":"$type", "nlg":"$nlg", "skill":${skill?.name} }"""
}
