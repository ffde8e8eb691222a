/*
 * Carries out each NewsSearchHistoryDao call on the given RoomDatabase. The constructor prepares
 * an insert adapter, a delete adapter and two shared statements. The suspend methods hand their
 * work to CoroutinesRoom.execute: reads run outside a transaction with a cancellation signal, and
 * writes run inside one. Each method passes this DAO to a callable from app.news.db, together with
 * a query, an entity or a selector number. The adapters and statements are public fields, so a
 * callable holding this DAO can reach them.
 */
package li.yapp.sdk.features.news.data.db;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.news.db.NewsSearchHistoryClearer;
import app.news.db.NewsSearchHistoryQuery;
import app.news.db.NewsSearchHistorySaver;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room's implementation of NewsSearchHistoryDao, in the form its annotation processor generates;
 * the transactions and queries run in the callables of app.news.db.
 */
public final class NewsSearchHistoryDao_Impl implements NewsSearchHistoryDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<NewsSearchHistory> insertAdapter;

    public final EntityDeletionOrUpdateAdapter<NewsSearchHistory> deleteOrUpdateAdapter;

    public final SharedSQLiteStatement deleteStatement;

    public final SharedSQLiteStatement clearStatement;

    public NewsSearchHistoryDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<NewsSearchHistory>(database) {
            @Override
            protected String createQuery() {
                // nullif turns the default id 0 into NULL, so SQLite assigns the next rowid and a
                // new row never collides on 0. A nonzero id is inserted as given, and OR ABORT
                // makes a clash fail the statement.
                return "INSERT OR ABORT INTO `NewsSearchHistory` (`id`,`url`,`title`,`image_url`,`link`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, NewsSearchHistory entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getUrl());
                statement.bindString(3, entity.getTitle());
                statement.bindString(4, entity.getImageUrl());
                // link is the only nullable column. A null link is bound with bindNull because
                // bindString refuses null.
                if (entity.getLink() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLink());
                }
            }
        };
        this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<NewsSearchHistory>(database) {
            @Override
            protected String createQuery() {
                // Deletion matches on the primary key alone, so the other fields of the entity
                // passed in are ignored, and an entity still holding id 0 deletes nothing.
                return "DELETE FROM `NewsSearchHistory` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, NewsSearchHistory entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        // Same SQL as deleteOldest in the interface. A SharedSQLiteStatement compiles it once and
        // reuses it across calls.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM NewsSearchHistory WHERE id = (SELECT MIN(id) FROM NewsSearchHistory)";
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM NewsSearchHistory";
            }
        };
    }

    @Override
    public Object getAll(final Continuation<? super List<NewsSearchHistory>> $completion) {
        // The second argument of acquire is the number of bind arguments: 0 here and 1 in
        // findByUrl.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM NewsSearchHistory ORDER BY id DESC", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false runs the read outside a transaction. The cancellation signal lets a cancelled
        // coroutine stop the running query.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new NewsSearchHistoryQuery(this, _statement, 0), $completion);
    }

    @Override
    public Object count(final Continuation<? super Integer> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM NewsSearchHistory", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new NewsSearchHistoryQuery(this, _statement, 1), $completion);
    }

    @Override
    public Object findByUrl(final String url, final Continuation<? super List<NewsSearchHistory>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM NewsSearchHistory WHERE url = ?", 1);
        // The url is matched exactly, and the result is a list because several rows can share it.
        _statement.bindString(1, url);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new NewsSearchHistoryQuery(this, _statement, 2), $completion);
    }

    @Override
    public Object insert(final NewsSearchHistory history, final Continuation<? super Unit> $completion) {
        // true runs the callable in a transaction. insert and delete build the same callable class
        // and differ only in the selector, 0 or 1.
        return CoroutinesRoom.execute(database, true, new NewsSearchHistorySaver(this, history, 0), $completion);
    }

    @Override
    public Object delete(final NewsSearchHistory history, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new NewsSearchHistorySaver(this, history, 1), $completion);
    }

    @Override
    public Object deleteOldest(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new NewsSearchHistoryClearer(this, 0), $completion);
    }

    @Override
    public Object clear(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new NewsSearchHistoryClearer(this, 1), $completion);
    }
}
