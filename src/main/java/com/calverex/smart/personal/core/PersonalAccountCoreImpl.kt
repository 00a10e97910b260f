package com.calverex.smart.personal.core

import com.calverex.smart.personal.core.api.IPersonalAccountCore

internal class PersonalAccountCoreImpl : IPersonalAccountCore
