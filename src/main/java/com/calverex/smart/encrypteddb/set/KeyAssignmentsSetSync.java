package com.calverex.smart.encrypteddb.set;

/**
 * Synchronous facade exposing key-value operations with global scope helpers.
 * 同步调用门面，提供全局键值读写辅助方法。
 */
public class KeyAssignmentsSetSync {

    // Retrieve a boolean using uid scope.
    // 根据 uid 作用域获取布尔值。
    public static Boolean getBoolean(String uid, String key, Boolean defValue) {
        // This runs on the calling thread and blocks on the database. It uses the same class lock
        // as the async tasks, so it may wait for them.
        return KeyAssignmentsSet.getBoolean(uid, key, defValue);
    }

    /**
     * This must equal KeyAssignmentsSetAsyc.GLOBAL, or sync and async global calls would address
     * different rows.
     */
    private static final String GLOBAL = "global";

    // Retrieve a globally scoped boolean as a synchronous call.
    // 同步获取全局作用域的布尔值。
    public static Boolean getBooleanGlobal(String key, Boolean defValue) {
        return KeyAssignmentsSet.getBoolean(GLOBAL, key, defValue);
    }

    // Retrieve an int using uid scope.
    // 根据 uid 作用域获取整型值。
    public static Integer getInt(String uid, String key, Integer defValue) {
        return KeyAssignmentsSet.getInt(uid, key, defValue);
    }


    // Retrieve a globally scoped int as a synchronous call.
    // 同步获取全局作用域的整型值。
    public static Integer getIntGlobal(String key, Integer defValue) {
        return KeyAssignmentsSet.getInt(GLOBAL, key, defValue);
    }

    // Retrieve a long using uid scope.
    // 根据 uid 作用域获取长整型值。
    public static Long getLong(String uid, String key, Long defValue) {
        return KeyAssignmentsSet.getLong(uid, key, defValue);
    }

    // Retrieve a globally scoped long as a synchronous call.
    // 同步获取全局作用域的长整型值。
    public static Long getLongGlobal(String key, Long defValue) {
        return KeyAssignmentsSet.getLong(GLOBAL, key, defValue);
    }

    // Retrieve a string using uid scope.
    // 根据 uid 作用域获取字符串值。
    public static String getString(String uid, String key, String defValue) {
        return KeyAssignmentsSet.getString(uid, key, defValue);
    }

    // Retrieve a globally scoped string as a synchronous call.
    // 同步获取全局作用域的字符串值。
    public static String getStringGlobal(String key, String defValue) {
        return KeyAssignmentsSet.getString(GLOBAL, key, defValue);
    }

    // Persist a key-value pair under the provided uid scope.
    // 在指定 uid 作用域下写入键值对。
    public static long put(String uid, String key, Object value) {
        // The return value is the new row id after an insert, the changed-row count after an
        // update, or -1 on failure.
        return KeyAssignmentsSet.put(uid, key, value);
    }

    // Persist a key-value pair under the global scope.
    // 在全局作用域下写入键值对。
    public static long putGlobal(String key, Object value) {
        return KeyAssignmentsSet.put(GLOBAL, key, value);
    }
}
