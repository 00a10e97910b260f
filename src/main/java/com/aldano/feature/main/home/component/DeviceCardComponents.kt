/*
 * Compose pieces for a device card: a status row, a name header with an optional edit button and
 * badge, a tappable quick-control link, and a round on/off button. DeviceDisplayRow draws a warn
 * icon, title, timestamp or value columns and a hint in that order, and puts a "|" separator
 * before a segment only when something was drawn before it. Timestamps go through a per-thread
 * cached SimpleDateFormat, which is rebuilt when the app locale tag no longer matches the cached
 * one. rememberOptimisticDpBooleanState holds a boolean that follows the local DB value, can be
 * changed by the screen first, and goes back to the DB value when a matching rollback request is
 * emitted.
 */
package com.aldano.feature.main.home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.aldano.core.base.util.AppLocaleState
import com.aldano.core.base.util.localeForTag
import com.aldano.core.designsystem.R as CoreDesignR
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.IconFontText
import com.aldano.core.designsystem.theme.Alert
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.OutlineGray
import com.aldano.core.designsystem.theme.Primary
import com.aldano.core.designsystem.theme.PrimaryContainer
import com.aldano.core.designsystem.theme.TextPrimary
import com.aldano.core.designsystem.theme.TextSecondary
import com.aldano.core.designsystem.theme.Warning
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.ui.HDisplayDp
import com.aldano.feature.main.R

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter

/** 스레드별로 (로케일, 포맷터) 쌍을 캐시한다. */
private val UnreadMessageFormatter = object : ThreadLocal<Pair<String, SimpleDateFormat>>() {
    // Runs once per thread, on that thread's first get(). Each thread gets its own instance
    // because SimpleDateFormat keeps mutable state while formatting. The locale tag is stored next
    // to the formatter so formatTimestamp can tell when it is stale.
    override fun initialValue(): Pair<String, SimpleDateFormat> {
        val locale = AppLocaleState.locale.value
        // Pattern is month-day, 12-hour clock, minutes and AM/PM marker. For example, 5 March
        // 14:07 becomes "03-05 02:07 PM" in an English locale; the marker text follows the locale.
        return locale to SimpleDateFormat("MM-dd hh:mm a", localeForTag(locale))
    }
}

/**
 * 시계 아이콘과 함께 시각을 표시한다.
 */
@Composable
private fun TimestampWithIcon(
    epochMillis: Long,
    iconTint: Color,
    style: TextStyle,
    modifier: Modifier = Modifier,
    textColor: Color = TextSecondary,
) {
    // The 10dp clock icon and the text sit 2dp apart and are vertically centred.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(CoreDesignR.drawable.f),
            contentDescription = null,
            modifier = Modifier.size(10.dp),
            tint = iconTint,
        )
        // DeviceDisplayRow passes the same warn-level colour for both the icon tint and this text
        // colour.
        HejhomeText(
            text = formatTimestamp(epochMillis),
            color = textColor,
            style = style,
            maxLines = 1,
        )
    }
}

/**
 * 앞선 요소가 있을 때 요소 사이에 넣는 "|" 구분자.
 */
@Composable
private fun Separator(
    style: TextStyle = HejhomeTheme.typography.caption,
    modifier: Modifier = Modifier,
) {
    // The colour is always OutlineGray; callers pass their own style so the bar matches the size
    // of its neighbours.
    HejhomeText(
        text = "|",
        modifier = modifier,
        color = OutlineGray,
        style = style,
        maxLines = 1,
    )
}

/**
 * 디바이스 DP 표시 한 줄.
 *
 * 구성 요소를 앞에서부터 붙여가며 앞에 표시된 요소가 있을 때만 "|"를 구분자로 삽입한다.
 * 구성 요소 순서: warn 아이콘 → 제목 → 타임스탬프 또는 값 → 힌트.
 *
 * @param title 옵셔널 제목.
 * @param showValue 값 표시 여부.
 * @param list [showValue]=true 일 때만 표출 대상으로 렌더링된다.
 * @param showIcon warn 아이콘을 선행 표시한다.
 * @param hideEmptyHint 값을 표시하지 않을 때 나오는 힌트 문구를 숨긴다.
 * @param minHeight 최소 높이. null 이면 내용에 맞춘다.
 * @param style 제목·값 폰트 스타일.
 * @param warnLevel 타임스탬프 색상. 3/2 면 경고 색, 그 외는 기본 색.
 * @param timestamp [showValue]=true 일 때 값 대신 표시할 시각(epoch 밀리초).
 */
