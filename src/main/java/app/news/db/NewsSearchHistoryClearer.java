/*
 * Runs one of two prepared write statements on the news search history database, chosen by kind: 0
 * runs the DAO's deleteStatement and any other value runs its clearStatement. Each call acquires
 * the shared statement, executes it inside a transaction and releases it again, returning Unit.
 * Both branches keep the same nesting, ending the transaction before the statement is released.
 */
package app.news.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

import li.yapp.sdk.features.news.data.db.NewsSearchHistoryDao_Impl;

public final class NewsSearchHistoryClearer implements Callable {
    /**
     * Only 0 is tested, so every other value falls through to the clear branch.
     */
    public final int kind;
    public final NewsSearchHistoryDao_Impl dao;

    public NewsSearchHistoryClearer(NewsSearchHistoryDao_Impl dao, final int n) {
        this.kind = n;
        this.dao = dao;
    }

    @Override
    public final Object call() {

        switch (this.kind) {
            case 0: {
                SharedSQLiteStatement sharedStatement = this.dao.deleteStatement;
                final RoomDatabase database = this.dao.database;
                // Acquiring borrows the shared compiled statement; the outer finally hands it back
                // even when beginTransaction or the update throws.
                final SupportSQLiteStatement acquired = sharedStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        acquired.executeUpdateDelete();
                        // Reached only when the update returns normally; if it throws,
                        // endTransaction runs without this mark and the change is rolled back.
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        // Ends the transaction before the outer finally releases the statement.
                        database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(acquired);
                }
            }
            default: {
                SharedSQLiteStatement sharedStatement = this.dao.clearStatement;
                final RoomDatabase database = this.dao.database;
                final SupportSQLiteStatement acquired = sharedStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        acquired.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(acquired);
                }
            }
        }
    }
}
