/*
 * Renders the profile tab. ProfileRoute collects the user, new-message and home-admin flows from
 * ProfileViewModel and re-checks messages and refreshes the user on every ON_RESUME. It then shows
 * either caller-supplied tablet content or ProfileContent. ProfileContent lays out an action row,
 * a tappable user header, a card of ProfileItem rows separated by ProfileDivider, and a phone-only
 * chat button. Panel requests raised by the content go back up to the route, which wraps them in a
 * BizPanel.BasePanel and passes them to model.savePanel. The only state held locally is the flag
 * for the admin-only dialog.
 */
package com.aldano.feature.main.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Card
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.base.performance.TrackFirstFrameTrace
import com.aldano.core.designsystem.R as BaseR
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.core.designsystem.component.HejhomeImage
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.PaddingSize
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.avatarIconColor
import com.aldano.core.designsystem.theme.avatarPlaceholderColor
import com.aldano.core.designsystem.theme.badgeColor
import com.aldano.core.designsystem.theme.cardBackgroundColor
import com.aldano.core.designsystem.theme.highlightedItemBackgroundColor
import com.aldano.core.designsystem.theme.iconPrimaryColor
import com.aldano.core.designsystem.theme.iconSecondaryColor
import com.aldano.core.designsystem.theme.primaryColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.designsystem.util.isTablet
import com.aldano.core.designsystem.util.throttledOnClick
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.core.model.tuya.BizPanel
import com.aldano.core.model.tuya.PanelType
import com.aldano.core.model.ui.HUser
import com.aldano.feature.main.main.LocalMainBottomBarPadding
import com.aldano.feature.main.main.PairingVpnNoticeHost

/**
 * 프로필 화면 전체 UI
 *
 * @param user 사용자 정보 (null이면 기본 이미지와 기본 이름 표시)
 * @param hasNewMessage 새 메시지 여부
 * @param onOpenPanel 패널 열기
 * @param onNavigateSetting 설정 화면 이동
 * @param onNavigateProfile 프로필 편집 화면 이동
 * @param onOpenChannelTalk 채널톡 열기
 */
