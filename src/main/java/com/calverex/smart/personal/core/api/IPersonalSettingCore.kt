package com.calverex.smart.personal.core.api

/**
 * The general settings' core, as PersonalCore hands it out; no caller uses a member of it yet.
 */
interface IPersonalSettingCore
