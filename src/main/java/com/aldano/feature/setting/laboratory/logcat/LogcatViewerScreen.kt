/*
 * Renders a live log viewer. The route starts the view model with an initial filter, collects its
 * visible lines, filter and paused flows, and passes them into a content composable. The content
 * composable owns only UI state: an auto-scroll flag tied to whether the list is at its last item,
 * a debounced local copy of the filter text, and the scroll states. Filter, pause and clear
 * actions go back up as callbacks to the view model. Copying joins the shown lines into the
 * clipboard, and each row is colored by its level character.
 */
package com.aldano.feature.setting.laboratory.logcat

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.aldano.core.designsystem.component.TitleTopAppBar
import com.aldano.core.designsystem.theme.BackgroundPrimary
import com.aldano.core.designsystem.theme.BackgroundSecondary
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.Primary
import com.aldano.core.designsystem.theme.TextPrimary
import com.aldano.core.designsystem.theme.TextSecondary
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter

/**
 * 실시간 로그캣 뷰어.
 *
 * 화면 구성:
 *   - 상단 AppBar
 *   - 필터 입력 + 일시정지 / 비우기 / 복사 버튼
 *   - 본문: monospace LazyColumn (level 색상 구분)
 */
@Composable
internal fun LogcatViewerRoute(
    initialFilter: String,
    onBack: () -> Unit,
    viewModel: LogcatViewerViewModel = hiltViewModel(),
) {
    // The key is Unit, so this runs once while the route stays in composition; a different
    // initialFilter passed on a later recomposition is not reapplied.
    LaunchedEffect(Unit) {
        // 라우트 진입 시 초기 필터로 시작
        viewModel.startWithFilter(initialFilter)
    }

    // Each flow is collected only while the lifecycle is at least STARTED, so updates stop while
    // the screen is in the background.
    val lines by viewModel.visibleLines.collectAsStateWithLifecycle()
    val filter by viewModel.filterFlow.collectAsStateWithLifecycle()
    val paused by viewModel.pausedFlow.collectAsStateWithLifecycle()

    LogcatViewerContent(
        onBack = onBack,
        lines = lines,
        filter = filter,
        paused = paused,
        onFilterChange = viewModel::setFilter,
        onTogglePause = viewModel::togglePaused,
        onClear = viewModel::clearLogs,
    )
}

/**
 * Every parameter except onBack has a default, so calling it with only onBack shows an empty list,
 * a blank filter and the waiting message.
 */
