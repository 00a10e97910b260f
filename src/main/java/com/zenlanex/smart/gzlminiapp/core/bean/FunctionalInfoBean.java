/*
 * Holds a code download URL, a signature and a random value, passes them through Android Parcels
 * and prints them in toString. The parcel layout is URL, signature, random value, and the Parcel
 * constructor and readFromParcel both read it back in that order.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class FunctionalInfoBean implements Parcelable {
    /**
     * 代码下载地址
     */
    private String codeDownloadUrl;
    /**
     * 签名
     */
    private String sign;

    private String randomNumber;

    public static final Creator<FunctionalInfoBean> CREATOR = new Creator<FunctionalInfoBean>() {
        @Override
        public FunctionalInfoBean createFromParcel(Parcel source) {
            return new FunctionalInfoBean(source);
        }

        @Override
        public FunctionalInfoBean[] newArray(int size) {
            return new FunctionalInfoBean[size];
        }
    };

    public FunctionalInfoBean() {
    }

    /**
     * Reads in the order writeToParcel writes. readFromParcel repeats the same sequence, so both
     * need editing together.
     */
    public FunctionalInfoBean(Parcel in) {
        this.codeDownloadUrl = in.readString();
        this.sign = in.readString();
        this.randomNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCodeDownloadUrl() {
        return codeDownloadUrl;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public String getSign() {
        return sign;
    }

    public void readFromParcel(Parcel in) {
        this.codeDownloadUrl = in.readString();
        this.sign = in.readString();
        this.randomNumber = in.readString();
    }

    public void setCodeDownloadUrl(String codeDownloadUrl) {
        this.codeDownloadUrl = codeDownloadUrl;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Prints all three values as they are, including the signature; a null field appears as the
     * text null inside the quotes, for example sign='null'.
     */
    @Override
    public String toString() {
        return "FunctionalInfoBean{" +
                "codeDownloadUrl='" + codeDownloadUrl + '\'' +
                ", sign='" + sign + '\'' +
                ", randomNumber='" + randomNumber + '\'' +
                '}';
    }

    /**
     * Null strings are kept as null through the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.codeDownloadUrl);
        dest.writeString(this.sign);
        dest.writeString(this.randomNumber);
    }
}
