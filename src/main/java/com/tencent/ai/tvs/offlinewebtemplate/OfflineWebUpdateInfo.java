package com.tencent.ai.tvs.offlinewebtemplate;

import androidx.annotation.NonNull;

/**
 * A template package the update check offers: its version, file, size, MD5 and download URL.
 */
public class OfflineWebUpdateInfo {
    public int id;
    public String channel;
    public String title;
    public String versionName;
    public long versionCode;
    public String fileName;
    public long size;
    public String md5;
    public String downloadUrl;
    public String description;

    public void setId(int id) {
        this.id = id;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    @NonNull
    public String toString() {
        return "OfflineWebUpdateInfo{id=" + id + ", versionCode=" + versionCode + ", fileName='" + fileName
                + "', size=" + size + ", md5='" + md5 + "', downloadUrl='" + downloadUrl + "'}";
    }
}
