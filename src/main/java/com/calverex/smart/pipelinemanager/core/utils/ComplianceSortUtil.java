package com.calverex.smart.pipelinemanager.core.utils;

import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.framework.config.ModuleConfigLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Picks which pipeline steps run at each start stage and in what order. The gray lists hold steps
 * that the pipeline table holds back from the launch until the tab launcher starts; the table
 * names none, so every step runs in its own stage.
 */
public class ComplianceSortUtil {

    private ComplianceSortUtil() {
    }

    /**
     * The steps of the application-start pipeline, in table order.
     */
    public static List<String> getAppCreatePipes() {
        Map<String, List<String>> pipeLineMap = ModuleConfigLoader.getInstance().getPipeLineMap();
        List<String> pipes = pipeLineMap == null ? null : pipeLineMap.get(PipeLineManager.PIPE_LINE_APPLICATION_START);
        return pipes == null ? new ArrayList<>() : new ArrayList<>(pipes);
    }

    /**
     * The sync steps first, then the async ones, each step once.
     */
    public static List<String> getAppStartPipes(List<String> syncPipes, List<String> asyncPipes) {
        return merge(syncPipes, asyncPipes);
    }

    public static List<Class<?>> getAppStartTasks(List<Class<?>> syncPipes, List<Class<?>> asyncPipes) {
        return merge(syncPipes, asyncPipes);
    }

    public static List<String> getGrayAsyncPipeTasks() {
        return Collections.emptyList();
    }

    public static List<String> getGraySyncPipeTasks() {
        return Collections.emptyList();
    }

    public static List<Class<?>> getGrayAsyncPipes() {
        return Collections.emptyList();
    }

    public static List<Class<?>> getGrayListSyncPipes() {
        return Collections.emptyList();
    }

    /**
     * The scenario's steps less those held on a gray list.
     */
    public static List<String> removeNonWhiteListPipes(List<String> pipes, String scenario) {
        List<String> result = pipes == null ? new ArrayList<>() : new ArrayList<>(pipes);
        result.removeAll(getGraySyncPipeTasks());
        result.removeAll(getGrayAsyncPipeTasks());
        return result;
    }

    public static List<Class<?>> removeGrayListAgreeSyncTasks(List<Class<?>> pipes, String scenario) {
        List<Class<?>> result = pipes == null ? new ArrayList<>() : new ArrayList<>(pipes);
        result.removeAll(getGrayListSyncPipes());
        return result;
    }

    private static <T> List<T> merge(List<T> first, List<T> second) {
        List<T> result = new ArrayList<>();
        if (first != null) {
            for (T t : first) {
                if (!result.contains(t)) {
                    result.add(t);
                }
            }
        }
        if (second != null) {
            for (T t : second) {
                if (!result.contains(t)) {
                    result.add(t);
                }
            }
        }
        return result;
    }
}
