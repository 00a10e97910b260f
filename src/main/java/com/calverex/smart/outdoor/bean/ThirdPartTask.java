package com.calverex.smart.outdoor.bean;

/**
 * The notice actions the picker chose, as a JSON array of scene tasks, for the caller whose tag
 * the picker was started with.
 */
public class ThirdPartTask {
    private final String taskTag;
    private final String tasks;

    public ThirdPartTask(String taskTag, String tasks) {
        this.taskTag = taskTag;
        this.tasks = tasks;
    }

    public String getTaskTag() {
        return taskTag;
    }

    public String getTasks() {
        return tasks;
    }
}
