/*
 * Wraps a list of scope entries and passes the whole list through Android Parcels; each entry
 * holds an i18n code, a scope name and an icon string. The outer class writes the list with
 * writeList, which stores each entry tagged with its class. It reads the list back into a fresh
 * ArrayList, using the inner class's loader so each entry can be rebuilt through its CREATOR. Each
 * entry parcels its three strings in the order i18n code, scope, icon.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class GZLAuthScopeInfoListBean implements Parcelable {

    /**
     * Null on a new instance until set, unlike an instance read from a parcel, which always has a
     * list.
     */
    private List<GZLAuthScopeInfoBean> dataAuthInfoList;

    public GZLAuthScopeInfoListBean() {
    }

    /**
     * Always starts from a new empty list, so a list written as null comes back empty, not null.
     */
    public GZLAuthScopeInfoListBean(Parcel in) {
        dataAuthInfoList = new ArrayList<>();
        in.readList(dataAuthInfoList, GZLAuthScopeInfoBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<GZLAuthScopeInfoBean> getDataAuthInfoList() {
        return dataAuthInfoList;
    }

    /**
     * Replaces any existing list instead of adding to it.
     */
    public void readFromParcel(Parcel in) {
        dataAuthInfoList = new ArrayList<>();
        in.readList(dataAuthInfoList, GZLAuthScopeInfoBean.class.getClassLoader());
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setDataAuthInfoList(List<GZLAuthScopeInfoBean> dataAuthInfoList) {
        this.dataAuthInfoList = dataAuthInfoList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each entry goes through the generic value path with its class recorded, which is what
        // lets readList rebuild it with the given loader.
        dest.writeList(this.dataAuthInfoList);
    }

    public static final Creator<GZLAuthScopeInfoListBean> CREATOR = new Creator<GZLAuthScopeInfoListBean>() {
        @Override
        public GZLAuthScopeInfoListBean createFromParcel(Parcel source) {
            return new GZLAuthScopeInfoListBean(source);
        }

        @Override
        public GZLAuthScopeInfoListBean[] newArray(int size) {
            return new GZLAuthScopeInfoListBean[size];
        }
    };

    /**
     * Nested static Parcelable; readList uses its CREATOR to rebuild each entry from the outer
     * parcel.
     */
    public static class GZLAuthScopeInfoBean implements Parcelable {
        /**
         * i18n 对应的 code
         */
        @Nullable
        private String i18nCode;
        /**
         * 授权名称
         */
        @Nullable
        private String scope;
        /**
         * 授权图标
         */
        @Nullable
        private String icon;

        public GZLAuthScopeInfoBean() {
        }

        /**
         * Reads i18n code, then scope, then icon, matching writeToParcel.
         */
        public GZLAuthScopeInfoBean(Parcel in) {
            this.i18nCode = in.readString();
            this.scope = in.readString();
            this.icon = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Nullable
        public String getI18nCode() {
            return i18nCode;
        }

        @Nullable
        public String getIcon() {
            return icon;
        }

        @Nullable
        public String getScope() {
            return scope;
        }

        public void readFromParcel(Parcel in) {
            this.i18nCode = in.readString();
            this.scope = in.readString();
            this.icon = in.readString();
        }

        public void setI18nCode(@Nullable String i18nCode) {
            this.i18nCode = i18nCode;
        }

        public void setIcon(@Nullable String icon) {
            this.icon = icon;
        }

        public void setScope(@Nullable String scope) {
            this.scope = scope;
        }

        /**
         * The field order must match both readers.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.i18nCode);
            dest.writeString(this.scope);
            dest.writeString(this.icon);
        }

        public static final Creator<GZLAuthScopeInfoBean> CREATOR = new Creator<GZLAuthScopeInfoBean>() {
            @Override
            public GZLAuthScopeInfoBean createFromParcel(Parcel source) {
                return new GZLAuthScopeInfoBean(source);
            }

            @Override
            public GZLAuthScopeInfoBean[] newArray(int size) {
                return new GZLAuthScopeInfoBean[size];
            }
        };
    }
}
