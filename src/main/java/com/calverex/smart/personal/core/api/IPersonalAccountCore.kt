package com.calverex.smart.personal.core.api

/**
 * The account module's core, as PersonalCore hands it out; no caller uses a member of it yet.
 */
interface IPersonalAccountCore