@Composable
internal fun ProfileContent(
    user: HUser?,
    hasNewMessage: Boolean,
    onOpenPanel: (PanelType) -> Unit,
    onNavigateSetting: () -> Unit,
    onNavigateProfile: () -> Unit,
    onOpenChannelTalk: () -> Unit,
    onNavigateFaq: () -> Unit,
    isTabletLayout: Boolean = false,
    isCurrentHomeAdmin: Boolean = true,
) {
    // Called directly in the composable body rather than from a click or effect, so it takes part
    // in composition.
    trackScreenViewEvent(AnalyticsScreenName.profileMainScreen)

    // 관리자가 아닌 멤버가 기기 추가 버튼을 누를 때 노출하는 안내 다이얼로그 표시 상태
    var isAdminRoleAlertDialogVisible by remember { mutableStateOf(false) }

    // Both the dismiss and confirm callbacks only reset the flag. Passing dismissOnClickOutside =
    // false means the dialog is not asked to close on outside taps.
    if (isAdminRoleAlertDialogVisible) {
        AppDialog(
            title = stringResource(id = BaseR.string.profile_admin_only_message),
            onDismissRequest = { isAdminRoleAlertDialogVisible = false },
            confirmText = stringResource(id = BaseR.string.confirm),
            onConfirm = { isAdminRoleAlertDialogVisible = false },
            dismissOnClickOutside = false
        )
    }

    // The bottom-bar padding is applied here only in the phone layout. In the tablet branch of
    // ProfileRoute the padding is applied by the wrapping Box instead, so the two branches do not
    // stack it.
    Box(modifier = Modifier
        .fillMaxSize()
        .let { if (!isTabletLayout) it.padding(bottom = LocalMainBottomBarPadding.current) else it },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 기기 추가 / 설정 버튼 행
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 4.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The add-device button is shown in both layouts, and only its click outcome
                // depends on isCurrentHomeAdmin. Because that parameter defaults to true, a caller
                // that omits it always gets the pairing panel.
                IconButton(
                    onClick = throttledOnClick {
                        // 관리자는 기기 페어링 패널 오픈, 그 외에는 안내 다이얼로그 노출
                        if (isCurrentHomeAdmin) {
                            // Routed through onOpenPanel, so ProfileRoute turns it into a
                            // BizPanel.BasePanel(context, PAIRING_SCAN).
                            onOpenPanel(PanelType.PAIRING_SCAN)
                        } else {
                            // Setting this triggers recomposition, which draws the AppDialog
                            // above.
                            isAdminRoleAlertDialogVisible = true
                        }
                    },
                    content = {
                        Icon(
                            painter = painterResource(id = BaseR.drawable.ic_add_device),
                            tint = iconPrimaryColor(),
                            modifier = Modifier.size(24.dp),
                            contentDescription = stringResource(id = BaseR.string.add_device),
                        )
                    }
                )
                // Each layout has exactly one settings entry. The phone layout shows this icon,
                // and the tablet layout instead adds the highlighted Setting row at the end of the
                // card.
                if (!isTabletLayout) {
                    IconButton(
                        modifier = Modifier.testTag("profile_settings_button"),
                        onClick = { onNavigateSetting() },
                        content = {
                            Icon(
                                painter = painterResource(id = BaseR.drawable.ic_setting),
                                tint = iconPrimaryColor(),
                                modifier = Modifier.size(24.dp),
                                contentDescription = stringResource(id = BaseR.string.setting)
                            )
                        }
                    )
                }
            }

            // 유저 정보 (프로필 사진, 이름, chevron) — 탭하면 프로필 편집 화면
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("profile_user_info")
                    .combinedClickableWithoutEffect(
                        onClick = { onNavigateProfile() },
                    )
                    .padding(horizontal = 24.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Three cases are covered. A null user gives null, a user whose hasHeadPic() is
                // false also gives null, and only otherwise is getHeadPicOrDefault() used. Both
                // null cases therefore fall through to the placeholder below.
                val url = user?.takeIf { it.hasHeadPic() }?.getHeadPicOrDefault()

                // Both branches occupy the same 64 dp circle, so the header height does not change
                // when a picture appears.
                if (url != null) {
                    // 프로필 사진이 있는 경우
                    HejhomeImage(
                        modifier = Modifier
                            .size(64.dp)
                            .clip(CircleShape),
                        image = url,
                        dimension = 768,
                    )
                } else {
                    // 프로필 사진이 없는 경우 플레이스홀더
                    Box(
                        modifier = Modifier
                            .size(64.dp)
                            .background(avatarPlaceholderColor(), CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        // The icon is 40 dp inside a 64 dp circle and is centred by the Box's
                        // contentAlignment.
                        Icon(
                            painter = painterResource(id = com.aldano.feature.main.R.drawable.ic_profile_default),
                            contentDescription = null,
                            tint = avatarIconColor(),
                            modifier = Modifier.size(40.dp)
                        )
                    }
                }

                // The default nickname is used when the user is null, when nickName is null, or
                // when it is empty. A nickname made only of spaces is not empty, so it is shown as
                // is.
                HejhomeText(
                    text = user?.nickName?.takeIf { it.isNotEmpty() }
                        ?: stringResource(id = BaseR.string.default_nickname),
                    color = primaryColor(),
                    style = HejhomeTheme.typography.titleLarge,
                    size = PaddingSize.LARGE,
                )
                // This weighted spacer takes all the remaining width, which pins the chevron to
                // the right edge whatever the name length.
                Spacer(modifier = Modifier.weight(1f, true))
                Icon(
                    imageVector = Icons.Default.KeyboardArrowRight,
                    contentDescription = null,
                    tint = iconSecondaryColor()
                )
            }
            // A fixed 16 dp gap separates the user header from the menu card.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(16.dp))

            // 메뉴 리스트 (홈 관리, 고객센터, FAQ)
            Card(
                modifier = Modifier.fillMaxWidth().let {
                    // The card is inset 16 dp on each side only on phone. In the tablet layout it
                    // spans the full width.
                    if (isTabletLayout) it else it.padding(horizontal = 16.dp)
                }
            ) {
                // The background is set on the inner Column, so the rows and dividers sit on
                // cardBackgroundColor.
                Column(
                    modifier = Modifier.fillMaxWidth().background(cardBackgroundColor()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Home and the help center open panels through onOpenPanel, while FAQ uses a
                    // navigation callback. Only the help center row can show a badge, and it
                    // mirrors hasNewMessage.
                    ProfileItem(
                        type = ProfileItemType.Home,
                        showBadge = false,
                        highlighted = false
                    ) { onOpenPanel(PanelType.HOME) }
                    ProfileDivider()
                    ProfileItem(
                        type = ProfileItemType.HelpCenter,
                        showBadge = hasNewMessage,
                        highlighted = false
                    ) { onOpenPanel(PanelType.MESSAGE_CENTER) }
                    ProfileDivider()
                    ProfileItem(
                        type = ProfileItemType.FAQ,
                        showBadge = false,
                        highlighted = false
                    ) { onNavigateFaq() }

                    // This row is the tablet replacement for the top settings icon, and it is the
                    // only row with highlighted = true.
                    if (isTabletLayout) {
                        ProfileDivider()
                        ProfileItem(
                            type = ProfileItemType.Setting,
                            showBadge = false,
                            highlighted = true
                        ) { onNavigateSetting() }
                    }
                }
            }
        }

        // FAB 채널톡 (모바일 전용)
        if (!isTabletLayout) {
            // The Color.Unspecified tint leaves the drawable's own colours untouched. BottomEnd
            // alignment places the button inside the Box, which on phone already ends above the
            // bottom bar.
            Icon(
                painter = painterResource(id = BaseR.drawable.ic_channel_talk),
                contentDescription = stringResource(id = BaseR.string.channel_talk),
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(88.dp)
                    .combinedClickableWithoutEffect(
                        onClick = { onOpenChannelTalk() },
                    ),
                tint = Color.Unspecified
            )
        }
    }
}

