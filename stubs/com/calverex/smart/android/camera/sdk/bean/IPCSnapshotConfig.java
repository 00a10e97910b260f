// Stand-in for the camera SDK's snapshot settings (folder, rotation, whether the picture also goes
// to the phone's album); LocalCameraP2P.snapshotWithConfig writes the picture by them.
package com.calverex.smart.android.camera.sdk.bean;

public class IPCSnapshotConfig {
    private String dictionary;
    private int rotateMode;
    private boolean saveToAlbum;

    public String getDictionary() { return dictionary; }
    public void setDictionary(String dictionary) { this.dictionary = dictionary; }
    public int getRotateMode() { return rotateMode; }
    public void setRotateMode(int rotateMode) { this.rotateMode = rotateMode; }
    public boolean isSaveToAlbum() { return saveToAlbum; }
    public void setSaveToAlbum(boolean saveToAlbum) { this.saveToAlbum = saveToAlbum; }
}
