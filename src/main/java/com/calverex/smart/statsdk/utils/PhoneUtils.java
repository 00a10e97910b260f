/*
 * Static helpers that read device state: a battery property, cpu lines from /proc/stat, free and
 * total space of the data partition, free and total memory from /proc/meminfo, and whether an su
 * binary exists. The disk and memory methods build text of the form Available:x/Total:y with sizes
 * converted to GB, and the file-reading methods print I/O errors and fall back to defaults.
 */
package com.calverex.smart.statsdk.utils;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class PhoneUtils {
    public static int getBatterManager(Context context) {
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return manager.getIntProperty(4);
    }

    /**
     * 读取 /proc/stat，当前总是返回空字符串
     */
    public static String getCpuUsege() {
        File file = new File("proc/stat");
        ArrayList list = new ArrayList();
        try (FileReader e = new FileReader(file);
             BufferedReader bufferedReader = new BufferedReader(e)) {

            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("cpu")) {
                    // Keeps the text after the first u, so a line cpu0 120 30 yields 0 120 30.
                    String cpu = line.substring(line.indexOf("u") + 1);
                    String[] cpus = cpu.split(" ");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 磁盘
     */
    public static String getDiskUsage() {

        // Both helpers return KB, so dividing by 1024 twice gives GB; 67108864 KB shows as 64.0.
        String des = "Available:" + (float) PhoneUtils.getAvailableInternalMemorySize() / 1024 / 1024
                + "/Total:" + (float) PhoneUtils.getTotalInternaltorageSize() / 1024 / 1024 + " GB";
        return des;
    }

    /**
     * 内存
     */
    public static String getMemoryUsage() {
        File file = new File("/proc/meminfo");
        String total = "0";
        String available = "0";
        try (FileReader e = new FileReader(file);
             BufferedReader bufferedReader = new BufferedReader(e)) {

            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("MemTotal:")) {
                    // Keeps everything after the colon, including padding and the kB unit; the
                    // loop stops at MemAvailable, so MemTotal is read only if it comes first.
                    total = line.substring(line.indexOf(":") + 1);
                }
                if (line.contains("MemAvailable:")) {
                    available = line.substring(line.indexOf(":") + 1);
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String des = "";
        try {
            // Spaces and the kb unit are stripped before parsing, so "   3809764 kB" becomes
            // 3809764, which /1024/1024 turns into about 3.63 GB; a missing line stays 0, and any
            // parse failure yields an empty string.
            float memoryAvailable = Float.parseFloat(available.replace(" ", "").toLowerCase().replace("kb", ""));
            float memoryTotal = Float.parseFloat(total.replace(" ", "").toLowerCase().replace("kb", ""));
            des = "Available:" + memoryAvailable / 1024 / 1024 + "/Total:" + memoryTotal / 1024 / 1024 + "GB";
        } catch (Exception e) {
            des = "";
        }
        return des;
    }

    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Available blocks times block size is bytes, and /1024 gives KB; e.g. 1000000 blocks of
        // 4096 bytes give 4000000 KB.
        return availableBlocks * blockSize / 1024;
    }

    public static long getTotalInternaltorageSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // Same KB computation over all blocks of the data partition.
        return totalBlocks * blockSize / 1024;
    }

    /**
     * 是否ROOT
     */
    public static boolean isRoot() {
        boolean bootRoot = false;
        try {
            // Reports root when either su path exists; any exception leaves the result false.
            if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())) {
                bootRoot = false;
            } else {
                bootRoot = true;
            }
        } catch (Exception e) {

        }
        return bootRoot;
    }
}