@Composable
internal fun LogcatViewerContent(
    onBack: () -> Unit,
    lines: List<LogLine> = persistentListOf(),
    filter: String = "",
    paused: Boolean = false,
    onFilterChange: (String) -> Unit = {},
    onTogglePause: () -> Unit = {},
    onClear: () -> Unit = {},
) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val listState = rememberLazyListState()
    val horizontalScrollState = rememberScrollState()
    // 자동 스크롤 UX:
    //   - 새 로그 도착 시 맨 아래(최신) 유지 (실시간 모니터링)
    //   - 사용자가 위로 스크롤하면 자동 멈춤 + FAB 노출
    //   - 사용자가 맨 아래로 돌아오면 자동 다시 활성화
    var autoScrollEnabled by remember { mutableStateOf(true) }
    // derivedStateOf recomputes on layout changes but only triggers readers when the Boolean
    // flips. With no visible items it reports true, so an empty list never turns auto-scroll off.
    // With 50 items it is true when the last visible index is 49, because 49 >= 50 - 1, and false
    // at 47.
    val isAtBottom by remember {
        derivedStateOf {
            val info = listState.layoutInfo
            val last = info.visibleItemsInfo.lastOrNull() ?: return@derivedStateOf true
            last.index >= info.totalItemsCount - 1
        }
    }
    // 스크롤이 시작될 때 맨 아래가 아니면 자동 스크롤 멈춤.
    LaunchedEffect(listState) {
        // snapshotFlow emits only when the value changes, and the filter keeps only the true
        // values, so each scroll gesture is checked once, when it starts.
        snapshotFlow { listState.isScrollInProgress }
            .filter { it }
            .collect {
                // isAtBottom is read at the moment scrolling begins. A drag that starts from the
                // last item leaves auto-scroll on.
                if (!isAtBottom) autoScrollEnabled = false
            }
    }
    // 맨 아래로 다시 돌아오면 자동 모드 복귀
    LaunchedEffect(isAtBottom) { if (isAtBottom) autoScrollEnabled = true }

    // 새 항목 도착 시 마지막(최신) 항목으로 스크롤.
    LaunchedEffect(lines.size, autoScrollEnabled) {
        // The effect restarts when the line count changes or when the flag turns back on, so
        // tapping the button jumps immediately. With 120 lines it scrolls to index 119. The
        // isNotEmpty guard avoids index -1.
        if (autoScrollEnabled && lines.isNotEmpty()) {
            listState.scrollToItem(lines.size - 1)
        }
    }

    // 로컬 필터 입력 — 즉시 반영하고 150ms 뒤에 상위로 전달.
    var localFilter by remember { mutableStateOf(filter) }
    // Each keystroke changes localFilter, which cancels the pending coroutine while it is still in
    // delay. Only text left unchanged for 150 ms reaches onFilterChange, and nothing is sent when
    // it already equals the upstream filter. remember has no key, so localFilter takes the
    // upstream value only at first composition.
    LaunchedEffect(localFilter) {
        delay(150)
        if (localFilter != filter) onFilterChange(localFilter)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(BackgroundPrimary),
    ) {
        TitleTopAppBar(
            title = "실시간 로그",
            onLeftClick = onBack,
        )

        // The text field is bound to localFilter, not to filter, so typing updates the field
        // without waiting for the view model.
        FilterBar(
            filter = localFilter,
            onFilterChange = { localFilter = it },
            paused = paused,
            onTogglePause = onTogglePause,
            onClear = { onClear(); autoScrollEnabled = true },
            onCopyAll = {
                if (lines.isNotEmpty()) {
                    // Only the lines currently shown are copied, meaning those that passed the
                    // filter, one per line in the toClipboardLine format. The toast reports the
                    // count, for example 3 for three lines.
                    val text = lines.joinToString("\n") { line -> line.toClipboardLine() }
                    clipboard.setText(AnnotatedString(text))
                    Toast.makeText(context, "${lines.size}줄 복사됨", Toast.LENGTH_SHORT).show()
                }
            },
        )

        Box(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            // The empty message uses the upstream filter, so it may lag the text field by the
            // debounce delay.
            if (lines.isEmpty()) {
                EmptyLogMessage(filter)
            } else {
                // 긴 로그를 줄바꿈 없이 보여 주기 위해 LazyColumn 을 큰 고정 크기로 두고
                // 가로 스크롤 Box 로 감싼다.
                val bigHeight = 6000.dp
                // horizontalScroll measures its child with unbounded width, so the LazyColumn
                // takes its width from the fixed size. Modifier.size sets both width and height to
                // 6000.dp, which lets unwrapped lines extend sideways inside the scroll.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .horizontalScroll(horizontalScrollState),
                ) {
                    LazyColumn(
                        state = listState,
                        modifier = Modifier.size(bigHeight),
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                    ) {
                        // Keying by id keeps row identity stable when lines are added or removed.
                        // LazyColumn throws if two lines share an id.
                        items(
                            lines,
                            key = { it.id },
                        ) {
                            LogLineRow(it)
                        }
                    }
                }
            }
            // 자동 스크롤 멈춤 상태 + 로그가 있을 때만 버튼 표시. 누르면 자동 스크롤 재개.
            if (!autoScrollEnabled && lines.isNotEmpty()) {
                // Setting the flag re-keys the scroll effect above, which scrolls straight to the
                // newest line.
                FloatingActionButton(
                    onClick = { autoScrollEnabled = true },
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(16.dp),
                    containerColor = Primary,
                    contentColor = Color.White,
                ) {
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowDown,
                        contentDescription = "맨 아래로",
                    )
                }
            }
        }
    }
}

