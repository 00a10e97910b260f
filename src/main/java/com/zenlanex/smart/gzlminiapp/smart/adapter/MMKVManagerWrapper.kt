/*
 * Adapts a key-value store, opened for a given context and file name, to the IMMKVManagerWrapper
 * interface. It delegates every read, write, removal and key listing to one MMKVManager instance.
 * The single-argument getters supply fixed defaults, while the overloads that take def pass the
 * caller's default through.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.content.Context
import android.os.Parcelable
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper
import com.calverex.smart.android.base.mmkv.manager.MMKVManager

class MMKVManagerWrapper(context: Context, fileName: String) : IMMKVManagerWrapper {

    /**
     * Built once from the constructor arguments, and every method below works on this same
     * instance.
     */
    private var manager = MMKVManager(context, fileName)

    /**
     * This getter and the other single-argument getters below use false, 0f, 0 and 0L as their
     * defaults.
     */
    override fun getBoolean(key: String): Boolean = manager.getBoolean(key, false)

    override fun getFloat(key: String): Float = manager.getFloat(key, 0f)

    override fun getInt(key: String): Int = manager.getInt(key, 0)

    override fun getLong(key: String): Long = manager.getLong(key, 0L)

    /**
     * Passes an empty string as the default rather than null, although the return type still
     * allows null.
     */
    override fun getString(key: String): String? = manager.getString(key, "")

    /**
     * Kotlin picks a set overload from the static type of value. For example, set("k", 1) stores
     * an Int through putInt, and set("k", "1") stores a String.
     */
    override fun set(key: String, value: String) {
        manager.putString(key, value)
    }

    override fun getBoolean(key: String, def: Boolean): Boolean = manager.getBoolean(key, def)

    override fun getFloat(key: String, def: Float): Float = manager.getFloat(key, def)

    override fun getInt(key: String, def: Int): Int = manager.getInt(key, def)

    override fun getLong(key: String, def: Long): Long = manager.getLong(key, def)

    override fun getString(key: String, def: String): String? = manager.getString(key, def)

    override fun set(key: String, value: Boolean) {
        manager.putBoolean(key, value)
    }

    override fun set(key: String, value: Int) {
        manager.putInt(key, value)
    }

    override fun set(key: String, value: Float) {
        manager.putFloat(key, value)
    }

    override fun set(key: String, value: Long) {
        manager.putLong(key, value)

    }

    /**
     * Unlike the other setters, this one returns the Boolean produced by putParcelable.
     */
    override fun set(key: String, value: Parcelable): Boolean = manager.putParcelable(key, value)

    override fun clear() {
        manager.clear()
    }

    override fun contains(key: String): Boolean = manager.contains(key)

    /**
     * Reads the keys from the manager's mMMKV field directly, not through a manager method.
     */
    override fun getAllKeys(): Array<String>? = manager.mMMKV.allKeys()

    /**
     * The class and the nullable default are passed straight to the manager.
     */
    override fun <T : Parcelable> getParcelable(key: String, clz: Class<T>, defValue: T?): T? =
        manager.getParcelable(key, clz, defValue)

    override fun remove(key: String) {
        manager.remove(key)
    }
}
