package com.calverex.smart.encrypteddb.set;

import com.calverex.smart.encrypteddb.bean.LogBean;
import com.calverex.smart.encrypteddb.executor.DBExecutor;

import java.util.List;

/**
 * Asynchronous helpers for log table access.
 * 日志表的异步访问工具集合。
 */
public class LogSetAsyn {

    /**
     * Listener notified when a log insert completes.
     * 日志插入完成后的回调监听器。
     */
    public interface InsertFinishListener {
        void onFinish(long result);
    }

    /**
     * Asynchronously insert the log, notifying the listener on completion.
     * 异步插入日志记录，并在完成后回调监听器。
     */
    public static void insert(final LogBean t, final InsertFinishListener finishListener) {
        // Work is queued on the executor, and the listener is called on that executor's thread. A
        // null listener just drops the result.
        DBExecutor.singleThread().execute(new Runnable() {
            @Override
            public void run() {
                // LogSetSync.insert chooses a plain insert or an update keyed by createId.
                long result = LogSetSync.insert(t);
                if (finishListener != null) {
                    finishListener.onFinish(result);
                }
            }
        });
    }

    /**
     * Asynchronously insert the provided log list.
     * 异步批量插入日志列表。
     */
    public static void insertList(final List<LogBean> ts, final InsertFinishListener finishListener) {
        DBExecutor.singleThread().execute(new Runnable() {
            @Override
            public void run() {
                // The list is captured by reference. Changes made to it before the task runs
                // change what gets inserted.
                long result = LogSetSync.insertList(ts);
                if (finishListener != null) {
                    finishListener.onFinish(result);
                }
            }
        });
    }

    /**
     * Listener notified when a delete operation completes.
     * 删除操作完成后的回调监听器。
     */
    public interface DeleteFinishListener {
        void onFinish(long result);
    }

    /**
     * Asynchronously delete the provided log entries.
     * 异步删除传入的日志记录。
     */
    public static void deleteList(final List<LogBean> ts, final DeleteFinishListener finishListener) {
        DBExecutor.singleThread().execute(new Runnable() {
            @Override
            public void run() {
                // The list is captured by reference, and the result is the number of rows removed.
                long result = LogSetSync.deleteList(ts);
                if (finishListener != null) {
                    finishListener.onFinish(result);
                }
            }
        });
    }

    /**
     * Listener notified when a query completes.
     * 查询完成后的回调监听器。
     */
    public interface FindFinishListener {
        void onFinish(List<LogBean> result);
    }

    /**
     * Asynchronously query all stored log entries.
     * 异步查询所有日志记录。
     */
    public static void findAll(final FindFinishListener finishListener) {
        DBExecutor.singleThread().execute(new Runnable() {
            @Override
            public void run() {
                // A failed query gives an empty list, never null.
                List<LogBean> result = LogSetSync.findAll();
                if (finishListener != null) {
                    finishListener.onFinish(result);
                }
            }
        });
    }

    /**
     * Listener notified when a count query completes.
     * 计数查询完成后的回调监听器。
     */
    public interface FindCountFinishListener {
        void onFinish(long result);
    }

    /**
     * Asynchronously count the stored log entries.
     * 异步统计日志记录数量。
     */
    public static void findCount(final FindCountFinishListener finishListener) {
        DBExecutor.singleThread().execute(new Runnable() {
            @Override
            public void run() {
                // A failed count gives 0, the same as an empty table.
                long result = LogSetSync.findCount();
                if (finishListener != null) {
                    finishListener.onFinish(result);
                }
            }
        });
    }

    /**
     * Asynchronously delete all stored log entries.
     * 异步删除所有日志记录。
     */
    public static void deleteAll(final DeleteFinishListener finishListener) {
        DBExecutor.singleThread().execute(new Runnable() {
            @Override
            public void run() {
                // The result is the count of rows removed, or -1 on failure.
                long result = LogSetSync.deleteAll();
                if (finishListener != null) {
                    finishListener.onFinish(result);
                }
            }
        });
    }

    /**
     * Asynchronously delete the specified log entry.
     * 异步删除指定的日志记录。
     */
    public static void delete(final LogBean t, final DeleteFinishListener finishListener) {
        DBExecutor.singleThread().execute(new Runnable() {
            @Override
            public void run() {
                long result = LogSetSync.delete(t);
                if (finishListener != null) {
                    finishListener.onFinish(result);
                }
            }
        });
    }

    /**
     * Asynchronously load a page of log entries.
     * 异步查询一页日志记录。
     */
    public static void findByLimit(final int limit, final int offset, final FindFinishListener finishListener) {
        DBExecutor.singleThread().execute(new Runnable() {
            @Override
            public void run() {
                // limit and offset are passed on in this order as the two arguments of
                // LogSetSync.findByLimit.
                List<LogBean> result = LogSetSync.findByLimit(limit, offset);
                if (finishListener != null) {
                    finishListener.onFinish(result);
                }
            }
        });
    }
}
