package io.pridevia.pridevia.data.database.room;

import androidx.room.m_2;
import androidx.room.q0_2;
import androidx.room.u_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.user2.UserDao;
import app.user2.UserDaoImpl;

public final class PrideviaDatabase_Impl extends PrideviaDatabase {
  private volatile UserDao _userDao;

  @Override
  protected b1.c_2 h(m_2 configuration) {
    final q0_2 _openHelper = new q0_2(configuration, new q0_2.a_2(1) {
      @Override
      public void a(b1.b_2 _db) {
        // Must stay in step with the column map in g(); any difference makes the open-time check
        // fail.
        _db.n("CREATE TABLE IF NOT EXISTS `UserDBObject` (`userId` TEXT NOT NULL, `borrowerId` TEXT, `fileThisAccountID` TEXT, `email` TEXT, `imageID` TEXT, `firstName` TEXT, `lastName` TEXT, `lastLogin` TEXT, `registerDate` TEXT, `invitationDate` TEXT, `address` TEXT, `city` TEXT, `state` TEXT, `country` TEXT, `countryCode` TEXT, `zip` TEXT, `phone` TEXT, `title` TEXT, `propertyCount` INTEGER NOT NULL, `status` INTEGER NOT NULL, `role` INTEGER NOT NULL, `companyLogoUrl` TEXT, `companyName` TEXT, `isAvailableForSearch` INTEGER NOT NULL, `isMember` INTEGER NOT NULL, `smsAuthorizationEnabled` INTEGER NOT NULL, `lenderPositionID` TEXT, `creditScore` INTEGER NOT NULL, `annualIncome` INTEGER NOT NULL, `monthlyDebt` INTEGER NOT NULL, `bankruptcy` INTEGER, `foreclosure` INTEGER, `selfEmployed` INTEGER, `military` INTEGER, `positions` TEXT, `referLink` TEXT DEFAULT '', `position` TEXT, PRIMARY KEY(`userId`))");
        _db.n("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same value passed to the open helper below; if the two
        // differ the stored schema is treated as mismatched.
        _db.n("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '03c3862e8d4266ddf6cf94a9d415609d')");
      }

      @Override
      public void b(b1.b_2 _db) {
        // Drops all user data; only the one table is removed, and registered callbacks run
        // afterward.
        _db.n("DROP TABLE IF EXISTS `UserDBObject`");
        if (PrideviaDatabase_Impl.this.h != null) {
          int _size = PrideviaDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            PrideviaDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(b1.b_2 _db) {
        if (PrideviaDatabase_Impl.this.h != null) {
          int _size = PrideviaDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            PrideviaDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(b1.b_2 _db) {
        // The database reference is stored before callbacks run, so callbacks see an open
        // database.
        PrideviaDatabase_Impl.this.a = _db;
        PrideviaDatabase_Impl.this.r(_db);
        if (PrideviaDatabase_Impl.this.h != null) {
          int _size = PrideviaDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            PrideviaDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(b1.b_2 _db) {
      }

      @Override
      public void f(b1.b_2 _db) {
        a1.c_2.a(_db);
      }

      @Override
      protected q0_2.b_2 g(b1.b_2 _db) {
        // Capacity 37 matches the number of columns; the map must list exactly the columns in the
        // CREATE statement.
        final HashMap<String, a1.f_2.a_2> _columnsUserDBObject = new HashMap<String, a1.f_2.a_2>(37);
        // Only userId has primary key position 1; all other columns use 0.
        _columnsUserDBObject.put("userId", new a1.f_2.a_2("userId", "TEXT", true, 1, null, 1));
        _columnsUserDBObject.put("borrowerId", new a1.f_2.a_2("borrowerId", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("fileThisAccountID", new a1.f_2.a_2("fileThisAccountID", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("email", new a1.f_2.a_2("email", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("imageID", new a1.f_2.a_2("imageID", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("firstName", new a1.f_2.a_2("firstName", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("lastName", new a1.f_2.a_2("lastName", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("lastLogin", new a1.f_2.a_2("lastLogin", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("registerDate", new a1.f_2.a_2("registerDate", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("invitationDate", new a1.f_2.a_2("invitationDate", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("address", new a1.f_2.a_2("address", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("city", new a1.f_2.a_2("city", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("state", new a1.f_2.a_2("state", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("country", new a1.f_2.a_2("country", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("countryCode", new a1.f_2.a_2("countryCode", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("zip", new a1.f_2.a_2("zip", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("phone", new a1.f_2.a_2("phone", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("title", new a1.f_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("propertyCount", new a1.f_2.a_2("propertyCount", "INTEGER", true, 0, null, 1));
        _columnsUserDBObject.put("status", new a1.f_2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsUserDBObject.put("role", new a1.f_2.a_2("role", "INTEGER", true, 0, null, 1));
        _columnsUserDBObject.put("companyLogoUrl", new a1.f_2.a_2("companyLogoUrl", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("companyName", new a1.f_2.a_2("companyName", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("isAvailableForSearch", new a1.f_2.a_2("isAvailableForSearch", "INTEGER", true, 0, null, 1));
        _columnsUserDBObject.put("isMember", new a1.f_2.a_2("isMember", "INTEGER", true, 0, null, 1));
        _columnsUserDBObject.put("smsAuthorizationEnabled", new a1.f_2.a_2("smsAuthorizationEnabled", "INTEGER", true, 0, null, 1));
        _columnsUserDBObject.put("lenderPositionID", new a1.f_2.a_2("lenderPositionID", "TEXT", false, 0, null, 1));
        _columnsUserDBObject.put("creditScore", new a1.f_2.a_2("creditScore", "INTEGER", true, 0, null, 1));
        _columnsUserDBObject.put("annualIncome", new a1.f_2.a_2("annualIncome", "INTEGER", true, 0, null, 1));
        _columnsUserDBObject.put("monthlyDebt", new a1.f_2.a_2("monthlyDebt", "INTEGER", true, 0, null, 1));
        _columnsUserDBObject.put("bankruptcy", new a1.f_2.a_2("bankruptcy", "INTEGER", false, 0, null, 1));
        _columnsUserDBObject.put("foreclosure", new a1.f_2.a_2("foreclosure", "INTEGER", false, 0, null, 1));
        _columnsUserDBObject.put("selfEmployed", new a1.f_2.a_2("selfEmployed", "INTEGER", false, 0, null, 1));
        _columnsUserDBObject.put("military", new a1.f_2.a_2("military", "INTEGER", false, 0, null, 1));
        _columnsUserDBObject.put("positions", new a1.f_2.a_2("positions", "TEXT", false, 0, null, 1));
        // The default "''" must match the CREATE statement's DEFAULT '' text, or validation
        // reports a mismatch.
        _columnsUserDBObject.put("referLink", new a1.f_2.a_2("referLink", "TEXT", false, 0, "''", 1));
        _columnsUserDBObject.put("position", new a1.f_2.a_2("position", "TEXT", false, 0, null, 1));
        final HashSet<a1.f_2.b_2> _foreignKeysUserDBObject = new HashSet<a1.f_2.b_2>(0);
        final HashSet<a1.f_2.d_2> _indicesUserDBObject = new HashSet<a1.f_2.d_2>(0);
        final a1.f_2 _infoUserDBObject = new a1.f_2("UserDBObject", _columnsUserDBObject, _foreignKeysUserDBObject, _indicesUserDBObject);
        final a1.f_2 _existingUserDBObject = a1.f_2.a(_db, "UserDBObject");
        // Any column, type, nullability or default difference from the live table fails validation
        // with both schemas in the message.
        if (! _infoUserDBObject.equals(_existingUserDBObject)) {
          return new q0_2.b_2(false, "UserDBObject(io.pridevia.pridevia.data.database.room.UserDBObject).\n"
                  + " Expected:\n" + _infoUserDBObject + "\n"
                  + " Found:\n" + _existingUserDBObject);
        }
        return new q0_2.b_2(true, null);
      }
    }, "03c3862e8d4266ddf6cf94a9d415609d", "731cc21133da41c7635481d4ee1098d5");
    final b1.c_2.b_2 _sqliteConfig = b1.c_2.b_2.a(configuration.b).c(configuration.c).b(_openHelper).a();
    final b1.c_2 _supportDb = configuration.a.a(_sqliteConfig);
    return _supportDb;
  }

  @Override
  protected u_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new u_2(this, _shadowTablesMap, _viewTables, "UserDBObject");
  }

  @Override
  public UserDao getUserDao() {
    // Double-checked lazy init; the volatile field makes the unsynchronized read see a fully built
    // DAO.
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
  protected Map<Class<?>, List<Class<?>>> m() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
    // The converter list comes from the DAO itself, so adding converters there needs no change
    // here.
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
