package com.calverex.smart.family.base.share

import android.app.Activity
import com.calverex.smart.family.main.view.R
import com.calverex.smart.sharemanager.constant.ShareType
import com.calverex.smart.sharemanager.ui.ShareItemClickListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/**
 * The sheet of ways to invite a member: an app account (not when inviting again), SMS, email,
 * copying the invitation, or the system's share sheet.
 */
object ShareUtil {

    fun showShareInviteMemberDialog(
        activity: Activity,
        viewModel: InviteMemberRoleViewModel,
        reInvite: Boolean,
        listener: ShareItemClickListener,
    ) {
        val types = ArrayList<ShareType>()
        val names = ArrayList<String>()
        if (!reInvite) {
            types.add(ShareType.TYPE_APP)
            names.add(activity.getString(R.string.family_share_app_account))
        }
        types.add(ShareType.TYPE_SMS)
        names.add(activity.getString(R.string.thing_sms))
        types.add(ShareType.TYPE_EMAIL)
        names.add(activity.getString(R.string.login_email))
        types.add(ShareType.TYPE_COPY)
        names.add(activity.getString(R.string.thing_copy))
        types.add(ShareType.TYPE_MORE)
        names.add(activity.getString(R.string.more))
        FamilyDialogUtils.showBottomChooseDialog(activity, names) { position ->
            listener.onShareItemClick(types[position])
        }
    }
}
