package com.calverex.smart.pipelinemanager.core;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * ITaskManager that orders tasks by their dependencies (a dependency on a task that is not in
 * this manager is ignored) and waits for each task's dependencies before running it.
 */
public class ThingTaskManager implements ITaskManager {

    private static final String TAG = "ThingTaskManager";

    private final Map<String, AbsPipelineTask> tasks = new LinkedHashMap<>();

    private final Map<String, CountDownLatch> done = new HashMap<>();

    private final Map<String, Integer> position = new HashMap<>();

    private ThingTaskManager() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public ITaskManager createManager() {
            return new ThingTaskManager();
        }
    }

    @Override
    public ITaskManager addTask(AbsPipelineTask task) {
        if (task != null) {
            tasks.put(task.getName(), task);
        }
        return this;
    }

    @Override
    public void execute() {
        List<AbsPipelineTask> ordered = sort();
        for (AbsPipelineTask task : ordered) {
            done.put(task.getName(), new CountDownLatch(1));
            position.put(task.getName(), position.size());
        }
        for (final AbsPipelineTask task : ordered) {
            Scheduler scheduler = task.getScheduler();
            if (scheduler == null) {
                runAfterDepends(task);
            } else {
                scheduler.execute(() -> runAfterDepends(task));
            }
        }
    }

    @Override
    public void await() {
        for (CountDownLatch latch : done.values()) {
            try {
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private void runAfterDepends(AbsPipelineTask task) {
        try {
            for (String depend : task.getDepends()) {
                CountDownLatch latch = done.get(depend);
                if (latch != null && position.get(depend) < position.get(task.getName())) {
                    latch.await();
                }
            }
            task.run();
        } catch (Throwable e) {
            LogUtil.e(TAG, "pipeline task failed: " + task.getName(), e);
        } finally {
            done.get(task.getName()).countDown();
        }
    }

    /**
     * Depth-first order: every task comes after the tasks it depends on. A cycle is broken at the
     * task met again.
     */
    private List<AbsPipelineTask> sort() {
        List<AbsPipelineTask> ordered = new ArrayList<>();
        Set<String> visited = new HashSet<>();
        for (AbsPipelineTask task : tasks.values()) {
            visit(task, visited, ordered);
        }
        return ordered;
    }

    private void visit(AbsPipelineTask task, Set<String> visited, List<AbsPipelineTask> ordered) {
        if (!visited.add(task.getName())) {
            return;
        }
        for (String depend : task.getDepends()) {
            AbsPipelineTask dependTask = tasks.get(depend);
            if (dependTask != null) {
                visit(dependTask, visited, ordered);
            }
        }
        ordered.add(task);
    }
}
