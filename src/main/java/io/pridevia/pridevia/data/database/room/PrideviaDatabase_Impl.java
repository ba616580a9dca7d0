/*
 * Room database implementation for one table, UserDBObject, at schema version 1. createOpenHelper
 * wires a RoomOpenHelper delegate that creates, drops, opens and validates the schema, then hands
 * it to the configured SQLite helper factory. The CREATE TABLE statement, the validation column
 * map and the identity hash must all agree, or opening fails. getUserDao lazily builds one shared
 * DAO, and clearAllTables wipes the table and compacts the file.
 */
package io.pridevia.pridevia.data.database.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.user2.UserDao;
import app.user2.UserDaoImpl;

public final class PrideviaDatabase_Impl extends PrideviaDatabase {
  /**
   * Volatile so the double-checked locking in getUserDao publishes a fully built DAO to other
   * threads.
   */
  private volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version that Room compares against the stored
    // database version.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Must stay in step with the column map in onValidateSchema(); any difference makes the
        // open-time check fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserDBObject` (`userId` TEXT NOT NULL, `borrowerId` TEXT, `fileThisAccountID` TEXT, `email` TEXT, `imageID` TEXT, `firstName` TEXT, `lastName` TEXT, `lastLogin` TEXT, `registerDate` TEXT, `invitationDate` TEXT, `address` TEXT, `city` TEXT, `state` TEXT, `country` TEXT, `countryCode` TEXT, `zip` TEXT, `phone` TEXT, `title` TEXT, `propertyCount` INTEGER NOT NULL, `status` INTEGER NOT NULL, `role` INTEGER NOT NULL, `companyLogoUrl` TEXT, `companyName` TEXT, `isAvailableForSearch` INTEGER NOT NULL, `isMember` INTEGER NOT NULL, `smsAuthorizationEnabled` INTEGER NOT NULL, `lenderPositionID` TEXT, `creditScore` INTEGER NOT NULL, `annualIncome` INTEGER NOT NULL, `monthlyDebt` INTEGER NOT NULL, `bankruptcy` INTEGER, `foreclosure` INTEGER, `selfEmployed` INTEGER, `military` INTEGER, `positions` TEXT, `referLink` TEXT DEFAULT '', `position` TEXT, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored identity hash is what Room compares on later opens to detect a schema that
        // differs from this code; it must equal the first hash passed after the delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '03c3862e8d4266ddf6cf94a9d415609d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Callbacks are told after the table is dropped, so they see the emptied schema.
        _db.execSQL("DROP TABLE IF EXISTS `UserDBObject`");
        if (PrideviaDatabase_Impl.this.mCallbacks != null) {
          int _size = PrideviaDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            PrideviaDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (PrideviaDatabase_Impl.this.mCallbacks != null) {
          int _size = PrideviaDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            PrideviaDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before the invalidation tracker is initialised, because the
        // tracker needs a live connection.
        PrideviaDatabase_Impl.this.mDatabase = _db;
        PrideviaDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (PrideviaDatabase_Impl.this.mCallbacks != null) {
          int _size = PrideviaDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            PrideviaDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Runs only after migrations; nothing is needed before them, so onPreMigrate is empty.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 37 matches the 37 columns below. Column arguments are name, type, not-null,
        // primary-key position, default value and source; for example, userId is TEXT, not null
        // and primary-key position 1, as in PRIMARY KEY(`userId`) above.
        final HashMap<String, TableInfo.Column> _columnsUserDBObject = new HashMap<String, TableInfo.Column>(37);
        _columnsUserDBObject.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
        _columnsUserDBObject.put("borrowerId", new TableInfo.Column("borrowerId", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("fileThisAccountID", new TableInfo.Column("fileThisAccountID", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("imageID", new TableInfo.Column("imageID", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("lastLogin", new TableInfo.Column("lastLogin", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("registerDate", new TableInfo.Column("registerDate", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("invitationDate", new TableInfo.Column("invitationDate", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("propertyCount", new TableInfo.Column("propertyCount", "INTEGER", true, 0, null, 1));
        _columnsUserDBObject.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsUserDBObject.put("role", new TableInfo.Column("role", "INTEGER", true, 0, null, 1));
        _columnsUserDBObject.put("companyLogoUrl", new TableInfo.Column("companyLogoUrl", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("isAvailableForSearch", new TableInfo.Column("isAvailableForSearch", "INTEGER", true, 0, null, 1));
        _columnsUserDBObject.put("isMember", new TableInfo.Column("isMember", "INTEGER", true, 0, null, 1));
        _columnsUserDBObject.put("smsAuthorizationEnabled", new TableInfo.Column("smsAuthorizationEnabled", "INTEGER", true, 0, null, 1));
        _columnsUserDBObject.put("lenderPositionID", new TableInfo.Column("lenderPositionID", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("creditScore", new TableInfo.Column("creditScore", "INTEGER", true, 0, null, 1));
        _columnsUserDBObject.put("annualIncome", new TableInfo.Column("annualIncome", "INTEGER", true, 0, null, 1));
        _columnsUserDBObject.put("monthlyDebt", new TableInfo.Column("monthlyDebt", "INTEGER", true, 0, null, 1));
        _columnsUserDBObject.put("bankruptcy", new TableInfo.Column("bankruptcy", "INTEGER", false, 0, null, 1));
        _columnsUserDBObject.put("foreclosure", new TableInfo.Column("foreclosure", "INTEGER", false, 0, null, 1));
        _columnsUserDBObject.put("selfEmployed", new TableInfo.Column("selfEmployed", "INTEGER", false, 0, null, 1));
        _columnsUserDBObject.put("military", new TableInfo.Column("military", "INTEGER", false, 0, null, 1));
        _columnsUserDBObject.put("positions", new TableInfo.Column("positions", "TEXT", false, 0, null, 1));
        // The default "''" must match DEFAULT '' in the CREATE statement, or the comparison below
        // fails.
        _columnsUserDBObject.put("referLink", new TableInfo.Column("referLink", "TEXT", false, 0, "''", 1));
        _columnsUserDBObject.put("position", new TableInfo.Column("position", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserDBObject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserDBObject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserDBObject = new TableInfo("UserDBObject", _columnsUserDBObject, _foreignKeysUserDBObject, _indicesUserDBObject);
        // Reads the real table layout from SQLite so it can be compared field by field with the
        // expected one.
        final TableInfo _existingUserDBObject = TableInfo.read(_db, "UserDBObject");
        // A mismatch is returned as invalid with both layouts in the message, so the open stops
        // with a readable diff.
        if (! _infoUserDBObject.equals(_existingUserDBObject)) {
          return new RoomOpenHelper.ValidationResult(false, "UserDBObject(io.pridevia.pridevia.data.database.room.UserDBObject).\n"
                  + " Expected:\n" + _infoUserDBObject + "\n"
                  + " Found:\n" + _existingUserDBObject);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "03c3862e8d4266ddf6cf94a9d415609d", "731cc21133da41c7635481d4ee1098d5");
    // The database file name and the open callbacks come from the configuration; the factory
    // decides the concrete helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _supportDb = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _supportDb;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views exist, so the tracker watches only UserDBObject for change
    // notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserDBObject");
  }

  @Override
  public void clearAllTables() {
    // Clearing does disk I/O, so calls from the main thread are rejected first.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction; the finally block ends it even when the delete throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserDBObject`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint writes pending pages back to the main file, and VACUUM runs only when
      // no outer transaction is still open, since it cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    // The fast path avoids locking once the DAO exists; the locked re-check ensures only one
    // UserDaoImpl is ever created per database.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
    // Room uses this map to check that the converters the DAO needs have been supplied.
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
