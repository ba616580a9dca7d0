/*
 * Stores and loads UserRecord objects in the SQLite table `UserDBObject` through Room's adapter
 * and query classes. The constructor builds one insertion adapter, a deletion adapter, an update
 * adapter and two shared delete statements, all bound to the same RoomDatabase. accept writes one
 * record inside a transaction. findByUserId and findByParentId each run a SELECT and turn every
 * row back into a UserRecord. Writes and reads pair getters and setters with the same columns, and
 * both sides share one DateTimeConverter and one ListConverter, so a record that is written and
 * then read comes back with the same field values.
 */
package app.user2;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.converters.DateTimeConverter;
import converter.ListConverter;

/**
 * Implements UserDao on top of Room's low-level classes. Each SQL string is paired with explicit
 * code that binds slots or reads columns, so the column list, the bind slots and the cursor
 * lookups must change together.
 */
@SuppressWarnings("unchecked")
public final class UserDaoImpl implements UserDao {
  /**
   * The database that every adapter, shared statement and query in this class is created against
   * and run on.
   */
  private final RoomDatabase __db;

  /**
   * Binds all 37 columns of a UserRecord. The update adapter also calls this adapter's bind, so
   * its slot order decides slots 1 to 37 of the update as well.
   */
  private final EntityInsertionAdapter<UserRecord> __insertionAdapterOfUserRecord;

  /**
   * Deletes by matching only the `userId` column. Only slot 1 is ever bound.
   */
  private final EntityDeletionOrUpdateAdapter<UserRecord> __deletionAdapterOfUserRecord;

  /**
   * Rewrites all 37 columns of the row whose `userId` matches the record's own userId.
   */
  private final EntityDeletionOrUpdateAdapter<UserRecord> __updateAdapterOfUserRecord;

  /**
   * Holds one reusable statement that deletes every row whose `userId` equals a single bound
   * value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  /**
   * Holds one reusable statement that deletes every row whose `borrowerId` equals a single bound
   * value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByParentId;

  /**
   * A single instance handles both directions. bind formats dates with it and the find methods
   * parse them with it, so the stored text follows one format.
   */
  private final DateTimeConverter __dateConverter = new DateTimeConverter();

  /**
   * Turns the attachments list into one text column on write (convert) and back into a list on
   * read (parse).
   */
  private final ListConverter __listConverter = new ListConverter();

