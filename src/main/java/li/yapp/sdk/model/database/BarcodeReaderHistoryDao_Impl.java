/*
 * Implements the barcode history DAO on Room. The constructor prepares an insertion adapter that
 * binds an entity's four columns. insert runs that adapter inside a write transaction, and getAll
 * reads every row, newest date first, and maps each row back to an entity. Both methods pass a
 * Callable to CoroutinesRoom.execute, and the suspending caller resumes with its result. The date
 * goes through the one CustomTypeConverter as a nullable Long in both directions.
 */
package li.yapp.sdk.model.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import li.yapp.sdk.core.data.db.CustomTypeConverter;
import li.yapp.sdk.core.data.db.BarcodeReaderHistory;

/**
 * Room's implementation of BarcodeReaderHistoryDao, in the form its annotation processor generates.
 */
public final class BarcodeReaderHistoryDao_Impl implements BarcodeReaderHistoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<BarcodeReaderHistory> __insertionAdapterOfBarcodeReaderHistory;

    /**
     * Binding and reading both use this one converter, so a date converts the same way on the way
     * in and on the way out.
     */
    private final CustomTypeConverter __customTypeConverter = new CustomTypeConverter();

    public BarcodeReaderHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBarcodeReaderHistory = new EntityInsertionAdapter<BarcodeReaderHistory>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) binds an id of 0 as NULL instead of 0; any other id is inserted as
                // given. OR ABORT makes a clash with an existing row fail the statement, and the
                // exception reaches the caller.
                return "INSERT OR ABORT INTO `BarcodeReaderHistory` (`id`,`code`,`format`,`date`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, BarcodeReaderHistory entity) {
                // Indexes are 1-based and follow the column list in the query: id, code, format,
                // date.
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getCode());
                statement.bindString(3, entity.getFormat());
                final Long _tmp = __customTypeConverter.toTimestamp(entity.getDate());
                // The converter can return null, and bindLong takes only a primitive, so a missing
                // date is bound as SQL NULL instead.
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp);
                }
            }
        };
    }

    @Override
    public Object insert(final BarcodeReaderHistory history, final Continuation<? super Unit> $completion) {
        // true runs the callable on Room's transaction dispatcher, because this is a write.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfBarcodeReaderHistory.insert(history);
                    // The commit happens only if the insert returns. If it throws, endTransaction
                    // in the finally block rolls it back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getAll(final Continuation<? super List<BarcodeReaderHistory>> $completion) {
        // The query has no placeholders, so the statement is acquired with 0 arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BarcodeReaderHistory ORDER BY date DESC", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BarcodeReaderHistory>>() {
            @Override
            public List<BarcodeReaderHistory> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop. A missing
                    // column throws here, before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    // An empty table gives an empty list, never null.
                    final List<BarcodeReaderHistory> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // A NULL date is checked first because getLong would read it as 0. It
                        // reaches the converter as null.
                        final Long _tmp = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate);
                        _result.add(new BarcodeReaderHistory(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfCode), _cursor.getString(_cursorIndexOfFormat),
                                __customTypeConverter.fromTimestamp(_tmp)));
                    }
                    return _result;
                } finally {
                    // Both run in finally, so the cursor closes and the pooled query returns for
                    // reuse even if mapping a row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
