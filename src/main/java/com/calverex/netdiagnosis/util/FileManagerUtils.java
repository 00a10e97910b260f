package com.calverex.netdiagnosis.util;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.file.uploader.bean.FileUploadResult;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IThingServer;

import java.io.File;
import java.util.Map;

/**
 * Log files of the device network check: where a panel writes its log, whether a file holds
 * anything, sending orders to the device over MQTT and uploading a log to the cloud.
 */
public class FileManagerUtils {
    private static final String BIZ_TYPE = "device_log";

    public static String getPanelLogPath(String devId) {
        File dir = new File(MicroContext.getApplication().getFilesDir(), "panel_log");
        return new File(dir, devId + ".log").getAbsolutePath();
    }

    public static boolean fileIsEmpty(File file) {
        return file == null || !file.isFile() || file.length() <= 0;
    }

    public static boolean isMqOnline() {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        IThingServer server = plugin == null ? null : plugin.getServerInstance();
        return server != null && server.isServerConnect();
    }

    public static void sendMqttMessage(String devId, Map<String, Object> content, int protocol) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin != null) {
            plugin.getMqttChannelInstance().sendDeviceMqttMessage(devId, content, protocol, null);
        }
    }

    public static void uploadFile(File file, IThingResultCallback<FileUploadResult> callback) {
        new LogFileUploader(BIZ_TYPE, file).upload(callback);
    }
}
