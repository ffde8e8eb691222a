/*
 * Stores and reads a book's reading state in the BookReaderLocalState table of a Room database.
 * Each of the two writes reuses one prepared statement, binds its arguments and runs it inside a
 * transaction through CoroutinesRoom, suspending the caller until it is done. The read builds a
 * one-argument query and maps every matching row into a list. Nothing is kept between calls, so
 * each method goes to the database.
 */
package li.yapp.sdk.features.ebook.data.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room's implementation of BookReaderLocalStateDao, in the form its annotation processor
 * generates.
 */
public final class BookReaderLocalStateDao_Impl implements BookReaderLocalStateDao {
    private final RoomDatabase __db;

    /**
     * Compiled once and shared: acquire() hands out the statement and release() must return it,
     * which the finally blocks do even when executing throws.
     */
    private final SharedSQLiteStatement __preparedStmtOfInsertBookLocalState;

    private final SharedSQLiteStatement __preparedStmtOfUpdateBookLocalState;

    public BookReaderLocalStateDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfInsertBookLocalState = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "INSERT INTO BookReaderLocalState (id, hash, initial_position) VALUES (?, ?, ?)";
            }
        };
        this.__preparedStmtOfUpdateBookLocalState = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE BookReaderLocalState SET hash = ?, initial_position = ? WHERE id = ?";
            }
        };
    }

    @Override
    public Object insertBookLocalState(final String id, final long hash, final String initialPosition, final Continuation<? super Unit> $completion) {
        // The true flag asks Room to run the callable inside a transaction.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Bindings are 1-based and follow the placeholder order of the INSERT: id, hash,
                // initial_position.
                final SupportSQLiteStatement _stmt = __preparedStmtOfInsertBookLocalState.acquire();
                _stmt.bindString(1, id);
                _stmt.bindLong(2, hash);
                _stmt.bindString(3, initialPosition);
                try {
                    __db.beginTransaction();
                    try {
                        // If the insert throws, setTransactionSuccessful is skipped, and
                        // endTransaction rolls the write back before the exception reaches the
                        // caller.
                        _stmt.executeInsert();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfInsertBookLocalState.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object updateBookLocalState(final String id, final long hash, final String initialPosition, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookLocalState.acquire();
                // Binding order follows the UPDATE text, not the parameter list: hash first,
                // initial_position second, and the id of the WHERE clause last.
                _stmt.bindLong(1, hash);
                _stmt.bindString(2, initialPosition);
                _stmt.bindString(3, id);
                try {
                    __db.beginTransaction();
                    try {
                        // An id with no row matches nothing and changes nothing, and no error is
                        // raised.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfUpdateBookLocalState.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object bookLocalState(final String id, final Continuation<? super List<BookReaderLocalState>> $completion) {
        // Taken from Room's pool with room for one argument, and given back by release() in the
        // finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BookReaderLocalState WHERE id = ?", 1);
        _statement.bindString(1, id);
        // Passed to execute so that cancelling the calling coroutine can cancel the query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BookReaderLocalState>>() {
            @Override
            public List<BookReaderLocalState> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Each index is looked up by name and throws if the column is missing from the
                    // result, so a schema change surfaces here rather than as wrong values.
                    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
                    final int _cursorIndexOfInitialPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_position");
                    // Sized to the row count. With no matching id the loop never runs and an empty
                    // list comes back, never null.
                    final List<BookReaderLocalState> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new BookReaderLocalState(_cursor.getInt(_cursorIndexOfLocalId), _cursor.getString(_cursorIndexOfId),
                                _cursor.getLong(_cursorIndexOfHash), _cursor.getInt(_cursorIndexOfInitialPosition)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
