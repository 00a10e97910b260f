package com.calverex.smart.personal.core.config

/** How the user's picture may be changed: by a photo, from the default icons, or not at all. */
enum class UserAvatarMode { TAKE_PHOTO, DEFAULT_ICON, DISABLE }
