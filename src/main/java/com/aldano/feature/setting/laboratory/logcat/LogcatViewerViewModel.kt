/*
 * Streams the device log into a bounded, filterable list for a viewer screen. A job on the IO
 * dispatcher starts a logcat process, reads its output line by line, parses and numbers each line,
 * and queues it in a mutex-guarded buffer. A sibling job moves that buffer into _logLines every
 * 100 ms and keeps only the newest lines. visibleLines recomputes the filtered view whenever the
 * lines or the filter text change. Pausing drops lines but keeps reading, and onCleared destroys
 * the process.
 */
package com.aldano.feature.setting.laboratory.logcat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * 자체 LogcatViewer UI 용 ViewModel.
 *
 * 역할:
 * - `logcat -v threadtime` 프로세스를 spawn해서 stdout을 직접 읽는다.
 * - Pause, 필터, Clear 상태 관리.
 * - startWithFilter(initialFilter)는 수집이 아직 시작되지 않았을 때만 동작한다.
 */
@HiltViewModel
class LogcatViewerViewModel @Inject constructor() : ViewModel() {

    /**
     * Set only after the process starts, so onCleared has something to destroy.
     */
    private var logcatProcess: Process? = null
    /**
     * A non-null value marks collection as started, and startWithFilter checks it before starting.
     */
    private var logcatJob: Job? = null

    private val _logLines = MutableStateFlow<PersistentList<LogLine>>(persistentListOf())
    private val _filterText = MutableStateFlow("")
    private val _paused = MutableStateFlow(false)
    /**
     * Gives each accepted line a unique, increasing id starting at 1, assigned on the reader
     * coroutine.
     */
    private val lineIdCounter = AtomicLong(0L)

    /** 필터 결과가 반영된 표시용 리스트. (필터는 tag/message substring, 대소문자 무시) */
    val visibleLines: StateFlow<PersistentList<LogLine>> = combine(_logLines, _filterText) { lines, query ->
        if (query.isBlank()) lines
        else {
            // Trimming only affects matching, so a query of "  abc " matches the same lines as
            // "abc". A blank query returns the full list unchanged.
            val q = query.trim()
            lines.filter { line ->
                line.tag.contains(q, ignoreCase = true) || line.message.contains(q, ignoreCase = true)
            }.toPersistentList()
        }
    }
        .flowOn(Dispatchers.Default)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = persistentListOf(),
        )

    val filterFlow: StateFlow<String> = _filterText.asStateFlow()
    val pausedFlow: StateFlow<Boolean> = _paused.asStateFlow()

    companion object {
        /** UI에 유지하는 최대 라인 수. */
        private const val UI_LIMIT = 2000
    }

    fun clearLogs() {
        _logLines.value = persistentListOf()
    }

    /**
     * 초기 필터를 설정하고 logcat 수집을 시작한다.
     * 이미 수집 중이면 아무것도 하지 않는다.
     */
    fun startWithFilter(initialFilter: String) {
        if (logcatJob != null) return
        _filterText.value = initialFilter
        startLogcat()
    }

    fun setFilter(query: String) {
        _filterText.value = query
    }

    /**
     * logcat 프로세스 spawn + 수집 시작.
     * -v threadtime 포맷으로 line 파싱.
     * 일시정지 상태에서도 BufferedReader는 계속 읽되 메모리 적재만 스킵.
     * 수집된 라인은 100ms 간격으로 묶어서 반영한다.
     */
    fun startLogcat() {
        // Uses the IO dispatcher because readLine blocks until logcat writes.
        logcatJob = viewModelScope.launch(Dispatchers.IO) {
            // 1. 프로세스 spawn. 실패해도 크래시하지 않도록 예외를 감싼다.
            val process: Process = try {
                val pb = ProcessBuilder("logcat", "-v", "threadtime")
                // Merges stderr into stdout, so error output from logcat also goes through
                // LogLine.parse. Lines that fail to parse are skipped.
                pb.redirectErrorStream(true)
                pb.start()
            } catch (e: Throwable) {
                Timber.e(e, "logcat 프로세스 시작 실패")
                return@launch
            }
            logcatProcess = process

            // The reader and the flush job run on different dispatchers, so every access to
            // pendingLines goes through pendingMutex.
            val pendingLines = ArrayList<LogLine>()
            val pendingMutex = Mutex()
            val flushJob = launch(Dispatchers.Default) {
                while (isActive) {
                    delay(100L)
                    // Copies and clears the buffer under the lock. The reader can then keep adding
                    // while this batch is merged outside the lock.
                    val batch = pendingMutex.withLock {
                        if (pendingLines.isEmpty()) null
                        else pendingLines.toList().also { pendingLines.clear() }
                    }
                    if (batch == null) continue
                    _logLines.update { current ->
                        val merged = current.addAll(batch)
                        // Example: 1990 existing lines plus a batch of 30 gives 2020, so the 20
                        // oldest lines are dropped and 2000 remain.
                        if (merged.size > UI_LIMIT) {
                            // 최근 UI_LIMIT 줄만 남긴다.
                            merged.subList(merged.size - UI_LIMIT, merged.size).toPersistentList()
                        } else {
                            merged
                        }
                    }
                }
            }

            BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                try {
                    while (isActive) {
                        // A null return means the stream has ended, which stops the loop.
                        val raw = reader.readLine() ?: break
                        if (_paused.value) continue // 일시정지 중이면 기록 스킵 (단, 읽기는 계속)
                        val parsed = LogLine.parse(raw) ?: continue
                        // Replaces the parsed line's id with the next counter value.
                        val stamped = parsed.copy(id = lineIdCounter.incrementAndGet())
                        pendingMutex.withLock { pendingLines.add(stamped) }
                    }
                } catch (e: Throwable) {
                    Timber.w(e, "logcat 스트림 종료")
                }
            }
            // The flush loop never ends by itself, so it is cancelled once reading stops.
            flushJob.cancel()
        }
    }

    fun togglePaused() {
        // update applies the toggle atomically, so two quick taps cannot read the same old value.
        _paused.update { !it }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the logcat process. The reader and flush jobs run in viewModelScope, which is
        // cancelled when the ViewModel is cleared.
        logcatProcess?.destroy()
        logcatProcess = null
        logcatJob = null
    }
}
