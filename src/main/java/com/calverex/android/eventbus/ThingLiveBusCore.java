package com.calverex.android.eventbus;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * The channels of the event bus by name. A channel is made on first use and dropped when it is
 * removed by name or loses its last observer.
 */
public final class ThingLiveBusCore {

    private static final ThingLiveBusCore DEFAULT = new ThingLiveBusCore();

    private final Map<String, ThingLiveData<Object>> channels = new HashMap<>();

    private ThingLiveBusCore() {
    }

    public static ThingLiveBusCore getDefault() {
        return DEFAULT;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> ThingLiveData<T> with(@NonNull String channelName, Class<T> type) {
        ThingLiveData<Object> channel = channels.get(channelName);
        if (channel == null) {
            channel = new ThingLiveData<>(channelName);
            channels.put(channelName, channel);
        }
        return (ThingLiveData<T>) (ThingLiveData<?>) channel;
    }

    public synchronized void remove(@NonNull String channelName) {
        channels.remove(channelName);
    }

    public synchronized void remove(@NonNull ThingLiveData<?> channel) {
        if (channels.get(channel.getChannelName()) == channel) {
            channels.remove(channel.getChannelName());
        }
    }
}