@Composable
fun DeviceDisplayRow(
    title: String?,
    showValue: Boolean,
    list: List<HDisplayDp> = emptyList(),
    showIcon: Boolean = false,
    hideEmptyHint: Boolean = false,
    minHeight: Dp? = null,
    style: TextStyle = HejhomeTheme.typography.caption,
    warnLevel: Int? = null,
    timestamp: Long? = null,
    modifier: Modifier = Modifier,
) {
    // heightIn is added only when minHeight is given; otherwise the row wraps its content.
    val rowModifier = minHeight?.let { modifier.heightIn(min = it) } ?: modifier
    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // warn 아이콘
        if (showIcon) {
            Icon(
                painter = painterResource(CoreDesignR.drawable.T),
                contentDescription = null,
                modifier = Modifier.size(10.dp),
                tint = TextPrimary,
            )
        }
        // Tracks whether any segment is already drawn to the left. Each later segment draws a
        // Separator only when this is true, then sets it. Example: showIcon=false, title "Temp",
        // two values gives "Temp | v1 v2". There is no bar between the values themselves.
        var prevTrue = showIcon
        // A null or blank title draws nothing and leaves prevTrue unchanged.
        if (!title.isNullOrBlank()) {
            if (prevTrue) {
                Separator(style)
            }
            // weight(1f, fill = false) lets a long title shrink and ellipsize so later segments
            // keep their room. A short title is not stretched.
            HejhomeText(
                text = title,
                modifier = Modifier.weight(1f, fill = false),
                color = TextSecondary,
                style = style,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            prevTrue = true
        }
        // When showValue is true and a timestamp is given, the timestamp takes the value slot and
        // list is not drawn.
        if (timestamp != null && showValue) {
            if (prevTrue) {
                Separator(style)
            }
            // Level 3 gives Alert and level 2 gives Warning. Null or any other level gives
            // TextSecondary.
            val colorWarn = warnLevelColor(warnLevel)
            TimestampWithIcon(
                epochMillis = timestamp,
                iconTint = colorWarn,
                style = style,
                textColor = colorWarn,
            )
            prevTrue = true
        } else {
            // Recomputed only when list or showValue changes. Entries with blank valueText are
            // dropped, so if all entries are blank, neither a separator nor a value is drawn.
            val rendered = remember(list, showValue) {
                if (showValue) list.filter { v -> v.valueText.isNotBlank() } else emptyList()
            }
            if (rendered.isNotEmpty()) {
                if (prevTrue) {
                    Separator(style)
                }
                prevTrue = true
                // Each value is its own small row, spaced 3dp by the outer row.
                for (valueColumn in rendered) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The icon glyph uses the text style's font size so it lines up with the
                        // value.
                        if (!valueColumn.iconFont.isNullOrBlank()) {
                            IconFontText(
                                iconName = valueColumn.iconFont,
                                color = TextSecondary,
                                fontSize = style.fontSize,
                            )
                        }
                        HejhomeText(
                            text = valueColumn.valueText,
                            color = TextSecondary,
                            style = style,
                            maxLines = 1,
                        )
                    }
                }
            }
        }
        // The hint is drawn whenever showValue is false, unless hideEmptyHint is set. In that case
        // the value branch above drew nothing, so the hint follows the icon or title.
        if (!showValue && !hideEmptyHint) {
            if (prevTrue) {
                Separator(style)
            }
            HejhomeText(
                text = stringResource(CoreDesignR.string.T2),
                color = Warning,
                style = style,
                maxLines = 1,
            )
        }
    }
}

/**
 * 디바이스 이름 행.
 *
 * 이름은 필요 시 말줄임되고, 편집 버튼과 배지는 우측에 유지된다.
 */
