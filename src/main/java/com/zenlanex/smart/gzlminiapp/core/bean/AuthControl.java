/*
 * Holds nine string lists and carries them across Android Parcels: the lists named for socket,
 * UDP, upload, download, request and webview domains, plus static resource names, API names and
 * routes. writeToParcel writes the lists in a fixed order, and both the Parcel constructor and
 * readFromParcel read them back in that same order, so all three must change together. Getters and
 * setters hand over the list references themselves, with no copying and no null defaulting.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AuthControl implements Parcelable {
    /**
     * 合法的域名
     */
    private List<String> legalSocketDomainNameList;
    /**
     * Like the list above, each of these may stay null; writeStringList stores a null list as a
     * null marker, and createStringArrayList reads it back as null.
     */
    private List<String> legalUdpDomainNameList;
    private List<String> legalUploadFileDomainNameList;
    private List<String> legalDownloadFileDomainNameList;
    private List<String> legalRequestDomainNameList;
    /**
     * 静态资源
     */
    private List<String> staticResourceNameList;
    /**
     * Stored and parcelled like the domain lists, seventh in the parcel order.
     */
    private List<String> authApiList;
    /**
     * 路由列表
     */
    private List<String> routerList;
    /**
     * 合法的web
     */
    private List<String> legalWebviewDomainNameList;

    /**
     * Needed by the Parcelable contract: createFromParcel rebuilds an instance through the Parcel
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<AuthControl> CREATOR = new Creator<AuthControl>() {
        @Override
        public AuthControl createFromParcel(Parcel source) {
            return new AuthControl(source);
        }

        @Override
        public AuthControl[] newArray(int size) {
            return new AuthControl[size];
        }
    };

    /**
     * Leaves every list null until a setter or readFromParcel fills it.
     */
    public AuthControl() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: socket, UDP, upload, download, request,
     * static resource, API, router, webview. A different order would not fail; it would silently
     * put lists into the wrong fields.
     */
    public AuthControl(Parcel in) {
        this.legalSocketDomainNameList = in.createStringArrayList();
        this.legalUdpDomainNameList = in.createStringArrayList();
        this.legalUploadFileDomainNameList = in.createStringArrayList();
        this.legalDownloadFileDomainNameList = in.createStringArrayList();
        this.legalRequestDomainNameList = in.createStringArrayList();
        this.staticResourceNameList = in.createStringArrayList();
        this.authApiList = in.createStringArrayList();
        this.routerList = in.createStringArrayList();
        this.legalWebviewDomainNameList = in.createStringArrayList();
    }

    /**
     * 0 means no file descriptors are flattened into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each getter returns the stored list itself, so a caller who changes it changes this object;
     * a field never set, or read back as null, comes back null.
     */
    public List<String> getAuthApiList() {
        return authApiList;
    }

    public List<String> getLegalDownloadFileDomainNameList() {
        return legalDownloadFileDomainNameList;
    }

    public List<String> getLegalRequestDomainNameList() {
        return legalRequestDomainNameList;
    }

    public List<String> getLegalSocketDomainNameList() {
        return legalSocketDomainNameList;
    }

    public List<String> getLegalUdpDomainNameList() {
        return legalUdpDomainNameList;
    }

    public List<String> getLegalUploadFileDomainNameList() {
        return legalUploadFileDomainNameList;
    }

    public List<String> getLegalWebviewDomainNameList() {
        return legalWebviewDomainNameList;
    }

    public List<String> getRouterList() {
        return routerList;
    }

    public List<String> getStaticResourceNameList() {
        return staticResourceNameList;
    }

    /**
     * Overwrites every field from the parcel in the same order as the Parcel constructor; both
     * must match writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this.legalSocketDomainNameList = in.createStringArrayList();
        this.legalUdpDomainNameList = in.createStringArrayList();
        this.legalUploadFileDomainNameList = in.createStringArrayList();
        this.legalDownloadFileDomainNameList = in.createStringArrayList();
        this.legalRequestDomainNameList = in.createStringArrayList();
        this.staticResourceNameList = in.createStringArrayList();
        this.authApiList = in.createStringArrayList();
        this.routerList = in.createStringArrayList();
        this.legalWebviewDomainNameList = in.createStringArrayList();
    }

    /**
     * Setters keep the caller's list reference, so later changes the caller makes show through
     * here.
     */
    public void setAuthApiList(List<String> authApiList) {
        this.authApiList = authApiList;
    }

    public void setLegalDownloadFileDomainNameList(List<String> legalDownloadFileDomainNameList) {
        this.legalDownloadFileDomainNameList = legalDownloadFileDomainNameList;
    }

    public void setLegalRequestDomainNameList(List<String> legalRequestDomainNameList) {
        this.legalRequestDomainNameList = legalRequestDomainNameList;
    }

    public void setLegalSocketDomainNameList(List<String> legalSocketDomainNameList) {
        this.legalSocketDomainNameList = legalSocketDomainNameList;
    }

    public void setLegalUdpDomainNameList(List<String> legalUdpDomainNameList) {
        this.legalUdpDomainNameList = legalUdpDomainNameList;
    }

    public void setLegalUploadFileDomainNameList(List<String> legalUploadFileDomainNameList) {
        this.legalUploadFileDomainNameList = legalUploadFileDomainNameList;
    }

    public void setLegalWebviewDomainNameList(List<String> legalWebviewDomainNameList) {
        this.legalWebviewDomainNameList = legalWebviewDomainNameList;
    }

    public void setRouterList(List<String> routerList) {
        this.routerList = routerList;
    }

    public void setStaticResourceNameList(List<String> staticResourceNameList) {
        this.staticResourceNameList = staticResourceNameList;
    }

    /**
     * flags is ignored and each list is written as a count followed by its strings. A new field
     * must be appended here and read at the same position in both readers.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.legalSocketDomainNameList);
        dest.writeStringList(this.legalUdpDomainNameList);
        dest.writeStringList(this.legalUploadFileDomainNameList);
        dest.writeStringList(this.legalDownloadFileDomainNameList);
        dest.writeStringList(this.legalRequestDomainNameList);
        dest.writeStringList(this.staticResourceNameList);
        dest.writeStringList(this.authApiList);
        dest.writeStringList(this.routerList);
        dest.writeStringList(this.legalWebviewDomainNameList);
    }
}
