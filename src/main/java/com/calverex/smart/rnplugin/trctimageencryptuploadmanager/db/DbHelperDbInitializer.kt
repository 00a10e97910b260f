/*
 * Builds the Room database from DbHelper's application context, name, creation callback and
 * migrations, anew on every invoke.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db

import androidx.room.Room

internal object DbHelperDbInitializer: Function0<P2PHistoryDatabase> {
    override fun invoke(): P2PHistoryDatabase {
        return DbHelper.run {
            Room.databaseBuilder(application.applicationContext,
                P2PHistoryDatabase::class.java, DB_NAME).addCallback(CreatedCallBack).addMigrations(*MIGRATIONS).build()
        }
    }
}
