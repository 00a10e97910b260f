/*
 * Shows the signed-in user's avatar, nickname and a red badge for temporary accounts at the head
 * of the personal center, and routes taps on it to the matching account page. onCreate asks the
 * SDK to refresh the user and, on success, asks the container to update this cell. onBindView
 * builds a HeadTextBean from the SDK's cached user through initHeadBean and pushes it into the
 * profile view created in onCreateView. Temporary status is read from the login plug service each
 * time it is needed, and is false when that service is not registered.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.common.util.UriUtil
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.country.select.api.service.CountrySelectService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.login.plug.api.IPlugLoginApi
import com.calverex.smart.personal.center.plug.PersonalThemeInjector
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.DefaultArcherCell
import com.calverex.smart.message.utils.StatUtils
import com.calverex.smart.personal.center.plug.widget.PersonalProfileViewStub
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingUser
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService
import com.calverex.smart.uibizcomponents.profilePicture.api.IProfilePictureView

@ArcherCell(name = "personal_center_avatar", type = CellType.DEFAULT)
class PersonalHeadCell : DefaultArcherCell() {
    /**
     * Looked up once, on first use in onBindView; null when no dynamic theme service is
     * registered, in which case the packaged drawable's URI is used instead.
     */
    private val dynamicDrawableS: AbsDynamicDrawableService? by lazy {
        MicroContext.findServiceByInterface<AbsDynamicDrawableService>(
            AbsDynamicDrawableService::class.java.name
        )
    }

    override fun getJustUpdateCellOnCreate(): Boolean {
        return false
    }

    override fun onCreateView(parent: ViewGroup): View? {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.personal_item_head,
            parent, false
        )
        // The stub supplies the profile picture view; the inflated view is both the click target
        // and the view the theme injector styles.
        val viewStub: PersonalProfileViewStub = view.findViewById(R.id.profile_view_stub)
        val inflateView: View = viewStub.inflate()
        inflateView.setOnClickListener { clicked: View ->
            gotoPersonalInfoActivity(
                clicked.context
            )
        }
        // The as? cast passes null when the inflated view does not implement IProfilePictureView.
        PersonalThemeInjector.applyProfileHead(inflateView, inflateView as? IProfilePictureView)
        return view
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        // Errors are ignored, so the cell keeps showing the cached user; only a successful refresh
        // triggers another cell update.
        val instance: IThingUser? = ThingHomeSdk.getUserInstance()
        if (instance != null) {
            instance.updateUserInfo(object : IResultCallback {
                override fun onError(code: String, error: String) {}
                override fun onSuccess() {
                    containerControl.updateCell(this@PersonalHeadCell)
                }
            })
        }
    }

    override fun onBindView(view: View): IThingBaseData?{
        // Every later call goes through ?., so a missing or non-IProfilePictureView
        // delegate_cmp_id view leaves the header untouched and only the base bind runs.
        val viewHolder: IProfilePictureView? = view.findViewById<View>(R.id.delegate_cmp_id) as? IProfilePictureView
        val headTextBean = this.initHeadBean()
        val headPicUrl: String? = headTextBean.headUrl
        // With no head picture URL, the default drawable is shown, using the dynamic theme
        // service's swapped URI if it returns one, otherwise a plain resource URI for the same id.
        if (TextUtils.isEmpty(headPicUrl)) {
            val drawableHeadId: Int = R.drawable.personal_user_icon_default
            var uri: Uri? = dynamicDrawableS?.swapRes2Uri(drawableHeadId)
            if (uri == null) {
                uri = UriUtil.getUriForResourceId(drawableHeadId)
            }
            viewHolder?.setHeadPictureIcon(uri?.toString())
        } else {
            viewHolder?.setHeadPictureIcon(headPicUrl)
        }
        viewHolder?.setCircleHeadPicture()
        // The navigation arrow is shown on phones and hidden on pads.
        if (!ThingPadUtil.isPad()) {
            viewHolder?.setShowArrowIcon(true)
        } else {
            viewHolder?.setShowArrowIcon(false)
        }
        viewHolder?.setNickName(headTextBean.nickName ?: "")
        // The phone line is cleared and hidden; the userName that initHeadBean computes is not
        // shown here.
        viewHolder?.setPhoneNo("")
        viewHolder?.tvTel?.visibility = View.GONE
        viewHolder?.shouldShowHeadPictureRedBadge(headTextBean.isTemporary)

        return super.onBindView(view)
    }

    private fun initHeadBean(): HeadTextBean {
        val bean: HeadTextBean = HeadTextBean()
        // Without a cached user the bean keeps its defaults: no nickname, no head URL and
        // isTemporary false, so the header shows the default icon and an empty nickname.
        val user: User? = ThingHomeSdk.getUserInstance().user ?: return bean
        var nickName: String? = user?.nickName
        if (TextUtils.isEmpty(nickName)) {
            nickName = MicroContext.getApplication().getString(R.string.click_set_neekname)
        }
        // userName starts as the mobile number and falls back to the email.
        var userName: String? = user?.mobile
        if (TextUtils.isEmpty(userName)) {
            userName = user?.email
        }

        val countryCode: String? = user?.phoneCode
        var countryListStr: String = ""
        val countryService: CountrySelectService? =
            MicroContext.findServiceByInterface<CountrySelectService>(
                CountrySelectService::class.java.name
            )
        if (countryService != null) {
            countryListStr = countryService.getCountryConfig(MicroContext.getApplication())
        }
        // The country config is read as a comma-separated list; an empty config, or no country
        // service, takes the email-first branch below.
        if (!TextUtils.isEmpty(countryListStr)) {
            val split = countryListStr.split(",")
            // Example: config "1,44" and phoneCode "44" keeps mobile-then-email and, only if both
            // are empty, prompts to complete info or bind a phone.
            if (split.contains(countryCode)) {
                if (TextUtils.isEmpty(userName)) {
                    userName = if (isTemporaryUser()) { // 临时用户展示"完善个人信息"
                        MicroContext.getApplication().getString(R.string.user_complete_info)
                    } else { // 否则展示"绑定手机"
                        MicroContext.getApplication().getString(R.string.click_bind_phone)
                    }
                }
            } else {
                if (TextUtils.isEmpty(userName)) {
                    userName = if (isTemporaryUser()) { // 临时用户展示"完善个人信息"
                        MicroContext.getApplication().getString(R.string.user_complete_info)
                    } else { // 否则展示"绑定邮箱"
                        MicroContext.getApplication().getString(R.string.click_bind_email)
                    }
                }
                // Outside the listed codes a non-empty email always wins, even over a set mobile
                // number.
                if(!TextUtils.isEmpty(user?.email)) {
                    userName = user?.email
                }
            }
        } else {
            // Without a config the order is email, then mobile, then the completion or bind-email
            // prompt.
            var email: String? = user?.email
            if (TextUtils.isEmpty(email)) {
                email = user?.mobile
                if (TextUtils.isEmpty(email)) {
                    email = if (isTemporaryUser()) { // 临时用户展示"完善个人信息"
                        MicroContext.getApplication().getString(R.string.user_complete_info)
                    } else { // 否则展示"绑定邮箱"
                        MicroContext.getApplication().getString(R.string.click_bind_email)
                    }
                }
            }
            userName = email
        }
        bean.userName = userName
        bean.nickName = nickName
        val headPic = user?.headPic
        bean.headUrl = headPic
        bean.isTemporary = isTemporaryUser()
        return bean
    }

    /**
     * Returns false when the login plug service is not registered, so users then count as
     * non-temporary.
     */
    private fun isTemporaryUser(): Boolean {
        val service: IPlugLoginApi? =
            MicroContext.getServiceManager().findServiceByInterface<AbsLoginPlugService>(
                AbsLoginPlugService::class.java.name
            )
        if (service != null) {
            return service.isTemporaryUser()
        } else {
            return false
        }
    }


    /**
     * Temporary users go to the info-completion flow; a user with no mobile, no email and a
     * regFrom that is neither REG_FROM_EMAIL nor REG_FROM_PHONE goes to account and safety and
     * skips the stat events; everyone else, including when no user is cached, goes to personal
     * info.
     */
    private fun gotoPersonalInfoActivity(context: Context) {
        if (isTemporaryUser()) { // 临时用户跳转到完善个人信息页面
            gotoCompleteUserInfoViewController(context)
        } else {
            val user: User? = ThingHomeSdk.getUserInstance().user
            // 未绑定手机和邮箱、且非手机或邮箱注册的用户进入账号与安全
            if (user != null) {
                val regFrom = user.regFrom
                val mobile = user.mobile
                val email = user.email
                val isThirdPartyUser =
                    TextUtils.isEmpty(mobile) && TextUtils.isEmpty(email) && regFrom != REG_FROM_EMAIL && regFrom != REG_FROM_PHONE
                if (isThirdPartyUser) {
                    UrlRouter.execute(
                        UrlRouter.makeBuilder(
                            context,
                            ACTIVITY_ACCOUNT_AND_SAFETY
                        )
                    )
                    return
                }
            }
            UrlRouter.execute(UrlRouter.makeBuilder(context, ACTIVITY_PERSONAL_INFO))
            StatUtils.event("4ZQYrYdB3lxXsCuPYWpyg")
            StatUtils.event("thing_5vdn4mtukpqskpy9962xq9467tk9ext2")
        }
    }

    /**
     * Does nothing when the login plug service is not registered.
     */
    private fun gotoCompleteUserInfoViewController(context: Context) {
        val service: IPlugLoginApi? =
            MicroContext.getServiceManager().findServiceByInterface<AbsLoginPlugService>(
                AbsLoginPlugService::class.java.name
            )
        if (service != null) {
            service.gotoCompleteUserInfoViewController(context)
        }
    }

    /**
     * Holds the display values derived in initHeadBean for one bind; a new instance is built on
     * every onBindView.
     */
    inner class HeadTextBean(
        var isTemporary: Boolean = false,
        var userName: String? = null,
        var nickName: String? = null,
        var headUrl: String? = null
    )


    /**
     * The REG_FROM values are compared against User.regFrom; the ACTIVITY values are route names
     * passed to UrlRouter.
     */
    companion object {
        const val ACTIVITY_PERSONAL_INFO = "personal_info" // 个人信息
        const val ACTIVITY_ACCOUNT_AND_SAFETY = "account_and_safety" // 账号与安全
        const val REG_FROM_PHONE = 1 // 手机注册
        const val REG_FROM_EMAIL = 0 // 邮箱注册
    }
}
