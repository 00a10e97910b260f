/*
 * Stores and reads scene records in the scenesFts table through Room, turning each SceneEntity
 * into 29 bound columns and back again. Writes take three paths: the insertion and update adapters
 * built in the constructor, three reusable delete statements, and a statement built per call for
 * deleting a list of scene ids. Each write runs inside its own transaction. Reads filter by
 * owner_id, rule_genre or scene_id and map cursor rows into SceneEntity objects by column name,
 * using the shared Converters instance for the list-valued columns. Two reads return a Flow that
 * reruns its query when the table changes; the rest block the caller and return at once.
 */
package com.calverex.smart.scene.repository.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements SceneFstDao over one RoomDatabase. The write SQL and its binding code live in the
 * anonymous adapters and statements created in the constructor. Each query method carries its own
 * SQL and its own row-mapping loop. A column change therefore has to be made in every SQL string
 * and every mapping block by hand, because nothing here shares a single column list.
 */
@SuppressWarnings("unchecked")
public final class SceneFstDao_Impl implements SceneFstDao {
  /**
   * The database every statement, query and transaction in this class goes through. Blocking
   * methods check it for an active suspending transaction before they touch it.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole SceneEntity rows with INSERT OR REPLACE, so a row that hits a uniqueness conflict
   * is replaced rather than rejected. Its bind method sets all 29 placeholders in the same order
   * as the column list in its SQL.
   */
  private final EntityInsertionAdapter<SceneEntity> __insertionAdapterOfSceneEntity;

  /**
   * Rewrites a whole row chosen by rowid. It binds the same 29 values as the insertion adapter,
   * plus a 30th value for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<SceneEntity> __updateAdapterOfSceneEntity;

  /**
   * Reusable statement that removes every row of one owner. It is acquired and released around
   * each deleteAll call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement that removes one owner's rows of a single rule_genre, used by
   * deleteScenesByType.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteScenesByType;

  /**
   * Reusable statement that removes rows by scene_id, used by deleteScene.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteScene;

  /**
   * Turns the list-valued entity fields (conditions, status conditions, actions, preconditions,
   * room ids, categorys) into single strings for storage and parses them back when rows are read.
   * One instance serves every adapter and query in this class.
   */
  private final Converters __converters = new Converters();

