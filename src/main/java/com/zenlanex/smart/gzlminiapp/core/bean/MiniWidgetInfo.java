package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Widget package of a mini program: where to download it and how to check it (random number and
 * signature).
 */
public class MiniWidgetInfo implements Parcelable {
    private String codeDownloadUrl;
    private String randomNumber;
    private String sign;

    public static final Creator<MiniWidgetInfo> CREATOR = new Creator<MiniWidgetInfo>() {
        @Override
        public MiniWidgetInfo createFromParcel(Parcel source) {
            return new MiniWidgetInfo(source);
        }

        @Override
        public MiniWidgetInfo[] newArray(int size) {
            return new MiniWidgetInfo[size];
        }
    };

    public MiniWidgetInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected MiniWidgetInfo(Parcel in) {
        codeDownloadUrl = in.readString();
        randomNumber = in.readString();
        sign = in.readString();
    }

    public String getCodeDownloadUrl() {
        return codeDownloadUrl;
    }

    public void setCodeDownloadUrl(String codeDownloadUrl) {
        this.codeDownloadUrl = codeDownloadUrl;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codeDownloadUrl);
        dest.writeString(randomNumber);
        dest.writeString(sign);
    }
}
