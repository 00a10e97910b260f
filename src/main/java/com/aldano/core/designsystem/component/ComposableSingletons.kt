/*
 * Keeps fixed composable lambdas as singleton values, so every access returns the same lambda
 * instance. Four of them render a TitleTopAppBar with preset titles, icons and action text. The
 * last three are empty content slots.
 */
package com.aldano.core.designsystem.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.aldano.core.designsystem.R

@Suppress("ktlint")
object ComposableSingletons {
    object TopAppBarKt {
        /**
         * This is the only preset that passes a right icon resource.
         */
        val shareAddLambda: @Composable () -> Unit = {
            TitleTopAppBar(
                title = "공유 추가",
                iconResActionIcon = R.drawable.ic_top_app_bar_icon,
                rightIcon = R.drawable.ic_top_app_bar_action,
            )
        }

        /**
         * No icon resource is passed, so the bar relies on its text action alone.
         */
        val productOrderLambda: @Composable () -> Unit = {
            TitleTopAppBar(
                title = "제품 순서",
                iconResActionIcon = null,
                actionText = "완료"
            )
        }

        val addRoomLambda: @Composable () -> Unit = {
            TitleTopAppBar(
                title = "방 추가하기",
                iconResActionIcon = null,
                leftText = "취소",
                actionText = "완료",
            )
        }

        /**
         * This is identical to addRoomLambda except that the action is passed actionEnabled =
         * false.
         */
        val addRoomWithCancelLambda: @Composable () -> Unit = {
            TitleTopAppBar(
                title = "방 추가하기",
                iconResActionIcon = null,
                leftText = "취소",
                actionText = "완료",
                actionEnabled = false
            )
        }

        val emptyContent: @Composable () -> Unit = {}

        /**
         * The RowScope receiver lets this fill slots typed as row content.
         */
        val emptyRowContent: @Composable RowScope.() -> Unit = {}

        val emptyPreviewContent: @Composable () -> Unit = {}
    }
}
