/*
 * Loads startup task classes named in ModuleConfigLoader's pipeline map and runs them in batches.
 * Each name is loaded through AppUtils' class loader and instantiated, then added to a fresh
 * ITaskManager, usually with its dependency list from the deps map; execute() is called before
 * await() before returning. Entry points cover splash start, app create, white-listed business
 * scenarios keyed "PIPE_LINE_BUSINESS_" plus the scenario class name, and the tab launcher, which
 * also runs the gray-list batches and posts its own tasks one by one to SmartExecutor. A class
 * that fails to load or instantiate, or has an unexpected type, is logged and skipped, so the
 * other tasks in its batch still run.
 */
package com.calverex.smart.framework.pipeline;

import androidx.annotation.Nullable;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.framework.config.ModuleConfigLoader;
import com.calverex.smart.framework.util.AppUtils;
import com.calverex.smart.pipelinemanager.core.ITaskManager;
import com.calverex.smart.pipelinemanager.core.ThingTaskManager;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;
import com.calverex.smart.pipelinemanager.core.utils.ComplianceSortUtil;

import java.util.List;
import java.util.Map;

public class PipeLineManagerImpl {

    private static final String TAG = "PipeLineManager";

    private static boolean is_agree_task_run = false;

    /**
     * Set on the first startTabLauncherPipeLine call so that the gray-list and tab-launcher tasks
     * run only once; volatile makes the flag visible to every thread.
     */
    private static volatile boolean sTabLauncherPipeLineStarted = false;


    /**
     * 执行启动初始化流水线
     */
    public static void startSplashCreatePipeline() {
        ITaskManager taskManager = ThingTaskManager.builder().createManager();
        Map<String, List<String>> pipeLineMap = ModuleConfigLoader.getInstance().getPipeLineMap();
        Map<String, List<String>> depPipeLineMap = ModuleConfigLoader.getInstance().getPipeLineDepsMap();
        if (pipeLineMap != null ) {
           List<String> appSyncPipeLine = pipeLineMap.get("PIPE_LINE_APPLICATION_SYNC");
           List<String> appAsyncPipeLine = pipeLineMap.get("PIPE_LINE_APPLICATION_ASYNC");
           // The order and contents of the run come from ComplianceSortUtil, given both the sync
           // and async lists.
           List<String> appPipeLineMap = ComplianceSortUtil.getAppStartPipes(appSyncPipeLine,appAsyncPipeLine);

            //按照灰度名单依赖列表 拉起初始化流程
            if (!appPipeLineMap.isEmpty()){
                for (String appPipeLine : appPipeLineMap) {
                    try {
                        List<String> deps = depPipeLineMap == null ? null : depPipeLineMap.get(appPipeLine);
                        Class<?> clazz = AppUtils.getClassLoader().loadClass(appPipeLine);
                        Object runnable = clazz.newInstance();
                        // AbstractPipeLineRunnable is checked before AbsPipelineTask, and only
                        // those entries are moved to the io scheduler when listed as async; plain
                        // AbsPipelineTask entries keep their default scheduler even when named in
                        // the async list.
                        if (runnable instanceof AbstractPipeLineRunnable) {
                            if (appAsyncPipeLine != null && appAsyncPipeLine.contains(appPipeLine)){
                                ((AbsPipelineTask) runnable).resetScheduler(ThreadEnv.io());
                            }
                            taskManager.addTask(((AbstractPipeLineRunnable) runnable).addDepend(deps));
                        } else if (runnable instanceof AbsPipelineTask){
                            taskManager.addTask(((AbsPipelineTask) runnable).addDepend(deps));
                        } else {
                            LogUtil.e(TAG, "pipeLine is not AbstractPipeLineRunnable or AbsPipelineTask: " + appPipeLine);
                        }
                    } catch (Throwable e) {
                        LogUtil.e(TAG, "Load pipe line failed: " + appPipeLine, e);
                    }
                }
                taskManager.execute();
                taskManager.await();
            }
        }
    }

