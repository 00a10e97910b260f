/*
 * Carries three strings, a random value, a signature and a public key, through Android Parcels.
 * They are written as random value, signature, public key, and both the Parcel constructor and
 * readFromParcel read them in that order.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class CheckInfo implements Parcelable {
    /**
     * 随机值
     */
    private String randomNumber;
    /**
     * 签名
     */
    private String sign;
    /**
     * 公钥
     */
    private String publicKey;

    public static final Creator<CheckInfo> CREATOR = new Creator<CheckInfo>() {
        @Override
        public CheckInfo createFromParcel(Parcel source) {
            return new CheckInfo(source);
        }

        @Override
        public CheckInfo[] newArray(int size) {
            return new CheckInfo[size];
        }
    };

    public CheckInfo() {
    }

    /**
     * Arguments follow the same order as the parcel layout.
     */
    public CheckInfo(String randomNumber, String sign, String publicKey) {
        this.randomNumber = randomNumber;
        this.sign = sign;
        this.publicKey = publicKey;
    }

    /**
     * readString returns null where a null string was written, so null fields survive a round
     * trip.
     */
    public CheckInfo(Parcel in) {
        this.randomNumber = in.readString();
        this.sign = in.readString();
        this.publicKey = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public String getSign() {
        return sign;
    }

    public void readFromParcel(Parcel in) {
        this.randomNumber = in.readString();
        this.sign = in.readString();
        this.publicKey = in.readString();
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Must match the order of both readers; swapping two writes would hand the signature to the
     * wrong field without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.randomNumber);
        dest.writeString(this.sign);
        dest.writeString(this.publicKey);
    }
}
