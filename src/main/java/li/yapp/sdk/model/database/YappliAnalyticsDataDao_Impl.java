/*
 * Implements the analytics queue DAO on Room. The constructor prepares an insertion adapter and
 * two reusable delete statements. insert, deleteOlderThan and delete each run inside a write
 * transaction on Room's transaction dispatcher. oldest reads a limited batch in ascending id
 * order. Every method passes a Callable to CoroutinesRoom.execute, so the suspending caller
 * resumes with the result. Each shared statement is acquired, bound and released within a single
 * call.
 */
package li.yapp.sdk.model.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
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

import li.yapp.sdk.core.data.db.YappliAnalyticsDataEntity;

/**
 * Room's implementation of YappliAnalyticsDataDao, in the form its annotation processor generates.
 */
public final class YappliAnalyticsDataDao_Impl implements YappliAnalyticsDataDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<YappliAnalyticsDataEntity> __insertionAdapterOfYappliAnalyticsDataEntity;

    /**
     * A SharedSQLiteStatement compiles its SQL once and hands the same statement out again. Every
     * acquire must be paired with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public YappliAnalyticsDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfYappliAnalyticsDataEntity = new EntityInsertionAdapter<YappliAnalyticsDataEntity>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) binds an id of 0 as NULL instead of 0; other ids are inserted as
                // given. OR ABORT turns a clash with an existing row into an exception.
                return "INSERT OR ABORT INTO `YappliAnalyticsDataEntity` (`id`,`data_json`,`timestamp`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, YappliAnalyticsDataEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getDataJson());
                // The timestamp is stored as text, so deleteOlderThan compares timestamps as
                // strings, not as numbers.
                statement.bindString(3, entity.getTimestamp());
            }
        };
        this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                // The comparison is text order. Fixed-width values sort like numbers ("0950" <
                // "1000"), but "950" counts as later than "1000" because '9' > '1'.
                return "DELETE FROM YappliAnalyticsDataEntity WHERE timestamp < ?";
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM YappliAnalyticsDataEntity WHERE id = ?";
            }
        };
    }

    @Override
    public Object insert(final YappliAnalyticsDataEntity data, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfYappliAnalyticsDataEntity.insert(data);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteOlderThan(final String timestamp, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is taken from the shared holder and bound before the transaction
                // begins.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
                _stmt.bindString(1, timestamp);
                try {
                    __db.beginTransaction();
                    try {
                        // The count of deleted rows is ignored. When no row matches, the
                        // transaction still commits and the call returns normally.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // The release sits in the outer finally, so the statement goes back to its
                    // holder whether or not the delete or the transaction throws.
                    __preparedStmtOfDeleteOlderThan.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final long id, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
                // An id that matches no row deletes nothing and raises no error.
                _stmt.bindLong(1, id);
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDelete.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object oldest(final int limit, final Continuation<? super List<YappliAnalyticsDataEntity>> $completion) {
        // The query's only placeholder is the LIMIT value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM YappliAnalyticsDataEntity ORDER BY id ASC LIMIT ?", 1);
        // In SQLite, LIMIT 0 returns no rows and a negative LIMIT means no limit. So oldest(0)
        // returns an empty list and oldest(-1) returns the whole queue.
        _statement.bindLong(1, limit);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false keeps this read out of a transaction. The cancellation signal lets a cancelled
        // coroutine interrupt the query.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<YappliAnalyticsDataEntity>>() {
            @Override
            public List<YappliAnalyticsDataEntity> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "data_json");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final List<YappliAnalyticsDataEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // The id is read with getLong, which matches the long that delete takes,
                        // so a fetched event can be deleted by its own id.
                        _result.add(new YappliAnalyticsDataEntity(_cursor.getLong(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfDataJson), _cursor.getString(_cursorIndexOfTimestamp)));
                    }
                    return _result;
                } finally {
                    // Both run in finally, so the cursor closes and the pooled query is released
                    // even if reading a row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
