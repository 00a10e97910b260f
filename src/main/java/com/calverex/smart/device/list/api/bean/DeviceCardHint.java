/*
 * Abstract base for card hints that carry one hint string, leaving getName to subclasses. It
 * parcels that string and defines equality on it within a single concrete class.
 */
package com.calverex.smart.device.list.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

public abstract class DeviceCardHint implements Serializable, Parcelable {

    private String hint;

    /**
     * A null Parcel is tolerated and leaves hint null.
     */
    public DeviceCardHint(Parcel in) {
        if (in != null) {
            this.hint = in.readString();
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Instances of different subclasses never compare equal, even with the same hint.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        DeviceCardHint deviceHint = (DeviceCardHint) obj;
        // Two null hints count as equal, and a null hint never equals a non-null one.
        if (hint == null && deviceHint.hint == null) {
            return true;
        }

        return hint != null && hint.equals(deviceHint.hint);
    }

    public String getHint() {
        return hint;
    }

    public abstract String getName();

    @Override
    public int hashCode() {
        return Objects.hash(hint);
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.hint);
    }

}
