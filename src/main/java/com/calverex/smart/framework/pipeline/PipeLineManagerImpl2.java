/*
 * Builds and runs batches of startup tasks for app creation, splash, business scenarios and the
 * tab launcher. Task classes come from ModuleConfigClazzCache maps or ComplianceSortUtil lists.
 * Each class is created by reflection and checked to be an AbsPipelineTask; classes that fail
 * either step are logged and skipped. Most batches go into a fresh ITaskManager with their
 * dependency classes, optionally moved to the io scheduler, and then the caller blocks in execute
 * followed by await. The tab-launcher batch is instead posted to SmartExecutor without waiting.
 */
package com.calverex.smart.framework.pipeline;

import android.util.Log;

import androidx.annotation.Nullable;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.framework.config.ModuleConfigClazzCache;
import com.calverex.smart.framework.config.ModuleConfigLoader;
import com.calverex.smart.framework.util.AppUtils;
import com.calverex.smart.pipelinemanager.core.ITaskManager;
import com.calverex.smart.pipelinemanager.core.ThingTaskManager;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;
import com.calverex.smart.pipelinemanager.core.utils.ComplianceSortUtil;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;
import java.util.Map;

/**
 * PipeLineManager2
 */
public class PipeLineManagerImpl2 {

    private static final String TAG = "PipeLineManager2";

    private static final String AGREE_TASK =  "com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType";
    private static boolean is_agree_task_run = false;

    /**
     * Set at the start of startTabLauncherPipeLine so that later calls return early; volatile so
     * other threads see the change.
     */
    private static volatile boolean sTabLauncherPipeLineStarted = false;
    /**
     * 收集需要异步执行的pipeline
     */
    @Nullable
    private static List<String> collectAsyncPipeLine() {
        LogUtil.d(TAG, "collectAsyncPipeLine");
        Map<String, List<String>> pipeLineMap = ModuleConfigLoader.getInstance().getPipeLineMap();
        if (pipeLineMap != null && pipeLineMap.get("PIPE_LINE_APPLICATION_ASYNC") != null) {
            return pipeLineMap.get("PIPE_LINE_APPLICATION_ASYNC");
        }
        return null;
    }

    /**
     * 收集需要同步执行的pipeline
     */
    @Nullable
    private static List<String> collectSyncPipeLine() {
        LogUtil.d(TAG, "collectSyncPipeLine");
        Map<String, List<String>> pipeLineMap = ModuleConfigLoader.getInstance().getPipeLineMap();
        if (pipeLineMap != null && pipeLineMap.get("PIPE_LINE_APPLICATION_SYNC") != null) {
            return pipeLineMap.get("PIPE_LINE_APPLICATION_SYNC");
        }
        return null;
    }

    /**
     * 在线程池中执行 PipeLine
     *
     * @param pipeClazzes pipe line 列表
     */
    private static void runPipeLineOnExecutor(List<Class<?>> pipeClazzes) {
        // Each class is instantiated on the calling thread and only its run is posted, so this
        // method returns without waiting for any task.
        for (Class<?> pipeClazz : pipeClazzes) {
            try {
                // Needs an accessible no-arg constructor; any failure is caught by the Throwable
                // handler below so one bad class does not stop the rest of the loop.
                final Object runnableObject = pipeClazz.newInstance();
                if (runnableObject instanceof AbsPipelineTask) {
                    // The runnable is tagged with the task class name, for example a tag equal to
                    // pipeClazz.getName().
                    SmartExecutor.getInstance().postTask(new SmartExecutor.TaggedRunnable(pipeClazz.getName()) {
                        @Override
                        public void run() {
                            ((AbsPipelineTask)runnableObject).run();
                        }
                    });
                    continue;
                }
                LogUtil.e(TAG, "pipeLine is not AbsPipelineTask: " + pipeClazz);
            } catch (Throwable e) {
                LogUtil.e(TAG, "Load pipe line failed: " + pipeClazz, e);
            }
        }
    }

