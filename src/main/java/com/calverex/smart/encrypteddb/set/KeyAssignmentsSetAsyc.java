package com.calverex.smart.encrypteddb.set;

import com.calverex.smart.encrypteddb.executor.DBExecutor;

/**
 * Asynchronous variant of key-value repository operating on the shared executor.
 * 基于共享执行器的异步键值仓库实现。
 */
public class KeyAssignmentsSetAsyc {

    /**
     * Callback invoked when boolean retrieval completes.
     * 布尔值读取完成时的回调。
     */
    public interface BoolFinishListener {
        void onFinish(Boolean result);
    }

    /**
     * Callback invoked when int retrieval completes.
     * 整型读取完成时的回调。
     */
    public interface IntFinishListener {
        void onFinish(Integer result);
    }

    /**
     * Callback invoked when long retrieval completes.
     * 长整型读取完成时的回调。
     */
    public interface LongFinishListener {
        void onFinish(Long result);
    }

    /**
     * Callback invoked when string retrieval completes.
     * 字符串读取完成时的回调。
     */
    public interface StringFinishListener {
        void onFinish(String result);
    }

    /**
     * Callback invoked when a put operation completes.
     * 键值写入操作完成时的回调。
     */
    public interface PutFinishListener {
        /**
         * Result is the new row id after an insert, the changed-row count after an update, or -1
         * on failure.
         */
        void onFinish(Long result);
    }

    /**
     * Asynchronously fetch a boolean with completion callback on the background executor.
     * 在后台执行器异步读取布尔值并通过回调返回。
     */
    public static void getBoolean(final String uid, final String key, final Boolean defValue, final BoolFinishListener finishListener) {
        // The read runs on the executor, so the listener is called on that executor's thread, not
        // the caller's.
        DBExecutor.singleThread().execute(new Runnable() {
            @Override
            public void run() {
                Boolean result = KeyAssignmentsSet.getBoolean(uid, key, defValue);
                // A null listener is allowed. The read still runs and its result is dropped.
                if (finishListener != null) {
                    finishListener.onFinish(result);
                }
            }
        });
    }

    /**
     * This is the uid under which every *Global method stores entries, so a real uid equal to this
     * text would share those rows. KeyAssignmentsSetSync keeps its own copy, and both must stay
     * equal for sync and async global calls to see the same rows.
     */
    private static final String GLOBAL = "global";

    /**
     * Asynchronously fetch a global boolean value.
     * 异步读取全局布尔值。
     */
    public static void getBooleanGlobal(final String key, final Boolean defValue, final BoolFinishListener finishListener) {
        DBExecutor.singleThread().execute(new Runnable() {
            @Override
            public void run() {
                // The result is defValue when the key is absent or empty, and false if the read
                // fails.
                Boolean result = KeyAssignmentsSet.getBoolean(GLOBAL, key, defValue);
                if (finishListener != null) {
                    finishListener.onFinish(result);
                }
            }
        });
    }

    /**
     * Asynchronously fetch an integer with completion callback.
     * 异步读取整型值并通过回调返回。
     */
    public static void getInt(final String uid, final String key, final Integer defValue, final IntFinishListener finishListener) {
        DBExecutor.singleThread().execute(new Runnable() {
            @Override
            public void run() {
                // The result is defValue when absent or empty, and -1 if the read fails or the
                // text is not a number.
                Integer result = KeyAssignmentsSet.getInt(uid, key, defValue);
                if (finishListener != null) {
                    finishListener.onFinish(result);
                }
            }
        });
    }

    /**
     * Asynchronously fetch a global integer value.
     * 异步读取全局整型值。
     */
    public static void getIntGlobal(final String key, final Integer defValue, final IntFinishListener finishListener) {
        DBExecutor.singleThread().execute(new Runnable() {
            @Override
            public void run() {
                Integer result = KeyAssignmentsSet.getInt(GLOBAL, key, defValue);
                if (finishListener != null) {
                    finishListener.onFinish(result);
                }
            }
        });
    }

    /**
     * Asynchronously fetch a long with completion callback.
     * 异步读取长整型值并通过回调返回。
     */
    public static void getLong(final String uid, final String key, final Long defValue, final LongFinishListener finishListener) {
        DBExecutor.singleThread().execute(new Runnable() {
            @Override
            public void run() {
                // The result is defValue when absent or empty, and -1 if the read fails or the
                // text is not a number.
                Long result = KeyAssignmentsSet.getLong(uid, key, defValue);
                if (finishListener != null) {
                    finishListener.onFinish(result);
                }
            }
        });
    }

    /**
     * Asynchronously fetch a global long value.
     * 异步读取全局长整型值。
     */
    public static void getLongGlobal(final String key, final Long defValue, final LongFinishListener finishListener) {
        DBExecutor.singleThread().execute(new Runnable() {
            @Override
            public void run() {
                Long result = KeyAssignmentsSet.getLong(GLOBAL, key, defValue);
                if (finishListener != null) {
                    finishListener.onFinish(result);
                }
            }
        });
    }

    /**
     * Asynchronously fetch a string with completion callback.
     * 异步读取字符串值并通过回调返回。
     */
    public static void getString(final String uid, final String key, final String defValue, final StringFinishListener finishListener) {
        DBExecutor.singleThread().execute(new Runnable() {
            @Override
            public void run() {
                // The result is defValue when absent or empty, and an empty string if the read
                // fails.
                String result = KeyAssignmentsSet.getString(uid, key, defValue);
                if (finishListener != null) {
                    finishListener.onFinish(result);
                }
            }
        });
    }

    /**
     * Asynchronously fetch a global string value.
     * 异步读取全局字符串值。
     */
    public static void getStringGlobal(final String key, final String defValue, final StringFinishListener finishListener) {
        DBExecutor.singleThread().execute(new Runnable() {
            @Override
            public void run() {
                String result = KeyAssignmentsSet.getString(GLOBAL, key, defValue);
                if (finishListener != null) {
                    finishListener.onFinish(result);
                }
            }
        });
    }

    /**
     * Asynchronously insert or update a key-value pair.
     * 异步写入或更新键值对。
     */
    public static void put(final String uid, final String key, final Object value, final PutFinishListener finishListener) {
        DBExecutor.singleThread().execute(new Runnable() {
            @Override
            public void run() {
                // The long return is boxed here. The value is the row id after an insert, the
                // count after an update, or -1 on failure.
                Long result = KeyAssignmentsSet.put(uid, key, value);
                if (finishListener != null) {
                    finishListener.onFinish(result);
                }
            }
        });
    }

    /**
     * Asynchronously insert or update a global key-value pair.
     * 异步写入或更新全局键值对。
     */
    public static void putGlobal(final String key, final Object value, final PutFinishListener finishListener) {
        DBExecutor.singleThread().execute(new Runnable() {
            @Override
            public void run() {
                // This stores under GLOBAL, so getXxxGlobal and getXxx with uid "global" read back
                // the same row.
                Long result = KeyAssignmentsSet.put(GLOBAL, key, value);
                if (finishListener != null) {
                    finishListener.onFinish(result);
                }
            }
        });
    }
}
