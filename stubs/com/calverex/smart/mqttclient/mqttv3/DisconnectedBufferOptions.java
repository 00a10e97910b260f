// Stand-in for the IoT cloud SDK: MQTT client library: keeping messages while disconnected.
package com.calverex.smart.mqttclient.mqttv3;

public class DisconnectedBufferOptions {
    public boolean bufferEnabled;
    public int bufferSize = 5000;
    public boolean persistBuffer;
    public boolean deleteOldestMessages;

    public boolean isBufferEnabled() { return bufferEnabled; }
    public void setBufferEnabled(boolean v) { this.bufferEnabled = v; }
    public int getBufferSize() { return bufferSize; }
    public void setBufferSize(int v) { this.bufferSize = v; }
    public boolean isPersistBuffer() { return persistBuffer; }
    public void setPersistBuffer(boolean v) { this.persistBuffer = v; }
    public boolean isDeleteOldestMessages() { return deleteOldestMessages; }
    public void setDeleteOldestMessages(boolean v) { this.deleteOldestMessages = v; }
}
