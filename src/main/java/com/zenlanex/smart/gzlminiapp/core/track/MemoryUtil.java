/*
 * Samples the system's available memory in MB at three launch points: App start, mini app start
 * and mini app page start. Each sample is taken on the ThreadEnv IO executor. The two getters
 * report how far available memory fell between consecutive points. They return -1 until both
 * points are recorded, or when memory did not drop.
 */
package com.zenlanex.smart.gzlminiapp.core.track;

import android.app.ActivityManager;
import android.content.Context;

import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

/**
 * @Description : 内存获取工具
 */
public class MemoryUtil {

    //各个时间点对应的可用内存
    private static volatile double memoryAppStart = -1; //App启动
    /**
     * These fields are volatile because the samples are written on an IO thread and read from
     * other threads; -1 means not yet recorded.
     */
    private static volatile double memoryMiniAppStart = -1; //小程序启动
    private static volatile double memoryMiniAppPageStart = -1; //小程序页面启动

    //MB
    private static final double MB = 1024 * 1024;
    //默认
    private static final int DEFAULT = -1;

    //获取系统当前可用内存，单位MB
    public static double getAvailMem() {
        try {
            ActivityManager activityManager = (ActivityManager) GZLMiniAppUtil.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            if (activityManager != null) {
                activityManager.getMemoryInfo(outInfo);
            }
            // If the service is missing, outInfo stays zeroed and 0 is returned. That 0 is not -1,
            // so it counts as a recorded sample.
            return outInfo.availMem / MB;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //App启动到小程序启动之间可用内存的减少量
    public static double getAppMemory() {
        if (memoryAppStart == DEFAULT || memoryMiniAppStart == DEFAULT || memoryAppStart <= memoryMiniAppStart) {
            return DEFAULT;
        }
        // For example, 3000 MB at App start and 2800 MB at mini app start give 200 MB.
        return (memoryAppStart - memoryMiniAppStart);
    }

    //小程序启动到页面启动之间可用内存的减少量
    public static double getMaxMiniAppMemory() {
        if (memoryMiniAppStart == DEFAULT || memoryMiniAppPageStart == DEFAULT || memoryMiniAppStart <= memoryMiniAppPageStart) {
            return DEFAULT;
        }
        return (memoryMiniAppStart - memoryMiniAppPageStart);
    }

    //App初始化
    public static void pointAppStart() {
        // The sampling is asynchronous, so a getter called right after this may still see -1 or
        // the previous sample.
        ThreadPoolManager.executeIOByThing(() -> memoryAppStart = getAvailMem());
    }

    //小程序加载
    public static void pointMiniAppStart() {
        ThreadPoolManager.executeIOByThing(() -> memoryMiniAppStart = getAvailMem());
    }

    //小程序页面初始化
    public static void pointMiniAppPageStart() {
        ThreadPoolManager.executeIOByThing(() -> memoryMiniAppPageStart = getAvailMem());
    }
}
