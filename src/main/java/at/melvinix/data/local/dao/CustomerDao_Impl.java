/*
 * Stores and reads customer rows through Room. insertCustomer writes one CustomerEntity across 41
 * columns with INSERT OR REPLACE, deleteAllCustomers clears the table, and selectFirstCustomer
 * rebuilds the first row into an entity. The write flattens the entity in a fixed order: 11 of the
 * customer's own columns, then 8 PaymentInfo columns, then 22 CardHolder columns. The reader
 * undoes this by looking up each column by name. Two converter fields handle the non-text fields:
 * customerExpiryDate becomes a Long and roles becomes one string. Bind and the reader use the
 * converters symmetrically. All three operations suspend through CoroutinesRoom.execute, and both
 * writes run inside an explicit transaction.
 */
package at.melvinix.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import at.melvinix.data.local.ArrayListConverters;
import at.melvinix.data.local.DateConverters;
import at.melvinix.data.local.entities.CardHolder;
import at.melvinix.data.local.entities.CustomerEntity;
import at.melvinix.data.local.entities.PaymentInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the customer table. PaymentInfo and CardHolder are embedded: their fields are
 * columns of the customer row, all NULL when the object is absent.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomerDao_Impl implements CustomerDao {
  private final RoomDatabase __db;

  // Holds the INSERT text, and its bind method maps every entity field, including both embedded
  // objects, onto the 41 placeholders.
  private final EntityInsertionAdapter<CustomerEntity> __insertionAdapterOfCustomerEntity;

  // Converts customerExpiryDate between Date and a Long column value, for bind on write and for
  // selectFirstCustomer on read.
  private final DateConverters __dateConverters = new DateConverters();

  // Turns the roles list into one string column and back; the same instance serves both
  // directions.
  private final ArrayListConverters __arrayListConverters = new ArrayListConverters();

  // Compiled DELETE that each call borrows with acquire and hands back with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCustomers;

  // Only builds the two statement holders; no SQL runs until a DAO method is called.
  public CustomerDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomerEntity = new EntityInsertionAdapter<CustomerEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholder order must match bind exactly: 1–11 are the customer's own columns, 12–19
        // PaymentInfo and 20–41 CardHolder. Adding a column means changing this list, the bind
        // positions and the reader together.
        return "INSERT OR REPLACE INTO `customer` (`id`,`contractId`,`printedNumber`,`tokenType`,`tokenSubtype`,`issueDate`,`offerId`,`customerExpiryDate`,`paymentMethod`,`startDate`,`roles`,`iban`,`bic`,`financialInstitution`,`maskedPan`,`cardholderName`,`expiryDate`,`orderNumber`,`blocked`,`companyName`,`companyUid`,`phoneCompany`,`emailCompany`,`emailOptOutCompany`,`companyFn`,`salutation`,`titlePrefix`,`firstName`,`lastName`,`titleSuffix`,`street`,`postalCode`,`city`,`state`,`country`,`email`,`emailOptOut`,`phoneHome`,`phoneMobile`,`phoneWork`,`birthday`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Runs for each insert and fills all 41 positions, so every column gets either a value or
      // NULL on every write.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CustomerEntity entity) {
        // id is bound as a number without a null check; it is the only one of positions 1–11 that
        // is never written as NULL.
        statement.bindLong(1, entity.getId());
        // Each nullable text field follows the same pattern: a Java null becomes SQL NULL, and
        // anything else is bound as text.
        if (entity.getContractId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getContractId());
        }
        if (entity.getPrintedNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPrintedNumber());
        }
        if (entity.getTokenType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTokenType());
        }
        if (entity.getTokenSubtype() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTokenSubtype());
        }
        // issueDate, startDate and the embedded expiryDate and birthday are stored as text exactly
        // as given, unlike customerExpiryDate, which goes through the converter.
        if (entity.getIssueDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getIssueDate());
        }
        if (entity.getOfferId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOfferId());
        }
        // Whatever Long the converter returns is bound at position 8; a null result is written as
        // NULL.
        final Long _tmp = __dateConverters.dateToTimestamp(entity.getCustomerExpiryDate());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }
        if (entity.getPaymentMethod() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPaymentMethod());
        }
        if (entity.getStartDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getStartDate());
        }
        // roles is stored in position 11 as the converter's single-string form; a null result is
        // written as NULL.
        final String _tmp_1 = __arrayListConverters.fromStringArrayList(entity.getRoles());
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_1);
        }
        // The embedded PaymentInfo occupies positions 12–19; when it is null, all eight are bound
        // NULL so the reader can tell the object was absent.
        final PaymentInfo _tmpPaymentInfo = entity.getPaymentInfo();
        if (_tmpPaymentInfo != null) {
          if (_tmpPaymentInfo.getIban() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpPaymentInfo.getIban());
          }
          if (_tmpPaymentInfo.getBic() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpPaymentInfo.getBic());
          }
          if (_tmpPaymentInfo.getFinancialInstitution() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpPaymentInfo.getFinancialInstitution());
          }
          if (_tmpPaymentInfo.getMaskedPan() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpPaymentInfo.getMaskedPan());
          }
          if (_tmpPaymentInfo.getCardholderName() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpPaymentInfo.getCardholderName());
          }
          if (_tmpPaymentInfo.getExpiryDate() == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _tmpPaymentInfo.getExpiryDate());
          }
          if (_tmpPaymentInfo.getOrderNumber() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpPaymentInfo.getOrderNumber());
          }
          // blocked is stored as 1 or 0 and is never NULL while PaymentInfo is present. Example: a
          // PaymentInfo with every string null and blocked false is written as seven NULLs and a
          // 0. It still reads back as a PaymentInfo, because one of its columns is not NULL.
          final int _tmp_2 = _tmpPaymentInfo.getBlocked() ? 1 : 0;
          statement.bindLong(19, _tmp_2);
        } else {
          // Binding NULL explicitly in all eight positions is what lets the reader return a null
          // PaymentInfo for this row.
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
        }
        // CardHolder fills positions 20–41 under the same rule: when present each field gets its
        // value or NULL, and when absent all 22 are NULL.
        final CardHolder _tmpCardHolder = entity.getCardHolder();
        if (_tmpCardHolder != null) {
          if (_tmpCardHolder.getCompanyName() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmpCardHolder.getCompanyName());
          }
          if (_tmpCardHolder.getCompanyUid() == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, _tmpCardHolder.getCompanyUid());
          }
          if (_tmpCardHolder.getPhoneCompany() == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _tmpCardHolder.getPhoneCompany());
          }
          if (_tmpCardHolder.getEmailCompany() == null) {
            statement.bindNull(23);
          } else {
            statement.bindString(23, _tmpCardHolder.getEmailCompany());
          }
          if (_tmpCardHolder.getEmailOptOutCompany() == null) {
            statement.bindNull(24);
          } else {
            statement.bindString(24, _tmpCardHolder.getEmailOptOutCompany());
          }
          if (_tmpCardHolder.getCompanyFn() == null) {
            statement.bindNull(25);
          } else {
            statement.bindString(25, _tmpCardHolder.getCompanyFn());
          }
          if (_tmpCardHolder.getSalutation() == null) {
            statement.bindNull(26);
          } else {
            statement.bindString(26, _tmpCardHolder.getSalutation());
          }
          if (_tmpCardHolder.getTitlePrefix() == null) {
            statement.bindNull(27);
          } else {
            statement.bindString(27, _tmpCardHolder.getTitlePrefix());
          }
          if (_tmpCardHolder.getFirstName() == null) {
            statement.bindNull(28);
          } else {
            statement.bindString(28, _tmpCardHolder.getFirstName());
          }
          if (_tmpCardHolder.getLastName() == null) {
            statement.bindNull(29);
          } else {
            statement.bindString(29, _tmpCardHolder.getLastName());
          }
          if (_tmpCardHolder.getTitleSuffix() == null) {
            statement.bindNull(30);
          } else {
            statement.bindString(30, _tmpCardHolder.getTitleSuffix());
          }
          if (_tmpCardHolder.getStreet() == null) {
            statement.bindNull(31);
          } else {
            statement.bindString(31, _tmpCardHolder.getStreet());
          }
          if (_tmpCardHolder.getPostalCode() == null) {
            statement.bindNull(32);
          } else {
            statement.bindString(32, _tmpCardHolder.getPostalCode());
          }
          if (_tmpCardHolder.getCity() == null) {
            statement.bindNull(33);
          } else {
            statement.bindString(33, _tmpCardHolder.getCity());
          }
          if (_tmpCardHolder.getState() == null) {
            statement.bindNull(34);
          } else {
            statement.bindString(34, _tmpCardHolder.getState());
          }
          if (_tmpCardHolder.getCountry() == null) {
            statement.bindNull(35);
          } else {
            statement.bindString(35, _tmpCardHolder.getCountry());
          }
          if (_tmpCardHolder.getEmail() == null) {
            statement.bindNull(36);
          } else {
            statement.bindString(36, _tmpCardHolder.getEmail());
          }
          // emailOptOut is a boolean stored as 1 or 0, so a present CardHolder always has a
          // non-NULL column 37; emailOptOutCompany at 24 is bound as text instead.
          final int _tmp_3 = _tmpCardHolder.getEmailOptOut() ? 1 : 0;
          statement.bindLong(37, _tmp_3);
          if (_tmpCardHolder.getPhoneHome() == null) {
            statement.bindNull(38);
          } else {
            statement.bindString(38, _tmpCardHolder.getPhoneHome());
          }
          if (_tmpCardHolder.getPhoneMobile() == null) {
            statement.bindNull(39);
          } else {
            statement.bindString(39, _tmpCardHolder.getPhoneMobile());
          }
          if (_tmpCardHolder.getPhoneWork() == null) {
            statement.bindNull(40);
          } else {
            statement.bindString(40, _tmpCardHolder.getPhoneWork());
          }
          if (_tmpCardHolder.getBirthday() == null) {
            statement.bindNull(41);
          } else {
            statement.bindString(41, _tmpCardHolder.getBirthday());
          }
        } else {
          // All 22 CardHolder columns are NULL here, which the reader maps back to a null
          // CardHolder.
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
          statement.bindNull(33);
          statement.bindNull(34);
          statement.bindNull(35);
          statement.bindNull(36);
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
          statement.bindNull(40);
          statement.bindNull(41);
        }
      }
    };
    // Statement without bind arguments; the same compiled DELETE is reused across calls.
    this.__preparedStmtOfDeleteAllCustomers = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM customer";
        return _query;
      }
    };
  }

  @Override
  public Object insertCustomer(final CustomerEntity user,
      final Continuation<? super Unit> $completion) {
    // The true flag runs the callable in a transaction context; the Object result is either the
    // value or the Kotlin suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCustomerEntity.insert(user);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Clears the table inside a transaction, so the delete either completes or leaves every row in
  // place.
  @Override
  public Object deleteAllCustomers(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Borrowed before the transaction begins and returned in the outer finally, so it goes
        // back even if begin, delete or commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCustomers.acquire();
        try {
          __db.beginTransaction();
          try {
            // Removes every customer row; the count of deleted rows is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllCustomers.release(_stmt);
        }
      }
    }, $completion);
  }

  // An embedded object is rebuilt only when at least one of its columns is not NULL.
  @Override
  public Object selectFirstCustomer(final Continuation<? super CustomerEntity> $completion) {
    // Pooled query with no bind arguments, released in the finally after this one read.
    final String _sql = "SELECT * FROM customer LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read without a transaction context, unlike the two writes.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CustomerEntity>() {
      @Override
      @Nullable
      public CustomerEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All 41 indices are resolved by name before the row is read, so a missing column throws
          // even on an empty table.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "contractId");
          final int _cursorIndexOfPrintedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "printedNumber");
          final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenType");
          final int _cursorIndexOfTokenSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenSubtype");
          final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issueDate");
          final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offerId");
          final int _cursorIndexOfCustomerExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "customerExpiryDate");
          final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethod");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "roles");
          final int _cursorIndexOfIban = CursorUtil.getColumnIndexOrThrow(_cursor, "iban");
          final int _cursorIndexOfBic = CursorUtil.getColumnIndexOrThrow(_cursor, "bic");
          final int _cursorIndexOfFinancialInstitution = CursorUtil.getColumnIndexOrThrow(_cursor, "financialInstitution");
          final int _cursorIndexOfMaskedPan = CursorUtil.getColumnIndexOrThrow(_cursor, "maskedPan");
          final int _cursorIndexOfCardholderName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardholderName");
          final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDate");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNumber");
          final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfCompanyUid = CursorUtil.getColumnIndexOrThrow(_cursor, "companyUid");
          final int _cursorIndexOfPhoneCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneCompany");
          final int _cursorIndexOfEmailCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "emailCompany");
          final int _cursorIndexOfEmailOptOutCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "emailOptOutCompany");
          final int _cursorIndexOfCompanyFn = CursorUtil.getColumnIndexOrThrow(_cursor, "companyFn");
          final int _cursorIndexOfSalutation = CursorUtil.getColumnIndexOrThrow(_cursor, "salutation");
          final int _cursorIndexOfTitlePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "titlePrefix");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfTitleSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "titleSuffix");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfEmailOptOut = CursorUtil.getColumnIndexOrThrow(_cursor, "emailOptOut");
          final int _cursorIndexOfPhoneHome = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneHome");
          final int _cursorIndexOfPhoneMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneMobile");
          final int _cursorIndexOfPhoneWork = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneWork");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final CustomerEntity _result;
          // With no row the result is null; otherwise only this first row is converted.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            // id is read without a NULL check, matching bind, which never writes it as NULL.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpContractId;
            if (_cursor.isNull(_cursorIndexOfContractId)) {
              _tmpContractId = null;
            } else {
              _tmpContractId = _cursor.getString(_cursorIndexOfContractId);
            }
            final String _tmpPrintedNumber;
            if (_cursor.isNull(_cursorIndexOfPrintedNumber)) {
              _tmpPrintedNumber = null;
            } else {
              _tmpPrintedNumber = _cursor.getString(_cursorIndexOfPrintedNumber);
            }
            final String _tmpTokenType;
            if (_cursor.isNull(_cursorIndexOfTokenType)) {
              _tmpTokenType = null;
            } else {
              _tmpTokenType = _cursor.getString(_cursorIndexOfTokenType);
            }
            final String _tmpTokenSubtype;
            if (_cursor.isNull(_cursorIndexOfTokenSubtype)) {
              _tmpTokenSubtype = null;
            } else {
              _tmpTokenSubtype = _cursor.getString(_cursorIndexOfTokenSubtype);
            }
            final String _tmpIssueDate;
            if (_cursor.isNull(_cursorIndexOfIssueDate)) {
              _tmpIssueDate = null;
            } else {
              _tmpIssueDate = _cursor.getString(_cursorIndexOfIssueDate);
            }
            final String _tmpOfferId;
            if (_cursor.isNull(_cursorIndexOfOfferId)) {
              _tmpOfferId = null;
            } else {
              _tmpOfferId = _cursor.getString(_cursorIndexOfOfferId);
            }
            final Date _tmpCustomerExpiryDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCustomerExpiryDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCustomerExpiryDate);
            }
            // A NULL column passes null to the converter instead of being handled here, so the
            // converter decides what the Date becomes, and its result is not checked.
            _tmpCustomerExpiryDate = __dateConverters.fromTimestamp(_tmp);
            final String _tmpPaymentMethod;
            if (_cursor.isNull(_cursorIndexOfPaymentMethod)) {
              _tmpPaymentMethod = null;
            } else {
              _tmpPaymentMethod = _cursor.getString(_cursorIndexOfPaymentMethod);
            }
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final ArrayList<String> _tmpRoles;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRoles)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRoles);
            }
            // The raw string, or null for a NULL column, goes to the converter, and its result
            // becomes the roles list without further checks.
            _tmpRoles = __arrayListConverters.toStringArrayList(_tmp_1);
            final PaymentInfo _tmpPaymentInfo;
            // The check includes blocked, which bind writes as 0 or 1 whenever PaymentInfo was
            // present. So a row written from a null PaymentInfo reads back as null, and a row
            // written from any PaymentInfo reads back as non-null.
            if (!(_cursor.isNull(_cursorIndexOfIban) && _cursor.isNull(_cursorIndexOfBic) && _cursor.isNull(_cursorIndexOfFinancialInstitution) && _cursor.isNull(_cursorIndexOfMaskedPan) && _cursor.isNull(_cursorIndexOfCardholderName) && _cursor.isNull(_cursorIndexOfExpiryDate) && _cursor.isNull(_cursorIndexOfOrderNumber) && _cursor.isNull(_cursorIndexOfBlocked))) {
              final String _tmpIban;
              if (_cursor.isNull(_cursorIndexOfIban)) {
                _tmpIban = null;
              } else {
                _tmpIban = _cursor.getString(_cursorIndexOfIban);
              }
              final String _tmpBic;
              if (_cursor.isNull(_cursorIndexOfBic)) {
                _tmpBic = null;
              } else {
                _tmpBic = _cursor.getString(_cursorIndexOfBic);
              }
              final String _tmpFinancialInstitution;
              if (_cursor.isNull(_cursorIndexOfFinancialInstitution)) {
                _tmpFinancialInstitution = null;
              } else {
                _tmpFinancialInstitution = _cursor.getString(_cursorIndexOfFinancialInstitution);
              }
              final String _tmpMaskedPan;
              if (_cursor.isNull(_cursorIndexOfMaskedPan)) {
                _tmpMaskedPan = null;
              } else {
                _tmpMaskedPan = _cursor.getString(_cursorIndexOfMaskedPan);
              }
              final String _tmpCardholderName;
              if (_cursor.isNull(_cursorIndexOfCardholderName)) {
                _tmpCardholderName = null;
              } else {
                _tmpCardholderName = _cursor.getString(_cursorIndexOfCardholderName);
              }
              final String _tmpExpiryDate;
              if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
                _tmpExpiryDate = null;
              } else {
                _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate);
              }
              final String _tmpOrderNumber;
              if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
                _tmpOrderNumber = null;
              } else {
                _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
              }
              final boolean _tmpBlocked;
              final int _tmp_2;
              // blocked is read as an int without a NULL check; any non-zero value gives true, so
              // a stored 1 gives true and 0 gives false.
              _tmp_2 = _cursor.getInt(_cursorIndexOfBlocked);
              _tmpBlocked = _tmp_2 != 0;
              _tmpPaymentInfo = new PaymentInfo(_tmpIban,_tmpBic,_tmpFinancialInstitution,_tmpMaskedPan,_tmpCardholderName,_tmpExpiryDate,_tmpOrderNumber,_tmpBlocked);
            } else {
              _tmpPaymentInfo = null;
            }
            final CardHolder _tmpCardHolder;
            // The same rule applies over all 22 CardHolder columns, including emailOptOut, which a
            // present CardHolder always writes as 0 or 1.
            if (!(_cursor.isNull(_cursorIndexOfCompanyName) && _cursor.isNull(_cursorIndexOfCompanyUid) && _cursor.isNull(_cursorIndexOfPhoneCompany) && _cursor.isNull(_cursorIndexOfEmailCompany) && _cursor.isNull(_cursorIndexOfEmailOptOutCompany) && _cursor.isNull(_cursorIndexOfCompanyFn) && _cursor.isNull(_cursorIndexOfSalutation) && _cursor.isNull(_cursorIndexOfTitlePrefix) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfTitleSuffix) && _cursor.isNull(_cursorIndexOfStreet) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfEmailOptOut) && _cursor.isNull(_cursorIndexOfPhoneHome) && _cursor.isNull(_cursorIndexOfPhoneMobile) && _cursor.isNull(_cursorIndexOfPhoneWork) && _cursor.isNull(_cursorIndexOfBirthday))) {
              final String _tmpCompanyName;
              if (_cursor.isNull(_cursorIndexOfCompanyName)) {
                _tmpCompanyName = null;
              } else {
                _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
              }
              final String _tmpCompanyUid;
              if (_cursor.isNull(_cursorIndexOfCompanyUid)) {
                _tmpCompanyUid = null;
              } else {
                _tmpCompanyUid = _cursor.getString(_cursorIndexOfCompanyUid);
              }
              final String _tmpPhoneCompany;
              if (_cursor.isNull(_cursorIndexOfPhoneCompany)) {
                _tmpPhoneCompany = null;
              } else {
                _tmpPhoneCompany = _cursor.getString(_cursorIndexOfPhoneCompany);
              }
              final String _tmpEmailCompany;
              if (_cursor.isNull(_cursorIndexOfEmailCompany)) {
                _tmpEmailCompany = null;
              } else {
                _tmpEmailCompany = _cursor.getString(_cursorIndexOfEmailCompany);
              }
              final String _tmpEmailOptOutCompany;
              if (_cursor.isNull(_cursorIndexOfEmailOptOutCompany)) {
                _tmpEmailOptOutCompany = null;
              } else {
                _tmpEmailOptOutCompany = _cursor.getString(_cursorIndexOfEmailOptOutCompany);
              }
              final String _tmpCompanyFn;
              if (_cursor.isNull(_cursorIndexOfCompanyFn)) {
                _tmpCompanyFn = null;
              } else {
                _tmpCompanyFn = _cursor.getString(_cursorIndexOfCompanyFn);
              }
              final String _tmpSalutation;
              if (_cursor.isNull(_cursorIndexOfSalutation)) {
                _tmpSalutation = null;
              } else {
                _tmpSalutation = _cursor.getString(_cursorIndexOfSalutation);
              }
              final String _tmpTitlePrefix;
              if (_cursor.isNull(_cursorIndexOfTitlePrefix)) {
                _tmpTitlePrefix = null;
              } else {
                _tmpTitlePrefix = _cursor.getString(_cursorIndexOfTitlePrefix);
              }
              final String _tmpFirstName;
              if (_cursor.isNull(_cursorIndexOfFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
              }
              final String _tmpLastName;
              if (_cursor.isNull(_cursorIndexOfLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              }
              final String _tmpTitleSuffix;
              if (_cursor.isNull(_cursorIndexOfTitleSuffix)) {
                _tmpTitleSuffix = null;
              } else {
                _tmpTitleSuffix = _cursor.getString(_cursorIndexOfTitleSuffix);
              }
              final String _tmpStreet;
              if (_cursor.isNull(_cursorIndexOfStreet)) {
                _tmpStreet = null;
              } else {
                _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
              }
              final String _tmpPostalCode;
              if (_cursor.isNull(_cursorIndexOfPostalCode)) {
                _tmpPostalCode = null;
              } else {
                _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
              }
              final String _tmpCity;
              if (_cursor.isNull(_cursorIndexOfCity)) {
                _tmpCity = null;
              } else {
                _tmpCity = _cursor.getString(_cursorIndexOfCity);
              }
              final String _tmpState;
              if (_cursor.isNull(_cursorIndexOfState)) {
                _tmpState = null;
              } else {
                _tmpState = _cursor.getString(_cursorIndexOfState);
              }
              final String _tmpCountry;
              if (_cursor.isNull(_cursorIndexOfCountry)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
              }
              final String _tmpEmail;
              if (_cursor.isNull(_cursorIndexOfEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
              }
              final boolean _tmpEmailOptOut;
              final int _tmp_3;
              // Non-zero gives true, so the 1 or 0 stored by bind returns as true or false.
              _tmp_3 = _cursor.getInt(_cursorIndexOfEmailOptOut);
              _tmpEmailOptOut = _tmp_3 != 0;
              final String _tmpPhoneHome;
              if (_cursor.isNull(_cursorIndexOfPhoneHome)) {
                _tmpPhoneHome = null;
              } else {
                _tmpPhoneHome = _cursor.getString(_cursorIndexOfPhoneHome);
              }
              final String _tmpPhoneMobile;
              if (_cursor.isNull(_cursorIndexOfPhoneMobile)) {
                _tmpPhoneMobile = null;
              } else {
                _tmpPhoneMobile = _cursor.getString(_cursorIndexOfPhoneMobile);
              }
              final String _tmpPhoneWork;
              if (_cursor.isNull(_cursorIndexOfPhoneWork)) {
                _tmpPhoneWork = null;
              } else {
                _tmpPhoneWork = _cursor.getString(_cursorIndexOfPhoneWork);
              }
              final String _tmpBirthday;
              if (_cursor.isNull(_cursorIndexOfBirthday)) {
                _tmpBirthday = null;
              } else {
                _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
              }
              // Constructor arguments follow the same field order as bind positions 20–41.
              _tmpCardHolder = new CardHolder(_tmpCompanyName,_tmpCompanyUid,_tmpPhoneCompany,_tmpEmailCompany,_tmpEmailOptOutCompany,_tmpCompanyFn,_tmpSalutation,_tmpTitlePrefix,_tmpFirstName,_tmpLastName,_tmpTitleSuffix,_tmpStreet,_tmpPostalCode,_tmpCity,_tmpState,_tmpCountry,_tmpEmail,_tmpEmailOptOut,_tmpPhoneHome,_tmpPhoneMobile,_tmpPhoneWork,_tmpBirthday);
            } else {
              _tmpCardHolder = null;
            }
            // Constructor order differs from column order: PaymentInfo and CardHolder come before
            // roles here, while roles is column 11.
            _result = new CustomerEntity(_tmpId,_tmpContractId,_tmpPrintedNumber,_tmpTokenType,_tmpTokenSubtype,_tmpIssueDate,_tmpOfferId,_tmpCustomerExpiryDate,_tmpPaymentMethod,_tmpStartDate,_tmpPaymentInfo,_tmpCardHolder,_tmpRoles);
          } else {
            // An empty table makes the suspend call complete with null.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled query is released, and both happen even when
          // conversion throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty because both converters are created in this DAO's own fields, so nothing has to be
  // supplied to the database builder.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
