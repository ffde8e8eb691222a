/*
 * Opens the app's SQLite database through Room and hands out its DAOs. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops and opens the six tables at schema version 32.
 * createInvalidationTracker lists the same tables so that queries observing them learn of changes.
 * Each DAO getter creates its implementation on its first call and returns that same instance
 * afterwards. clearAllTables empties every table in one transaction and then compacts the file.
 */
package li.yapp.sdk.core.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import li.yapp.sdk.model.database.BarcodeReaderHistoryDao;
import li.yapp.sdk.model.database.BarcodeReaderHistoryDao_Impl;
import li.yapp.sdk.features.ebook.data.db.BookReaderLocalStateDao;
import li.yapp.sdk.features.ebook.data.db.BookReaderLocalStateDao_Impl;
import li.yapp.sdk.features.news.data.db.NewsSearchHistoryDao;
import li.yapp.sdk.features.news.data.db.NewsSearchHistoryDao_Impl;
import li.yapp.sdk.features.telretor.data.db.SearchBarHistoryDao;
import li.yapp.sdk.features.telretor.data.db.SearchBarHistoryDao_Impl;
import li.yapp.sdk.model.database.YappliAnalyticsDataDao;
import li.yapp.sdk.model.database.YappliAnalyticsDataDao_Impl;

/**
 * Room's implementation of RoomDatabaseConfiguration, in the form its annotation processor
 * generates: the tables of the entities that the @Database names, at version 32, and one DAO
 * instance each.
 */
public final class RoomDatabaseConfiguration_Impl extends RoomDatabaseConfiguration {
    /**
     * Each DAO field is volatile so that an instance written under the lock in its getter is seen
     * by threads that read it without the lock; it stays null until the first call.
     */
    private volatile BarcodeReaderHistoryDao _barcodeReaderHistoryDao;

    private volatile BookReaderLocalStateDao _bookReaderLocalStateDao;

    private volatile NewsSearchHistoryDao _newsSearchHistoryDao;

    private volatile SearchBarHistoryDao _searchBarHistoryDao;

