/*
 * Rates the device as HIGH, MIDDLE or LOW from total RAM, CPU core count and highest CPU
 * frequency. The core count comes from the possible or present range files under
 * /sys/devices/system/cpu, falling back to counting cpuN directories. The frequency is the largest
 * cpuinfo_max_freq among those cores, falling back to the cpu MHz line of /proc/cpuinfo. Each
 * reading is scored 1 to 3, the scores are summed, and the first result is kept in a static cache
 * for the life of the process.
 */
package com.zenlanex.smart.gzlminiapp.core.track;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DeviceUtil {

    // 未知的设备信息
    public static final int DEVICEINFO_UNKNOWN = -1;
    public static final String TAG = "DeviceUtil";
    /**
     * A binary megabyte in bytes, used by isMemoryLarge; judgeMemory divides by a decimal million
     * instead.
     */
    private static final long MB = 1024 * 1024;
    /**
     * Filled by the first getLevel call and never cleared. The check is not synchronized, so two
     * first calls may each compute it, both reaching the same result.
     */
    private static LEVEL levelCache;

    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            // matches "cpu" followed only by digits, e.g. cpu0, cpu12
            if (path.startsWith("cpu")) {
                // A name of exactly cpu also passes, because the digit loop then has nothing to
                // check.
                for (int i = 3; i < path.length(); i++) {
                    if (!Character.isDigit(path.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Scans from pos for the first run of digits on the same line and parses only that run, so
     * 1804.000 yields 1804. Reaching a newline or the end of the array first yields -1. The
     * four-argument String constructor takes each byte as one char with a zero high byte.
     */
    private static int extractValue(byte[] arr, int pos) {
        for (int i = pos; i < arr.length; i++) {
            if (arr[i] == '\n') {
                break;
            } else if (Character.isDigit(arr[i])) {
                int end = i + 1;
                while (end < arr.length && Character.isDigit(arr[end])) {
                    end++;
                }
                return Integer.parseInt(new String(arr, 0, i, end - i));
            }
        }
        return -1;
    }

    /**
     * 获取 当前CPU 可能的最大频率
     *
     * @return 不可获取时-1
     */
    public static int getCPUMaxFreqKHz() {
        int freq = -1;
        try {
            int maxFreq = -1;
            // The core count is reread on every loop test. When it is -1 the loop does not run,
            // and the /proc/cpuinfo fallback is tried.
            for (int i = 0; i < getNumberOfCPUCores(); i++) {
                String filename = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                File cpuInfoMaxFreqFile = new File(filename);
                if (cpuInfoMaxFreqFile.exists() && cpuInfoMaxFreqFile.canRead()) {
                    byte[] buffer = new byte[128];
                    FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
                    try {
                        stream.read(buffer);
                        int endIndex = 0;
                        // Trim the first number out of the byte buffer.
                        while (Character.isDigit(buffer[endIndex]) && endIndex < buffer.length) {
                            endIndex++;
                        }
                        String str = new String(buffer, 0, endIndex);
                        Integer freqBound = Integer.parseInt(str);
                        if (freqBound > maxFreq) {
                            maxFreq = freqBound;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } finally {
                        stream.close();
                    }
                }
            }
            if (maxFreq == -1) {
                FileInputStream stream = new FileInputStream("/proc/cpuinfo");
                try {
                    // cpu MHz is in MHz, hence the multiplication by 1000 to match kHz. If the
                    // line is missing, -1 becomes -1000, which does not beat -1, so -1 is
                    // returned.
                    int freqBound = parseFileForValue("cpu MHz", stream);
                    freqBound *= 1000;
                    if (freqBound > maxFreq) {
                        maxFreq = freqBound;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    stream.close();
                }
            }
            freq = maxFreq;
        } catch (IOException e) {
            // 读取失败时返回 -1
        }
        return freq;
    }

    /**
     * Only the first line is parsed; an IOException, such as a missing file, gives -1 so that the
     * caller tries its next source.
     */
    private static int getCoresFromFileInfo(String filePath) {
        InputStream is = null;
        try {
            is = new FileInputStream(filePath);
            BufferedReader buf = new BufferedReader(new InputStreamReader(is));
            String fileContents = buf.readLine();
            buf.close();
            return getCoresFromFileString(fileContents);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
        }
        return -1;
    }

    private static int getCoresFromFileString(String str) {
        // Only a range starting at 0 with a single upper bound is accepted. For example, 0-7 gives
        // 8 cores, while 0 alone or 0-3,5 give -1 and send getNumberOfCPUCores to its next source.
        if (str == null || !str.matches("0-[\\d]+$")) {
            return -1;
        }
        return Integer.parseInt(str.substring(2)) + 1;
    }

    /**
     * 获取 Hardware 域信息
     * 取 /proc/cpuinfo 最后一行中的 Hardware 值，取不到时返回 Build.HARDWARE
     */
    public static String getHardWare() {
        try (FileReader fileReader = new FileReader("/proc/cpuinfo");
             BufferedReader bufferedReader = new BufferedReader(fileReader)) {
            // Only the final line of /proc/cpuinfo is kept. The value is everything after the
            // first colon and the whitespace that follows it, so Hardware : XYZ yields XYZ.
            String hardWare = "";
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                hardWare = line;
            }
            if (hardWare.contains("Hardware"))
                return hardWare.split(":\\s+", 2)[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Build.HARDWARE;
    }

    /**
     * 设备综合测评
     * <p>
     * 目前包含内存/CPU核心/CPU最高负载频率
     */
    public static LEVEL getLevel(Context context) {
        if (levelCache != null)
            return levelCache;
        LEVEL memory = judgeMemory(context);
        LEVEL size = judgeCpuCount();
        LEVEL freq = judgeCPU();
        // Each part scores 1 to 3, so the sum runs from 3 to 9. HIGH needs all three parts HIGH,
        // and a sum of 6 to 8 is MIDDLE; for example, memory 2 plus cores 3 plus frequency 2 gives
        // 7. A sum of 5 or less is LOW, and UN_KNOW is never produced.
        int levelInt = memory.getValue() + size.getValue() + freq.getValue();

        if (levelInt >= 9) {
            levelCache = LEVEL.HIGH;
        } else if (levelInt >= 6) {
            levelCache = LEVEL.MIDDLE;
        } else {
            levelCache = LEVEL.LOW;
        }
        return levelCache;
    }

    /**
     * Gets the number of cores available in this device, across all processors.
     * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
     *
     * @return The number of cores, or -1 if failed to get result
     */
    public static int getNumberOfCPUCores() {
        try {
            // 先读取 possible / present 中的核心范围
            int cores = getCoresFromFileInfo("/sys/devices/system/cpu/possible");
            if (cores == -1) {
                cores = getCoresFromFileInfo("/sys/devices/system/cpu/present");
            }
            if (cores == -1) {
                File dir = new File("/sys/devices/system/cpu/");
                // listFiles returns null when the directory cannot be read; the resulting
                // exception is caught below and -1 is returned.
                File[] files = dir.listFiles(CPU_FILTER);
                return files.length;
            }
            return cores;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 调用的是 ActivityManager.getMemoryInfo
     *
     * @return 设备总内存大小，单位为B
     */
    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    /**
     * 判断手机内存是否够大
     *
     * @param limit   单位为G
     */
    public static boolean isMemoryLarge(Context context, int limit) {
        // limit is in gigabytes of 1024 MB, so 4 gives 4294967296 bytes; the product becomes long
        // once it is multiplied by MB.
        return getTotalMemory(context) > limit * 1024 * MB;
    }

    private static LEVEL judgeCPU() {
        // Converts kHz to MHz; an unreadable frequency of -1 becomes 0 and scores LOW.
        int freq = getCPUMaxFreqKHz() / 1000;
        if (freq >= 2800) {
            return LEVEL.HIGH;
        } else if (freq >= 2000) {
            return LEVEL.MIDDLE;
        } else {
            return LEVEL.LOW;
        }
    }

    private static LEVEL judgeCpuCount() {
        // A failed count of -1 scores LOW.
        int num = getNumberOfCPUCores();
        if (num >= 8) {
            return LEVEL.HIGH;
        } else if (num >= 4) {
            return LEVEL.MIDDLE;
        } else {
            return LEVEL.LOW;
        }
    }

    private static LEVEL judgeMemory(Context context) {
        // Uses decimal megabytes, so 8 GiB reads as 8589 and scores HIGH.
        long total = getTotalMemory(context) / 1000000;
        if (total >= 8000) {
            return LEVEL.HIGH;
        } else if (total >= 4000) {
            return LEVEL.MIDDLE;
        } else {
            return LEVEL.LOW;
        }
    }

    private static int parseFileForValue(String textToMatch, FileInputStream stream) {
        // Only the first 1024 bytes are read, in a single read, so a key lying further into the
        // file is not found and -1 is returned.
        byte[] buffer = new byte[1024];
        try {
            int length = stream.read(buffer);
            for (int i = 0; i < length; i++) {
                // Matching is tried only at the start of the buffer and right after each newline,
                // comparing byte by byte until the whole key matches. The number after the key on
                // that line is then extracted.
                if (buffer[i] == '\n' || i == 0) {
                    if (buffer[i] == '\n') i++;
                    for (int j = i; j < length; j++) {
                        int textIndex = j - i;
                        if (buffer[j] != textToMatch.charAt(textIndex)) {
                            break;
                        }
                        if (textIndex == textToMatch.length() - 1) {
                            return extractValue(buffer, j);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return -1;
    }

    public enum LEVEL {
        /**
         * value is the score that getLevel sums; name is a text label.
         */
        HIGH(3, "high"), MIDDLE(2, "middle"), LOW(1, "low"), UN_KNOW(0, "unkonw");
        String name;
        int value;

        LEVEL(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }
}
