package com.calverex.smart.ipc.panel.api.playback.bean;

/**
 * A day's query of recorded pieces: whether it went well, whether the day is empty, whether any
 * day is cached, whether the data is the piece already being played, and the piece to play.
 */
public class PlayBackDataQueryResult<T> {
    private final boolean success;
    private final boolean empty;
    private final boolean hasCache;
    private final boolean fromCurrentData;
    private final T data;

    public PlayBackDataQueryResult(boolean success, boolean empty, boolean hasCache, boolean fromCurrentData, T data) {
        this.success = success;
        this.empty = empty;
        this.hasCache = hasCache;
        this.fromCurrentData = fromCurrentData;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean isHasCache() {
        return hasCache;
    }

    public boolean isFromCurrentData() {
        return fromCurrentData;
    }

    public T getData() {
        return data;
    }
}
