/*
 * Implements TokenDAO on a RoomDatabase. The constructor builds one insertion adapter and one
 * reusable DELETE statement per table, and the DAO methods route through the private insert and
 * execute helpers or run their own LIMIT 1 query. Each write runs in its own transaction, which
 * commits only if the statement completes. Each read maps the first row into an entity by column
 * name, or returns null when the table is empty. Every method that touches the database blocks,
 * and first asserts that it is not inside a suspending transaction.
 */
package jp.co.valvilio.pointpartner.cyvivik.sdk.data.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.ConfigEntity;
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.NetworkErrorEntity;
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.SorryEntity;
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.TokenEntity;

/**
 * Room's implementation of TokenDAO, in the form its annotation processor generates.
 */
public final class TokenDAO_Impl implements TokenDAO {
    private final RoomDatabase __db;

    /**
     * Each adapter holds an INSERT statement for one table and binds an entity's fields into it on
     * every call.
     */
    private final EntityInsertionAdapter<ConfigEntity> __insertionAdapterOfConfigEntity;

    private final EntityInsertionAdapter<TokenEntity> __insertionAdapterOfTokenEntity;

    private final EntityInsertionAdapter<SorryEntity> __insertionAdapterOfSorryEntity;

    private final EntityInsertionAdapter<NetworkErrorEntity> __insertionAdapterOfNetworkErrorEntity;

