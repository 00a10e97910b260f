/*
 * Moves the scene database from schema version 1 up to version 9, one Room Migration object per
 * version step. Given these objects, Room applies the steps in version order, so a database at
 * version 3 runs 3→4 and then every later step through 8→9. Every step that adds a column rebuilds
 * the FTS4 table scenesFts in the same sequence. It creates scenesFts_new with the wider column
 * list, copies the old rows with a literal in the new column, drops the old table and renames the
 * new one. Each step writes a start and a finish log line under one shared tag.
 */
package com.calverex.smart.scene.repository.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.calverex.smart.android.common.utils.L

/**
 * One tag for every log line in these migrations, so a whole upgrade run can be filtered as a
 * single sequence.
 */
const val DB_MIGRATE_TAG = "SceneDbMigrate_5X0"

/**
 * Step 1→2 changes nothing in scenesFts and only adds the familyFts table, which is keyed by
 * home_id.
 */
val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        L.w(DB_MIGRATE_TAG, "scene db migrate from 1 to 2")
        // IF NOT EXISTS means a familyFts table that already exists is left as it is rather than
        // failing the step.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `familyFts` (" +
                    "`home_id` INTEGER NOT NULL, " +
                    "`last_time` INTEGER NOT NULL, " +
                    "`is_new_cycle` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`home_id`)" +
                    ")"
        )
        L.w(DB_MIGRATE_TAG, "scene db migrate from 1 to 2 finish. Create table familyFts")
    }
}

/**
 * Step 2→3 adds linkage_type. SQLite cannot add a column to a virtual table with ALTER TABLE, so
 * the FTS4 table is rebuilt under a temporary name and the rows are copied across.
 */
val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        L.w(DB_MIGRATE_TAG, "scene db migrate from 2 to 3")
        // The new column list must keep the order and names the scene entity uses at this version,
        // because Room checks the FTS table against it after migrating.
        database.execSQL(
            "CREATE VIRTUAL TABLE IF NOT EXISTS `scenesFts_new` USING FTS4("
                    + "`match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `position`, `outOfWork`)"
        )
        // The INSERT and SELECT lists pair up by position, so the literal 0 lands in linkage_type
        // for every copied row. If the two lists drift out of order, values are silently written
        // into the wrong columns.
        database.execSQL(
            ("INSERT INTO `scenesFts_new` (`match_type`, `owner_id`, `scene_id`, `cover_icon`, "
                    + "`name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, "
                    + "`stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, "
                    + "`linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, "
                    + "`full_data`, `position`, `outOfWork`) SELECT `match_type`, `owner_id`, "
                    + "`scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, "
                    + "`enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, "
                    + "`new_local_scene`, `local_linkage`, 0, `arrow_icon_url`, `preconditions`, "
                    + "`panel_type`, `disable_time`, `full_data`, `position`, `outOfWork` FROM `scenesFts`")
        )
        // The old table must be gone before the rename, because renaming onto a name that is still
        // in use fails.
        database.execSQL("DROP TABLE IF EXISTS `scenesFts`")
        database.execSQL("ALTER TABLE `scenesFts_new` RENAME TO `scenesFts`")
        L.w(
            DB_MIGRATE_TAG,
            "scene db migrate from 2 to 3 finish. Add column linkage_type: use 0 as default."
        )
    }
}

/**
 * Step 3→4 keeps the schema and only empties scenesFts. After this step the table holds no rows
 * until new ones are inserted.
 */
val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        L.w(DB_MIGRATE_TAG, "scene db migrate from 3 to 4")
        database.execSQL("DELETE FROM `scenesFts`")
        L.w(DB_MIGRATE_TAG, "scene db migrate from 3 to 4 finish. Delete from sceneFts.")
    }
}

/**
 * Step 4→5 adds roomids between full_data and position, again through a full rebuild of the FTS4
 * table.
 */
val MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        L.w(DB_MIGRATE_TAG, "scene db migrate from 4 to 5")
        database.execSQL(
            "CREATE VIRTUAL TABLE IF NOT EXISTS `scenesFts_new` USING FTS4("
                    + "`match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`)"
        )
        // Existing rows get the string '[]' in roomids rather than NULL or 0. In the SELECT it
        // sits in the same slot that roomids holds in the INSERT list.
        database.execSQL(
            ("INSERT INTO `scenesFts_new` (`match_type`, `owner_id`, `scene_id`, `cover_icon`, "
                    + "`name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, "
                    + "`stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, "
                    + "`linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, "
                    + "`full_data`, `roomids`, `position`, `outOfWork`) SELECT `match_type`, `owner_id`, "
                    + "`scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, "
                    + "`enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, "
                    + "`new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, "
                    + "`panel_type`, `disable_time`, `full_data`, '[]', `position`, `outOfWork` FROM `scenesFts`")
        )
        // Drop, then rename, in the same order as every other rebuild here.
        database.execSQL("DROP TABLE IF EXISTS `scenesFts`")
        database.execSQL("ALTER TABLE `scenesFts_new` RENAME TO `scenesFts`")
        L.w(
            DB_MIGRATE_TAG,
            "scene db migrate from 4 to 5 finish. Add column roomids: use '[]' as default."
        )
    }
}

/**
 * Step 5→6 appends rule_genre as the last column and gives existing rows 0.
 */
val MIGRATION_5_6 = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        L.w(DB_MIGRATE_TAG, "scene db migrate from 5 to 6")
        database.execSQL(
            "CREATE VIRTUAL TABLE IF NOT EXISTS `scenesFts_new` "
                    + "USING FTS4("
                    + "`match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, "
                    + "`display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, "
                    + "`bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, "
                    + "`arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, "
                    + "`full_data`, `roomids`, `position`, `outOfWork`, `rule_genre`)"
        )
        // In the SELECT, the trailing 0 is the only value not read from the old table, and it maps
        // to rule_genre.
        database.execSQL(
            "INSERT INTO `scenesFts_new` (`match_type`, `owner_id`, `scene_id`, `cover_icon`, "
                    + "`name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, "
                    + "`stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, "
                    + "`linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, "
                    + "`full_data`, `roomids`, `position`, `outOfWork`, `rule_genre`) "
                    + "SELECT `match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, "
                    + "`display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, "
                    + "`bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, "
                    + "`arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, "
                    + "`roomids`, `position`, `outOfWork`, 0 FROM `scenesFts`"
        )
        // Once the rename is done, the table name the queries use is back in place with the extra
        // column.
        database.execSQL("DROP TABLE IF EXISTS `scenesFts`")
        database.execSQL("ALTER TABLE `scenesFts_new` RENAME TO `scenesFts`")
        L.w(
            DB_MIGRATE_TAG,
            "scene db migrate from 5 to 6 finish. Add column rule_genre: use 0 as default."
        )
    }
}

/**
 * Step 6→7 appends four columns in one rebuild.
 */
val MIGRATION_6_7 = object : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        L.w(DB_MIGRATE_TAG, "scene db migrate from 6 to 7")
        database.execSQL(
            "CREATE VIRTUAL TABLE IF NOT EXISTS `scenesFts_new` USING FTS4(`match_type`, `owner_id`, `scene_id`, " +
                    "`cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, " +
                    "`local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`, " +
                    "`rule_genre`, `sub_match_type`, `status_conditions`, `categorys`, `gw_id`)"
        )
        // In the SELECT, the tail "1, NULL, NULL, NULL" maps by position to sub_match_type,
        // status_conditions, categorys and gw_id. So every old row gets sub_match_type 1 and no
        // value in the other three.
        database.execSQL(
            "INSERT INTO `scenesFts_new` (`match_type`, `owner_id`, `scene_id`, `cover_icon`, " +
                    "`name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, " +
                    "`local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`, " +
                    "`rule_genre`, `sub_match_type`, `status_conditions`, `categorys`, `gw_id`) " +
                    "SELECT `match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, " +
                    "`bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, " +
                    "`roomids`, `position`, `outOfWork`, `rule_genre`, 1, NULL, NULL, NULL FROM `scenesFts`"
        )
        // A failure in any statement above stops the step before this point, so the old table is
        // only dropped after the copy has run.
        database.execSQL("DROP TABLE IF EXISTS `scenesFts`")
        database.execSQL("ALTER TABLE `scenesFts_new` RENAME TO `scenesFts`")
        L.w(
            DB_MIGRATE_TAG,
            "scene db migrate from 6 to 7 finish. Add column sub_match_type: use 1 as default, status_conditions: use null as default, " +
                    "categorys: use null as default, gw_id: use null as default."
        )
    }
}

