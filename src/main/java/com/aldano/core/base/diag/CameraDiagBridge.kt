/*
 * Routes camera diagnostic calls from app code to one installed sink and to optional listeners.
 * Until install registers a sink, every forwarding call does nothing. The session calls
 * (submitBundle, bindDevice, closeSession, updateSession, addAttributes) need only a sink. The
 * emit calls also need config.enabled and a registered listener.
 */
package com.aldano.core.base.diag

/**
 * 경량 진단 브릿지 싱글톤. [CameraDiagSink] 구현을 [install] 로 등록하면
 * [submitBundle] / [closeSession] / [bindDevice] 등의 호출이 sink 로 전달된다.
 * sink 가 없으면 해당 호출은 no-op 이다.
 */
object CameraDiagBridge {

    /** 현재 install 된 config. */
    @Volatile
    var config: Config = Config()
        /**
         * Within the object, only install assigns the config; outside code can read it but cannot
         * replace it.
         */
        private set

    @Volatile
    private var sink: CameraDiagSink? = null

    // 외부에서 등록하는 리스너 — emit* 호출은 [isReady] 일 때만 전달된다.
    @Volatile
    private var entryListener: ((String) -> Unit)? = null

    @Volatile
    private var pushListener: ((String?, Long?) -> Unit)? = null

    @Volatile
    private var devEntryListener: ((String, String) -> Unit)? = null

    // 활성 상태 플래그 — [isActive] 로 조회만 한다.
    @Volatile
    private var active: Boolean = false

    /** 활성 상태 여부. */
    fun isActive(): Boolean = active

    /** 진단 설정 값. */
    data class Config(
        val enabled: Boolean = false,
        val rawEnabled: Boolean = false,
        val rawLogMaxLines: Int = 100,
    )

    /** config 가 enabled 이고 sink 가 install 된 경우에만 true. */
    fun isReady(): Boolean = config.enabled && sink != null

    /**
     * entry 를 리스너에 forward. [isReady] 가 false 이거나 리스너가 없으면 no-op.
     */
    fun emitEntry(entry: String) {
        // Readiness and the listener are read separately, and the listener runs synchronously on
        // the calling thread; for example, with a sink installed but enabled false, the entry is
        // dropped.
        if (isReady()) entryListener?.invoke(entry)
    }

    /**
     * push_id/sent_at 를 리스너에 전달. [isReady] 가 false 이거나 리스너가 없으면 no-op.
     */
    fun emitPush(pushId: String?, sentAt: Long?) {
        if (isReady()) pushListener?.invoke(pushId, sentAt)
    }

    /**
     * 디바이스별 entry 를 리스너에 전달. [isReady] 가 false 이거나 리스너가 없으면 no-op.
     */
    fun emitDevEntry(devId: String, entry: String) {
        if (isReady()) devEntryListener?.invoke(devId, entry)
    }

    /**
     * install — config 와 sink 를 등록한다.
     */
    fun install(config: Config, sink: CameraDiagSink) {
        // Config is written before sink, so a thread that sees the new sink through the volatile
        // read also sees this config.
        this.config = config
        this.sink = sink
    }

    /** sink 가 있으면 세션 종료를 전달. */
    fun closeSession(sessionId: String) {
        sink?.closeSession(sessionId)
    }

    /** sink 가 있으면 세션에 디바이스 ID 를 기록. */
    fun bindDevice(sessionId: String, devId: String) {
        sink?.bindDevice(sessionId, devId)
    }

    /** config 의 enabled 여부와 무관하게 sink 가 있으면 전달. */
    fun submitBundle(bundle: CameraDiagBundle) {
        // Unlike the emit calls, a disabled config does not stop the bundle; only a missing sink
        // does.
        sink?.submitBundle(bundle)
    }

    /**
     * 세션 식별 정보를 sink 에 전달.
     */
    fun updateSession(sessionId: String, p2pSessionId: String?, sessionTid: String?, aliveEpochMs: Long?) {
        sink?.updateSession(sessionId, p2pSessionId, sessionTid, aliveEpochMs)
    }

    /**
     * 세션 attribute 병합을 sink 에 전달.
     */
    fun addAttributes(sessionId: String, attributes: Map<String, Any?>) {
        sink?.addAttributes(sessionId, attributes)
    }

    /**
     * Passing null removes the listener, after which the matching emit calls do nothing.
     */
    fun setEntryListener(listener: ((String) -> Unit)?) { entryListener = listener }

    fun setPushListener(listener: ((String?, Long?) -> Unit)?) { pushListener = listener }

    fun setDevEntryListener(listener: ((String, String) -> Unit)?) { devEntryListener = listener }
}