    /**
     * 执行 ScenarioPipeLine
     *
     * @param pipeClazzes pipe line 列表
     * @param isAsync 是否切换到 io 线程执行
     */
    private static void runScenarioPipeLine(List<Class<?>> pipeClazzes, boolean isAsync) {
        // If the dependency map is null, every task is added with a null dependency list.
        Map<Class<?>, List<Class<?>>> pipeLineDep = ModuleConfigClazzCache.getInstance().getPipeLineDep();
        ITaskManager iTaskManager = ThingTaskManager.builder().createManager();
        // A null or empty list adds no tasks, but execute and await still run on the empty
        // manager.
        if (null != pipeClazzes && !pipeClazzes.isEmpty()){
            for (Class pipeClazz : pipeClazzes) {
                List<Class<?>> depClazzes = pipeLineDep == null ? null : pipeLineDep.get(pipeClazz);
                try {

                    final Object runnableObject = pipeClazz.newInstance();
                    if (runnableObject instanceof AbsPipelineTask) {
                        // Async tasks are moved to the io scheduler; otherwise the task keeps the
                        // scheduler it already has.
                        if (isAsync) {
                            ((AbsPipelineTask)runnableObject).resetScheduler(ThreadEnv.io());
                        }
                        iTaskManager.addTask(((AbsPipelineTask)runnableObject).addDependClazz(depClazzes));
                        continue;
                    }
                    LogUtil.e(TAG, "scenario pipeLine is not AbsPipelineTask: " + pipeClazz);
                } catch (Throwable e) {
                    LogUtil.e(TAG, "Load pipe line failed: " + pipeClazz, e);
                }
            }
        }
        // await blocks the caller until the whole batch has finished.
        iTaskManager.execute();
        iTaskManager.await();
    }

    /**
     * Runs the compliance-ordered app-create tasks with no dependency lists and no scheduler
     * change, blocking until they finish.
     */
    public static void startAppCreatePipe() {
        ITaskManager iTaskManager = ThingTaskManager.builder().createManager();

        List<String> startAppCreatePipes = ComplianceSortUtil.getAppCreatePipes();
        for (String pipeName : startAppCreatePipes) {
            try {
                // loadClass reports a missing class by throwing ClassNotFoundException, which the
                // catch below logs before moving to the next name.
                Class<?> pipeClazz = AppUtils.getClassLoader().loadClass(pipeName);
                if (pipeClazz != null) {
                    Object runnableObject = pipeClazz.newInstance();
                    if (runnableObject instanceof AbsPipelineTask) {
                        iTaskManager.addTask((AbsPipelineTask)runnableObject);
                        continue;
                    }
                    SentryLogcatAdapter.e(TAG, "pipeLine is not AbstractPipeLineRunnable or AbsPipelineTask: " + pipeClazz);
                }
            } catch (Throwable e) {
                SentryLogcatAdapter.e(TAG, "Load startAppCreatePipe pipe line failed: " + pipeName, e);
            }
        }

        iTaskManager.execute();
        iTaskManager.await();
    }

    private static void startGrayListPipeline() {
        // runScenarioPipeLine awaits its batch, so every async gray-list task has finished before
        // the sync gray-list batch starts.
        runScenarioPipeLine(ComplianceSortUtil.getGrayAsyncPipes(), true);
        runScenarioPipeLine(ComplianceSortUtil.getGrayListSyncPipes(), false);
    }

    /**
     * Runs the business pipeline registered for a scenario class name, blocking until it
     * completes.
     */
    public static void startScenarioPipeLine(String baseScene) {
        try {
            Class<?> sceneClazz = Class.forName(baseScene);
            Class<?> superClass = sceneClazz.getSuperclass();
            if (superClass == null) {
                return;
            }
            // Only direct subclasses of AbsScenarioType qualify; a class that extends such a
            // subclass is silently ignored.
            if (superClass.equals(AbsScenarioType.class)) {
                Map<String, List<Class<?>>> pipeLineMap = ModuleConfigClazzCache.getInstance().getPipeLineMap();
                // The key is the fully qualified scene name behind a prefix, for example
                // "PIPE_LINE_BUSINESS_" + "a.b.MyScene".
                String key = "PIPE_LINE_BUSINESS_" + baseScene;
                if (pipeLineMap == null || pipeLineMap.get(key) == null) {
                    return;
                }
                List<Class<?>> inputPipes = pipeLineMap.get(key);
                // The list is passed with the scene name through ComplianceSortUtil before being
                // run synchronously.
                runScenarioPipeLine(ComplianceSortUtil.removeGrayListAgreeSyncTasks(inputPipes, baseScene), false);
            }
        } catch (ClassNotFoundException e) {
            LogUtil.e(TAG, "can not found class " + baseScene);
        }
    }

