package li.yapp.sdk.features.telretor.data.db;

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
import li.yapp.sdk.core.data.db.SearchBarHistoryEntity;

/**
 * Room's implementation of SearchBarHistoryDao, in the form its annotation processor generates.
 */
public final class SearchBarHistoryDao_Impl implements SearchBarHistoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SearchBarHistoryEntity> __insertionAdapterOfSearchBarHistoryEntity;

    private final CustomTypeConverter __customTypeConverter = new CustomTypeConverter();

    public SearchBarHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchBarHistoryEntity = new EntityInsertionAdapter<SearchBarHistoryEntity>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `SearchBarHistoryEntity` (`id`,`keyword`,`date`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, SearchBarHistoryEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getKeyword());
                final Long _tmp = __customTypeConverter.toTimestamp(entity.getDate());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp);
                }
            }
        };
    }

    @Override
    public Object insert(final SearchBarHistoryEntity history, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSearchBarHistoryEntity.insert(history);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getAll(final Continuation<? super List<SearchBarHistoryEntity>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SearchBarHistoryEntity ORDER BY date DESC", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SearchBarHistoryEntity>>() {
            @Override
            public List<SearchBarHistoryEntity> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final List<SearchBarHistoryEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Long _tmp = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate);
                        _result.add(new SearchBarHistoryEntity(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfKeyword),
                                __customTypeConverter.fromTimestamp(_tmp)));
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