/**
 * 프로필 메뉴 아이템 (아이콘 + 텍스트 + 배지 + chevron)
 *
 * @param type 메뉴 타입 (Home, HelpCenter, FAQ, Setting)
 * @param showBadge 배지 표시 여부
 * @param highlighted 배경 강조 여부 (Setting 항목에만 적용)
 * @param onClick 클릭 콜백
 */
@Composable
private fun ProfileItem(
    type: ProfileItemType,
    showBadge: Boolean = false,
    highlighted: Boolean = false,
    onClick: () -> Unit
) {
    // Only the Home row gets a test tag. For every other type the plain Modifier makes the then()
    // call below a no-op.
    val homeMgmtModifier = when (type) {
        ProfileItemType.Home -> Modifier.testTag("profile_space_manage")
        else -> Modifier
    }
    // Background and clickable come before padding, so both the highlight and the touch target
    // cover the full row including its 12/8 dp insets.
    val baseModifier = Modifier
        .fillMaxWidth()
        .then(homeMgmtModifier)
        .background(
            if (highlighted) highlightedItemBackgroundColor() else Color.Transparent
        )
        .combinedClickableWithoutEffect(
            onClick = { onClick() },
        )
        .padding(horizontal = 12.dp, vertical = 8.dp)

    // The row's content order is icon, label, flexible spacer, optional badge, then chevron.
    Row(
        modifier = baseModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and label resources come from the ProfileItemType entry, so adding a menu type
        // needs both iconRes and textRes.
        Icon(
            painter = painterResource(id = type.iconRes),
            contentDescription = null,
            tint = primaryColor(),
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp)
        )
        // Label text uses the same primaryColor() as the icon tint.
        HejhomeText(
            text = stringResource(id = type.textRes),
            size = PaddingSize.MEDIUM,
            color = primaryColor(),
            style = HejhomeTheme.typography.titleMedium
        )
        // This weighted spacer pushes the badge and chevron to the trailing edge.
        Spacer(modifier = Modifier.weight(1f, true))
        // The 8 dp badge dot sits 8 dp before the chevron and is left out entirely when showBadge
        // is false.
        if (showBadge) {
            Box(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(8.dp)
                    .background(badgeColor(), CircleShape)
            )
        }
        // The chevron has no content description, so only the label text identifies the row.
        Icon(
            painter = painterResource(id = com.aldano.feature.main.R.drawable.ic_chevron_right),
            contentDescription = null,
            tint = iconSecondaryColor()
        )
    }
}