  /**
   * Builds every adapter and statement holder up front. The insertion adapter is created first
   * because the update adapter's bind delegates to it.
   */
  public UserDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Kept in a local variable as well as the field so that the update adapter's anonymous class
    // can capture it and reuse its bind.
    final var insertionAdapter = new EntityInsertionAdapter<UserRecord>(__db) {
      @Override
      public String createQuery() {
        // Lists 37 columns against 37 placeholders, and the position of a column in this list is
        // its slot number in bind. With OR REPLACE, a new row that breaks a unique or primary-key
        // constraint makes SQLite delete the conflicting row and then insert this one, instead of
        // failing.
        return "INSERT OR REPLACE INTO `UserDBObject` (`userId`,`borrowerId`,`fileThisAccountID`,`email`,`imageID`,`firstName`,`lastName`,`lastLogin`,`registerDate`,`invitationDate`,`address`,`city`,`state`,`country`,`countryCode`,`zip`,`phone`,`title`,`propertyCount`,`status`,`role`,`companyLogoUrl`,`companyName`,`isAvailableForSearch`,`isMember`,`smsAuthorizationEnabled`,`lenderPositionID`,`creditScore`,`annualIncome`,`monthlyDebt`,`bankruptcy`,`foreclosure`,`selfEmployed`,`military`,`positions`,`referLink`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills slots 1 to 37 in column-list order. Nullable strings become NULL when absent.
      // Primitive ints and booleans are always bound. Nullable Booleans keep three states. Dates
      // and the attachments list go through the converters first. The update adapter reuses this
      // method unchanged.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final UserRecord entity) {
        // Slot 1 is `userId`. A null userId is stored as NULL, and the read side turns NULL back
        // into a null userId.
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserId());
        }
        // Slot 2, the `borrowerId` column, takes getLocalTag, and both find methods read it back
        // into setLocalTag. findByParentId and the delete-by-parent statement filter on this
        // column, so they match localTag values.
        if (entity.getLocalTag() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLocalTag());
        }
        // Slot 3, `fileThisAccountID`, holds getPhone. From here the pairing follows list
        // position, not column names: getEmail goes to `email`, getFirstName to `imageID`,
        // getLastName to `firstName` and getMiddleName to `lastName`. The read methods use the
        // same pairing.
        if (entity.getPhone() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPhone());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getEmail());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLastName());
        }
        if (entity.getMiddleName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMiddleName());
        }
        // Dates are stored as whatever text DateTimeConverter.format returns. A null result (for
        // example, from a null date) is stored as NULL rather than as an empty string.
        final String _tmp;
        _tmp = __dateConverter.format(entity.getBirthDate());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        final String _tmp_1;
        // Slots 9 and 10 are `registerDate` and `invitationDate`. They take createdAt and
        // updatedAt through the same converter as slot 8, which is `lastLogin` and takes
        // birthDate.
        _tmp_1 = __dateConverter.format(entity.getCreatedAt());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __dateConverter.format(entity.getUpdatedAt());
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_2);
        }
        // Slot 11, `address`, takes getUserToken. The string slots after it go by position too:
        // street to `city`, city to `state`, state to `country`, zipCode to `countryCode`, country
        // to `zip`, phoneAlt to `phone` and occupation to `title`.
        if (entity.getUserToken() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getUserToken());
        }
        if (entity.getStreet() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getStreet());
        }
        if (entity.getCity() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCity());
        }
        if (entity.getState() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getState());
        }
        if (entity.getZipCode() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getZipCode());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCountry());
        }
        if (entity.getPhoneAlt() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPhoneAlt());
        }
        if (entity.getOccupation() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getOccupation());
        }
        // Primitive int values have no null case, so slots 19 to 21 (`propertyCount`, `status`,
        // `role`) are always bound and the int is widened to long. A record that was never set
        // stores 0.
        statement.bindLong(19, entity.getEmploymentYears());
        statement.bindLong(20, entity.getAccountType());
        statement.bindLong(21, entity.getRole());
        // Slot 22 `companyLogoUrl` holds avatarUrl, and slot 23 `companyName` holds bio.
        if (entity.getAvatarUrl() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getAvatarUrl());
        }
        if (entity.getBio() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getBio());
        }
        final int _tmp_3;
        // Primitive booleans are stored as 1 or 0 in slots 24 to 26 (`isAvailableForSearch`,
        // `isMember`, `smsAuthorizationEnabled`). The read side treats any non-zero value as true.
        _tmp_3 = entity.getVerified() ? 1 : 0;
        statement.bindLong(24, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.getSuspended() ? 1 : 0;
        statement.bindLong(25, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.getLocked() ? 1 : 0;
        statement.bindLong(26, _tmp_5);
        // Slot 27 (`lenderPositionID`) is filled from getBorrowerDetail. On read, this column
        // feeds setBorrowerDetail.
        if (entity.getBorrowerDetail() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getBorrowerDetail());
        }
        // Slots 28 to 30 are `creditScore`, `annualIncome` and `monthlyDebt`, filled from
        // loanCount, creditScore and incomeBracket in that order. The find methods read them back
        // with the same pairing.
        statement.bindLong(28, entity.getLoanCount());
        statement.bindLong(29, entity.getCreditScore());
        statement.bindLong(30, entity.getIncomeBracket());
        final Integer _tmp_6;
        // Nullable Booleans keep three states: null is stored as NULL, true as 1 and false as 0.
        // The read side can therefore tell "unset" apart from false. The same pattern fills slots
        // 31 to 34 (`bankruptcy`, `foreclosure`, `selfEmployed`, `military`).
        if (entity.getVerifiedFlag() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = entity.getVerifiedFlag() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, _tmp_6);
        }
        final Integer _tmp_7;
        if (entity.getApprovedFlag() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = entity.getApprovedFlag() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          statement.bindNull(32);
        } else {
          statement.bindLong(32, _tmp_7);
        }
        final Integer _tmp_8;
        if (entity.getActiveFlag() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = entity.getActiveFlag() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          statement.bindNull(33);
        } else {
          statement.bindLong(33, _tmp_8);
        }
        final Integer _tmp_9;
        if (entity.getPremiumFlag() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = entity.getPremiumFlag() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          statement.bindNull(34);
        } else {
          statement.bindLong(34, _tmp_9);
        }
        final String _tmp_10;
        // The attachments list is turned into one text value for `positions`. If convert returns
        // null, the column gets NULL, and on read ListConverter.parse is then handed null.
        _tmp_10 = __listConverter.convert(entity.getAttachments());
        if (_tmp_10 == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, _tmp_10);
        }
        // Slot 36 (`referLink`) is filled from getLenderNote. On read, `referLink` feeds
        // setLenderNote.
        if (entity.getLenderNote() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getLenderNote());
        }
        // Slot 37 `position` holds getThirdPartyRef. It is the last slot of the insert, so in the
        // update statement the WHERE placeholder is slot 38.
        if (entity.getThirdPartyRef() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getThirdPartyRef());
        }
      }
    };
    // The field and the captured local point at the same adapter, so inserts and updates bind
    // slots 1 to 37 the same way.
    this.__insertionAdapterOfUserRecord = insertionAdapter;
    // Binds only the userId and removes any row whose `userId` equals it. Every other field of the
    // passed record is ignored.
    this.__deletionAdapterOfUserRecord = new EntityDeletionOrUpdateAdapter<UserRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserDBObject` WHERE `userId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final UserRecord entity) {
        statement.bindString(1, entity.getUserId());
      }
    };
    // The update binds the same 37 values as the insert plus one key, 38 slots in all.
    this.__updateAdapterOfUserRecord = new EntityDeletionOrUpdateAdapter<UserRecord>(__db) {
      @Override
      public String createQuery() {
        // The SET list repeats the insert's 37 columns in the same order, which is what lets the
        // insertion bind fill it. With OR ABORT, a constraint conflict aborts the statement
        // instead of replacing another row. A userId that matches no row updates nothing.
        return "UPDATE OR ABORT `UserDBObject` SET `userId` = ?,`borrowerId` = ?,`fileThisAccountID` = ?,`email` = ?,`imageID` = ?,`firstName` = ?,`lastName` = ?,`lastLogin` = ?,`registerDate` = ?,`invitationDate` = ?,`address` = ?,`city` = ?,`state` = ?,`country` = ?,`countryCode` = ?,`zip` = ?,`phone` = ?,`title` = ?,`propertyCount` = ?,`status` = ?,`role` = ?,`companyLogoUrl` = ?,`companyName` = ?,`isAvailableForSearch` = ?,`isMember` = ?,`smsAuthorizationEnabled` = ?,`lenderPositionID` = ?,`creditScore` = ?,`annualIncome` = ?,`monthlyDebt` = ?,`bankruptcy` = ?,`foreclosure` = ?,`selfEmployed` = ?,`military` = ?,`positions` = ?,`referLink` = ?,`position` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final UserRecord entity) {
        // Fills slots 1 to 37 exactly as the insert does. Changing the insert's column order
        // without changing this SET list would write values into the wrong columns.
        insertionAdapter.bind(statement, entity);
        // Slot 38 is the WHERE key. Slot 1 also sets `userId` to the same getUserId value, so the
        // update never moves a row to a different userId.
        statement.bindString(38, entity.getUserId());
      }
    };
    // Unlike the deletion adapter, this statement takes a bare id value rather than a whole
    // UserRecord.
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM UserDBObject WHERE userId = ?";
      }
    };
    // Removes every row whose `borrowerId` matches. Because bind fills that column from
    // getLocalTag, this deletes records by their localTag value.
    this.__preparedStmtOfDeleteByParentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM UserDBObject WHERE borrowerId = ?";
      }
    };
  }

  /**
   * Returns an empty list because both converters are created as fields of this class rather than
   * supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts or replaces one record. The insert runs in its own transaction so that endTransaction
   * can roll it back when the insert throws.
   */
  @Override
  public void accept(final UserRecord user) {
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful() sits after insert() inside the try, so it runs only when
      // insert() returns without throwing. endTransaction() is in finally and runs on both paths.
      __insertionAdapterOfUserRecord.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row whose `userId` equals id, each turned into a new UserRecord. It returns an
   * empty list, never null, when nothing matches.
   */
  @Override
  public List<UserRecord> findByUserId(final String id) {
    // The query uses SELECT *, so columns are found by name below, not by their position in the
    // result.
    final String _sql = "SELECT * FROM UserDBObject WHERE userId = ?";
    // Takes a query object with room for one argument. The finally block releases it after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL. In SQL, `userId = NULL` is never true, so a null id returns an
    // empty list rather than the rows whose userId is NULL.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is not copied first, and the null argument means no
    // cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is looked up once, before the loop. If any named column is missing,
      // getColumnIndexOrThrow throws before a single row is read. The local variable names do not
      // follow the column names; the column string is what gets looked up.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "borrowerId");
      final int _cursorIndexOfPhoneFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "fileThisAccountID");
      final int _cursorIndexOfEmailFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfFirstNameFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "imageID");
      final int _cursorIndexOfLastNameFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfMiddleNameFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLogin");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "registerDate");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "invitationDate");
      final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfStreetFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfCityFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfStateFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfZipCodeFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfCountryFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfPhoneAltFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfOccupationFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfEmploymentYearsFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyCount");
      final int _cursorIndexOfAccountTypeFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfRoleFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfAvatarUrlFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLogoUrl");
      final int _cursorIndexOfBioFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
      final int _cursorIndexOfVerifiedFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailableForSearch");
      final int _cursorIndexOfSuspendedFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "isMember");
      final int _cursorIndexOfLockedFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "smsAuthorizationEnabled");
      final int _cursorIndexOfBorrowerId = CursorUtil.getColumnIndexOrThrow(_cursor, "lenderPositionID");
      final int _cursorIndexOfLoanCount = CursorUtil.getColumnIndexOrThrow(_cursor, "creditScore");
      final int _cursorIndexOfCreditScore = CursorUtil.getColumnIndexOrThrow(_cursor, "annualIncome");
      final int _cursorIndexOfIncomeBracket = CursorUtil.getColumnIndexOrThrow(_cursor, "monthlyDebt");
      final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "bankruptcy");
      final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "foreclosure");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "selfEmployed");
      final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "military");
      final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "positions");
      final int _cursorIndexOfLenderNote = CursorUtil.getColumnIndexOrThrow(_cursor, "referLink");
      final int _cursorIndexOfThirdPartyRef = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      // The list is sized to the row count. For zero rows the loop never runs and an empty list is
      // returned.
      final List<UserRecord> _result = new ArrayList<UserRecord>(_cursor.getCount());
      // moveToNext starts before the first row and returns false after the last one, so every row
      // is visited exactly once.
      while (_cursor.moveToNext()) {
        final UserRecord _item;
        final String _tmpUserId;
        // The userId is read into a local variable first, and then the new record is created and
        // given that value.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item = new UserRecord();
        _item.setUserId(_tmpUserId);
        // Columns are read back with the same pairing bind used when writing: `borrowerId` to
        // setLocalTag, `fileThisAccountID` to setPhone, and so on down the list.
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _item.setLocalTag(null);
        } else {
          _item.setLocalTag(_cursor.getString(_cursorIndexOfParentId));
        }
        if (_cursor.isNull(_cursorIndexOfPhoneFromJson)) {
          _item.setPhone(null);
        } else {
          _item.setPhone(_cursor.getString(_cursorIndexOfPhoneFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfEmailFromJson)) {
          _item.setEmail(null);
        } else {
          _item.setEmail(_cursor.getString(_cursorIndexOfEmailFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfFirstNameFromJson)) {
          _item.setFirstName(null);
        } else {
          _item.setFirstName(_cursor.getString(_cursorIndexOfFirstNameFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfLastNameFromJson)) {
          _item.setLastName(null);
        } else {
          _item.setLastName(_cursor.getString(_cursorIndexOfLastNameFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfMiddleNameFromJson)) {
          _item.setMiddleName(null);
        } else {
          _item.setMiddleName(_cursor.getString(_cursorIndexOfMiddleNameFromJson));
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfBirthDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfBirthDate);
        }
        // parse() receives null when the column is NULL, so DateTimeConverter.parse must accept null
        // input here.
        _item.setBirthDate(__dateConverter.parse(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(__dateConverter.parse(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdatedAt(__dateConverter.parse(_tmp_2));
        if (_cursor.isNull(_cursorIndexOfUserToken)) {
          _item.setUserToken(null);
        } else {
          _item.setUserToken(_cursor.getString(_cursorIndexOfUserToken));
        }
        if (_cursor.isNull(_cursorIndexOfStreetFromJson)) {
          _item.setStreet(null);
        } else {
          _item.setStreet(_cursor.getString(_cursorIndexOfStreetFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfCityFromJson)) {
          _item.setCity(null);
        } else {
          _item.setCity(_cursor.getString(_cursorIndexOfCityFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfStateFromJson)) {
          _item.setState(null);
        } else {
          _item.setState(_cursor.getString(_cursorIndexOfStateFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfZipCodeFromJson)) {
          _item.setZipCode(null);
        } else {
          _item.setZipCode(_cursor.getString(_cursorIndexOfZipCodeFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfCountryFromJson)) {
          _item.setCountry(null);
        } else {
          _item.setCountry(_cursor.getString(_cursorIndexOfCountryFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfPhoneAltFromJson)) {
          _item.setPhoneAlt(null);
        } else {
          _item.setPhoneAlt(_cursor.getString(_cursorIndexOfPhoneAltFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfOccupationFromJson)) {
          _item.setOccupation(null);
        } else {
          _item.setOccupation(_cursor.getString(_cursorIndexOfOccupationFromJson));
        }
        final int _tmpEmploymentYears;
        // These int columns are read with getInt and have no NULL branch, unlike the string
        // columns around them.
        _tmpEmploymentYears = _cursor.getInt(_cursorIndexOfEmploymentYearsFromJson);
        _item.setEmploymentYears(_tmpEmploymentYears);
        final int _tmpAccountType;
        _tmpAccountType = _cursor.getInt(_cursorIndexOfAccountTypeFromJson);
        _item.setAccountType(_tmpAccountType);
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRoleFromJson);
        _item.setRole(_tmpRole);
        if (_cursor.isNull(_cursorIndexOfAvatarUrlFromJson)) {
          _item.setAvatarUrl(null);
        } else {
          _item.setAvatarUrl(_cursor.getString(_cursorIndexOfAvatarUrlFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfBioFromJson)) {
          _item.setBio(null);
        } else {
          _item.setBio(_cursor.getString(_cursorIndexOfBioFromJson));
        }
        final boolean _tmpVerified;
        final int _tmp_3;
        // Any non-zero value counts as true. A stored 1 reads as true, a stored 5 also reads as
        // true, and only 0 reads as false.
        _tmp_3 = _cursor.getInt(_cursorIndexOfVerifiedFromJson);
        _tmpVerified = _tmp_3 != 0;
        _item.setVerified(_tmpVerified);
        final boolean _tmpSuspended;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSuspendedFromJson);
        _tmpSuspended = _tmp_4 != 0;
        _item.setSuspended(_tmpSuspended);
        final boolean _tmpLocked;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfLockedFromJson);
        _tmpLocked = _tmp_5 != 0;
        _item.setLocked(_tmpLocked);
        // `lenderPositionID` goes into setBorrowerDetail on read, while insert fills this column
        // from getBorrowerDetail.
        if (_cursor.isNull(_cursorIndexOfBorrowerId)) {
          _item.setBorrowerDetail(null);
        } else {
          _item.setBorrowerDetail(_cursor.getString(_cursorIndexOfBorrowerId));
        }
        final int _tmpLoanCount;
        _tmpLoanCount = _cursor.getInt(_cursorIndexOfLoanCount);
        _item.setLoanCount(_tmpLoanCount);
        final int _tmpCreditScore;
        _tmpCreditScore = _cursor.getInt(_cursorIndexOfCreditScore);
        _item.setCreditScore(_tmpCreditScore);
        final int _tmpIncomeBracket;
        _tmpIncomeBracket = _cursor.getInt(_cursorIndexOfIncomeBracket);
        _item.setIncomeBracket(_tmpIncomeBracket);
        final Boolean _tmpVerified_1;
        final Integer _tmp_6;
        // Two steps keep the three states that bind stored: NULL becomes null, 0 becomes false,
        // and 1 becomes true.
        if (_cursor.isNull(_cursorIndexOfVerified)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfVerified);
        }
        if (_tmp_6 == null) {
          _tmpVerified_1 = null;
        } else {
          _tmpVerified_1 = _tmp_6 != 0;
        }
        _item.setVerifiedFlag(_tmpVerified_1);
        final Boolean _tmpApproved;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfApproved)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfApproved);
        }
        if (_tmp_7 == null) {
          _tmpApproved = null;
        } else {
          _tmpApproved = _tmp_7 != 0;
        }
        _item.setApprovedFlag(_tmpApproved);
        final Boolean _tmpActive;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfActive)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfActive);
        }
        if (_tmp_8 == null) {
          _tmpActive = null;
        } else {
          _tmpActive = _tmp_8 != 0;
        }
        _item.setActiveFlag(_tmpActive);
        final Boolean _tmpPremium;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfPremium)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfPremium);
        }
        if (_tmp_9 == null) {
          _tmpPremium = null;
        } else {
          _tmpPremium = _tmp_9 != 0;
        }
        _item.setPremiumFlag(_tmpPremium);
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfAttachments)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfAttachments);
        }
        // When `positions` is NULL, ListConverter.parse gets null, and whatever it returns for
        // null becomes the attachments value.
        _item.setAttachments(__listConverter.parse(_tmp_10));
        // `referLink` is read into setLenderNote. On insert, the same column is written from
        // getLenderNote.
        if (_cursor.isNull(_cursorIndexOfLenderNote)) {
          _item.setLenderNote(null);
        } else {
          _item.setLenderNote(_cursor.getString(_cursorIndexOfLenderNote));
        }
        if (_cursor.isNull(_cursorIndexOfThirdPartyRef)) {
          _item.setThirdPartyRef(null);
        } else {
          _item.setThirdPartyRef(_cursor.getString(_cursorIndexOfThirdPartyRef));
        }
        _result.add(_item);
      }
      // The return happens inside try, so the finally block still closes the cursor and runs release()
      // after the list is built.
      return _result;
    } finally {
      // The cursor is closed first, then the query's release() call, on every exit including exceptions
      // thrown while mapping rows.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose `borrowerId` equals id. That column holds localTag values, so this
   * matches records by localTag. A null id returns an empty list, just as in findByUserId.
   */
  @Override
  public List<UserRecord> findByParentId(final String id) {
    final String _sql = "SELECT * FROM UserDBObject WHERE borrowerId = ?";
    // A pooled one-argument query, released in the finally block after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The same Room check as in accept, made before the query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The name lookups and the row mapping below repeat findByUserId line for line. Any change
      // to one mapping must be made in both methods, or the two lookups will return different
      // objects for the same row.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "borrowerId");
      final int _cursorIndexOfPhoneFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "fileThisAccountID");
      final int _cursorIndexOfEmailFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfFirstNameFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "imageID");
      final int _cursorIndexOfLastNameFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfMiddleNameFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLogin");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "registerDate");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "invitationDate");
      final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfStreetFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfCityFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfStateFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfZipCodeFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfCountryFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfPhoneAltFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfOccupationFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfEmploymentYearsFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyCount");
      final int _cursorIndexOfAccountTypeFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfRoleFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfAvatarUrlFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLogoUrl");
      final int _cursorIndexOfBioFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
      final int _cursorIndexOfVerifiedFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailableForSearch");
      final int _cursorIndexOfSuspendedFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "isMember");
      final int _cursorIndexOfLockedFromJson = CursorUtil.getColumnIndexOrThrow(_cursor, "smsAuthorizationEnabled");
      final int _cursorIndexOfBorrowerId = CursorUtil.getColumnIndexOrThrow(_cursor, "lenderPositionID");
      final int _cursorIndexOfLoanCount = CursorUtil.getColumnIndexOrThrow(_cursor, "creditScore");
      final int _cursorIndexOfCreditScore = CursorUtil.getColumnIndexOrThrow(_cursor, "annualIncome");
      final int _cursorIndexOfIncomeBracket = CursorUtil.getColumnIndexOrThrow(_cursor, "monthlyDebt");
      final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "bankruptcy");
      final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "foreclosure");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "selfEmployed");
      final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "military");
      final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "positions");
      final int _cursorIndexOfLenderNote = CursorUtil.getColumnIndexOrThrow(_cursor, "referLink");
      final int _cursorIndexOfThirdPartyRef = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      // The list is sized to the row count, so an empty result gives an empty list.
      final List<UserRecord> _result = new ArrayList<UserRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserRecord _item;
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item = new UserRecord();
        _item.setUserId(_tmpUserId);
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _item.setLocalTag(null);
        } else {
          _item.setLocalTag(_cursor.getString(_cursorIndexOfParentId));
        }
        if (_cursor.isNull(_cursorIndexOfPhoneFromJson)) {
          _item.setPhone(null);
        } else {
          _item.setPhone(_cursor.getString(_cursorIndexOfPhoneFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfEmailFromJson)) {
          _item.setEmail(null);
        } else {
          _item.setEmail(_cursor.getString(_cursorIndexOfEmailFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfFirstNameFromJson)) {
          _item.setFirstName(null);
        } else {
          _item.setFirstName(_cursor.getString(_cursorIndexOfFirstNameFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfLastNameFromJson)) {
          _item.setLastName(null);
        } else {
          _item.setLastName(_cursor.getString(_cursorIndexOfLastNameFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfMiddleNameFromJson)) {
          _item.setMiddleName(null);
        } else {
          _item.setMiddleName(_cursor.getString(_cursorIndexOfMiddleNameFromJson));
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfBirthDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfBirthDate);
        }
        // The three date columns go through the same parse as in findByUserId, which receives null
        // for a NULL column.
        _item.setBirthDate(__dateConverter.parse(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(__dateConverter.parse(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdatedAt(__dateConverter.parse(_tmp_2));
        if (_cursor.isNull(_cursorIndexOfUserToken)) {
          _item.setUserToken(null);
        } else {
          _item.setUserToken(_cursor.getString(_cursorIndexOfUserToken));
        }
        if (_cursor.isNull(_cursorIndexOfStreetFromJson)) {
          _item.setStreet(null);
        } else {
          _item.setStreet(_cursor.getString(_cursorIndexOfStreetFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfCityFromJson)) {
          _item.setCity(null);
        } else {
          _item.setCity(_cursor.getString(_cursorIndexOfCityFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfStateFromJson)) {
          _item.setState(null);
        } else {
          _item.setState(_cursor.getString(_cursorIndexOfStateFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfZipCodeFromJson)) {
          _item.setZipCode(null);
        } else {
          _item.setZipCode(_cursor.getString(_cursorIndexOfZipCodeFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfCountryFromJson)) {
          _item.setCountry(null);
        } else {
          _item.setCountry(_cursor.getString(_cursorIndexOfCountryFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfPhoneAltFromJson)) {
          _item.setPhoneAlt(null);
        } else {
          _item.setPhoneAlt(_cursor.getString(_cursorIndexOfPhoneAltFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfOccupationFromJson)) {
          _item.setOccupation(null);
        } else {
          _item.setOccupation(_cursor.getString(_cursorIndexOfOccupationFromJson));
        }
        final int _tmpEmploymentYears;
        _tmpEmploymentYears = _cursor.getInt(_cursorIndexOfEmploymentYearsFromJson);
        _item.setEmploymentYears(_tmpEmploymentYears);
        final int _tmpAccountType;
        _tmpAccountType = _cursor.getInt(_cursorIndexOfAccountTypeFromJson);
        _item.setAccountType(_tmpAccountType);
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRoleFromJson);
        _item.setRole(_tmpRole);
        if (_cursor.isNull(_cursorIndexOfAvatarUrlFromJson)) {
          _item.setAvatarUrl(null);
        } else {
          _item.setAvatarUrl(_cursor.getString(_cursorIndexOfAvatarUrlFromJson));
        }
        if (_cursor.isNull(_cursorIndexOfBioFromJson)) {
          _item.setBio(null);
        } else {
          _item.setBio(_cursor.getString(_cursorIndexOfBioFromJson));
        }
        final boolean _tmpVerified;
        final int _tmp_3;
        // Non-zero means true, the same as in findByUserId.
        _tmp_3 = _cursor.getInt(_cursorIndexOfVerifiedFromJson);
        _tmpVerified = _tmp_3 != 0;
        _item.setVerified(_tmpVerified);
        final boolean _tmpSuspended;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSuspendedFromJson);
        _tmpSuspended = _tmp_4 != 0;
        _item.setSuspended(_tmpSuspended);
        final boolean _tmpLocked;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfLockedFromJson);
        _tmpLocked = _tmp_5 != 0;
        _item.setLocked(_tmpLocked);
        // `lenderPositionID` fills setBorrowerDetail here too, matching how bind writes that
        // column.
        if (_cursor.isNull(_cursorIndexOfBorrowerId)) {
          _item.setBorrowerDetail(null);
        } else {
          _item.setBorrowerDetail(_cursor.getString(_cursorIndexOfBorrowerId));
        }
        final int _tmpLoanCount;
        _tmpLoanCount = _cursor.getInt(_cursorIndexOfLoanCount);
        _item.setLoanCount(_tmpLoanCount);
        final int _tmpCreditScore;
        _tmpCreditScore = _cursor.getInt(_cursorIndexOfCreditScore);
        _item.setCreditScore(_tmpCreditScore);
        final int _tmpIncomeBracket;
        _tmpIncomeBracket = _cursor.getInt(_cursorIndexOfIncomeBracket);
        _item.setIncomeBracket(_tmpIncomeBracket);
        final Boolean _tmpVerified_1;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfVerified)) {
          _tmp_6 = null;
        } else {
          // NULL, 0 and non-zero map to null, false and true, which keeps the nullable flags in
          // step with bind's encoding.
          _tmp_6 = _cursor.getInt(_cursorIndexOfVerified);
        }
        if (_tmp_6 == null) {
          _tmpVerified_1 = null;
        } else {
          _tmpVerified_1 = _tmp_6 != 0;
        }
        _item.setVerifiedFlag(_tmpVerified_1);
        final Boolean _tmpApproved;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfApproved)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfApproved);
        }
        if (_tmp_7 == null) {
          _tmpApproved = null;
        } else {
          _tmpApproved = _tmp_7 != 0;
        }
        _item.setApprovedFlag(_tmpApproved);
        final Boolean _tmpActive;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfActive)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfActive);
        }
        if (_tmp_8 == null) {
          _tmpActive = null;
        } else {
          _tmpActive = _tmp_8 != 0;
        }
        _item.setActiveFlag(_tmpActive);
        final Boolean _tmpPremium;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfPremium)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfPremium);
        }
        if (_tmp_9 == null) {
          _tmpPremium = null;
        } else {
          _tmpPremium = _tmp_9 != 0;
        }
        _item.setPremiumFlag(_tmpPremium);
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfAttachments)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfAttachments);
        }
        // The attachments text is turned back into a list by the same ListConverter instance that
        // wrote it.
        _item.setAttachments(__listConverter.parse(_tmp_10));
        // `referLink` is read into setLenderNote, the same pairing as in findByUserId.
        if (_cursor.isNull(_cursorIndexOfLenderNote)) {
          _item.setLenderNote(null);
        } else {
          _item.setLenderNote(_cursor.getString(_cursorIndexOfLenderNote));
        }
        if (_cursor.isNull(_cursorIndexOfThirdPartyRef)) {
          _item.setThirdPartyRef(null);
        } else {
          _item.setThirdPartyRef(_cursor.getString(_cursorIndexOfThirdPartyRef));
        }
        _result.add(_item);
      }
      // The list is returned from inside the try, and the finally block below still runs before
      // the caller receives it.
      return _result;
    } finally {
      // The cursor is closed before release(), on every exit path, including an exception thrown partway
      // through the rows.
      _cursor.close();
      _statement.release();
    }
  }
}
