/*
 * Serves as the single entry point of the personal-module SDK. The object delegates the config and
 * DIY-home interfaces to one implementation instance each, created when the object is initialised,
 * so every caller shares their state. The new… factory methods return a fresh implementation on
 * every call, so each caller owns its own instance. The two dynamicLinkConfig overloads forward
 * their arguments unchanged to PersonalConfigImpl and accept either a PersonalLinkConfig key or a
 * raw string key.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.personal.core.api.IDiyHomeModeCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.api.IPersonalCenterCore
import com.calverex.smart.personal.core.api.IPersonalConfigCore
import com.calverex.smart.personal.core.api.IPersonalDiyHomeCore
import com.calverex.smart.personal.core.api.IPersonalPrivacyCore
import com.calverex.smart.personal.core.api.IPersonalSettingCore
import com.calverex.smart.personal.core.bean.LinkBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig

/**
 * 我的模块 SDK API 接口
 */
object PersonalCore : IPersonalConfigCore by PersonalConfigCoreImpl(), IPersonalDiyHomeCore by PersonalDiyHomeCoreImpl() {

    /**
     * 创建首页 DIY 模式核心功能 SDK
     */
    @JvmStatic
    fun newDiyHomeModeCore(): IDiyHomeModeCore {
        // Nothing is cached here, so two callers never share a DIY-mode core through this method,
        // unlike the delegated interfaces above.
        return DiyHomeModeCoreImpl()
    }

    /**
     * 创建账户模块核心功能 SDK
     */
    @JvmStatic
    fun newPersonalAccountCore(): IPersonalAccountCore {
        return PersonalAccountCoreImpl()
    }

    /**
     * 创建个人中心模块核心功能 SDK
     */
    @JvmStatic
    fun newPersonalCenterCore(): IPersonalCenterCore {
        return PersonalCenterCoreImpl()
    }

    /**
     * 创建隐私、授权模块核心功能 SDK
     */
    @JvmStatic
    fun newPersonalPrivacyCore(): IPersonalPrivacyCore {
        return PersonalPrivacyCoreImpl()
    }

    /**
     * 创建通用设置模块核心功能 SDK
     */
    @JvmStatic
    fun newPersonalSettingCore(): IPersonalSettingCore {
        return PersonalSettingCoreImpl()
    }

    @JvmStatic
    @JvmOverloads
    fun dynamicLinkConfig(
        key: PersonalLinkConfig,
        link: String?,
        show: Boolean = true,
    ): LinkBean {
        return PersonalConfigImpl.dynamicLinkConfig(key, link, show)
    }

    /**
     * String-keyed variant, for keys that are not a PersonalLinkConfig. A null key is passed
     * through, and PersonalConfigImpl decides what happens with it.
     */
    @JvmStatic
    @JvmOverloads
    fun dynamicLinkConfig(
        key: String?,
        link: String?,
        show: Boolean = true,
    ): LinkBean {
        return PersonalConfigImpl.dynamicLinkConfig(key, link, show)
    }
}
