/*
 * Room database implementation backing four single-key tables (NetworkErrorEntity, SorryEntity,
 * ConfigEntity, TokenEntity) and handing out one shared TokenDAO. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, validates and opens the schema, and calls the
 * registered callbacks at each stage. onOpen stores the live handle in mDatabase and starts the
 * invalidation tracker, which watches the same four tables. clearAllTables works through the
 * helper's writable database. Every SQL statement is routed through SQLiteInstrumentation when the
 * handle is a platform SQLiteDatabase, and through execSQL otherwise.
 */
package jp.co.valvilio.pointpartner.cyvivik.sdk.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * Concrete AppDatabase whose schema is version 1 with no migrations of its own. tokenDAO lazily
 * builds a single TokenDAO_Impl bound to this instance.
 */
@Instrumented
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that a TokenDAO_Impl published by tokenDAO on one thread is seen fully built by
     * the unlocked read on another thread.
     */
    private volatile TokenDAO _tokenDAO;

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread, since the deletes and VACUUM below are blocking disk
        // work.
        assertNotMainThread();
        // Asking for the writable database opens it if needed, which can run createAllTables,
        // onCreate and onOpen before any delete executes.
        SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();
        try {
            // The four deletes share one transaction. If any of them throws,
            // setTransactionSuccessful is skipped and endTransaction rolls all of them back, so no
            // table is left half cleared.
            beginTransaction();
            // Each statement branches on the handle's runtime type. A SQLiteDatabase handle goes
            // through SQLiteInstrumentation and any other handle goes through execSQL. Both branches
            // must carry identical SQL text.
            if (!((Object) database instanceof SQLiteDatabase)) {
                database.execSQL("DELETE FROM `NetworkErrorEntity`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "DELETE FROM `NetworkErrorEntity`");
            }
            if (!((Object) database instanceof SQLiteDatabase)) {
                database.execSQL("DELETE FROM `SorryEntity`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "DELETE FROM `SorryEntity`");
            }
            if (!((Object) database instanceof SQLiteDatabase)) {
                database.execSQL("DELETE FROM `ConfigEntity`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "DELETE FROM `ConfigEntity`");
            }
            if (!((Object) database instanceof SQLiteDatabase)) {
                database.execSQL("DELETE FROM `TokenEntity`");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "DELETE FROM `TokenEntity`");
            }
            setTransactionSuccessful();
        } finally {
            // Runs whether or not the deletes succeeded, so the transaction begun above is always
            // closed.
            endTransaction();
            // Checkpoint the WAL, then vacuum once no transaction is open
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction. If the caller already held an outer
            // transaction, endTransaction leaves it open and the vacuum is skipped, while the rows
            // are still deleted.
            if (!database.inTransaction()) {
                if (!((Object) database instanceof SQLiteDatabase)) {
                    database.execSQL("VACUUM");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "VACUUM");
                }
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views. Writes to any of the
        // four listed tables notify observers registered through this tracker.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "NetworkErrorEntity", "SorryEntity", "ConfigEntity", "TokenEntity");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) declares schema version 1. The two strings after the delegate are the
        // identity hash and the legacy hash, which RoomOpenHelper compares against
        // room_master_table on open to detect a schema that differs from this code.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Runs only when the database file is new. Each id is a nullable INTEGER PRIMARY
                // KEY, so SQLite makes it the rowid alias and assigns a value when the insert
                // leaves it null.
                if (!((Object) db instanceof SQLiteDatabase)) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS `NetworkErrorEntity` (`id` INTEGER, `errorDocument` TEXT NOT NULL, PRIMARY KEY(`id`))");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `NetworkErrorEntity` (`id` INTEGER, `errorDocument` TEXT NOT NULL, PRIMARY KEY(`id`))");
                }
                if (!((Object) db instanceof SQLiteDatabase)) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS `SorryEntity` (`id` INTEGER, `sorryDocument` TEXT NOT NULL, PRIMARY KEY(`id`))");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `SorryEntity` (`id` INTEGER, `sorryDocument` TEXT NOT NULL, PRIMARY KEY(`id`))");
                }
                if (!((Object) db instanceof SQLiteDatabase)) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS `ConfigEntity` (`id` INTEGER, `deviceId` TEXT NOT NULL, `authTokenUrl` TEXT NOT NULL, `loginUrl` TEXT NOT NULL, PRIMARY KEY(`id`))");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `ConfigEntity` (`id` INTEGER, `deviceId` TEXT NOT NULL, `authTokenUrl` TEXT NOT NULL, `loginUrl` TEXT NOT NULL, PRIMARY KEY(`id`))");
                }
                if (!((Object) db instanceof SQLiteDatabase)) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS `TokenEntity` (`id` INTEGER, `authToken` TEXT NOT NULL, PRIMARY KEY(`id`))");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS `TokenEntity` (`id` INTEGER, `authToken` TEXT NOT NULL, PRIMARY KEY(`id`))");
                }
                if (!((Object) db instanceof SQLiteDatabase)) {
                    // Room's bookkeeping table. The row written next records the identity hash
                    // that later opens check.
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                if (!((Object) db instanceof SQLiteDatabase)) {
                    // INSERT OR REPLACE keeps one bookkeeping row, so rerunning this step
                    // overwrites the hash instead of failing on the primary key.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9771aea8546e88c1733c3b13e67d7d35')");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9771aea8546e88c1733c3b13e67d7d35')");
                }
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Called by RoomOpenHelper during a destructive migration, before createAllTables
                // rebuilds the schema. All rows in the four tables are lost.
                if (!((Object) db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS `NetworkErrorEntity`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `NetworkErrorEntity`");
                }
                if (!((Object) db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS `SorryEntity`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `SorryEntity`");
                }
                if (!((Object) db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS `ConfigEntity`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `ConfigEntity`");
                }
                if (!((Object) db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS `TokenEntity`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS `TokenEntity`");
                }
                // Every registered callback is cast to RoomDatabase.Callback. A callback of any other type throws
                // ClassCastException here, in onCreate and in onOpen. The list size is read once,
                // before the loop starts.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs after createAllTables on a newly created file, letting callbacks seed data
                // into the fresh tables.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored and the tracker is initialized before the callbacks run, so
                // a callback that queries or writes sees a ready database with change tracking
                // active.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            // Nothing to do after migrations, since the schema needs no post-migration work.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Clears FTS sync triggers before migrations run. Room recreates the ones it needs
                // when it opens the database.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Column arguments are name, type, notNull, primary-key position, default and
                // origin. id is nullable at key position 1, and each document column is NOT NULL
                // outside the key. The two empty sets mean no foreign keys and no indices are
                // expected.
                HashMap hashMap = new HashMap(2);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap.put("errorDocument", new TableInfo.Column("errorDocument", "TEXT", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("NetworkErrorEntity", hashMap, hashSet, hashSet2);
                TableInfo read = TableInfo.read(db, "NetworkErrorEntity");
                // Compares the expected shape with what TableInfo.read finds on disk. The first
                // table that differs ends validation with a failure that prints both shapes, and
                // the later tables are not checked.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "NetworkErrorEntity(jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.NetworkErrorEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(2);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap2.put("sorryDocument", new TableInfo.Column("sorryDocument", "TEXT", true, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo tableInfo2 = new TableInfo("SorryEntity", hashMap2, hashSet3, hashSet4);
                TableInfo read2 = TableInfo.read(db, "SorryEntity");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "SorryEntity(jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.SorryEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                // ConfigEntity is the only table with more than one data column. All three are
                // required TEXT, and a missing or nullable one fails here.
                HashMap hashMap3 = new HashMap(4);
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap3.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, 1));
                hashMap3.put("authTokenUrl", new TableInfo.Column("authTokenUrl", "TEXT", true, 0, null, 1));
                hashMap3.put("loginUrl", new TableInfo.Column("loginUrl", "TEXT", true, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo tableInfo3 = new TableInfo("ConfigEntity", hashMap3, hashSet5, hashSet6);
                TableInfo read3 = TableInfo.read(db, "ConfigEntity");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "ConfigEntity(jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.ConfigEntity).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                HashMap hashMap4 = new HashMap(2);
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap4.put("authToken", new TableInfo.Column("authToken", "TEXT", true, 0, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                TableInfo tableInfo4 = new TableInfo("TokenEntity", hashMap4, hashSet7, hashSet8);
                TableInfo read4 = TableInfo.read(db, "TokenEntity");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, "TokenEntity(jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.TokenEntity).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                // Reached only when all four tables match their expected columns, foreign keys and
                // indices.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9771aea8546e88c1733c3b13e67d7d35", "7862fd0894a2c9241b0cf6c4fe09fa59");
        Context context = configuration.context;
        // Throws at once if the configuration carries no context, rather than failing later inside
        // the open helper.
        Intrinsics.checkNotNullParameter(context, "context");
        // The last two false arguments turn off the no-backup directory and data-loss recovery.
        // configuration.name is passed through as the file name.
        SupportSQLiteOpenHelper.Configuration configuration2 = new SupportSQLiteOpenHelper.Configuration(context, configuration.name, openHelper, false, false);
        // The factory chosen in the configuration builds the real helper. The database is opened
        // on first use, not here.
        return configuration.sqliteOpenHelperFactory.create(configuration2);
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto migrations, so version changes rely on migrations supplied through the builder
        // or on destructive fallback.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty because no auto-migration specs exist for Room to require from the builder.
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Maps TokenDAO to the type converters its implementation needs, so Room can check at
        // build time that each one was supplied.
        hashMap.put(TokenDAO.class, TokenDAO_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override // jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.AppDatabase
    public TokenDAO tokenDAO() {
        // Double-checked locking. The unlocked read serves every call after the first, and the
        // lock is taken only while the field is still null.
        TokenDAO tokenDAO;
        if (this._tokenDAO != null) {
            return this._tokenDAO;
        }
        synchronized (this) {
            // Rechecked under the lock because two threads can both pass the first null test. The
            // second of them then reuses the first's instance instead of building another.
            if (this._tokenDAO == null) {
                this._tokenDAO = new TokenDAO_Impl(this);
            }
            tokenDAO = this._tokenDAO;
        }
        return tokenDAO;
    }
}
