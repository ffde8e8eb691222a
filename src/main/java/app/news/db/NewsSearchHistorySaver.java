/*
 * Writes the one NewsSearchHistory entry held by the instance, choosing the operation by kind: 0
 * passes it to the DAO's insertAdapter and any other value passes it to
 * deleteOrUpdateAdapter.handle. Both branches run inside a database transaction that is marked
 * successful only after the adapter returns, and both return Unit.
 */
package app.news.db;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import li.yapp.sdk.features.news.data.db.NewsSearchHistory;
import li.yapp.sdk.features.news.data.db.NewsSearchHistoryDao_Impl;

public final class NewsSearchHistorySaver implements Callable {
    public final int kind;
    public final NewsSearchHistoryDao_Impl dao;
    public final NewsSearchHistory history;

    public NewsSearchHistorySaver(NewsSearchHistoryDao_Impl dao, NewsSearchHistory newsSearchHistory, final int n) {
        this.kind = n;
        this.dao = dao;
        this.history = newsSearchHistory;
    }

    @Override
    public final Object call() {

        switch (kind) {
            case 0: {
                RoomDatabase database = this.dao.database;
                database.beginTransaction();
                try {
                    this.dao.insertAdapter.insert(this.history);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // If the adapter throws, the transaction ends without the success mark, the
                    // write is rolled back and the exception reaches the caller.
                    database.endTransaction();
                }
            }
            default: {
                RoomDatabase database = this.dao.database;
                database.beginTransaction();
                try {
                    this.dao.deleteOrUpdateAdapter.handle(this.history);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }
    }
}
