// Stand-in for the IoT SDK's hardware layer: a gateway found on the local network (id, address).
package com.calverex.smart.android.hardware.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HgwBean implements Parcelable {
    public String gwId;
    public String ip;
    public String productKey;
    /** The gateway's abilities, one bit each (bit 0: it can take Thread devices). */
    public int proAbility;

    public int getProAbility() { return proAbility; }

    public String getGwId() { return gwId; }
    public void setGwId(String v) { this.gwId = v; }
    public String getIp() { return ip; }
    public void setIp(String v) { this.ip = v; }
    public String getProductKey() { return productKey; }
    public void setProductKey(String v) { this.productKey = v; }

    public HgwBean() {}

    protected HgwBean(Parcel in) {
        gwId = in.readString();
        ip = in.readString();
        productKey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gwId);
        dest.writeString(ip);
        dest.writeString(productKey);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<HgwBean> CREATOR = new Creator<HgwBean>() {
        @Override
        public HgwBean createFromParcel(Parcel in) { return new HgwBean(in); }

        @Override
        public HgwBean[] newArray(int size) { return new HgwBean[size]; }
    };
}