@Composable
private fun FilterBar(
    filter: String,
    onFilterChange: (String) -> Unit,
    paused: Boolean,
    onTogglePause: () -> Unit,
    onClear: () -> Unit,
    onCopyAll: () -> Unit,
) {
    // FilterBar holds no state of its own. The field and the three equal-weight buttons only
    // forward events to the callbacks they receive.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(BackgroundSecondary)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        TextField(
            value = filter,
            onValueChange = onFilterChange,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            placeholder = { Text("필터 (Lighty|307) — 자유 키워드, 줄바꿈 없이 한 줄", maxLines = 1) },
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = BackgroundPrimary,
                unfocusedContainerColor = BackgroundPrimary,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
            ),
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The label and the filled style both follow paused, so the button reads as a resume
            // action while the viewer is paused.
            ActionButton(
                text = if (paused) "재개" else "일시정지",
                onClick = onTogglePause,
                modifier = Modifier.weight(1f),
                selected = paused,
            )
            ActionButton(
                text = "비우기",
                onClick = onClear,
                modifier = Modifier.weight(1f),
            )
            ActionButton(
                text = "복사",
                onClick = onCopyAll,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
private fun ActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
) {
    // A selected button swaps to the primary fill with white text. The same fg is passed to
    // Surface and to Text, so the text color does not depend on content color propagation.
    val bg = if (selected) Primary else BackgroundPrimary
    val fg = if (selected) Color.White else TextPrimary
    Surface(
        onClick = onClick,
        modifier = modifier.height(36.dp),
        shape = RoundedCornerShape(10.dp),
        color = bg,
        contentColor = fg,
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = text, color = fg, style = HejhomeTheme.typography.bodyMedium)
        }
    }
}

@Composable
private fun EmptyLogMessage(filter: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        contentAlignment = Alignment.Center,
    ) {
        // isBlank treats a filter of only spaces the same as an empty one, so it shows the waiting
        // text rather than a no-match message.
        val msg = if (filter.isBlank()) {
            "로그 대기 중...\n앱에서 동작을 일으키면 여기에 표시됩니다."
        } else {
            "필터 '$filter' 에 일치하는 로그가 없습니다.\n필터를 비우거나 다른 키워드로 시도해보세요."
        }
        Text(
            text = msg,
            color = TextSecondary,
            style = HejhomeTheme.typography.bodyMedium,
        )
    }
}

@Composable
private fun LogLineRow(line: LogLine) {
    val levelColor = when (line.level) {
        'E', 'F' -> Color(0xFFE53935)  // red
        'W' -> Color(0xFFFB8C00)   // orange
        'I' -> Color(0xFF1E88E5)   // blue
        'D' -> TextPrimary
        else -> TextSecondary
    }
    Row(
        modifier = Modifier.padding(vertical = 2.dp),
    ) {
        // level 색상 stripe
        Box(
            modifier = Modifier
                .size(width = 4.dp, height = 14.dp)
                .background(levelColor, RoundedCornerShape(2.dp)),
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Both texts disable wrapping and are limited to one line, so every entry is exactly two
        // rows high however long its message is. Overflow runs into the wide column and is reached
        // by scrolling sideways.
        Column {
            // 첫 줄: timestamp / level / tag
            Text(
                text = "${line.timestamp}  ${line.level}  ${line.tag}",
                color = levelColor,
                fontSize = 11.sp,
                fontFamily = FontFamily.Monospace,
                softWrap = false,
                maxLines = 1,
                style = HejhomeTheme.typography.bodySmall,
            )
            // 두 번째 줄: message
            Text(
                text = line.message,
                color = TextPrimary,
                fontSize = 12.sp,
                fontFamily = FontFamily.Monospace,
                softWrap = false,
                maxLines = 1,
                style = HejhomeTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * It formats a line in a logcat-like layout. For example, timestamp 10:00:01.5, level D, tag Net
 * and message ok give "10:00:01.5 D/Net: ok".
 */
private fun LogLine.toClipboardLine(): String =
    "$timestamp $level/$tag: $message"