/**
 * Step 7→8 appends deviceids and fills existing rows with '[]', the same literal that roomids
 * received in 4→5.
 */
val MIGRATION_7_8 = object : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        L.w(DB_MIGRATE_TAG, "scene db migrate from 7 to 8")
        database.execSQL(
            "CREATE VIRTUAL TABLE IF NOT EXISTS `scenesFts_new` USING FTS4(`match_type`, `owner_id`, `scene_id`, " +
                    "`cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, " +
                    "`local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`, " +
                    "`rule_genre`, `sub_match_type`, `status_conditions`, `categorys`, `gw_id`, `deviceids`)"
        )
        // Every column that step 6→7 added is now copied from the old table, and only deviceids
        // takes a literal.
        database.execSQL(
            "INSERT INTO `scenesFts_new` (`match_type`, `owner_id`, `scene_id`, `cover_icon`, " +
                    "`name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, " +
                    "`local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`, " +
                    "`rule_genre`, `sub_match_type`, `status_conditions`, `categorys`, `gw_id`, " +
                    "`deviceids`) " +
                    "SELECT `match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, " +
                    "`bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, " +
                    "`roomids`, `position`, `outOfWork`, `rule_genre`, `sub_match_type`, `status_conditions`, `categorys`, `gw_id`, '[]' FROM `scenesFts`"
        )
        // Drop, then rename, in the same order as every other rebuild here.
        database.execSQL("DROP TABLE IF EXISTS `scenesFts`")
        database.execSQL("ALTER TABLE `scenesFts_new` RENAME TO `scenesFts`")
        L.w(
            DB_MIGRATE_TAG,
            "scene db migrate from 7 to 8 finish. Add column deviceids: use '[]' as default."
        )
    }
}

/**
 * Step 8→9 appends has_timer and gives existing rows 0. Its column list is the fullest in this
 * chain, so the version 9 scene entity has to match it.
 */
val MIGRATION_8_9 = object : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        L.w(DB_MIGRATE_TAG, "scene db migrate from 8 to 9")
        database.execSQL(
            "CREATE VIRTUAL TABLE IF NOT EXISTS `scenesFts_new` USING FTS4(`match_type`, `owner_id`, `scene_id`, " +
                    "`cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, " +
                    "`local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`, " +
                    "`rule_genre`, `sub_match_type`, `status_conditions`, `categorys`, `gw_id`, `deviceids`, `has_timer`)"
        )
        // The final 0 in the SELECT is has_timer. Every other column is carried over unchanged
        // from version 8.
        database.execSQL(
            "INSERT INTO `scenesFts_new` (`match_type`, `owner_id`, `scene_id`, `cover_icon`, " +
                    "`name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, `bound_for_wifi_panel`, `new_local_scene`, " +
                    "`local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, `roomids`, `position`, `outOfWork`, " +
                    "`rule_genre`, `sub_match_type`, `status_conditions`, `categorys`, `gw_id`, " +
                    "`deviceids`, `has_timer`) " +
                    "SELECT `match_type`, `owner_id`, `scene_id`, `cover_icon`, `name`, `conditions`, `display_color`, `actions`, `enabled`, `bound_for_panel`, `stick_on_top`, " +
                    "`bound_for_wifi_panel`, `new_local_scene`, `local_linkage`, `linkage_type`, `arrow_icon_url`, `preconditions`, `panel_type`, `disable_time`, `full_data`, " +
                    "`roomids`, `position`, `outOfWork`, `rule_genre`, `sub_match_type`, `status_conditions`, `categorys`, `gw_id`, `deviceids`, 0 FROM `scenesFts`"
        )
        // Drop, then rename, so the table is back under the name the queries use.
        database.execSQL("DROP TABLE IF EXISTS `scenesFts`")
        database.execSQL("ALTER TABLE `scenesFts_new` RENAME TO `scenesFts`")
        L.w(
            DB_MIGRATE_TAG,
            "scene db migrate from 8 to 9 finish. Add column has_timer: use 0 as default."
        )
    }
}
