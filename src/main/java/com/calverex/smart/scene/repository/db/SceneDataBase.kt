/*
 * Builds the Room database for scenes, devices, family settings and locations, opened through
 * SQLCipher with a passphrase that is kept in two preference stores. buildDatabase first
 * reconciles the passphrase between SecuredPreferenceStore and ThingSecurityPreferenceGlobalUtil,
 * and creates and persists a random one when neither store holds a value. It then turns the
 * passphrase into bytes for the open-helper factory. A hook on that factory checks each primary
 * connection after keying by reading sqlite_schema; if the file is not a database, the file is
 * deleted and a corruption exception is thrown. SceneDataBaseCallback only logs lifecycle events.
 */
package com.calverex.smart.scene.repository.db

import android.content.Context
import android.database.sqlite.SQLiteDatabaseCorruptException
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import com.calverex.sdk.security.SecuredPreferenceStore
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.MD5Util
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.scene.repository.util.RepositoryAnalysisUtil
import java.io.File
import java.util.UUID
import net.zetetic.database.sqlcipher.SQLiteConnection
import net.zetetic.database.sqlcipher.SQLiteDatabase
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/**
 * The schema is at version 7, and buildDatabase registers one migration for each step from 1 to 7,
 * so a file at any earlier version is stepped up in order.
 */