    /**
     * These DELETE statements are shared across calls; execute acquires the compiled statement and
     * hands it back after each use.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearConfigEntity;

    private final SharedSQLiteStatement __preparedStmtOfClearTokenEntity;

    private final SharedSQLiteStatement __preparedStmtOfClearSorryEntity;

    private final SharedSQLiteStatement __preparedStmtOfClearNetworkErrorEntity;

    public TokenDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfConfigEntity = new EntityInsertionAdapter<ConfigEntity>(__db) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a clashing non-null id fail the insert, and that statement's
                // changes are undone rather than the existing row being replaced.
                return "INSERT OR ABORT INTO `ConfigEntity` (`id`,`deviceId`,`authTokenUrl`,`loginUrl`) VALUES (?,?,?,?)";
            }

            // Placeholders are 1-based and follow the column order in the query: id goes at 1,
            // then deviceId, authTokenUrl and loginUrl at 2 to 4.
            @Override
            protected void bind(SupportSQLiteStatement statement, ConfigEntity entity) {
                bindId(statement, entity.getId());
                statement.bindString(2, entity.getDeviceId());
                statement.bindString(3, entity.getAuthTokenUrl());
                statement.bindString(4, entity.getLoginUrl());
            }
        };
        this.__insertionAdapterOfTokenEntity = new EntityInsertionAdapter<TokenEntity>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `TokenEntity` (`id`,`authToken`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, TokenEntity entity) {
                bindId(statement, entity.getId());
                statement.bindString(2, entity.getAuthToken());
            }
        };
        this.__insertionAdapterOfSorryEntity = new EntityInsertionAdapter<SorryEntity>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `SorryEntity` (`id`,`sorryDocument`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, SorryEntity entity) {
                bindId(statement, entity.getId());
                statement.bindString(2, entity.getSorryDocument());
            }
        };
        this.__insertionAdapterOfNetworkErrorEntity = new EntityInsertionAdapter<NetworkErrorEntity>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `NetworkErrorEntity` (`id`,`errorDocument`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, NetworkErrorEntity entity) {
                bindId(statement, entity.getId());
                statement.bindString(2, entity.getErrorDocument());
            }
        };
        // Each table has its own statement object, so each keeps its own compiled DELETE.
        this.__preparedStmtOfClearConfigEntity = deleteAll(__db, "DELETE FROM ConfigEntity");
        this.__preparedStmtOfClearTokenEntity = deleteAll(__db, "DELETE FROM TokenEntity");
        this.__preparedStmtOfClearSorryEntity = deleteAll(__db, "DELETE FROM SorryEntity");
        this.__preparedStmtOfClearNetworkErrorEntity = deleteAll(__db, "DELETE FROM NetworkErrorEntity");
    }

    /**
     * Every INSERT here puts id first, so the key always binds at placeholder 1. For example, id 7
     * becomes bindLong(1, 7), while a null id is bound as SQL NULL rather than 0.
     */
    private static void bindId(SupportSQLiteStatement statement, Integer id) {
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, id);
        }
    }

    /**
     * Wraps a fixed SQL string in a SharedSQLiteStatement; the query has no placeholders, so
     * nothing is bound before it runs.
     */
    private static SharedSQLiteStatement deleteAll(RoomDatabase db, String query) {
        return new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return query;
            }
        };
    }

    /**
     * If adapter.insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * insert back, and the exception still reaches the caller.
     */
    private <T> void insert(EntityInsertionAdapter<T> adapter, T entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            adapter.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The statement is acquired before the transaction opens and released in the outer finally, so
     * it is handed back even if the delete or the transaction fails.
     */
    private void execute(SharedSQLiteStatement statement) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = statement.acquire();
        try {
            __db.beginTransaction();
            try {
                // The count of deleted rows is ignored; clearing an empty table deletes nothing
                // and still commits.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            statement.release(_stmt);
        }
    }

    /**
     * The id column is looked up by name, so the column order of SELECT * does not matter; a NULL
     * id reads back as null, not 0.
     */
    private static Integer readId(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        return cursor.isNull(_cursorIndexOfId) ? null : cursor.getInt(_cursorIndexOfId);
    }

    @Override
    public void insertConfigData(final ConfigEntity config) {
        insert(__insertionAdapterOfConfigEntity, config);
    }

    @Override
    public ConfigEntity getConfigData() {
        // The query has 0 bind arguments; the acquired query object is released in the finally
        // below on every path.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ConfigEntity LIMIT 1", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // An empty table gives null; with more than one row, only the first row the query
            // returns is read, and no ORDER BY fixes which row that is.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            return new ConfigEntity(readId(_cursor),
                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId")),
                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "authTokenUrl")),
                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "loginUrl")));
        } finally {
            // The cursor is closed before the query object is released, on both the null path and
            // the entity path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void clearConfigEntity() {
        execute(__preparedStmtOfClearConfigEntity);
    }

    @Override
    public void insertTokenData(final TokenEntity token) {
        insert(__insertionAdapterOfTokenEntity, token);
    }

    @Override
    public TokenEntity getTokenData() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TokenEntity LIMIT 1", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            if (!_cursor.moveToFirst()) {
                return null;
            }
            // The token row is rebuilt from its id and the authToken column, both looked up by
            // name.
            return new TokenEntity(readId(_cursor), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "authToken")));
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void clearTokenEntity() {
        execute(__preparedStmtOfClearTokenEntity);
    }

    @Override
    public void insertSorryDocument(final SorryEntity sorry) {
        insert(__insertionAdapterOfSorryEntity, sorry);
    }

    @Override
    public SorryEntity getSorryDocument() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SorryEntity LIMIT 1", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            if (!_cursor.moveToFirst()) {
                return null;
            }
            // The sorry row is rebuilt from its id and the sorryDocument column, both looked up by
            // name.
            return new SorryEntity(readId(_cursor), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sorryDocument")));
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void clearSorryEntity() {
        execute(__preparedStmtOfClearSorryEntity);
    }

    /**
     * Network error rows can be added and cleared, but no method of this DAO reads them back.
     */
    @Override
    public void insertNetworkErrorDocument(final NetworkErrorEntity error) {
        insert(__insertionAdapterOfNetworkErrorEntity, error);
    }

    @Override
    public void clearNetworkErrorEntity() {
        execute(__preparedStmtOfClearNetworkErrorEntity);
    }

    /**
     * No type converters are needed, because every column binds and reads directly as an Integer
     * or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
