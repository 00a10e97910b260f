/*
 * Implements IThingThemeManager as a service whose color getters all delegate to ThingTheme. Each
 * getter either returns a ThingTheme value directly, such as getB4, or calls a getN method on the
 * object returned by a ThingTheme palette call, such as B4().getN8. The returned colors therefore
 * follow whatever ThingTheme currently holds.
 */
package com.calverex.smart.theme.open

import android.content.Context
import com.calverex.smart.optimus.annotation.ThingOptimusService
import com.calverex.smart.optimus.sdk.AbstractOptimusManager
import com.calverex.smart.theme.ThingTheme

@ThingOptimusService(IThingThemeManager::class)
class ThingThemeManager : AbstractOptimusManager(), IThingThemeManager {
    override fun version(): String = "4.4.0-feature-anonymize-4.4.0-SNAPSHOT"

    override fun identifier(): Long = 100L

    override fun init(context: Context?) {
        // A null context ends init without calling initialize.
        context?: return
        initialize(context)
    }

    fun initialize(context: Context) {
    }

    companion object {
        private const val TAG = "ThingThemeManager"
    }

    override fun getAlertBgColor(): Int = ThingTheme.getB4()

    /**
     * The alert background and the alert mask both come from B4: the background directly, and the
     * mask through its getN8.
     */
    override fun getAlertMaskColor(): Int = ThingTheme.B4().getN8()

    override fun getAuxiLibiaryColor(): Int = ThingTheme.B1().getN3()

    override fun getBackgroundColor(): Int = ThingTheme.getB1()

    override fun getBottomTabBarBgColor(): Int = ThingTheme.getB5()

    override fun getCardBgColor(): Int = ThingTheme.getB3()

    override fun getDisableColor(): Int = ThingTheme.B1().getN4()

    override fun getGuideColor(): Int = ThingTheme.getM4()

    /**
     * Text colors paired with an accent read getN1 of that accent's palette, as here with M4 for
     * the guide color.
     */
    override fun getGuideTextColor(): Int = ThingTheme.M4().getN1()

    override fun getHeadLineColor(): Int = ThingTheme.B1().getN1()

    override fun getListCellBgColor(): Int = ThingTheme.getB6()

    override fun getNavigatorBgColor(): Int = ThingTheme.getB2()

    override fun getNavigatorTextColor(): Int = ThingTheme.B2().getN1()

    override fun getSubHeadColor(): Int = ThingTheme.B1().getN2()

    override fun getTabBarSelectedColor(): Int = ThingTheme.getM5()

    override fun getThemeColor(): Int = ThingTheme.getM1()

    override fun getThemeTextColor(): Int = ThingTheme.M1().getN1()

    override fun getTipsColor(): Int = ThingTheme.getM3()

    override fun getTipsTextColor(): Int = ThingTheme.M3().getN1()

    override fun getWarningColor(): Int = ThingTheme.getM2()

    override fun getWarningTextColor(): Int = ThingTheme.M2().getN1()
}
