package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.os.Parcelable

/**
 * A named key-value store.
 */
interface IMMKVManagerWrapper {
    fun getBoolean(key: String): Boolean
    fun getFloat(key: String): Float
    fun getInt(key: String): Int
    fun getLong(key: String): Long
    fun getString(key: String): String?
    fun set(key: String, value: String)
    fun getBoolean(key: String, def: Boolean): Boolean
    fun getFloat(key: String, def: Float): Float
    fun getInt(key: String, def: Int): Int
    fun getLong(key: String, def: Long): Long
    fun getString(key: String, def: String): String?
    fun set(key: String, value: Boolean)
    fun set(key: String, value: Int)
    fun set(key: String, value: Float)
    fun set(key: String, value: Long)
    fun set(key: String, value: Parcelable): Boolean
    fun clear()
    fun contains(key: String): Boolean
    fun getAllKeys(): Array<String>?
    fun <T : Parcelable> getParcelable(key: String, clz: Class<T>, defValue: T?): T?
    fun remove(key: String)
}
