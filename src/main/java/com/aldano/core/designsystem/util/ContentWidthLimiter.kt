/*
 * Keeps screen content readable on wide displays. ContentWidthLimiter paints the system bars and a
 * full-screen background in one color, and makes taps on that background clear focus and hide the
 * keyboard. It then hands the area inside the safe-drawing insets to ResponsiveContainer, which
 * caps content at MaxContentWidth and centers it on tablets or in landscape.
 */
package com.aldano.core.designsystem.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.theme.BackgroundColor

// 태블릿/가로 모드에서 콘텐츠 최대 너비
private val MaxContentWidth: Dp = 480.dp

/**
 * 폰: fillMaxSize 투명, 태블릿/가로: 중앙 정렬 + 제한된 너비.
 * 모든 화면을 이 컴포저블 안에 넣으면 자동으로 반응형 처리.
 */
@Composable
fun ContentWidthLimiter(
    color: Color,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    ScreenSystemBars(color = color)

    // 탭 시 포커스 해제 및 키보드 숨김
    val focusManager = LocalFocusManager.current
    // May be null when no keyboard controller is available; a tap then only clears focus.
    val keyboardController = LocalSoftwareKeyboardController.current

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color)
            .clickableWithoutEffect(
                onClick = {
                    focusManager.clearFocus(force = true)
                    keyboardController?.hide()
                },
            ),
        contentAlignment = Alignment.Center,
    ) {
        ResponsiveContainer(
            modifier = Modifier
                .fillMaxSize()
                .safeDrawingPadding(),
            color = color,
            content = { content() },
        )
    }
}

@Composable
fun ResponsiveContainer(
    modifier: Modifier = Modifier,
    color: Color = BackgroundColor,
    content: @Composable () -> Unit
) {
    // This is re-read on each composition, so rotating switches branches. An 800dp-wide landscape
    // screen gets 480dp of content with 160dp on each side, while narrower widths are left as they
    // are because widthIn only caps.
    val isTabletOrLandscape = isTablet() || isLandscapeOrientation()

    if (isTabletOrLandscape) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(color),
            contentAlignment = Alignment.Center
        ) {
            // This box has no height modifier, so it wraps its content and the outer Center
            // alignment centers it vertically as well.
            Box(
                modifier = Modifier
                    .widthIn(max = MaxContentWidth),
                contentAlignment = Alignment.TopCenter
            ) {
                content()
            }
        }
    } else {
        // The caller's modifier is used unchanged, so color is ignored on this branch.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopCenter
        ) {
            content()
        }
    }
}
