/*
 * Queues ActivatorTask objects and runs them on a thread pool, with at most concurrencyLimit
 * running at once, after start() has set the queue to RUNNING. addTask, start and scheduleNext
 * each check status and runningCount while holding the pendingTasks lock, then hand a task to
 * executeTask, which counts it and submits it. When a task finishes, it frees its slot and calls
 * scheduleNext to pull the next one. cancelAll sets FINISHED, cancels and drops pending tasks, and
 * shuts the pool down.
 */
package com.calverex.sdk.config.service.activator.parallel.task;

import android.text.TextUtils;

import com.calverex.sdk.hardware.ActivatorTask;
import com.calverex.sdk.hardware.DeviceConfigManager;
import com.calverex.smart.android.common.utils.L;

import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskQueue {

    public static final String logTag = "Act_Parallel_TaskQueue";

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    // maximum number of tasks running at the same time
    public final int concurrencyLimit = 1;

    public ThreadPoolExecutor executor;

    public AtomicInteger runningCount = new AtomicInteger(0);

    /**
     * Also used as the lock that guards status changes and every check-then-run step.
     */
    public final Queue<ActivatorTask> pendingTasks = new LinkedBlockingQueue<>();

    public List<String> taskIds = new CopyOnWriteArrayList<>();

    public Status status = Status.PENDING;

    /**
     * Device info is registered even when the task only waits in the queue; it runs at once only
     * if the queue is RUNNING and a slot is free.
     */
    public void addTask(ActivatorTask task) {
        if(task != null) {
            DeviceConfigManager.getInstance().addDeviceInfo(task.getDeviceBean().token,
                    task.getDeviceBean().deviceType,
                    task.getDeviceBean().uuid,
                    task.getDeviceBean().productId,
                    task.getDeviceBean().mac,
                    task.getDeviceBean().address,
                    task.getDeviceBean().extendsData);
        }
        synchronized (pendingTasks) {
            if (status == Status.RUNNING && runningCount.get() < concurrencyLimit) {
                executeTask(task);
            } else {
                L.i(logTag, "add task success = " + pendingTasks.offer(task));
            }
        }
    }

    /**
     * Only waiting tasks can be removed, and only the first id match is taken; TextUtils.equals
     * counts two nulls as equal.
     */
    public boolean removeTask(String taskId) {
        synchronized (pendingTasks){
            Iterator<ActivatorTask> it = pendingTasks.iterator();
            while (it.hasNext()) {
                ActivatorTask task = it.next();
                if (TextUtils.equals(taskId, task.getTaskId())) {
                    it.remove();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Null is ignored, so the result of poll() on an empty queue can be passed in; the counter
     * rises before submission, so the next check already sees the slot taken.
     */
    public final void executeTask(ActivatorTask task) {
        if (task == null) {
            return;
        }
        runningCount.incrementAndGet();
        executor.execute(() -> {
            try {
                L.i(logTag, "run ====== " + task.getTaskId());
                task.run();
            } catch (Exception e){
                L.i(logTag, "happened exception " + e.getMessage());
            } finally {
                // Runs whether run() returns or throws, so a failed task still frees its slot and
                // lets the queue move on.
                runningCount.decrementAndGet();
                scheduleNext();
            }
        });
    }

    public final void scheduleNext() {
        synchronized (pendingTasks) {
            if (status == Status.RUNNING && runningCount.get() < concurrencyLimit) {
                ActivatorTask nextTask = pendingTasks.poll();
                executeTask(nextTask);
            }
        }
    }

    /**
     * Two fixed threads (limit + 1) with an unbounded work queue, so submissions are not rejected
     * while the pool is open.
     */
    public TaskQueue() {
        executor = new ThreadPoolExecutor(concurrencyLimit + 1, concurrencyLimit + 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * Returns the live list, not a copy, so clears made by cancelAll and removeTaskId show to
     * callers.
     */
    public List<String> getTaskIds() {
        return taskIds;
    }

    public void start() {
        status = Status.RUNNING;
        if (pendingTasks.isEmpty()) {
            L.i(logTag, "tasks is empty");
            return;
        }
        synchronized (pendingTasks) {
            // Example with three pending tasks and limit 1: the first poll raises runningCount to
            // 1 and the loop stops, leaving two tasks for scheduleNext.
            while (runningCount.get() < concurrencyLimit && !pendingTasks.isEmpty()) {
                ActivatorTask nextTask = pendingTasks.poll();
                executeTask(nextTask);
            }
        }
    }

    public void cancelAll() {
        L.i(logTag,"TaskQueue cancelAll");
        synchronized (pendingTasks) {
            // Set under the lock so no later scheduleNext or addTask starts a task once cancelling
            // begins.
            status = Status.FINISHED;
        }
        if(taskIds != null) {
            taskIds.clear();
        }
        synchronized (pendingTasks){
            Iterator<ActivatorTask> it = pendingTasks.iterator();
            while (it.hasNext()) {
                ActivatorTask task = it.next();
                task.cancel();
            }
            pendingTasks.clear();
        }

        // shutdown setting
        executor.shutdown();
        try {
            // Waits up to 100 ms for the running task, then calls shutdownNow, which interrupts
            // the workers.
            if (!executor.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                executor.shutdownNow();
            }
            // Reached only when the wait was not interrupted; otherwise the shut-down executor
            // stays in the field.
            executor = null;
        } catch (InterruptedException e) {
            L.i(logTag, "shut down executor e -> " + e.getMessage());
        }
    }

    public void removeTaskId(String taskId){
        taskIds.remove(taskId);
    }
}