    private volatile YappliAnalyticsDataDao _yappliAnalyticsDataDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // 32 is the schema version: when the file's stored version differs, Room runs migrations
        // between the two. The identity hash passed at the end is compared with the one stored in
        // room_master_table, which detects a schema that changed without a version change.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(32) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // IF NOT EXISTS lets this run on a file that already has some tables. The date
                // column is INTEGER because CustomTypeConverter stores a Date as its milliseconds;
                // for example, a date 1,500 ms after the epoch is stored as 1500.
                db.execSQL("CREATE TABLE IF NOT EXISTS `BarcodeReaderHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, `format` TEXT NOT NULL, `date` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `BookReaderLocalState` (`localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `hash` INTEGER NOT NULL, `initial_position` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ReadFinished` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `NewsSearchHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `title` TEXT NOT NULL, `image_url` TEXT NOT NULL, `link` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `SearchBarHistoryEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT NOT NULL, `date` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `YappliAnalyticsDataEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data_json` TEXT NOT NULL, `timestamp` TEXT NOT NULL)");
                // The row written here holds the identity hash that later opens compare against,
                // and INSERT OR REPLACE keeps one row at that fixed id when the tables are created
                // again.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eb7ac32587692cb556d4acd12bc01f78')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `BarcodeReaderHistory`");
                db.execSQL("DROP TABLE IF EXISTS `BookReaderLocalState`");
                db.execSQL("DROP TABLE IF EXISTS `ReadFinished`");
                db.execSQL("DROP TABLE IF EXISTS `NewsSearchHistory`");
                db.execSQL("DROP TABLE IF EXISTS `SearchBarHistoryEntity`");
                db.execSQL("DROP TABLE IF EXISTS `YappliAnalyticsDataEntity`");
                // Registered callbacks are told of the destructive change only after all six
                // tables are dropped; mCallbacks is null when none were added, hence the check.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // mDatabase and the invalidation tracker are set before the callbacks run, so a
                // callback's onOpen can already query and observe through this database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                // Removes the triggers that keep full-text tables in sync before migrations alter
                // the schema.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }
        }, "eb7ac32587692cb556d4acd12bc01f78", "eb7ac32587692cb556d4acd12bc01f78");
        // The helper takes its file name from the configuration and is built by the factory the
        // configuration supplies, so the open callback above runs inside whichever SQLite helper
        // was chosen.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps stay empty; the six names are the
        // tables whose writes notify observers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BarcodeReaderHistory","BookReaderLocalState","ReadFinished","NewsSearchHistory","SearchBarHistoryEntity","YappliAnalyticsDataEntity");
    }

    @Override
    public void clearAllTables() {
        // This is blocking work, so calling it on the main thread throws.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // endTransaction runs in finally, so a failed DELETE rolls back all six deletes and
            // the transaction is still closed.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `BarcodeReaderHistory`");
            _db.execSQL("DELETE FROM `BookReaderLocalState`");
            _db.execSQL("DELETE FROM `ReadFinished`");
            _db.execSQL("DELETE FROM `NewsSearchHistory`");
            _db.execSQL("DELETE FROM `SearchBarHistoryEntity`");
            _db.execSQL("DELETE FROM `YappliAnalyticsDataEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint moves the deletes into the main file. VACUUM, which SQLite
            // refuses inside a transaction, then runs only when no outer transaction is still
            // open, and it shrinks the file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public BarcodeReaderHistoryDao barcodeReaderHistoryDao() {
        // The fast path takes no lock once the instance exists. The second null check under the
        // lock stops two racing first calls from creating two instances, and the other four
        // getters follow the same pattern.
        if (_barcodeReaderHistoryDao != null) {
            return _barcodeReaderHistoryDao;
        } else {
            synchronized (this) {
                if (_barcodeReaderHistoryDao == null) {
                    _barcodeReaderHistoryDao = new BarcodeReaderHistoryDao_Impl(this);
                }
                return _barcodeReaderHistoryDao;
            }
        }
    }

    @Override
    public BookReaderLocalStateDao bookReaderLocalStateDao() {
        if (_bookReaderLocalStateDao != null) {
            return _bookReaderLocalStateDao;
        } else {
            synchronized (this) {
                if (_bookReaderLocalStateDao == null) {
                    _bookReaderLocalStateDao = new BookReaderLocalStateDao_Impl(this);
                }
                return _bookReaderLocalStateDao;
            }
        }
    }

    @Override
    public NewsSearchHistoryDao newsSearchHistoryDao() {
        if (_newsSearchHistoryDao != null) {
            return _newsSearchHistoryDao;
        } else {
            synchronized (this) {
                if (_newsSearchHistoryDao == null) {
                    _newsSearchHistoryDao = new NewsSearchHistoryDao_Impl(this);
                }
                return _newsSearchHistoryDao;
            }
        }
    }

    @Override
    public SearchBarHistoryDao searchBarHistoryDao() {
        if (_searchBarHistoryDao != null) {
            return _searchBarHistoryDao;
        } else {
            synchronized (this) {
                if (_searchBarHistoryDao == null) {
                    _searchBarHistoryDao = new SearchBarHistoryDao_Impl(this);
                }
                return _searchBarHistoryDao;
            }
        }
    }

    @Override
    public YappliAnalyticsDataDao yappliAnalyticsDataDao() {
        // Uses the same once-only creation, so every caller of this database gets the one
        // analytics DAO instance.
        if (_yappliAnalyticsDataDao != null) {
            return _yappliAnalyticsDataDao;
        } else {
            synchronized (this) {
                if (_yappliAnalyticsDataDao == null) {
                    _yappliAnalyticsDataDao = new YappliAnalyticsDataDao_Impl(this);
                }
                return _yappliAnalyticsDataDao;
            }
        }
    }
}
