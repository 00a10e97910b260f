/*
 * Holds a list of entry codes and a card style string as a Parcelable so they can be passed
 * through a Parcel. writeToParcel writes entryCodes first and then cardStyle. Both the Parcel
 * constructor and readFromParcel read them back in that same order, so any new field must be
 * written and read at the same position in all three places.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GZLWidgetDPCConfigBean implements Parcelable {

    private List<String> entryCodes;

    private String cardStyle;

    public GZLWidgetDPCConfigBean() {
    }

    public GZLWidgetDPCConfigBean(Parcel in) {
        entryCodes = in.createStringArrayList();
        cardStyle = in.readString();
    }

    public List<String> getEntryCodes() {
        return entryCodes;
    }

    public void setEntryCodes(List<String> entryCodes) {
        this.entryCodes = entryCodes;
    }

    public String getCardStyle() {
        return cardStyle;
    }

    public void setCardStyle(String cardStyle) {
        this.cardStyle = cardStyle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(entryCodes);
        dest.writeString(cardStyle);
    }

    @Override
    public String toString() {
        return "GZLWidgetDPCConfigBean{" +
                "entryCodes=" + entryCodes +
                ", cardStyle=" + cardStyle +
                '}';
    }

    public void readFromParcel(Parcel in) {
        entryCodes = in.createStringArrayList();
        cardStyle = in.readString();
    }

    public static final Creator<GZLWidgetDPCConfigBean> CREATOR = new Creator<GZLWidgetDPCConfigBean>() {
        @Override
        public GZLWidgetDPCConfigBean createFromParcel(Parcel in) {
            return new GZLWidgetDPCConfigBean(in);
        }

        @Override
        public GZLWidgetDPCConfigBean[] newArray(int size) {
            return new GZLWidgetDPCConfigBean[size];
        }
    };
}
