package com.calverex.smart.pipelinemanager.core.task;

import com.calverex.smart.asynclib.schedulers.Scheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a pipeline. A task runs once all the tasks it depends on (named by class) have
 * run; it runs on the scheduler runOn gives, or on the thread that executes the pipeline when
 * that is null.
 */
public abstract class AbsPipelineTask implements Runnable {

    private Scheduler scheduler;

    private boolean schedulerReset;

    private final List<String> depends = new ArrayList<>();

    /**
     * The scheduler the task asks for; null means the executing thread.
     */
    public Scheduler runOn() {
        return null;
    }

    public void resetScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
        this.schedulerReset = true;
    }

    public Scheduler getScheduler() {
        return schedulerReset ? scheduler : runOn();
    }

    public AbsPipelineTask addDepend(List<String> depends) {
        if (depends != null) {
            for (String depend : depends) {
                if (depend != null && !this.depends.contains(depend)) {
                    this.depends.add(depend);
                }
            }
        }
        return this;
    }

    public AbsPipelineTask addDependClazz(List<Class<?>> depends) {
        if (depends != null) {
            for (Class<?> depend : depends) {
                if (depend != null && !this.depends.contains(depend.getName())) {
                    this.depends.add(depend.getName());
                }
            }
        }
        return this;
    }

    public List<String> getDepends() {
        return depends;
    }

    public String getName() {
        return getClass().getName();
    }
}
