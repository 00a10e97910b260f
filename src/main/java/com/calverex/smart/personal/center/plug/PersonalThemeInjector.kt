/*
 * Routes the personal-center screens' views to the home theme service, if one is registered, which
 * styles them under fixed keys such as "home_profile_head", with transformers for the parts that
 * need custom handling. When no service is found, the view methods do nothing. The two status bar
 * methods then color the bars directly through CommonUtil. The navigation background color and
 * both skin flags are computed lazily once and shared with the transformer classes.
 */
package com.calverex.smart.personal.center.plug

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.home.theme.api.ThemeDataHolder
import com.calverex.smart.home.theme.api.transformer.EmptyTransformer
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.profilePicture.api.IProfilePictureView
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.ThingTextView

object PersonalThemeInjector {

    /**
     * Looked up once on first use and null when no implementation is registered, which is why
     * every call below goes through a safe call.
     */
    private val homeThemeService: AbsHomeThemeService? by lazy {
        MicroContext.getServiceManager().findServiceByInterface(AbsHomeThemeService::class.java.name)
    }

    /**
     * Falls back to the core primary color when there is no service; the status bar fallback and
     * the enter transformer both mix this value into their colors.
     */
    internal val navBackgroundColor: Int by lazy {
        homeThemeService?.themeColor ?: ThingTheme.core_common_colorPrimary
    }

    /**
     * Lazy, so the gray-release check runs once; later changes to the flag are not picked up for
     * the rest of the process.
     */
    internal val skinSwitch: Boolean by lazy { GrayUrlUtils.isSkinCanUse() }

    internal val skinTintSwitch: Boolean by lazy { GrayUrlUtils.isSkinFontCanUse() }

    fun applyProfileHead(view: View, headView: IProfilePictureView?) {
        // Both text views are required; if the head view or either of them is null, nothing is
        // themed.
        val nickname = headView?.tvNickname ?: return
        val phone = headView.tvTel ?: return
        // Captured before applyTheme changes anything, so the transformer gets the colors the
        // views had before theming.
        val textColors = nickname.textColors
        val phoneColors = phone.textColors
        homeThemeService?.applyTheme(
            view, "home_profile_head",
            ApplyProfileHeadTransformer(
                nickname, phone, textColors, phoneColors
            )
        )
    }

    fun applyProfileHeadIcon(view: ThingTextView) {
        val originalColor = view.textColors
        homeThemeService?.applyTheme(
            view, "home_profile_toolbar_menu",
            ProfileHeadIconDrawableTransformer(view, originalColor)
        )
    }

    fun applyProfileItem(view: View) {
        homeThemeService?.applyTheme(view, "home_profile_item")
    }

    /**
     * Changes and returns the same list. Each call under style 3 appends another footer group, so
     * calling it twice on one list adds two.
     */
    fun applyProfileList(list: MutableList<ArcherConfigGroupData>): MutableList<ArcherConfigGroupData> {
        // Style 3 (drawable skin) gets an extra footer group
        if ((homeThemeService as? ThemeDataHolder)?.style == 3) {
            val sectionFooterGroup = ArcherConfigGroupData().apply {
                name = "personal_center_skin_footer_group"
                items = listOf(ArcherConfigGroupData.Items().apply {
                    cellType = "personal_center_skin_footer"
                })
            }
            list.add(sectionFooterGroup)
        }
        return list
    }

    fun applyProfileRoot(view: View) {
        homeThemeService?.applyTheme(view, "home_profile_root", EmptyTransformer())
    }

    /**
     * With a service, the color comes from ProfileStatusBarEnterPropertyTransformer. Without one,
     * the nav background color is applied directly, and the last flag is true when that color is
     * not dark.
     */
    fun applyProfileStatusBarEnter(activity: Activity) {
        homeThemeService?.let {
            it.initSystemBarColor(
                "thing_personal",
                ProfileStatusBarEnterPropertyTransformer()
            )
        }
            ?: CommonUtil.initSystemBarColor(
                activity, navBackgroundColor, true,
                !ThingTheme.isDarkColor(navBackgroundColor)
            )
    }

    /**
     * Both paths use the b2 theme color. In the fallback, apply only exposes the color as this,
     * and the returned Int is discarded.
     */
    fun applyProfileStatusBarExit(activity: Activity) {
        homeThemeService?.let {
            it.initSystemBarColor(
                "thing_personal",
                ContextCompat.getColor(activity, R.color.thing_theme_color_b2)
            )
        }
            ?: ContextCompat.getColor(activity, R.color.thing_theme_color_b2).apply {
                CommonUtil.initSystemBarColor(
                    activity, this, true,
                    !ThingTheme.isDarkColor(this)
                )
            }
    }

    fun applyProfileThirdService(view: View) {
        homeThemeService?.applyTheme(view, "home_profile_third_service")
    }

    fun applyProfileThirdServiceItem(view: View) {
        homeThemeService?.applyTheme(view, "home_profile_third_service_item")
    }

    fun applyProfileToolbar(view: View) {
        homeThemeService?.applyTheme(view, "home_profile_toolbar", ProfileToolbarTransformer())
    }
}