/**
 * The divider colour is a fixed literal, not a theme lookup, so it stays the same across themes.
 */
@Composable
private fun ProfileDivider() {
    // This is placed between consecutive card rows, giving n - 1 dividers for n rows.
    Divider(
        color = Color(0xFFEFE8E1)
    )
}

/**
 * ViewModel 상태를 수집하고 lifecycle에 따라 데이터를 동기화.
 * - ON_RESUME: 새 메시지 체크 + 프로필 재동기화
 *
 * @param onNavigateSetting 설정 화면 이동
 * @param onNavigateProfile 프로필 편집 화면 이동
 * @param onOpenChannelTalk 채널톡 열기
 * @param isWideLayout 태블릿 가로 모드 여부
 */
@Composable
fun ProfileRoute(
    onNavigateSetting: () -> Unit,
    onNavigateProfile: () -> Unit,
    onOpenChannelTalk: () -> Unit,
    onNavigateFaq: () -> Unit,
    isWideLayout: Boolean = false,
    onSettingsOverride: (() -> Unit)? = null,
    tabletContent: (@Composable () -> Unit)? = null,
    model: ProfileViewModel = hiltViewModel()
) {
    // The three flows are read through .value further down, so any emission recomposes the route
    // and passes fresh values to ProfileContent.
    val uiState = model.user.collectAsStateWithLifecycle()
    val hasNewMessage = model.hasNewMessage.collectAsStateWithLifecycle()
    val currentHomeAdmin = model.isCurrentHomeAdmin.collectAsStateWithLifecycle()
    // The context is captured once here and used to build each BizPanel.BasePanel when a panel is
    // requested.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    TrackFirstFrameTrace("screen_profile_first_frame")
    // A pairing panel held back while a VPN is on opens once the user confirms the notice.
    PairingVpnNoticeHost(model.pairingVpnNotice, model::pairPanel)

    // The effect is keyed on lifecycleOwner, so a new owner removes the old observer and registers
    // a fresh one. onDispose removes it when the route leaves composition, which stops calls from
    // piling up.
    DisposableEffect(lifecycleOwner) {
        // A lifecycle observer added to an already-resumed owner receives the catch-up events,
        // including ON_RESUME. Both calls therefore also run on first entry, not only on return.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                model.checkNewMessage()
                // 화면 복귀 시 최신 프로필 동기화
                model.refreshUserFromServer()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Tablet content is used only when isTablet() is true and tabletContent is non-null. A tablet
    // with no content falls back to ProfileContent, and its layout is then chosen by isWideLayout.
    if (isTablet() && tabletContent != null) {
        // 태블릿에서는 전달받은 태블릿 전용 콘텐츠를 하단 바 여백 안에 표시한다.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = LocalMainBottomBarPadding.current),
            contentAlignment = Alignment.TopStart
        ) {
            // In this branch the route adds nothing else around the supplied content beyond the
            // bottom-bar padding.
            tabletContent()
        }
    } else {
        // When onSettingsOverride is set, it replaces onNavigateSetting for both the phone
        // settings icon and the tablet Setting row.
        ProfileContent(
            user = uiState.value,
            hasNewMessage = hasNewMessage.value,
            onOpenPanel = { panelType ->
                model.savePanel(BizPanel.BasePanel(context, panelType))
            },
            onNavigateSetting = onSettingsOverride ?: onNavigateSetting,
            onNavigateProfile = onNavigateProfile,
            onOpenChannelTalk = onOpenChannelTalk,
            onNavigateFaq = onNavigateFaq,
            isTabletLayout = isWideLayout,
            isCurrentHomeAdmin = currentHomeAdmin.value,
        )
    }
}
