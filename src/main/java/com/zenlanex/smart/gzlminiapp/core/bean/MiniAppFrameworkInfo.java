/*
 * Carries the details of a mini-app framework bundle: a jssdk URL and version, a random number, a
 * signature, a public key and a version status. It is Parcelable so it can be passed in Android
 * Intents and Bundles. The Parcel constructor, readFromParcel and writeToParcel share one field
 * order: the five strings first, then versionStatus as an int. All three must be changed together.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class MiniAppFrameworkInfo implements Parcelable {

    private String jssdkUrl;
    private String jssdkVersion;

    private String randomNumber;
    private String sign;

    private String publicKey;

    /**
     * Defaults to -1 only when the no-arg constructor is used. A Parcel read always overwrites it
     * with the stored int.
     */
    private int versionStatus = -1;

    public MiniAppFrameworkInfo() {
    }

    /**
     * Used by CREATOR when a Parcel is unpacked. The reads must follow the exact order of
     * writeToParcel, or the values land in the wrong fields.
     */
    public MiniAppFrameworkInfo(Parcel in) {
        jssdkUrl = in.readString();
        jssdkVersion = in.readString();
        randomNumber = in.readString();
        sign = in.readString();
        publicKey = in.readString();
        versionStatus = in.readInt();
    }

    public static final Creator<MiniAppFrameworkInfo> CREATOR = new Creator<MiniAppFrameworkInfo>() {
        @Override
        public MiniAppFrameworkInfo createFromParcel(Parcel in) {
            return new MiniAppFrameworkInfo(in);
        }

        @Override
        public MiniAppFrameworkInfo[] newArray(int size) {
            return new MiniAppFrameworkInfo[size];
        }
    };

    public String getJssdkUrl() {
        return jssdkUrl;
    }

    public void setJssdkUrl(String jssdkUrl) {
        this.jssdkUrl = jssdkUrl;
    }

    public String getJssdkVersion() {
        return jssdkVersion;
    }

    public void setJssdkVersion(String jssdkVersion) {
        this.jssdkVersion = jssdkVersion;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getVersionStatus() {
        return versionStatus;
    }

    public void setVersionStatus(int versionStatus) {
        this.versionStatus = versionStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel layout. Adding a field means inserting it at the same
        // position in the constructor and in readFromParcel.
        dest.writeString(jssdkUrl);
        dest.writeString(jssdkVersion);
        dest.writeString(randomNumber);
        dest.writeString(sign);
        dest.writeString(publicKey);
        dest.writeInt(versionStatus);
    }

    /**
     * Refills an existing instance from a Parcel, using the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        jssdkUrl = in.readString();
        jssdkVersion = in.readString();
        randomNumber = in.readString();
        sign = in.readString();
        publicKey = in.readString();
        versionStatus = in.readInt();
    }
}