    public static void startSplashCreatePipeline() {
        ITaskManager iTaskManager = ThingTaskManager.builder().createManager();

        Map<String, List<Class<?>>> pipeLineMap = ModuleConfigClazzCache.getInstance().getPipeLineMap();
        Map<Class<?>, List<Class<?>>> pipeLineDep = ModuleConfigClazzCache.getInstance().getPipeLineDep();
        // Without the map, the method returns before creating or running any task.
        if (pipeLineMap == null){
            return;
        }
        List<Class<?>> syncPipeLine = pipeLineMap.get("PIPE_LINE_APPLICATION_SYNC");
        List<Class<?>> asyncPipeLine = pipeLineMap.get("PIPE_LINE_APPLICATION_ASYNC");
        // ComplianceSortUtil combines the sync and async lists into the single ordered list used
        // for the splash batch.
        List<Class<?>> launchTasks = ComplianceSortUtil.getAppStartTasks(syncPipeLine, asyncPipeLine);
        if (launchTasks.isEmpty()){
            return;
        }
        for (Class<?> pipeClazz : launchTasks) {
            try {
                List<Class<?>> depClazzes = pipeLineDep == null ? null : pipeLineDep.get(pipeClazz);
                final Object runnableObject = pipeClazz.newInstance();
                if (runnableObject instanceof AbsPipelineTask) {
                    // Membership in the async list decides the scheduler: a class found only in
                    // the sync list keeps its default scheduler.
                    if (asyncPipeLine != null && asyncPipeLine.contains(pipeClazz)) {
                        ((AbsPipelineTask)runnableObject).resetScheduler(ThreadEnv.io());
                    }
                    iTaskManager.addTask(((AbsPipelineTask)runnableObject).addDependClazz(depClazzes));
                    continue;
                }
                SentryLogcatAdapter.e(TAG, "pipeLine is not AbstractPipeLineRunnable or AbsPipelineTask: " + pipeClazz);
            } catch (Throwable e) {
                SentryLogcatAdapter.e(TAG, "Load pipe line failed: " + pipeClazz, e);
            }
        }

        // The timing starts after instantiation, so it measures only execute plus await.
        long realstartTime = System.currentTimeMillis();

        iTaskManager.execute();
        iTaskManager.await();

        Log.d(TAG, " pipeline main thread total cost : " + (System.currentTimeMillis() - realstartTime));
    }

    /**
     * 启动 TabLauncher Pipe Line
     */
    public static void startTabLauncherPipeLine() {
        if (sTabLauncherPipeLineStarted) {
            LogUtil.e(TAG, "startTabLauncherPipeLine has started, return");
            return;
        }
        LogUtil.d(TAG, "startTabLauncherPipeLine");
        // The flag is set before any work runs, so a second call made while this one is still
        // running also returns early.
        sTabLauncherPipeLineStarted = true;

        // The gray-list batches block here, so tab-launcher tasks are posted only after both have
        // finished.
        startGrayListPipeline();
        Map<String, List<Class<?>>> pipeLineMap = ModuleConfigClazzCache.getInstance().getPipeLineMap();
        if (pipeLineMap != null && pipeLineMap.get("PIPE_LINE_TAB_LAUNCHER_STARTED") != null) {
            // These tasks are posted to SmartExecutor, and the method returns without waiting for
            // them.
            runPipeLineOnExecutor(pipeLineMap.get("PIPE_LINE_TAB_LAUNCHER_STARTED"));
        }
    }
}
