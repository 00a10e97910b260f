package com.tencent.tvs.common.iplist.util;

/** Runs a resolver's tasks: at once, after a delay (cancellable by key), or several at a time. */
public interface TaskExecutor {
    void submit(Runnable cmd);

    void postDelayed(Runnable cmd, long delayMillis, int key);

    void cancelMessages(int key);

    void submitAndWait(Runnable... cmds);
}
