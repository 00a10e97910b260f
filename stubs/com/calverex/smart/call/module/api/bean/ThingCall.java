// Stand-in for the call SDK's call (ThingCall): a two-way call between the phone and a device
// (target), incoming or outgoing, voice or video, with its target's state and extras.
package com.calverex.smart.call.module.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ThingCall implements Parcelable {
    private final String targetId;
    private final boolean outgoing;
    private final Integer channelType;
    private ThingTargetState targetState = ThingTargetState.UNKNOWN;
    private final HashMap<String, Object> extra = new HashMap<>();

    public ThingCall(String targetId, boolean outgoing, Integer channelType) {
        this.targetId = targetId;
        this.outgoing = outgoing;
        this.channelType = channelType;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean getOutgoing() {
        return outgoing;
    }

    /** A {@link ThingCallChannel} value, or null when the call does not say. */
    public Integer getChannelType() {
        return channelType;
    }

    public ThingTargetState getTargetState() {
        return targetState;
    }

    public void setTargetState(ThingTargetState targetState) {
        this.targetState = targetState;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeInt(outgoing ? 1 : 0);
        dest.writeValue(channelType);
        dest.writeString(targetState.name());
        dest.writeMap(extra);
    }

    public static final Creator<ThingCall> CREATOR = new Creator<ThingCall>() {
        @Override
        public ThingCall createFromParcel(Parcel in) {
            ThingCall call = new ThingCall(in.readString(), in.readInt() == 1, (Integer) in.readValue(Integer.class.getClassLoader()));
            call.targetState = ThingTargetState.valueOf(in.readString());
            in.readMap(call.extra, ThingCall.class.getClassLoader());
            return call;
        }

        @Override
        public ThingCall[] newArray(int size) {
            return new ThingCall[size];
        }
    };
}
