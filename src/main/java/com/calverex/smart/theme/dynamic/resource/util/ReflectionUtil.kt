/*
 * Looks up fields and methods by name through reflection and then reads, writes or invokes them
 * after making them accessible. The lookup starts at the object's runtime class and climbs the
 * superclass chain. The two lookup methods feed the three access methods. Failures are swallowed:
 * a missing member gives null or no action, and an access error is printed as a stack trace.
 */
package com.calverex.smart.theme.dynamic.resource.util

import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectionUtil {
    fun getDeclaredField(any: Any,fieldName:String):Field?{
        var clazz:Class<*> = any.javaClass
        // The search stops before Any, so members declared on Any are never found. The first class
        // that declares the name wins, so a subclass member hides a superclass member with the
        // same name.
        while (clazz != Any::class.java){
            try {
                return clazz.getDeclaredField(fieldName)
            }catch (e:Exception){
                // Ignore failures and search the superclass chain below.
            }
            clazz = clazz.superclass!!
        }
        return null
    }

    /**
     * Parameter types must match the declared signature exactly, as with Class.getDeclaredMethod.
     * A method with the same name but other types is skipped and the search moves to the
     * superclass.
     */
    fun getDeclaredMethod(any:Any,methodName:String, vararg parameterTypes: Class<*>):Method?{
        var clazz:Class<*> = any.javaClass
        while (clazz != Any::class.java){
            try {
                return clazz.getDeclaredMethod(methodName,*parameterTypes)
            }catch (e:Exception){
                // Ignore failures and search the superclass chain below.
            }
            clazz = clazz.superclass!!
        }
        return null
    }

    fun getFieldValue(any: Any, fieldName: String):Any?{
        val declaredField:Field? = getDeclaredField(any,fieldName)
        declaredField?.setAccessible(true)
        // A null result can mean the field is missing, the read failed, or the field really holds
        // null.
        declaredField?: return null
        try {
            return declaredField.get(any)
        }catch (e:Exception){
            e.printStackTrace()
        }
        return null
    }

    fun invokeMethod(any: Any,methodName: String, parameterTypes: Array<Class<*>>, parameters: Array<Any>): Any?{
        val method: Method? = getDeclaredMethod(any, methodName,*parameterTypes)
        method?.setAccessible(true)
        method?:return null
        try {
            return method.invoke(any,*parameters)
        }catch (e:IllegalArgumentException){
            e.printStackTrace()
        }catch (e:IllegalAccessException){
            e.printStackTrace()
        }catch (e: InvocationTargetException){
            e.printStackTrace()
        }
        return null
    }

    fun setFieldValue(any: Any, fieldName: String, value:Any?):Unit{
        val field: Field? = getDeclaredField(any,fieldName)
        field?.setAccessible(true)
        field?.let {
            try {
                it.set(any, value)
            }catch (e:IllegalArgumentException){
                e.printStackTrace()
            }catch (e:IllegalAccessException){
                e.printStackTrace()
            }
        }
    }
}
