/*
 * Reads the news search history table through a RoomSQLiteQuery supplied by the caller, in one of
 * two shapes picked by kind. Kind 1 treats the result as a single integer taken from the first
 * column of the first row. Kind 0 and every other value map each row to a NewsSearchHistory and
 * return an ArrayList of them. Every branch runs the query through DBUtil, reads the cursor, then
 * closes the cursor and releases the query in a finally block, so a call consumes the statement
 * the instance holds.
 */
package app.news.db;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import li.yapp.sdk.features.news.data.db.NewsSearchHistory;
import li.yapp.sdk.features.news.data.db.NewsSearchHistoryDao_Impl;

public final class NewsSearchHistoryQuery implements Callable {
    /**
     * 0 and any value other than 1 take the list branch; those two branches are identical, so
     * which rows they return depends only on the query passed in.
     */
    public final int kind;
    public final NewsSearchHistoryDao_Impl dao;
    /**
     * Released at the end of the first call.
     */
    public final RoomSQLiteQuery statement;

    public NewsSearchHistoryQuery(NewsSearchHistoryDao_Impl dao, RoomSQLiteQuery roomSQLiteQuery, final int n) {
        this.kind = n;
        this.dao = dao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {

        switch (this.kind) {
            case 0: {
                RoomDatabase database = this.dao.database;
                RoomSQLiteQuery roomSQLiteQuery = this.statement;
                Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false);
                try {
                    // Columns are looked up by name, so their order in the SELECT does not matter;
                    // a missing column throws before any row is read.
                    final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    final int cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    final int cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
                    final int cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
                    // Presized to the row count, so adding every row does not grow the list.
                    final ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Only link is checked for SQL NULL and mapped to null; id is read as an
                        // int, and url, title and image_url go straight through getString.
                        final NewsSearchHistory newsSearchHistory = new NewsSearchHistory(cursor.getInt(cursorIndexOfId), cursor.getString(cursorIndexOfUrl), cursor.getString(cursorIndexOfTitle), cursor.getString(cursorIndexOfImageUrl), cursor.isNull(cursorIndexOfLink) ? null : cursor.getString(cursorIndexOfLink));
                        arrayList.add(newsSearchHistory);
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed and the statement released on every exit,
                    // including when mapping throws.
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
            case 1: {
                RoomDatabase database = this.dao.database;
                RoomSQLiteQuery roomSQLiteQuery = this.statement;
                Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false);
                try {
                    // moveToFirst is false for an empty result, which then returns 0 instead of
                    // reading a missing row; a query whose first row holds 5 yields the boxed
                    // Integer 5.
                    if (cursor.moveToFirst()) {
                        // Only column 0 of the first row is read; further columns and rows are
                        // ignored.
                        return cursor.getInt(0);
                    }
                    return 0;
                } finally {
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
            default: {
                RoomDatabase database = this.dao.database;
                RoomSQLiteQuery roomSQLiteQuery = this.statement;
                Cursor cursor = DBUtil.query(database, roomSQLiteQuery, false);
                try {
                    final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    final int cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    final int cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
                    final int cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
                    final ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final NewsSearchHistory newsSearchHistory = new NewsSearchHistory(cursor.getInt(cursorIndexOfId), cursor.getString(cursorIndexOfUrl), cursor.getString(cursorIndexOfTitle), cursor.getString(cursorIndexOfImageUrl), cursor.isNull(cursorIndexOfLink) ? null : cursor.getString(cursorIndexOfLink));
                        arrayList.add(newsSearchHistory);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
        }
    }
}
