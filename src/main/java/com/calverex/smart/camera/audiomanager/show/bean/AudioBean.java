package com.calverex.smart.camera.audiomanager.show.bean;

/** One audio of a device's play list: its id, name, where it is downloaded and how it is encrypted. */
public class AudioBean {
    private long id;
    private String name;
    private String url;
    private Encryption encryption = new Encryption();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Encryption getEncryption() {
        return encryption;
    }

    public void setEncryption(Encryption encryption) {
        this.encryption = encryption == null ? new Encryption() : encryption;
    }

    /** The key the audio file is encrypted with (empty: not encrypted). */
    public static class Encryption {
        private String key = "";

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
