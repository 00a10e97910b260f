/*
 * Holds an app id, an entry code and a version for one functional page, read from JSON and passed
 * through Android Parcels. getKey picks the entry code when one is present and the app id
 * otherwise, and getEntryCode turns an empty code into null. The writer and both readers share the
 * parcel order app id, entry code, version.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class FunctionalPageConfigBean implements Parcelable {

    /**
     * fastjson maps this field to and from the JSON key appid, not appId.
     */
    @JSONField(name = "appid")
    @Nullable
    private String appId;
    @Nullable
    private String entryCode;
    @Nullable
    private String version;

    public FunctionalPageConfigBean() {
    }

    public FunctionalPageConfigBean(Parcel in) {
        this.appId = in.readString();
        this.entryCode = in.readString();
        this.version = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public String getAppId() {
        return appId;
    }

    @Nullable
    public String getEntryCode() {
        // TextUtils.isEmpty treats null and "" alike, so callers only need a null check.
        return TextUtils.isEmpty(entryCode) ? null : entryCode;
    }

    /**
     * Example: entryCode "" with appId "a1" gives "a1", while entryCode "e1" gives "e1". The
     * result is null when entryCode is empty and appId is null.
     */
    public String getKey() {
        return TextUtils.isEmpty(entryCode) ? appId : entryCode;
    }

    @Nullable
    public String getVersion() {
        return version;
    }

    public void readFromParcel(Parcel in) {
        this.appId = in.readString();
        this.entryCode = in.readString();
        this.version = in.readString();
    }

    public void setAppId(@Nullable String appId) {
        this.appId = appId;
    }

    public void setEntryCode(@Nullable String entryCode) {
        this.entryCode = entryCode;
    }

    public void setVersion(@Nullable String version) {
        this.version = version;
    }

    /**
     * Shows the raw entryCode, so an empty code prints as '' here even though getEntryCode returns
     * null.
     */
    @Override
    public String toString() {
        return "FunctionalPageConfigBean{" +
                "appId='" + appId + '\'' +
                ", entryCode='" + entryCode + '\'' +
                ", version='" + version + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appId);
        dest.writeString(this.entryCode);
        dest.writeString(this.version);
    }

    /**
     * Placed after the methods, but it is still the static field the Parcelable contract looks up.
     */
    public static final Creator<FunctionalPageConfigBean> CREATOR = new Creator<FunctionalPageConfigBean>() {
        @Override
        public FunctionalPageConfigBean createFromParcel(Parcel source) {
            return new FunctionalPageConfigBean(source);
        }

        @Override
        public FunctionalPageConfigBean[] newArray(int size) {
            return new FunctionalPageConfigBean[size];
        }
    };
}
