package com.aldano.feature.main.profile

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.aldano.feature.main.R

/** The rows of the profile tab's menu card, each with its icon and label. */
enum class ProfileItemType(
    @DrawableRes val iconRes: Int,
    @StringRes val textRes: Int,
) {
    Home(R.drawable.ic_home, R.string.profile_item_home),
    HelpCenter(R.drawable.ic_profile_message, R.string.profile_item_message_center),
    FAQ(R.drawable.ic_profile_faq, R.string.profile_item_faq),
    Setting(R.drawable.ic_setting, R.string.setting),
}