    /**
     * Runs the app-create tasks with no dependency lists and no scheduler change, and accepts only
     * AbsPipelineTask instances.
     */
    public static void startAppCreatePipe(){
        ITaskManager manager = ThingTaskManager.builder().createManager();
        List<String> appPipes = ComplianceSortUtil.getAppCreatePipes();
        //此处只使用新pipeline 逻辑
        for (String appPipe : appPipes) {
            Class<?> clazz;
            Object runnable;
            try {
                clazz = AppUtils.getClassLoader().loadClass(appPipe);
                if (clazz != null) {
                    runnable = clazz.newInstance();

                    if (runnable instanceof AbsPipelineTask) {
                        manager.addTask((AbsPipelineTask)runnable);
                    } else {
                        LogUtil.e(TAG, "pipeLine is not AbstractPipeLineRunnable or AbsPipelineTask: " + clazz);
                    }
                }
            } catch (Throwable e) {
                LogUtil.e(TAG, "Load startAppCreatePipe pipe line failed: " + appPipe, e);
            }
        }
        // Called even when the list yields no tasks.
        manager.execute();
        manager.await();
    }

    /**
     * 从业务流水初始化  初始化灰度流水线中存在的业务组件
     */
    private static void startGrayListPipeline() {
        // The async gray batch, moved to the io scheduler, is executed and awaited on its own
        // manager before the sync batch is built.
        runScenarioPipeLine(ComplianceSortUtil.getGrayAsyncPipeTasks(),true);
        runScenarioPipeLine(ComplianceSortUtil.getGraySyncPipeTasks(),false);
    }

    @Nullable
    private static List<String> collectAsyncPipeLine() {
        LogUtil.d(TAG, "collectAsyncPipeLine");

        Map<String, List<String>> pipeLineMap = ModuleConfigLoader.getInstance().getPipeLineMap();
        if (pipeLineMap == null) {
            return null;
        }
        if (pipeLineMap.get("PIPE_LINE_APPLICATION_ASYNC") != null) {
            return pipeLineMap.get("PIPE_LINE_APPLICATION_ASYNC");
        }
        return null;
    }

    /**
     * Scenario class name that startTabLauncherPipeLine passes to startScenarioPipeLine on every
     * call.
     */
    private static final String AGREE_TASK ="com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType";


    public static void startScenarioPipeLine(String abi){
        Class<?> scenarioType;
        try {
            // Resolved with Class.forName rather than AppUtils' class loader; only
            // ClassNotFoundException is caught here.
            scenarioType = Class.forName(abi);
            Class<?> baseScenarioType = scenarioType.getSuperclass();
            // Only classes whose direct superclass is AbsScenarioType are accepted, so a deeper
            // subclass returns silently without running anything.
            if (baseScenarioType == null || !baseScenarioType.equals(AbsScenarioType.class)){
                return;
            }

            Map<String, List<String>> pipeLineMap = ModuleConfigLoader.getInstance().getPipeLineMap();
            // For AGREE_TASK the key is
            // "PIPE_LINE_BUSINESS_com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType".
            String clazz = "PIPE_LINE_BUSINESS_" + abi;
            if (pipeLineMap != null && pipeLineMap.get(clazz) != null) {
                List<String> origin = pipeLineMap.get(clazz);
                // Pipes not on the white list for this scenario are dropped, and the rest run in
                // one batch on their default scheduler.
                List<String> finalList = ComplianceSortUtil.removeNonWhiteListPipes(origin, abi);
                runScenarioPipeLine(finalList,false);
            }
        } catch (ClassNotFoundException ce) {
            LogUtil.e(TAG, "can not found class " + abi);
        }

    }

