/*
 * Provides three composable lambdas that each call AppDialog with fixed detail text and empty
 * callbacks. They differ in which optional arguments they supply.
 */
package com.aldano.core.designsystem.component

import androidx.compose.runtime.Composable

/**
 * Only this variant passes a multi-line detail string split with \n, and it sets both
 * onPositiveClick and onThirdClick.
 */
val uploadDialogContent: @Composable () -> Unit = {
    AppDialog(
        detail = "앱 오작동이나 충돌이 발생할 경우, 저희가 문제를 더욱 확실하게 파악하고 해결할 수 있도록, 로그 업로드를 부탁드립니다.\nApp Version: 1.4.5(145)\nSDK Version: 5.3.0\nCommit ID: ac30b74(1705567712)\nClient ID: YOUR_CLIENT_ID\nUser Account: 82-01000000000",
        onPositive = {},
        positive = "로그 업로드",
        onPositiveClick = { },
        onThirdClick = { }
    )
}

val homeCameraDialogContent: @Composable () -> Unit = {
    AppDialog(
        detail = "홈 카메라에서 동작이 감지되었습니다. ",
        onPositive = { },
        positive = "알림",
        onPositiveClick = {  }
    )
}

/**
 * Omits positive, so AppDialog uses its own default for that label.
 */
val loginDialogContent: @Composable () -> Unit = {
    AppDialog(
        detail = "기존 계정으로 로그인",
        onPositive = { },
        onPositiveClick = { },
        onThirdClick = { },
    )
}
