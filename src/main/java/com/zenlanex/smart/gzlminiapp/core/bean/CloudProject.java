/*
 * Holds a cloud project id and key as two strings and passes them through Android Parcels. The id
 * is written before the key, and the Parcel constructor and readFromParcel both read them back in
 * that order.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class CloudProject implements Parcelable {
    /**
     * 云开发项目
     */
    private String cloudProjectId;
    /**
     * 云开发项目
     */
    private String cloudProjectKey;

    public static final Creator<CloudProject> CREATOR = new Creator<CloudProject>() {
        @Override
        public CloudProject createFromParcel(Parcel source) {
            return new CloudProject(source);
        }

        @Override
        public CloudProject[] newArray(int size) {
            return new CloudProject[size];
        }
    };

    /**
     * Both fields stay null until set or read from a parcel.
     */
    public CloudProject() {
    }

    /**
     * Must read the id, then the key, to match writeToParcel.
     */
    public CloudProject(Parcel in) {
        this.cloudProjectId = in.readString();
        this.cloudProjectKey = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCloudProjectId() {
        return cloudProjectId;
    }

    public String getCloudProjectKey() {
        return cloudProjectKey;
    }

    public void readFromParcel(Parcel in) {
        this.cloudProjectId = in.readString();
        this.cloudProjectKey = in.readString();
    }

    public void setCloudProjectId(String cloudProjectId) {
        this.cloudProjectId = cloudProjectId;
    }

    public void setCloudProjectKey(String cloudProjectKey) {
        this.cloudProjectKey = cloudProjectKey;
    }

    /**
     * Null fields are written as null strings and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cloudProjectId);
        dest.writeString(this.cloudProjectKey);
    }
}