    /**
     * tablauncher 的异步流水线 执行
     */
    public static void startTabLauncherPipeLine() {
        LogUtil.d(TAG, "startTabLauncherPipeLine");
        // Runs before the started check, so the agree scenario's business pipes run again on each
        // call.
        startScenarioPipeLine(AGREE_TASK);
        if (sTabLauncherPipeLineStarted) {
            LogUtil.e(TAG, "startTabLauncherPipeLine has started, return");
            return;
        }

        sTabLauncherPipeLineStarted = true;


        // Runs the gray-list batches before the tab-launcher tasks are posted.
        startGrayListPipeline();
        Map<String, List<String>> pipeLineMap = ModuleConfigLoader.getInstance().getPipeLineMap();
        if (pipeLineMap == null) {
            return;
        }
        if (pipeLineMap.get("PIPE_LINE_TAB_LAUNCHER_STARTED") != null) {
            runPipeLineOnExecutor(pipeLineMap.get("PIPE_LINE_TAB_LAUNCHER_STARTED"));
        }
    }

    /**
     * Each task is posted on its own, tagged with its class name, and its run() is called
     * directly, with no dependency list and no task manager; this method returns without waiting
     * for them.
     */
    private static void runPipeLineOnExecutor(List<String> pipeLines) {
        for (final String pipeLine :  pipeLines) {
            try {
                Class<?> clazz = AppUtils.getClassLoader().loadClass(pipeLine);
                final Object runnable = clazz.newInstance();
                if (runnable instanceof AbsPipelineTask) {
                    SmartExecutor.getInstance().postTask(new SmartExecutor.TaggedRunnable(pipeLine) {
                        @Override
                        public void run() {
                            ((AbsPipelineTask)runnable).run();
                        }
                    });
                } else {
                    LogUtil.e(TAG, "pipeLine is not AbsPipelineTask: " + pipeLine);
                }
            } catch (Throwable e) {
                LogUtil.e(TAG, "Load pipe line failed: " + pipeLine, e);
            }
        }
    }

    /**
     * Dependency lists come from the deps map by class name, and needAsync moves each task to the
     * io scheduler.
     */
    private static void runScenarioPipeLine(List<String> pipes, boolean needAsync){
        Map<String, List<String>> depPipeLineMap = ModuleConfigLoader.getInstance().getPipeLineDepsMap();
        ITaskManager taskManager = ThingTaskManager.builder().createManager();
        if (pipes != null && !pipes.isEmpty()){
            for (String pipeTask : pipes) {
                Class<?> clazz;
                Object runnable;
                try {
                    List<String> deps = depPipeLineMap == null ? null : depPipeLineMap.get(pipeTask);
                    clazz = AppUtils.getClassLoader().loadClass(pipeTask);
                    runnable = clazz.newInstance();
                    if (runnable instanceof AbsPipelineTask) {
                        if (needAsync){
                            ((AbsPipelineTask) runnable).resetScheduler(ThreadEnv.io());
                        }
                        taskManager.addTask(((AbsPipelineTask)runnable).addDepend(deps));
                    } else {
                        LogUtil.e(TAG, "scenario pipeLine is not AbsPipelineTask: " + pipeTask);
                    }
                } catch (Throwable e) {
                    LogUtil.e(TAG, "Load pipe line failed: " + pipeTask, e);
                }
            }
        }
        // execute() and await() are called even when pipes is null or empty, on a manager with no
        // tasks.
        taskManager.execute();
        taskManager.await();
    }

    @Nullable
    private static List<String> collectSyncPipeLine() {
        LogUtil.d(TAG, "collectSyncPipeLine");

        Map<String, List<String>> pipeLineMap = ModuleConfigLoader.getInstance().getPipeLineMap();
        if (pipeLineMap == null) {
            return null;
        }
        if (pipeLineMap.get("PIPE_LINE_APPLICATION_SYNC") != null) {
            return pipeLineMap.get("PIPE_LINE_APPLICATION_SYNC");
        }
        return null;
    }

}