@Database(
    entities = [SceneEntity::class, DeviceEntity::class, FamilySettingEntity::class, LocationEntity::class],
    version = 7,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class SceneDataBase : RoomDatabase() {
    abstract fun sceneFtsDao(): SceneFstDao
    abstract fun familyFstDao(): FamilyFstDao
    abstract fun locationFstDao(): LocationFstDao
    abstract fun logFstDao(): LogFstDao

    companion object {
        /**
         * This is used both as the Room file name and to find the file path when deleting a
         * corrupt database.
         */
        private const val DATABASE_NAME = "scene-db"
        /**
         * This is the key under SecuredPreferenceStore that holds the passphrase, and also the
         * prefix of the hash input when a new passphrase is made.
         */
        private const val DATABASE_K = "scene-dbPlaintextK"
        private const val DATABASE_CACHE2_K = "scene-dbCache2textK"
        private const val DB_TAG = "SceneDataBase"

        fun buildDatabase(context: Context): SceneDataBase {

            val legacyPlainPass = SecuredPreferenceStore.getSharedInstance()
                .getString(DATABASE_K, "") ?: ""

            val cachedPlainPass = ThingSecurityPreferenceGlobalUtil.getString(DATABASE_CACHE2_K) ?: ""

            L.d(
                DB_TAG,
                "legacy plain pass is empty? ${legacyPlainPass.isEmpty()}, already cached plain pass is empty? ${cachedPlainPass.isEmpty()}"
            )

            // The backup copy is written only the first time it is missing. The local
            // cachedPlainPass stays empty here, so the check below does not fire in the same call.
            if (legacyPlainPass.isNotEmpty() && cachedPlainPass.isEmpty()) {
                L.i(DB_TAG, "legacy plain pass cached once.")
                ThingSecurityPreferenceGlobalUtil.set(DATABASE_CACHE2_K, legacyPlainPass)
            }

            var plainPass = legacyPlainPass

            // The cached copy wins whenever it exists and differs, including when the legacy value
            // is empty. For example, with legacy "" and cache "X", "X" is written back to
            // SecuredPreferenceStore and used as the passphrase.
            if (cachedPlainPass.isNotEmpty() && legacyPlainPass != cachedPlainPass) {
                RepositoryAnalysisUtil.eventSqlCipherPassException("CHANGED")
                SecuredPreferenceStore.getSharedInstance().edit()
                    .putString(DATABASE_K, cachedPlainPass).commit()
                L.e(DB_TAG, "legacy plain pass changed!!! Replace and persist storage.")
                plainPass = cachedPlainPass
            }

            // This is reached only when both stores were empty. A fresh random passphrase is saved
            // to both stores so that later builds can open the same file.
            if (plainPass.isEmpty()) {
                plainPass = MD5Util.md5AsBase64(DATABASE_K + UUID.randomUUID())

                SecuredPreferenceStore.getSharedInstance().edit()
                    .putString(DATABASE_K, plainPass).commit()
                ThingSecurityPreferenceGlobalUtil.set(DATABASE_CACHE2_K, plainPass)
                L.i(DB_TAG, "legacy plain pass is empty!!! Produce a new one.")
                L.d(DB_TAG, "plain pass produced.")
            }

            // An empty passphrase becomes a zero-length array. A non-empty one is encoded with
            // Kotlin's default UTF-8.
            val bytes = getBytes(plainPass)
            val factory = SupportOpenHelperFactory(
                bytes,
                object : SQLiteDatabaseHook {

                    // One counter is shared by preKey and postKey and starts at 1, so the logs
                    // show the order of the hook calls across all connections.
                    private var invokeCount = 1

                    override fun preKey(connection: SQLiteConnection?) {
                        L.i(DB_TAG, "preKey{invokeCount = ${invokeCount++}}: pass is empty? ${bytes.isEmpty()}")
                    }

                    override fun postKey(connection: SQLiteConnection?) {
                        if (connection != null) {
                            val start = System.currentTimeMillis()
                            L.i(
                                DB_TAG,
                                "postKey{invokeCount = ${invokeCount++}}: connection: ${connection.connectionId}, ${connection.isPrimaryConnection}"
                            )
                            // Only the primary connection runs the schema read. It is the first
                            // statement after the key is applied, so a wrong key or a non-database
                            // file fails here.
                            if (connection.isPrimaryConnection) {
                                try {
                                    val tableCount = connection.executeForLong("SELECT COUNT(1) FROM sqlite_schema;", null, null)
                                    L.i(DB_TAG, "postKey: PRAGMA key suc, table count = $tableCount, d = ${System.currentTimeMillis() - start}")
                                } catch (e: RuntimeException) {
                                    val message = "postKey: sql command {SELECT COUNT(1) FROM sqlite_schema;} failed, reason: ${e.message}"
                                    // Reporting and deleting are wrapped on their own, so a
                                    // failure there cannot hide the corruption exception thrown
                                    // below.
                                    try {
                                        L.e(DB_TAG, message)
                                        // The file is deleted only for this message. Other
                                        // failures still throw, but they leave the file in place.
                                        if (e.message?.contains("file is not a database") == true) {
                                            RepositoryAnalysisUtil.eventDBCorruptExceptionRecreate()
                                            val databaseFilePath =
                                                context.getDatabasePath(DATABASE_NAME).path
                                            deleteDatabaseFile(databaseFilePath)
                                        }
                                    } catch (e: Exception) {
                                        L.e(
                                            DB_TAG,
                                            "postKey: report corrupt & delete database file failed, reason: ${e.message}"
                                        )
                                    }
                                    // This is thrown in every failure case. After a deletion, the
                                    // next open starts from an empty file.
                                    throw SQLiteDatabaseCorruptException(message)
                                }
                            }
                            L.i(
                                DB_TAG,
                                "postKey: end, d = ${System.currentTimeMillis() - start}"
                            )
                        } else
                            L.e(
                                DB_TAG,
                                "postKey{invokeCount = ${invokeCount++}}: connection is null!"
                            )
                    }
                },
                true
            )


            // The hook-bearing factory replaces Room's default open helper, so every connection
            // Room opens is keyed with the passphrase. allowMainThreadQueries lets the DAOs run on
            // the UI thread.
            return Room.databaseBuilder(context, SceneDataBase::class.java, DATABASE_NAME)
                .addCallback(SceneDataBaseCallback())
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7)
                .openHelperFactory(factory)
                .allowMainThreadQueries()
                .build()
        }

        /**
         * A null input is handled the same way as an empty one and gives an empty array.
         */
        private fun getBytes(data: String?): ByteArray {
            return if (data?.isNotEmpty() == true) data.toByteArray() else ByteArray(0)
        }

        /**
         * The path is skipped if it names an in-memory database, because there is no file to
         * remove.
         */
        private fun deleteDatabaseFile(fileName: String) {
            if (fileName.equals(":memory:", ignoreCase = true)) {
                return
            }
            // Skip names that are blank once leading and trailing control/space characters are trimmed
            var start = 0
            var startSet = false
            var end = fileName.length - 1
            var endSet = false
            // The loop advances start past leading characters at or below 0x20 until it hits one
            // above. It then moves end back the same way, and stops once both ends are fixed or
            // the two indexes cross.
            while (start <= end) {
                val cindex = if (!startSet) start else end
                val match = fileName[cindex] <= 0x20.toChar()
                if (!startSet) {
                    if (!match) {
                        startSet = true
                    } else {
                        start++
                    }
                } else {
                    if (!match) {
                        endSet = true
                    } else {
                        end--
                    }
                }
                if (endSet && startSet) {
                    break
                }
            }
            // For an empty or all-blank name, start ends at end + 1, so the slice is empty and
            // nothing is deleted. For " a ", the slice is "a" and deletion goes ahead.
            if (fileName.subSequence(start, end + 1).toString().isEmpty()) {
                return
            }
            L.e(DB_TAG, "deleting the database file: $fileName")

            try {
                // Errors from the library's file deletion are only logged, so postKey goes on to
                // throw its corruption exception.
                SQLiteDatabase.deleteDatabase(File(fileName))
            } catch (e: Exception) {
                L.w(DB_TAG, "delete failed: ${e.message}")
            }

        }
    }

    /**
     * Each callback only logs, so creation, destructive migration and every open can be traced
     * under DB_TAG without changing any data.
     */
    class SceneDataBaseCallback : Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            L.i(DB_TAG, "onCreate")
        }

        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            L.i(DB_TAG, "onDestructiveMigration")
        }

        override fun onOpen(db: SupportSQLiteDatabase) {
            L.i(DB_TAG, "onOpen")
        }
    }
}