@Composable
fun DeviceNameHeader(
    name: String,
    showBadge: Boolean = false,
    editable: Boolean = false,
    onEditClick: (() -> Unit)? = null,
    onBoundsChanged: ((Rect) -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.heightIn(min = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fill=false weight lets a long name ellipsize while the edit button and badge stay
        // visible on the right.
        HejhomeText(
            text = name,
            modifier = Modifier.weight(1f, fill = false),
            color = TextPrimary,
            style = HejhomeTheme.typography.title,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The edit button needs both editable and a click callback. Its bounds in root coordinates
        // are reported on every layout placement, for callers that need its on-screen position.
        if (editable && onEditClick != null) {
            Box(
                modifier = Modifier
                    .heightIn(min = 24.dp)
                    .combinedClickableWithoutEffect(onClick = onEditClick)
                    .onGloballyPositioned { coordinates -> onBoundsChanged?.invoke(coordinates.boundsInRoot()) },
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(CoreDesignR.drawable.B),
                    contentDescription = stringResource(CoreDesignR.string.P),
                    modifier = Modifier.size(12.dp),
                    tint = TextSecondary,
                )
            }
        }
        // The badge is placed after the edit button when both are shown.
        if (showBadge) {
            Icon(
                painter = painterResource(CoreDesignR.drawable.q),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = TextSecondary,
            )
        }
    }
}

/**
 * 탭 가능한 간이조작 행.
 */
@Composable
fun DeviceQuickControlRow(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding comes after the clickable modifier, so the 2dp vertical padding is part of the touch
    // area.
    Row(
        modifier = modifier
            .testTag("DeviceQuickControlRow")
            .combinedClickableWithoutEffect(onClick = onClick)
            .padding(vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HejhomeText(
            text = stringResource(CoreDesignR.string.F3),
            color = Primary,
            style = HejhomeTheme.typography.label,
            maxLines = 1,
        )
        Icon(
            painter = painterResource(CoreDesignR.drawable.l),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = Primary,
        )
    }
}

/**
 * 간이조작 ON/OFF 버튼.
 *
 * OFF 상태는 외곽선 + 투명, ON 상태는 외곽선 + 배경색, 아이콘 tint 는 외곽선과 동일.
 */
@Composable
fun DeviceQuickToggleButton(
    checked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 40.dp,
    iconSize: Dp = 24.dp,
) {
    // The outline colour is also the icon tint, so the icon switches colour with the state.
    val outlineColor: Color = if (checked) Primary else OutlineGray
    val bgColor: Color = if (checked) PrimaryContainer else Color.Transparent

    // The background is drawn before the border, so the 1dp circular outline sits on top of the
    // fill.
    Box(
        modifier = modifier
            .testTag("DeviceQuickToggleButton")
            .size(size)
            .background(color = bgColor, shape = CircleShape)
            .border(width = 1.dp, color = outlineColor, shape = CircleShape)
            .combinedClickableWithoutEffect(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(R.drawable.j),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = outlineColor,
        )
    }
}

// region Helpers

/** epoch 밀리초를 현재 앱 로케일의 "MM-dd hh:mm a" 형식으로 반환한다. 로케일이 바뀌면 포맷터를 새로 만든다. */
private fun formatTimestamp(epochMillis: Long): String {
    // The locale is compared by its tag on every call.
    val locale = AppLocaleState.locale.value
    // get() is non-null here because initialValue always supplies a pair.
    var current = UnreadMessageFormatter.get()!!
    // Example: this thread cached "ko" and the app is now "en". A new formatter is built and
    // stored, so later calls on this thread reuse it.
    if (current.first != locale) {
        current = locale to SimpleDateFormat("MM-dd hh:mm a", localeForTag(locale))
        UnreadMessageFormatter.set(current)
    }
    // SimpleDateFormat formats in its default time zone, which is the JVM default.
    return current.second.format(Date(epochMillis))
}

/**
 * 로컬 DB 값을 따르되 화면에서 먼저 바꿀 수 있는 Boolean DP 상태를 반환한다.
 *
 * [localDbValue] 가 바뀌면 상태를 그 값으로 맞추고, [controlRollbackFlow] 에 같은 기기·DP 의 요청이 오면
 * 상태를 [localDbValue] 로 되돌린다.
 *
 * @param devId DeviceDp 조회 키
 * @param dpId DeviceDp 조회 키
 */
@Composable
fun rememberOptimisticDpBooleanState(
    devId: String,
    dpId: String,
    localDbValue: Boolean,
    controlRollbackFlow: SharedFlow<DPRequest>? = null,
): MutableState<Boolean> {
    // Keyed by devId and dpId, so a different device or DP starts from its current DB value. For
    // the same keys, the value is saved across recreation.
    val optimisticState = rememberSaveable(devId, dpId) { createBooleanState(localDbValue) }
    // This value is only remembered, not saved, and starts as null. The first effect run therefore
    // always writes localDbValue into the state, including after recreation.
    val lastObservedLocalDbValue = remember(devId, dpId) { mutableStateOf<Boolean?>(null) }
    // Restarts whenever localDbValue changes. Example: DB false, the screen flips the state to
    // true, then the DB becomes true; the state ends up true. If the DB stays false, this effect
    // does not rerun, and only a rollback resets the state.
    LaunchedEffect(localDbValue) {
        val value = lastObservedLocalDbValue.value
        if (value == null || value != localDbValue) {
            lastObservedLocalDbValue.value = localDbValue
            optimisticState.value = localDbValue
        }
    }
    // Lets the long-running collector read the newest DB value without restarting.
    val currentLocalDbValue = rememberUpdatedState(localDbValue)
    // Collection restarts when the keys or the flow change. With a null flow, nothing is
    // collected.
    LaunchedEffect(devId, dpId, controlRollbackFlow) {
        controlRollbackFlow?.filter { it.devId == devId && it.dpId == dpId }?.collect {
            // Any matching request resets the state to the DB value; the request's own contents
            // are not read.
            optimisticState.value = currentLocalDbValue.value
        }
    }
    return optimisticState
}

private fun createBooleanState(value: Boolean): MutableState<Boolean> {
    return mutableStateOf(value)
}

/**
 * warnLevel → 색상.
 * 3, 2 는 경고 색, null/기타 = 기본 색상.
 */
private fun warnLevelColor(warnLevel: Int?): Color {
    // Only the exact values 3 and 2 are matched; for example, 1 or 4 falls through to
    // TextSecondary.
    return when (warnLevel) {
        3 -> Alert
        2 -> Warning
        else -> TextSecondary
    }
}

// endregion
