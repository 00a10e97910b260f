/*
 * Computes the status bar color on entering the personal page from the style number, keeping the
 * nav background's RGB and replacing its alpha. The incoming item is ignored.
 */
package com.calverex.smart.personal.center.plug

import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.home.theme.api.PropertyTransformer
import kotlin.math.roundToInt

class ProfileStatusBarEnterPropertyTransformer : PropertyTransformer<Int>{
    override fun transform(theme: HomeTheme?, style: Int, isDark: Boolean, item: Int?):  Int? {

        // Skinned styles keep the nav background RGB and replace its alpha channel
        return when(style){
            2 ->{
                if (PersonalThemeInjector.skinSwitch) {
                    // 255 × 0.5 rounds to 128, giving alpha 0x80; a nav color of 0xFF3366FF
                    // becomes 0x803366FF.
                    var color = (255 * 0.5f).roundToInt() shl 24
                    color =
                        color or (PersonalThemeInjector.navBackgroundColor and 0x00ffffff)
                    color
                } else {
                    // Zero is a fully transparent color, returned when skinning is off.
                    0
                }
            }
            3 ->{
                if (PersonalThemeInjector.skinSwitch && !isDark) {
                    // Alpha comes from the theme, defaulting to 1 (0xFF); 0.2 gives 51 (0x33).
                    // Dark mode falls through to transparent.
                    var color = (255 *( theme?.alpha ?: 1f)).roundToInt() shl 24
                    color =
                        color or (PersonalThemeInjector.navBackgroundColor and 0x00ffffff)
                    color
                } else {
                    0
                }

            }
            else ->{
                PersonalThemeInjector.navBackgroundColor
            }
        }
    }
}
