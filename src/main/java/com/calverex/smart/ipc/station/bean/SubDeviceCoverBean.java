package com.calverex.smart.ipc.station.bean;

/**
 * A sub-camera's cover picture as the cloud gives it ("thing.m.cover.get"): the picture's address,
 * whether it is stored encrypted (decodeType 1) and, once looked up, its key.
 */
public class SubDeviceCoverBean {
    private String devId;
    private String coverPic;
    private int decodeType;
    private EncryptionBean encryption;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getDecodeType() {
        return decodeType;
    }

    public void setDecodeType(int decodeType) {
        this.decodeType = decodeType;
    }

    public EncryptionBean getEncryption() {
        return encryption;
    }

    public void setEncryption(EncryptionBean encryption) {
        this.encryption = encryption;
    }

    public static class EncryptionBean {
        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
