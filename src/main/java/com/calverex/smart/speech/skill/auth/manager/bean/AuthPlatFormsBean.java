/*
 * Parcelable data holder for one authorization platform entry (client type, icon, code, name,
 * status, time and widget URL), with plain getters and setters. The Parcel constructor and
 * writeToParcel move all seven fields in one fixed order, so a bean written into a Parcel in one
 * place can be rebuilt by CREATOR on the other side.
 */
package com.calverex.smart.speech.skill.auth.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class AuthPlatFormsBean implements Parcelable {
    private String clientType;
    private String icon;
    private String platformCode;
    private String platformName;
    private int status;
    private long time;
    private String widgetUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    public AuthPlatFormsBean() {
    }

    /**
     * CREATOR is the static field the Android Parcelable contract looks up to rebuild instances;
     * it delegates to the Parcel constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<AuthPlatFormsBean> CREATOR = new Creator<AuthPlatFormsBean>() {
        @Override
        public AuthPlatFormsBean createFromParcel(Parcel in) {
            return new AuthPlatFormsBean(in);
        }

        @Override
        public AuthPlatFormsBean[] newArray(int size) {
            return new AuthPlatFormsBean[size];
        }
    };

    public String getClientType() {
        return clientType;
    }

    public String getIcon() {
        return icon;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformName() {
        return platformName;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public String getWidgetUrl() {
        return widgetUrl;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWidgetUrl(String widgetUrl) {
        this.widgetUrl = widgetUrl;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: clientType, icon, time,
     * platformName, status, widgetUrl, platformCode. Reordering only one side shifts every later
     * value; for example, reading status before time would take part of the long as the int.
     */
    public AuthPlatFormsBean(Parcel in) {
        clientType = in.readString();
        icon = in.readString();
        time = in.readLong();
        platformName = in.readString();
        status = in.readInt();
        widgetUrl = in.readString();
        platformCode = in.readString();
    }

    /**
     * Keep this write order in step with the Parcel constructor when adding or moving a field; the
     * flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientType);
        dest.writeString(icon);
        dest.writeLong(time);
        dest.writeString(platformName);
        dest.writeInt(status);
        dest.writeString(widgetUrl);
        dest.writeString(platformCode);
    }
}
