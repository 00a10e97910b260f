// Stand-in for the IoT cloud SDK: MQTT client library: how to connect.
package com.calverex.smart.mqttclient.mqttv3;

public class MqttConnectOptions {
    public boolean automaticReconnect;
    public boolean cleanSession = true;
    public int connectionTimeout = 30;
    public int keepAliveInterval = 60;
    public String userName;
    public char[] password;
    public int maxInflight = 10;

    public boolean isAutomaticReconnect() { return automaticReconnect; }
    public void setAutomaticReconnect(boolean v) { this.automaticReconnect = v; }
    public boolean isCleanSession() { return cleanSession; }
    public void setCleanSession(boolean v) { this.cleanSession = v; }
    public int getConnectionTimeout() { return connectionTimeout; }
    public void setConnectionTimeout(int v) { this.connectionTimeout = v; }
    public int getKeepAliveInterval() { return keepAliveInterval; }
    public void setKeepAliveInterval(int v) { this.keepAliveInterval = v; }
    public String getUserName() { return userName; }
    public void setUserName(String v) { this.userName = v; }
    public char[] getPassword() { return password; }
    public void setPassword(char[] v) { this.password = v; }
    public int getMaxInflight() { return maxInflight; }
    public void setMaxInflight(int v) { this.maxInflight = v; }
}