  /**
   * Builds every adapter and shared statement once, so each call only binds values and runs them.
   * Only the SQL text and the binding logic are fixed here. Rows are touched only when a public
   * method runs.
   */
  public SceneFstDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSceneEntity = new EntityInsertionAdapter<SceneEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns a rowid of 0 into NULL, which makes SQLite pick a fresh rowid instead
        // of writing row 0. For example, an entity with rowid 0 becomes a new row whose assigned
        // rowid comes back from insertAndReturnId. An entity with rowid 7 writes row 7 and,
        // through OR REPLACE, overwrites any row 7 already there.
        return "INSERT OR REPLACE INTO `scenesFts` (`rowid`,`match_type`,`sub_match_type`,`owner_id`,`scene_id`,`cover_icon`,`name`,`conditions`,`status_conditions`,`display_color`,`actions`,`enabled`,`bound_for_panel`,`stick_on_top`,`bound_for_wifi_panel`,`new_local_scene`,`local_linkage`,`linkage_type`,`arrow_icon_url`,`preconditions`,`panel_type`,`disable_time`,`full_data`,`roomids`,`position`,`outOfWork`,`rule_genre`,`categorys`,`gw_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SceneEntity entity) {
        // Parameter numbers follow the column list in createQuery exactly: 1 is rowid, 2
        // match_type, and so on up to 29 gw_id. Reordering or adding a column means changing both
        // the SQL and every index after it.
        statement.bindLong(1, entity.getRowid());
        statement.bindLong(2, entity.getMatchType());
        statement.bindLong(3, entity.getSubMatchType());
        // A null string field is written as SQL NULL rather than passed to bindString. The read
        // paths turn NULL back into null, so the value survives a round trip.
        if (entity.getOwnerId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOwnerId());
        }
        if (entity.getSceneId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSceneId());
        }
        if (entity.getCoverIcon() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCoverIcon());
        }
        if (entity.getName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getName());
        }
        // The conditions list is stored as one string made by the converter. If the converter
        // returns null the column gets NULL. The read side hands that NULL back to
        // toConditionList, so what a stored NULL becomes is decided by the converter.
        final String _tmp = __converters.fromConditionList(entity.getConditions());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        // Status conditions use the same converter as conditions, so both columns share one string
        // format.
        final String _tmp_1 = __converters.fromConditionList(entity.getStatusConditions());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        if (entity.getDisplayColor() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDisplayColor());
        }
        // Actions have their own converter pair; toActionList on the read side must understand
        // whatever fromActionList writes here.
        final String _tmp_2 = __converters.fromActionList(entity.getActions());
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_2);
        }
        // Booleans are stored as 1 for true and 0 for false. The readers treat any nonzero value
        // as true, so a stored 2 would also read back as true.
        final int _tmp_3 = entity.getEnabled() ? 1 : 0;
        statement.bindLong(12, _tmp_3);
        final int _tmp_4 = entity.getBoundForPanel() ? 1 : 0;
        statement.bindLong(13, _tmp_4);
        final int _tmp_5 = entity.getStickyOnTop() ? 1 : 0;
        statement.bindLong(14, _tmp_5);
        final int _tmp_6 = entity.getBoundForWiFiPanel() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        final int _tmp_7 = entity.getNewLocalScene() ? 1 : 0;
        statement.bindLong(16, _tmp_7);
        final int _tmp_8 = entity.getLocalLinkage() ? 1 : 0;
        statement.bindLong(17, _tmp_8);
        // linkage_type is the one nullable number. A null Integer is stored as NULL, and the
        // readers check isNull before getInt, so null stays distinct from 0.
        if (entity.getLinkageType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getLinkageType());
        }
        if (entity.getArrowIconUrl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getArrowIconUrl());
        }
        // Preconditions are stored through their own converter and read back with
        // toPreConditionList.
        final String _tmp_9 = __converters.fromPreConditionList(entity.getPreConditions());
        if (_tmp_9 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_9);
        }
        // panel_type and disable_time are bound directly as numbers with no null branch, so these
        // getters must yield a value for every entity.
        statement.bindLong(21, entity.getPanelType());
        statement.bindLong(22, entity.getDisableTime());
        final int _tmp_10 = entity.getFullData() ? 1 : 0;
        statement.bindLong(23, _tmp_10);
        final String _tmp_11 = __converters.fromRoomIdsList(entity.getRoomIds());
        if (_tmp_11 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_11);
        }
        // The position column is filled from getIndex; the readers later put it back into the same
        // constructor slot. Every list query sorts on this column.
        statement.bindLong(25, entity.getIndex());
        statement.bindLong(26, entity.getOutOfWork());
        statement.bindLong(27, entity.getRuleGenre());
        // categorys goes through the room-id list converter, the same one used for roomids at
        // parameter 24. Both columns therefore share one string format, and changing that
        // converter changes both.
        final String _tmp_12 = __converters.fromRoomIdsList(entity.getCategorys());
        if (_tmp_12 == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, _tmp_12);
        }
        // gw_id fills the last of the 29 placeholders. An entity with a null gateway id is stored
        // as NULL.
        if (entity.getGwId() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getGwId());
        }
      }
    };
    // Update adapter: UPDATE OR REPLACE lets an update that would break a uniqueness constraint
    // replace the conflicting row instead of failing.
    this.__updateAdapterOfSceneEntity = new EntityDeletionOrUpdateAdapter<SceneEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // rowid appears twice: once in SET, where it is rewritten with the same value, and once in
        // WHERE, which picks the row. The entity's own rowid therefore decides which stored row
        // changes.
        return "UPDATE OR REPLACE `scenesFts` SET `rowid` = ?,`match_type` = ?,`sub_match_type` = ?,`owner_id` = ?,`scene_id` = ?,`cover_icon` = ?,`name` = ?,`conditions` = ?,`status_conditions` = ?,`display_color` = ?,`actions` = ?,`enabled` = ?,`bound_for_panel` = ?,`stick_on_top` = ?,`bound_for_wifi_panel` = ?,`new_local_scene` = ?,`local_linkage` = ?,`linkage_type` = ?,`arrow_icon_url` = ?,`preconditions` = ?,`panel_type` = ?,`disable_time` = ?,`full_data` = ?,`roomids` = ?,`position` = ?,`outOfWork` = ?,`rule_genre` = ?,`categorys` = ?,`gw_id` = ? WHERE `rowid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SceneEntity entity) {
        // Parameters 1 to 29 mirror the insertion adapter one for one. A column change made in one
        // bind method must be copied into the other to keep the two in step.
        statement.bindLong(1, entity.getRowid());
        statement.bindLong(2, entity.getMatchType());
        statement.bindLong(3, entity.getSubMatchType());
        if (entity.getOwnerId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOwnerId());
        }
        if (entity.getSceneId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSceneId());
        }
        if (entity.getCoverIcon() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCoverIcon());
        }
        if (entity.getName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getName());
        }
        final String _tmp = __converters.fromConditionList(entity.getConditions());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        final String _tmp_1 = __converters.fromConditionList(entity.getStatusConditions());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        if (entity.getDisplayColor() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDisplayColor());
        }
        final String _tmp_2 = __converters.fromActionList(entity.getActions());
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_2);
        }
        final int _tmp_3 = entity.getEnabled() ? 1 : 0;
        statement.bindLong(12, _tmp_3);
        final int _tmp_4 = entity.getBoundForPanel() ? 1 : 0;
        statement.bindLong(13, _tmp_4);
        final int _tmp_5 = entity.getStickyOnTop() ? 1 : 0;
        statement.bindLong(14, _tmp_5);
        final int _tmp_6 = entity.getBoundForWiFiPanel() ? 1 : 0;
        statement.bindLong(15, _tmp_6);
        final int _tmp_7 = entity.getNewLocalScene() ? 1 : 0;
        statement.bindLong(16, _tmp_7);
        final int _tmp_8 = entity.getLocalLinkage() ? 1 : 0;
        statement.bindLong(17, _tmp_8);
        if (entity.getLinkageType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getLinkageType());
        }
        if (entity.getArrowIconUrl() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getArrowIconUrl());
        }
        final String _tmp_9 = __converters.fromPreConditionList(entity.getPreConditions());
        if (_tmp_9 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_9);
        }
        statement.bindLong(21, entity.getPanelType());
        statement.bindLong(22, entity.getDisableTime());
        final int _tmp_10 = entity.getFullData() ? 1 : 0;
        statement.bindLong(23, _tmp_10);
        final String _tmp_11 = __converters.fromRoomIdsList(entity.getRoomIds());
        if (_tmp_11 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_11);
        }
        statement.bindLong(25, entity.getIndex());
        statement.bindLong(26, entity.getOutOfWork());
        statement.bindLong(27, entity.getRuleGenre());
        final String _tmp_12 = __converters.fromRoomIdsList(entity.getCategorys());
        if (_tmp_12 == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, _tmp_12);
        }
        if (entity.getGwId() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getGwId());
        }
        // Parameter 30 is the WHERE rowid. An entity whose rowid matches no stored row changes
        // nothing and adds 0 to the count that update and batchUpdate return.
        statement.bindLong(30, entity.getRowid());
      }
    };
    // Deletes by owner only, not the whole table: rows of other owners stay.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM scenesFts WHERE owner_id = ?";
        return _query;
      }
    };
    // Deletes rows that match both the owner and the rule_genre value; other genres of the same
    // owner are kept.
    this.__preparedStmtOfDeleteScenesByType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM scenesFts WHERE owner_id = ? AND rule_genre = ?";
        return _query;
      }
    };
    // Matches on scene_id alone, so rows with that id are removed whatever their owner.
    this.__preparedStmtOfDeleteScene = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM scenesFts WHERE scene_id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the rowid SQLite gives the written row. When the entity's rowid is 0 this is the newly
   * assigned id, which the caller needs in order to address the row later.
   */
  @Override
  public long insert(@NonNull final SceneEntity sceneEntity) {
    // Stops a blocking call from running while a coroutine-based Room transaction is in progress.
    // Every blocking method here makes this check before touching the database.
    __db.assertNotSuspendingTransaction();
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
    // finally rolls the write back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSceneEntity.insertAndReturnId(sceneEntity);
      // Marks the transaction for commit only after the write has returned. The commit itself
      // happens in endTransaction in the finally block.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction, so either every entity is written or, if any insert
   * throws, none is. The returned ids follow the order of the input list.
   */
  @Override
  @NonNull
  public List<Long> insertAll(@NonNull final List<SceneEntity> sceneEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfSceneEntity.insertAndReturnIdsList(sceneEntities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed, as reported by the update adapter: 1 when a row with the
   * entity's rowid exists, 0 otherwise.
   */
  @Override
  public int update(@NonNull final SceneEntity sceneEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfSceneEntity.handle(sceneEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the update once per entity inside one transaction and returns the summed row counts. For
   * example, three entities of which two match stored rowids return 2.
   */
  @Override
  public int batchUpdate(@NonNull final List<SceneEntity> sceneEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfSceneEntity.handleMultiple(sceneEntities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every scene of one owner and returns how many rows went. A null uid binds NULL, and
   * owner_id = NULL matches no row, so nothing is deleted and 0 is returned.
   */
  @Override
  public int deleteAll(@NonNull final String uid) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. The statement must be handed back with release in
    // finally so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    // The transaction is opened after binding, so only the execution itself runs inside it.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction is closed before the statement is released. A failed execution is rolled
      // back first, and the statement is returned either way.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes every row whose scene_id equals sceneId and returns the count. The SQL has no owner
   * filter, so copies of the id under several owners all go.
   */
  @Override
  public int deleteScene(@NonNull final String sceneId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteScene.acquire();
    int _argIndex = 1;
    if (sceneId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sceneId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteScene.release(_stmt);
    }
  }

  /**
   * Deletes all rows whose scene_id is in the given list and returns the number removed. The
   * placeholder count depends on the list size, so the SQL is built and compiled on each call
   * instead of held as a shared statement.
   */
  @Override
  public int deleteBatchScene(@NonNull final List<String> scenes) {
    __db.assertNotSuspendingTransaction();
    // For a list of three ids this builds "DELETE FROM scenesFts WHERE scene_id IN (?,?,?)". An
    // empty list appends no placeholders, so the clause becomes IN ().
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM scenesFts WHERE scene_id IN (");
    final int _inputSize = scenes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Binds ids to placeholders 1, 2, 3… in list order. A null entry binds NULL, which an IN
    // comparison never matches.
    for (String _item : scenes) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The delete runs in its own transaction, so every listed row goes or, if it fails, none does.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes one owner's rows of a single rule_genre and returns the count; parameter 1 is the
   * owner and parameter 2 the genre number.
   */
  @Override
  public int deleteScenesByType(@NonNull final String uid, final int type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteScenesByType.acquire();
    int _argIndex = 1;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    // The genre is bound as a long at the second placeholder, matching the order of owner_id and
    // rule_genre in the SQL.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, type);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteScenesByType.release(_stmt);
    }
  }

  /**
   * Returns a Flow of one owner's scenes sorted by position. Each time the flow is collected, and
   * whenever any write touches scenesFts, the query runs again and a fresh full list is emitted.
   * Writes for other owners also cause a rerun.
   */
  @Override
  @NonNull
  public Flow<List<SceneEntity>> searchAllScenes(@NonNull final String uid) {
    // rowid is selected explicitly so the cursor has a column named rowid for
    // getColumnIndexOrThrow. The mapping reads every entity field by name, so the order of the
    // columns in the table does not matter.
    final String _sql = "SELECT *, rowid FROM scenesFts WHERE owner_id = ? ORDER  BY position";
    // Takes a query object with one argument slot from Room's shared pool. It is bound once here
    // and reused on every rerun of the flow, so the bound owner never changes for the life of the
    // flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The table array lists what Room watches for changes. The false means the query is not
    // wrapped in a transaction. The Callable holds the mapping code that runs on each emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"scenesFts"}, new Callable<List<SceneEntity>>() {
      @Override
      @Nullable
      public List<SceneEntity> call() throws Exception {
        // No cancellation signal is passed, so a running query finishes even if the collector
        // stops.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per run, before the loop, and reused for every
          // row. A missing column throws here before any row is read.
          final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "match_type");
          final int _cursorIndexOfSubMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_match_type");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
          final int _cursorIndexOfCoverIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_icon");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
          final int _cursorIndexOfStatusConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "status_conditions");
          final int _cursorIndexOfDisplayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "display_color");
          final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfBoundForPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_panel");
          final int _cursorIndexOfStickyOnTop = CursorUtil.getColumnIndexOrThrow(_cursor, "stick_on_top");
          final int _cursorIndexOfBoundForWiFiPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_wifi_panel");
          final int _cursorIndexOfNewLocalScene = CursorUtil.getColumnIndexOrThrow(_cursor, "new_local_scene");
          final int _cursorIndexOfLocalLinkage = CursorUtil.getColumnIndexOrThrow(_cursor, "local_linkage");
          final int _cursorIndexOfLinkageType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkage_type");
          final int _cursorIndexOfArrowIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrow_icon_url");
          final int _cursorIndexOfPreConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditions");
          final int _cursorIndexOfPanelType = CursorUtil.getColumnIndexOrThrow(_cursor, "panel_type");
          final int _cursorIndexOfDisableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_time");
          final int _cursorIndexOfFullData = CursorUtil.getColumnIndexOrThrow(_cursor, "full_data");
          final int _cursorIndexOfRoomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roomids");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfOutOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "outOfWork");
          final int _cursorIndexOfRuleGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_genre");
          final int _cursorIndexOfCategorys = CursorUtil.getColumnIndexOrThrow(_cursor, "categorys");
          final int _cursorIndexOfGwId = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_id");
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          // The list is sized to the row count up front, so it is not resized while rows are
          // added.
          final List<SceneEntity> _result = new ArrayList<SceneEntity>(_cursor.getCount());
          // Each row becomes one SceneEntity. The list keeps the cursor order, which the SQL sets
          // by position.
          while (_cursor.moveToNext()) {
            final SceneEntity _item;
            final int _tmpMatchType;
            _tmpMatchType = _cursor.getInt(_cursorIndexOfMatchType);
            final int _tmpSubMatchType;
            _tmpSubMatchType = _cursor.getInt(_cursorIndexOfSubMatchType);
            final String _tmpOwnerId;
            // String columns are checked with isNull first so that a stored NULL becomes a Java
            // null and does not depend on what getString does with NULL.
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmpSceneId;
            if (_cursor.isNull(_cursorIndexOfSceneId)) {
              _tmpSceneId = null;
            } else {
              _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
            }
            final String _tmpCoverIcon;
            if (_cursor.isNull(_cursorIndexOfCoverIcon)) {
              _tmpCoverIcon = null;
            } else {
              _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            // The stored string, or null for a NULL column, goes to toConditionList. The entity
            // receives whatever list, or null, the converter builds from it.
            final List<ConditionEntity> _tmpConditions;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfConditions)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfConditions);
            }
            _tmpConditions = __converters.toConditionList(_tmp);
            final List<ConditionEntity> _tmpStatusConditions;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStatusConditions)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStatusConditions);
            }
            _tmpStatusConditions = __converters.toConditionList(_tmp_1);
            final String _tmpDisplayColor;
            if (_cursor.isNull(_cursorIndexOfDisplayColor)) {
              _tmpDisplayColor = null;
            } else {
              _tmpDisplayColor = _cursor.getString(_cursorIndexOfDisplayColor);
            }
            final List<ActionEntity> _tmpActions;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfActions)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfActions);
            }
            _tmpActions = __converters.toActionList(_tmp_2);
            // The stored integer becomes a boolean by comparing with 0, reversing the 1/0 encoding
            // used by the adapters.
            final boolean _tmpEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp_3 != 0;
            final boolean _tmpBoundForPanel;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfBoundForPanel);
            _tmpBoundForPanel = _tmp_4 != 0;
            final boolean _tmpStickyOnTop;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfStickyOnTop);
            _tmpStickyOnTop = _tmp_5 != 0;
            final boolean _tmpBoundForWiFiPanel;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfBoundForWiFiPanel);
            _tmpBoundForWiFiPanel = _tmp_6 != 0;
            final boolean _tmpNewLocalScene;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfNewLocalScene);
            _tmpNewLocalScene = _tmp_7 != 0;
            final boolean _tmpLocalLinkage;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfLocalLinkage);
            _tmpLocalLinkage = _tmp_8 != 0;
            // Only this numeric column keeps NULL as null. The other numeric columns are read with
            // getInt or getLong without a null check.
            final Integer _tmpLinkageType;
            if (_cursor.isNull(_cursorIndexOfLinkageType)) {
              _tmpLinkageType = null;
            } else {
              _tmpLinkageType = _cursor.getInt(_cursorIndexOfLinkageType);
            }
            final String _tmpArrowIconUrl;
            if (_cursor.isNull(_cursorIndexOfArrowIconUrl)) {
              _tmpArrowIconUrl = null;
            } else {
              _tmpArrowIconUrl = _cursor.getString(_cursorIndexOfArrowIconUrl);
            }
            final List<PreConditionEntity> _tmpPreConditions;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfPreConditions)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfPreConditions);
            }
            _tmpPreConditions = __converters.toPreConditionList(_tmp_9);
            final int _tmpPanelType;
            _tmpPanelType = _cursor.getInt(_cursorIndexOfPanelType);
            final long _tmpDisableTime;
            // disable_time is read with getLong, matching the long constructor argument.
            _tmpDisableTime = _cursor.getLong(_cursorIndexOfDisableTime);
            final boolean _tmpFullData;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfFullData);
            _tmpFullData = _tmp_10 != 0;
            final List<String> _tmpRoomIds;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfRoomIds)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfRoomIds);
            }
            _tmpRoomIds = __converters.toRoomIdsList(_tmp_11);
            final int _tmpIndex;
            // The position column goes into the constructor slot for the entity's index, the same
            // slot the adapters read through getIndex.
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final int _tmpOutOfWork;
            _tmpOutOfWork = _cursor.getInt(_cursorIndexOfOutOfWork);
            final int _tmpRuleGenre;
            _tmpRuleGenre = _cursor.getInt(_cursorIndexOfRuleGenre);
            final List<String> _tmpCategorys;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfCategorys)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfCategorys);
            }
            // categorys is parsed with the room-id converter, the same pair used for roomids,
            // matching how the adapters encode it.
            _tmpCategorys = __converters.toRoomIdsList(_tmp_12);
            final String _tmpGwId;
            if (_cursor.isNull(_cursorIndexOfGwId)) {
              _tmpGwId = null;
            } else {
              _tmpGwId = _cursor.getString(_cursorIndexOfGwId);
            }
            final int _tmpRowid;
            // The rowid read here is what update and the WHERE rowid clause use to find this row
            // again later.
            _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
            // Arguments follow the constructor order, with rowid first, which is not the order of
            // the column-index lookups. Keep this call aligned with SceneEntity's parameters.
            _item = new SceneEntity(_tmpRowid,_tmpMatchType,_tmpSubMatchType,_tmpOwnerId,_tmpSceneId,_tmpCoverIcon,_tmpName,_tmpConditions,_tmpStatusConditions,_tmpDisplayColor,_tmpActions,_tmpEnabled,_tmpBoundForPanel,_tmpStickyOnTop,_tmpBoundForWiFiPanel,_tmpNewLocalScene,_tmpLocalLinkage,_tmpLinkageType,_tmpArrowIconUrl,_tmpPreConditions,_tmpPanelType,_tmpDisableTime,_tmpFullData,_tmpRoomIds,_tmpIndex,_tmpOutOfWork,_tmpRuleGenre,_tmpCategorys,_tmpGwId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, including when mapping throws. The pooled query is
          // kept for later reruns.
          _cursor.close();
        }
      }

      // Returns the pooled query only when the Callable object is finalized, because the flow may
      // rerun the query at any time before that.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Like searchAllScenes, but also filtered by rule_genre. The Flow emits a new list for that
   * owner and genre whenever scenesFts changes.
   */
  @Override
  @NonNull
  public Flow<List<SceneEntity>> searchScenesByType(@NonNull final String uid, final int type) {
    // Both filters must match: for uid "u" and type 2 only rows with owner_id "u" and rule_genre 2
    // come back, sorted by position.
    final String _sql = "SELECT *, rowid FROM scenesFts WHERE owner_id = ? AND rule_genre = ? ORDER BY position";
    // Two argument slots: the owner string at 1 and the genre number at 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    // Watches scenesFts, so a write to any row, whether or not it matches the filter, triggers a
    // rerun and a fresh emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"scenesFts"}, new Callable<List<SceneEntity>>() {
      @Override
      @Nullable
      public List<SceneEntity> call() throws Exception {
        // Runs the filtered query each time the flow emits. The mapping below matches
        // searchAllScenes field for field.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are found by name once per emission, so the table's physical column
          // order does not matter.
          final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "match_type");
          final int _cursorIndexOfSubMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_match_type");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
          final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
          final int _cursorIndexOfCoverIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_icon");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
          final int _cursorIndexOfStatusConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "status_conditions");
          final int _cursorIndexOfDisplayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "display_color");
          final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfBoundForPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_panel");
          final int _cursorIndexOfStickyOnTop = CursorUtil.getColumnIndexOrThrow(_cursor, "stick_on_top");
          final int _cursorIndexOfBoundForWiFiPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_wifi_panel");
          final int _cursorIndexOfNewLocalScene = CursorUtil.getColumnIndexOrThrow(_cursor, "new_local_scene");
          final int _cursorIndexOfLocalLinkage = CursorUtil.getColumnIndexOrThrow(_cursor, "local_linkage");
          final int _cursorIndexOfLinkageType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkage_type");
          final int _cursorIndexOfArrowIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrow_icon_url");
          final int _cursorIndexOfPreConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditions");
          final int _cursorIndexOfPanelType = CursorUtil.getColumnIndexOrThrow(_cursor, "panel_type");
          final int _cursorIndexOfDisableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_time");
          final int _cursorIndexOfFullData = CursorUtil.getColumnIndexOrThrow(_cursor, "full_data");
          final int _cursorIndexOfRoomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roomids");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfOutOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "outOfWork");
          final int _cursorIndexOfRuleGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_genre");
          final int _cursorIndexOfCategorys = CursorUtil.getColumnIndexOrThrow(_cursor, "categorys");
          final int _cursorIndexOfGwId = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_id");
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          // The list is sized from the cursor and filled in position order.
          final List<SceneEntity> _result = new ArrayList<SceneEntity>(_cursor.getCount());
          // Each pass reads one row's 29 values in the same way the other readers do.
          while (_cursor.moveToNext()) {
            final SceneEntity _item;
            final int _tmpMatchType;
            _tmpMatchType = _cursor.getInt(_cursorIndexOfMatchType);
            final int _tmpSubMatchType;
            _tmpSubMatchType = _cursor.getInt(_cursorIndexOfSubMatchType);
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmpSceneId;
            if (_cursor.isNull(_cursorIndexOfSceneId)) {
              _tmpSceneId = null;
            } else {
              _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
            }
            final String _tmpCoverIcon;
            if (_cursor.isNull(_cursorIndexOfCoverIcon)) {
              _tmpCoverIcon = null;
            } else {
              _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final List<ConditionEntity> _tmpConditions;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfConditions)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfConditions);
            }
            _tmpConditions = __converters.toConditionList(_tmp);
            final List<ConditionEntity> _tmpStatusConditions;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStatusConditions)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStatusConditions);
            }
            _tmpStatusConditions = __converters.toConditionList(_tmp_1);
            final String _tmpDisplayColor;
            if (_cursor.isNull(_cursorIndexOfDisplayColor)) {
              _tmpDisplayColor = null;
            } else {
              _tmpDisplayColor = _cursor.getString(_cursorIndexOfDisplayColor);
            }
            final List<ActionEntity> _tmpActions;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfActions)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfActions);
            }
            // Action strings are parsed with toActionList, the inverse of the adapters'
            // fromActionList.
            _tmpActions = __converters.toActionList(_tmp_2);
            final boolean _tmpEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp_3 != 0;
            final boolean _tmpBoundForPanel;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfBoundForPanel);
            _tmpBoundForPanel = _tmp_4 != 0;
            final boolean _tmpStickyOnTop;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfStickyOnTop);
            _tmpStickyOnTop = _tmp_5 != 0;
            final boolean _tmpBoundForWiFiPanel;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfBoundForWiFiPanel);
            _tmpBoundForWiFiPanel = _tmp_6 != 0;
            final boolean _tmpNewLocalScene;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfNewLocalScene);
            _tmpNewLocalScene = _tmp_7 != 0;
            final boolean _tmpLocalLinkage;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfLocalLinkage);
            _tmpLocalLinkage = _tmp_8 != 0;
            final Integer _tmpLinkageType;
            if (_cursor.isNull(_cursorIndexOfLinkageType)) {
              _tmpLinkageType = null;
            } else {
              _tmpLinkageType = _cursor.getInt(_cursorIndexOfLinkageType);
            }
            final String _tmpArrowIconUrl;
            if (_cursor.isNull(_cursorIndexOfArrowIconUrl)) {
              _tmpArrowIconUrl = null;
            } else {
              _tmpArrowIconUrl = _cursor.getString(_cursorIndexOfArrowIconUrl);
            }
            final List<PreConditionEntity> _tmpPreConditions;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfPreConditions)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfPreConditions);
            }
            // Preconditions are parsed with their own converter.
            _tmpPreConditions = __converters.toPreConditionList(_tmp_9);
            final int _tmpPanelType;
            _tmpPanelType = _cursor.getInt(_cursorIndexOfPanelType);
            final long _tmpDisableTime;
            _tmpDisableTime = _cursor.getLong(_cursorIndexOfDisableTime);
            final boolean _tmpFullData;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfFullData);
            _tmpFullData = _tmp_10 != 0;
            final List<String> _tmpRoomIds;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfRoomIds)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfRoomIds);
            }
            // The room-id list is rebuilt from its stored string.
            _tmpRoomIds = __converters.toRoomIdsList(_tmp_11);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final int _tmpOutOfWork;
            _tmpOutOfWork = _cursor.getInt(_cursorIndexOfOutOfWork);
            final int _tmpRuleGenre;
            _tmpRuleGenre = _cursor.getInt(_cursorIndexOfRuleGenre);
            final List<String> _tmpCategorys;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfCategorys)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfCategorys);
            }
            _tmpCategorys = __converters.toRoomIdsList(_tmp_12);
            final String _tmpGwId;
            if (_cursor.isNull(_cursorIndexOfGwId)) {
              _tmpGwId = null;
            } else {
              _tmpGwId = _cursor.getString(_cursorIndexOfGwId);
            }
            final int _tmpRowid;
            // rowid is read last but passed first to the constructor.
            _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
            _item = new SceneEntity(_tmpRowid,_tmpMatchType,_tmpSubMatchType,_tmpOwnerId,_tmpSceneId,_tmpCoverIcon,_tmpName,_tmpConditions,_tmpStatusConditions,_tmpDisplayColor,_tmpActions,_tmpEnabled,_tmpBoundForPanel,_tmpStickyOnTop,_tmpBoundForWiFiPanel,_tmpNewLocalScene,_tmpLocalLinkage,_tmpLinkageType,_tmpArrowIconUrl,_tmpPreConditions,_tmpPanelType,_tmpDisableTime,_tmpFullData,_tmpRoomIds,_tmpIndex,_tmpOutOfWork,_tmpRuleGenre,_tmpCategorys,_tmpGwId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor whether or not mapping succeeded.
          _cursor.close();
        }
      }

      // Hands the two-argument query back to the pool only when the Callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking counterpart of searchAllScenes: it returns the owner's scenes sorted by position
   * once, at the moment of the call. A null or unmatched uid gives an empty list, not null.
   */
  @Override
  @Nullable
  public List<SceneEntity> getAllScenes(@NonNull final String uid) {
    // Same query as the Flow version, so both return the same rows in the same order.
    final String _sql = "SELECT *, rowid FROM scenesFts WHERE owner_id = ? ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The check comes after binding but before the query, so a call made inside a suspending
    // transaction fails before any read.
    __db.assertNotSuspendingTransaction();
    // Runs the query synchronously on the calling thread; the cursor holds the full result of this
    // one call.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name; an absent column throws IllegalArgumentException and the
      // finally block still closes the cursor.
      final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "match_type");
      final int _cursorIndexOfSubMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_match_type");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
      final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
      final int _cursorIndexOfCoverIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_icon");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
      final int _cursorIndexOfStatusConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "status_conditions");
      final int _cursorIndexOfDisplayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "display_color");
      final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfBoundForPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_panel");
      final int _cursorIndexOfStickyOnTop = CursorUtil.getColumnIndexOrThrow(_cursor, "stick_on_top");
      final int _cursorIndexOfBoundForWiFiPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_wifi_panel");
      final int _cursorIndexOfNewLocalScene = CursorUtil.getColumnIndexOrThrow(_cursor, "new_local_scene");
      final int _cursorIndexOfLocalLinkage = CursorUtil.getColumnIndexOrThrow(_cursor, "local_linkage");
      final int _cursorIndexOfLinkageType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkage_type");
      final int _cursorIndexOfArrowIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrow_icon_url");
      final int _cursorIndexOfPreConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditions");
      final int _cursorIndexOfPanelType = CursorUtil.getColumnIndexOrThrow(_cursor, "panel_type");
      final int _cursorIndexOfDisableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_time");
      final int _cursorIndexOfFullData = CursorUtil.getColumnIndexOrThrow(_cursor, "full_data");
      final int _cursorIndexOfRoomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roomids");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfOutOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "outOfWork");
      final int _cursorIndexOfRuleGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_genre");
      final int _cursorIndexOfCategorys = CursorUtil.getColumnIndexOrThrow(_cursor, "categorys");
      final int _cursorIndexOfGwId = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_id");
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      // Sized to the row count; an empty cursor gives an empty list.
      final List<SceneEntity> _result = new ArrayList<SceneEntity>(_cursor.getCount());
      // Maps each row in cursor order, which the query has already sorted by position.
      while (_cursor.moveToNext()) {
        final SceneEntity _item;
        final int _tmpMatchType;
        _tmpMatchType = _cursor.getInt(_cursorIndexOfMatchType);
        final int _tmpSubMatchType;
        _tmpSubMatchType = _cursor.getInt(_cursorIndexOfSubMatchType);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        final String _tmpSceneId;
        if (_cursor.isNull(_cursorIndexOfSceneId)) {
          _tmpSceneId = null;
        } else {
          _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
        }
        final String _tmpCoverIcon;
        if (_cursor.isNull(_cursorIndexOfCoverIcon)) {
          _tmpCoverIcon = null;
        } else {
          _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final List<ConditionEntity> _tmpConditions;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfConditions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfConditions);
        }
        // Conditions are parsed from their stored string, or from null for a NULL column.
        _tmpConditions = __converters.toConditionList(_tmp);
        final List<ConditionEntity> _tmpStatusConditions;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatusConditions)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatusConditions);
        }
        _tmpStatusConditions = __converters.toConditionList(_tmp_1);
        final String _tmpDisplayColor;
        if (_cursor.isNull(_cursorIndexOfDisplayColor)) {
          _tmpDisplayColor = null;
        } else {
          _tmpDisplayColor = _cursor.getString(_cursorIndexOfDisplayColor);
        }
        final List<ActionEntity> _tmpActions;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfActions)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfActions);
        }
        _tmpActions = __converters.toActionList(_tmp_2);
        final boolean _tmpEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp_3 != 0;
        final boolean _tmpBoundForPanel;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfBoundForPanel);
        _tmpBoundForPanel = _tmp_4 != 0;
        final boolean _tmpStickyOnTop;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfStickyOnTop);
        _tmpStickyOnTop = _tmp_5 != 0;
        final boolean _tmpBoundForWiFiPanel;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBoundForWiFiPanel);
        _tmpBoundForWiFiPanel = _tmp_6 != 0;
        final boolean _tmpNewLocalScene;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfNewLocalScene);
        _tmpNewLocalScene = _tmp_7 != 0;
        final boolean _tmpLocalLinkage;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfLocalLinkage);
        _tmpLocalLinkage = _tmp_8 != 0;
        final Integer _tmpLinkageType;
        if (_cursor.isNull(_cursorIndexOfLinkageType)) {
          _tmpLinkageType = null;
        } else {
          _tmpLinkageType = _cursor.getInt(_cursorIndexOfLinkageType);
        }
        final String _tmpArrowIconUrl;
        if (_cursor.isNull(_cursorIndexOfArrowIconUrl)) {
          _tmpArrowIconUrl = null;
        } else {
          _tmpArrowIconUrl = _cursor.getString(_cursorIndexOfArrowIconUrl);
        }
        final List<PreConditionEntity> _tmpPreConditions;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfPreConditions)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfPreConditions);
        }
        _tmpPreConditions = __converters.toPreConditionList(_tmp_9);
        final int _tmpPanelType;
        _tmpPanelType = _cursor.getInt(_cursorIndexOfPanelType);
        final long _tmpDisableTime;
        _tmpDisableTime = _cursor.getLong(_cursorIndexOfDisableTime);
        final boolean _tmpFullData;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfFullData);
        _tmpFullData = _tmp_10 != 0;
        final List<String> _tmpRoomIds;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfRoomIds)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfRoomIds);
        }
        _tmpRoomIds = __converters.toRoomIdsList(_tmp_11);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final int _tmpOutOfWork;
        _tmpOutOfWork = _cursor.getInt(_cursorIndexOfOutOfWork);
        final int _tmpRuleGenre;
        _tmpRuleGenre = _cursor.getInt(_cursorIndexOfRuleGenre);
        final List<String> _tmpCategorys;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfCategorys)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfCategorys);
        }
        _tmpCategorys = __converters.toRoomIdsList(_tmp_12);
        final String _tmpGwId;
        if (_cursor.isNull(_cursorIndexOfGwId)) {
          _tmpGwId = null;
        } else {
          _tmpGwId = _cursor.getString(_cursorIndexOfGwId);
        }
        final int _tmpRowid;
        _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
        // Builds the entity with the constructor order, rowid first.
        _item = new SceneEntity(_tmpRowid,_tmpMatchType,_tmpSubMatchType,_tmpOwnerId,_tmpSceneId,_tmpCoverIcon,_tmpName,_tmpConditions,_tmpStatusConditions,_tmpDisplayColor,_tmpActions,_tmpEnabled,_tmpBoundForPanel,_tmpStickyOnTop,_tmpBoundForWiFiPanel,_tmpNewLocalScene,_tmpLocalLinkage,_tmpLinkageType,_tmpArrowIconUrl,_tmpPreConditions,_tmpPanelType,_tmpDisableTime,_tmpFullData,_tmpRoomIds,_tmpIndex,_tmpOutOfWork,_tmpRuleGenre,_tmpCategorys,_tmpGwId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // A one-shot query frees both the cursor and the pooled query at once, unlike the Flow
      // readers, which keep the query for reruns.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking lookup of one owner's scenes of a single rule_genre, sorted by position. A type that
   * matches nothing returns an empty list.
   */
  @Override
  @Nullable
  public List<SceneEntity> getScenesByType(@NonNull final String uid, final int type) {
    // Same SQL as searchScenesByType, so the one-shot and Flow forms agree on filters and order.
    final String _sql = "SELECT *, rowid FROM scenesFts WHERE owner_id = ? AND rule_genre = ? ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    // The genre is bound as a long in slot 2 after the owner in slot 1.
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    // Synchronous query; the result reflects the table only at the moment of the call.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "match_type");
      final int _cursorIndexOfSubMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_match_type");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
      final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
      final int _cursorIndexOfCoverIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_icon");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
      final int _cursorIndexOfStatusConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "status_conditions");
      final int _cursorIndexOfDisplayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "display_color");
      final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfBoundForPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_panel");
      final int _cursorIndexOfStickyOnTop = CursorUtil.getColumnIndexOrThrow(_cursor, "stick_on_top");
      final int _cursorIndexOfBoundForWiFiPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_wifi_panel");
      final int _cursorIndexOfNewLocalScene = CursorUtil.getColumnIndexOrThrow(_cursor, "new_local_scene");
      final int _cursorIndexOfLocalLinkage = CursorUtil.getColumnIndexOrThrow(_cursor, "local_linkage");
      final int _cursorIndexOfLinkageType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkage_type");
      final int _cursorIndexOfArrowIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrow_icon_url");
      final int _cursorIndexOfPreConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditions");
      final int _cursorIndexOfPanelType = CursorUtil.getColumnIndexOrThrow(_cursor, "panel_type");
      final int _cursorIndexOfDisableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_time");
      final int _cursorIndexOfFullData = CursorUtil.getColumnIndexOrThrow(_cursor, "full_data");
      final int _cursorIndexOfRoomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roomids");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfOutOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "outOfWork");
      final int _cursorIndexOfRuleGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_genre");
      final int _cursorIndexOfCategorys = CursorUtil.getColumnIndexOrThrow(_cursor, "categorys");
      final int _cursorIndexOfGwId = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_id");
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      // The list starts at the cursor's row count and keeps position order.
      final List<SceneEntity> _result = new ArrayList<SceneEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SceneEntity _item;
        final int _tmpMatchType;
        _tmpMatchType = _cursor.getInt(_cursorIndexOfMatchType);
        final int _tmpSubMatchType;
        _tmpSubMatchType = _cursor.getInt(_cursorIndexOfSubMatchType);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        final String _tmpSceneId;
        if (_cursor.isNull(_cursorIndexOfSceneId)) {
          _tmpSceneId = null;
        } else {
          _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
        }
        final String _tmpCoverIcon;
        if (_cursor.isNull(_cursorIndexOfCoverIcon)) {
          _tmpCoverIcon = null;
        } else {
          _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final List<ConditionEntity> _tmpConditions;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfConditions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfConditions);
        }
        _tmpConditions = __converters.toConditionList(_tmp);
        final List<ConditionEntity> _tmpStatusConditions;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatusConditions)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatusConditions);
        }
        _tmpStatusConditions = __converters.toConditionList(_tmp_1);
        final String _tmpDisplayColor;
        if (_cursor.isNull(_cursorIndexOfDisplayColor)) {
          _tmpDisplayColor = null;
        } else {
          _tmpDisplayColor = _cursor.getString(_cursorIndexOfDisplayColor);
        }
        final List<ActionEntity> _tmpActions;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfActions)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfActions);
        }
        _tmpActions = __converters.toActionList(_tmp_2);
        final boolean _tmpEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp_3 != 0;
        final boolean _tmpBoundForPanel;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfBoundForPanel);
        _tmpBoundForPanel = _tmp_4 != 0;
        final boolean _tmpStickyOnTop;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfStickyOnTop);
        _tmpStickyOnTop = _tmp_5 != 0;
        final boolean _tmpBoundForWiFiPanel;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBoundForWiFiPanel);
        _tmpBoundForWiFiPanel = _tmp_6 != 0;
        final boolean _tmpNewLocalScene;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfNewLocalScene);
        _tmpNewLocalScene = _tmp_7 != 0;
        final boolean _tmpLocalLinkage;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfLocalLinkage);
        _tmpLocalLinkage = _tmp_8 != 0;
        final Integer _tmpLinkageType;
        if (_cursor.isNull(_cursorIndexOfLinkageType)) {
          _tmpLinkageType = null;
        } else {
          _tmpLinkageType = _cursor.getInt(_cursorIndexOfLinkageType);
        }
        final String _tmpArrowIconUrl;
        if (_cursor.isNull(_cursorIndexOfArrowIconUrl)) {
          _tmpArrowIconUrl = null;
        } else {
          _tmpArrowIconUrl = _cursor.getString(_cursorIndexOfArrowIconUrl);
        }
        final List<PreConditionEntity> _tmpPreConditions;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfPreConditions)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfPreConditions);
        }
        _tmpPreConditions = __converters.toPreConditionList(_tmp_9);
        final int _tmpPanelType;
        _tmpPanelType = _cursor.getInt(_cursorIndexOfPanelType);
        final long _tmpDisableTime;
        _tmpDisableTime = _cursor.getLong(_cursorIndexOfDisableTime);
        final boolean _tmpFullData;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfFullData);
        _tmpFullData = _tmp_10 != 0;
        final List<String> _tmpRoomIds;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfRoomIds)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfRoomIds);
        }
        _tmpRoomIds = __converters.toRoomIdsList(_tmp_11);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final int _tmpOutOfWork;
        _tmpOutOfWork = _cursor.getInt(_cursorIndexOfOutOfWork);
        final int _tmpRuleGenre;
        _tmpRuleGenre = _cursor.getInt(_cursorIndexOfRuleGenre);
        final List<String> _tmpCategorys;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfCategorys)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfCategorys);
        }
        _tmpCategorys = __converters.toRoomIdsList(_tmp_12);
        final String _tmpGwId;
        if (_cursor.isNull(_cursorIndexOfGwId)) {
          _tmpGwId = null;
        } else {
          _tmpGwId = _cursor.getString(_cursorIndexOfGwId);
        }
        final int _tmpRowid;
        _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
        // Constructor order again starts with rowid, then the remaining fields as listed in the
        // SQL column order.
        _item = new SceneEntity(_tmpRowid,_tmpMatchType,_tmpSubMatchType,_tmpOwnerId,_tmpSceneId,_tmpCoverIcon,_tmpName,_tmpConditions,_tmpStatusConditions,_tmpDisplayColor,_tmpActions,_tmpEnabled,_tmpBoundForPanel,_tmpStickyOnTop,_tmpBoundForWiFiPanel,_tmpNewLocalScene,_tmpLocalLinkage,_tmpLinkageType,_tmpArrowIconUrl,_tmpPreConditions,_tmpPanelType,_tmpDisableTime,_tmpFullData,_tmpRoomIds,_tmpIndex,_tmpOutOfWork,_tmpRuleGenre,_tmpCategorys,_tmpGwId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows whose scene_id is in the given list. The SQL has no ORDER BY, so rows are not
   * guaranteed to follow the order of the input ids. Ids with no stored row are simply absent from
   * the result.
   */
  @Override
  @Nullable
  public List<SceneEntity> selectScenesWithSceneIds(@NonNull final List<String> sceneIds) {
    // For ids ["a","b"] this builds "SELECT *, rowid FROM scenesFts WHERE scene_id IN (?,?)". An
    // empty list gives IN () with no placeholders.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT *, rowid FROM scenesFts WHERE scene_id IN (");
    final int _inputSize = sceneIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The pooled query is requested with exactly as many argument slots as placeholders, so every
    // slot the loop binds exists.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Ids are bound to slots 1, 2, … in list order. A null entry binds NULL and matches nothing. A
    // repeated id still returns each matching row once, because IN tests membership.
    for (String _item : sceneIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // Runs once, synchronously, with all ids bound.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "match_type");
      final int _cursorIndexOfSubMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_match_type");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
      final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
      final int _cursorIndexOfCoverIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_icon");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
      final int _cursorIndexOfStatusConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "status_conditions");
      final int _cursorIndexOfDisplayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "display_color");
      final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfBoundForPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_panel");
      final int _cursorIndexOfStickyOnTop = CursorUtil.getColumnIndexOrThrow(_cursor, "stick_on_top");
      final int _cursorIndexOfBoundForWiFiPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_wifi_panel");
      final int _cursorIndexOfNewLocalScene = CursorUtil.getColumnIndexOrThrow(_cursor, "new_local_scene");
      final int _cursorIndexOfLocalLinkage = CursorUtil.getColumnIndexOrThrow(_cursor, "local_linkage");
      final int _cursorIndexOfLinkageType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkage_type");
      final int _cursorIndexOfArrowIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrow_icon_url");
      final int _cursorIndexOfPreConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditions");
      final int _cursorIndexOfPanelType = CursorUtil.getColumnIndexOrThrow(_cursor, "panel_type");
      final int _cursorIndexOfDisableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_time");
      final int _cursorIndexOfFullData = CursorUtil.getColumnIndexOrThrow(_cursor, "full_data");
      final int _cursorIndexOfRoomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roomids");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfOutOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "outOfWork");
      final int _cursorIndexOfRuleGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_genre");
      final int _cursorIndexOfCategorys = CursorUtil.getColumnIndexOrThrow(_cursor, "categorys");
      final int _cursorIndexOfGwId = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_id");
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      // The list holds rows in whatever order SQLite returns them.
      final List<SceneEntity> _result = new ArrayList<SceneEntity>(_cursor.getCount());
      // The entity variable here is _item_1 because _item is already the loop variable of the
      // binding loop above.
      while (_cursor.moveToNext()) {
        final SceneEntity _item_1;
        final int _tmpMatchType;
        _tmpMatchType = _cursor.getInt(_cursorIndexOfMatchType);
        final int _tmpSubMatchType;
        _tmpSubMatchType = _cursor.getInt(_cursorIndexOfSubMatchType);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        final String _tmpSceneId;
        if (_cursor.isNull(_cursorIndexOfSceneId)) {
          _tmpSceneId = null;
        } else {
          _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
        }
        final String _tmpCoverIcon;
        if (_cursor.isNull(_cursorIndexOfCoverIcon)) {
          _tmpCoverIcon = null;
        } else {
          _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final List<ConditionEntity> _tmpConditions;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfConditions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfConditions);
        }
        _tmpConditions = __converters.toConditionList(_tmp);
        final List<ConditionEntity> _tmpStatusConditions;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatusConditions)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatusConditions);
        }
        _tmpStatusConditions = __converters.toConditionList(_tmp_1);
        final String _tmpDisplayColor;
        if (_cursor.isNull(_cursorIndexOfDisplayColor)) {
          _tmpDisplayColor = null;
        } else {
          _tmpDisplayColor = _cursor.getString(_cursorIndexOfDisplayColor);
        }
        final List<ActionEntity> _tmpActions;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfActions)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfActions);
        }
        _tmpActions = __converters.toActionList(_tmp_2);
        final boolean _tmpEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp_3 != 0;
        final boolean _tmpBoundForPanel;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfBoundForPanel);
        _tmpBoundForPanel = _tmp_4 != 0;
        final boolean _tmpStickyOnTop;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfStickyOnTop);
        _tmpStickyOnTop = _tmp_5 != 0;
        final boolean _tmpBoundForWiFiPanel;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBoundForWiFiPanel);
        _tmpBoundForWiFiPanel = _tmp_6 != 0;
        final boolean _tmpNewLocalScene;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfNewLocalScene);
        _tmpNewLocalScene = _tmp_7 != 0;
        final boolean _tmpLocalLinkage;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfLocalLinkage);
        _tmpLocalLinkage = _tmp_8 != 0;
        final Integer _tmpLinkageType;
        if (_cursor.isNull(_cursorIndexOfLinkageType)) {
          _tmpLinkageType = null;
        } else {
          _tmpLinkageType = _cursor.getInt(_cursorIndexOfLinkageType);
        }
        final String _tmpArrowIconUrl;
        if (_cursor.isNull(_cursorIndexOfArrowIconUrl)) {
          _tmpArrowIconUrl = null;
        } else {
          _tmpArrowIconUrl = _cursor.getString(_cursorIndexOfArrowIconUrl);
        }
        final List<PreConditionEntity> _tmpPreConditions;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfPreConditions)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfPreConditions);
        }
        _tmpPreConditions = __converters.toPreConditionList(_tmp_9);
        final int _tmpPanelType;
        _tmpPanelType = _cursor.getInt(_cursorIndexOfPanelType);
        final long _tmpDisableTime;
        _tmpDisableTime = _cursor.getLong(_cursorIndexOfDisableTime);
        final boolean _tmpFullData;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfFullData);
        _tmpFullData = _tmp_10 != 0;
        final List<String> _tmpRoomIds;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfRoomIds)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfRoomIds);
        }
        _tmpRoomIds = __converters.toRoomIdsList(_tmp_11);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final int _tmpOutOfWork;
        _tmpOutOfWork = _cursor.getInt(_cursorIndexOfOutOfWork);
        final int _tmpRuleGenre;
        _tmpRuleGenre = _cursor.getInt(_cursorIndexOfRuleGenre);
        final List<String> _tmpCategorys;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfCategorys)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfCategorys);
        }
        _tmpCategorys = __converters.toRoomIdsList(_tmp_12);
        final String _tmpGwId;
        if (_cursor.isNull(_cursorIndexOfGwId)) {
          _tmpGwId = null;
        } else {
          _tmpGwId = _cursor.getString(_cursorIndexOfGwId);
        }
        final int _tmpRowid;
        _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
        _item_1 = new SceneEntity(_tmpRowid,_tmpMatchType,_tmpSubMatchType,_tmpOwnerId,_tmpSceneId,_tmpCoverIcon,_tmpName,_tmpConditions,_tmpStatusConditions,_tmpDisplayColor,_tmpActions,_tmpEnabled,_tmpBoundForPanel,_tmpStickyOnTop,_tmpBoundForWiFiPanel,_tmpNewLocalScene,_tmpLocalLinkage,_tmpLinkageType,_tmpArrowIconUrl,_tmpPreConditions,_tmpPanelType,_tmpDisableTime,_tmpFullData,_tmpRoomIds,_tmpIndex,_tmpOutOfWork,_tmpRuleGenre,_tmpCategorys,_tmpGwId);
        _result.add(_item_1);
      }
      // Returns every matched row; a scene id stored under several owners appears once per stored
      // row.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose scene_id matches, or null when none does. The query has no ORDER
   * BY, so if several rows share the id, which one comes back is not fixed.
   */
  @Override
  @Nullable
  public SceneEntity searchScene(@NonNull final String sceneId) {
    // Filters on scene_id only; the owner is not checked.
    final String _sql = "SELECT *, rowid FROM scenesFts WHERE scene_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sceneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sceneId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "match_type");
      final int _cursorIndexOfSubMatchType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_match_type");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
      final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
      final int _cursorIndexOfCoverIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_icon");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
      final int _cursorIndexOfStatusConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "status_conditions");
      final int _cursorIndexOfDisplayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "display_color");
      final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfBoundForPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_panel");
      final int _cursorIndexOfStickyOnTop = CursorUtil.getColumnIndexOrThrow(_cursor, "stick_on_top");
      final int _cursorIndexOfBoundForWiFiPanel = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_for_wifi_panel");
      final int _cursorIndexOfNewLocalScene = CursorUtil.getColumnIndexOrThrow(_cursor, "new_local_scene");
      final int _cursorIndexOfLocalLinkage = CursorUtil.getColumnIndexOrThrow(_cursor, "local_linkage");
      final int _cursorIndexOfLinkageType = CursorUtil.getColumnIndexOrThrow(_cursor, "linkage_type");
      final int _cursorIndexOfArrowIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "arrow_icon_url");
      final int _cursorIndexOfPreConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "preconditions");
      final int _cursorIndexOfPanelType = CursorUtil.getColumnIndexOrThrow(_cursor, "panel_type");
      final int _cursorIndexOfDisableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "disable_time");
      final int _cursorIndexOfFullData = CursorUtil.getColumnIndexOrThrow(_cursor, "full_data");
      final int _cursorIndexOfRoomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roomids");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfOutOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "outOfWork");
      final int _cursorIndexOfRuleGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "rule_genre");
      final int _cursorIndexOfCategorys = CursorUtil.getColumnIndexOrThrow(_cursor, "categorys");
      final int _cursorIndexOfGwId = CursorUtil.getColumnIndexOrThrow(_cursor, "gw_id");
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      // Holds the single mapped entity, or null when the cursor is empty.
      final SceneEntity _result;
      // moveToFirst reads only the first row. Any later rows with the same scene_id are ignored.
      if (_cursor.moveToFirst()) {
        final int _tmpMatchType;
        _tmpMatchType = _cursor.getInt(_cursorIndexOfMatchType);
        final int _tmpSubMatchType;
        _tmpSubMatchType = _cursor.getInt(_cursorIndexOfSubMatchType);
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        final String _tmpSceneId;
        if (_cursor.isNull(_cursorIndexOfSceneId)) {
          _tmpSceneId = null;
        } else {
          _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
        }
        final String _tmpCoverIcon;
        if (_cursor.isNull(_cursorIndexOfCoverIcon)) {
          _tmpCoverIcon = null;
        } else {
          _tmpCoverIcon = _cursor.getString(_cursorIndexOfCoverIcon);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final List<ConditionEntity> _tmpConditions;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfConditions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfConditions);
        }
        _tmpConditions = __converters.toConditionList(_tmp);
        final List<ConditionEntity> _tmpStatusConditions;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatusConditions)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatusConditions);
        }
        _tmpStatusConditions = __converters.toConditionList(_tmp_1);
        final String _tmpDisplayColor;
        if (_cursor.isNull(_cursorIndexOfDisplayColor)) {
          _tmpDisplayColor = null;
        } else {
          _tmpDisplayColor = _cursor.getString(_cursorIndexOfDisplayColor);
        }
        final List<ActionEntity> _tmpActions;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfActions)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfActions);
        }
        _tmpActions = __converters.toActionList(_tmp_2);
        final boolean _tmpEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp_3 != 0;
        final boolean _tmpBoundForPanel;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfBoundForPanel);
        _tmpBoundForPanel = _tmp_4 != 0;
        final boolean _tmpStickyOnTop;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfStickyOnTop);
        _tmpStickyOnTop = _tmp_5 != 0;
        final boolean _tmpBoundForWiFiPanel;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBoundForWiFiPanel);
        _tmpBoundForWiFiPanel = _tmp_6 != 0;
        final boolean _tmpNewLocalScene;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfNewLocalScene);
        _tmpNewLocalScene = _tmp_7 != 0;
        final boolean _tmpLocalLinkage;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfLocalLinkage);
        _tmpLocalLinkage = _tmp_8 != 0;
        final Integer _tmpLinkageType;
        if (_cursor.isNull(_cursorIndexOfLinkageType)) {
          _tmpLinkageType = null;
        } else {
          _tmpLinkageType = _cursor.getInt(_cursorIndexOfLinkageType);
        }
        final String _tmpArrowIconUrl;
        if (_cursor.isNull(_cursorIndexOfArrowIconUrl)) {
          _tmpArrowIconUrl = null;
        } else {
          _tmpArrowIconUrl = _cursor.getString(_cursorIndexOfArrowIconUrl);
        }
        final List<PreConditionEntity> _tmpPreConditions;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfPreConditions)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfPreConditions);
        }
        _tmpPreConditions = __converters.toPreConditionList(_tmp_9);
        final int _tmpPanelType;
        _tmpPanelType = _cursor.getInt(_cursorIndexOfPanelType);
        final long _tmpDisableTime;
        _tmpDisableTime = _cursor.getLong(_cursorIndexOfDisableTime);
        final boolean _tmpFullData;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfFullData);
        _tmpFullData = _tmp_10 != 0;
        final List<String> _tmpRoomIds;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfRoomIds)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfRoomIds);
        }
        _tmpRoomIds = __converters.toRoomIdsList(_tmp_11);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final int _tmpOutOfWork;
        _tmpOutOfWork = _cursor.getInt(_cursorIndexOfOutOfWork);
        final int _tmpRuleGenre;
        _tmpRuleGenre = _cursor.getInt(_cursorIndexOfRuleGenre);
        final List<String> _tmpCategorys;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfCategorys)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfCategorys);
        }
        _tmpCategorys = __converters.toRoomIdsList(_tmp_12);
        final String _tmpGwId;
        if (_cursor.isNull(_cursorIndexOfGwId)) {
          _tmpGwId = null;
        } else {
          _tmpGwId = _cursor.getString(_cursorIndexOfGwId);
        }
        final int _tmpRowid;
        _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
        // Builds the entity from the first row only, rowid first.
        _result = new SceneEntity(_tmpRowid,_tmpMatchType,_tmpSubMatchType,_tmpOwnerId,_tmpSceneId,_tmpCoverIcon,_tmpName,_tmpConditions,_tmpStatusConditions,_tmpDisplayColor,_tmpActions,_tmpEnabled,_tmpBoundForPanel,_tmpStickyOnTop,_tmpBoundForWiFiPanel,_tmpNewLocalScene,_tmpLocalLinkage,_tmpLinkageType,_tmpArrowIconUrl,_tmpPreConditions,_tmpPanelType,_tmpDisableTime,_tmpFullData,_tmpRoomIds,_tmpIndex,_tmpOutOfWork,_tmpRuleGenre,_tmpCategorys,_tmpGwId);
      } else {
        // No matching row gives null instead of an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the smallest position value among one owner's scenes.
   */
  @Override
  public int searchMinPosition(@NonNull final String uid) {
    // MIN over no matching rows still returns one row holding NULL. For an owner with no scenes,
    // the result therefore comes from getInt on a NULL value, not from the else branch.
    final String _sql = "SELECT MIN(position) FROM scenesFts WHERE owner_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query always yields one row, so the first branch is the one that runs. Column
      // 0 is the MIN value.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Reached only if the cursor has no row at all.
        _result = 0;
      }
      return _result;
    } finally {
      // Frees the cursor and returns the pooled query, as the other one-shot reads do.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports the type converters this DAO needs to be supplied from outside. The list is empty
   * because the Converters instance is created inside this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
