package qrom.component.wup.apiv2;

/**
 * How a WUP call is sent: its type, the config that routes it, the packet version and the timeout.
 */
public class WupOption {
    public enum WupType {
        WUP_NORMAL_REQUEST,
        WUP_ASYM_ENCRYPT_REQUEST
    }

    private final WupType wupType;
    private final IWupConfig config;
    private boolean useUniPacketV3 = true;
    private long timeoutMs = 15000;

    public WupOption(WupType wupType) {
        this(wupType, null);
    }

    public WupOption(WupType wupType, IWupConfig config) {
        this.wupType = wupType;
        this.config = config;
    }

    protected WupOption(WupOption other) {
        this.wupType = other.wupType;
        this.config = other.config;
        this.useUniPacketV3 = other.useUniPacketV3;
        this.timeoutMs = other.timeoutMs;
    }

    public WupType getWupType() {
        return wupType;
    }

    public IWupConfig getConfig() {
        return config;
    }

    public boolean isUseUniPacketV3() {
        return useUniPacketV3;
    }

    public void setUseUniPacketV3(boolean useUniPacketV3) {
        this.useUniPacketV3 = useUniPacketV3;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public void setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }
}
