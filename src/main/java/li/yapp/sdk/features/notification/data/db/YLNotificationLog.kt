/*
 * Opens the notification log SQLite database and creates its single notifications table. The table
 * has an autoincrement integer key and text columns entry_id, entry and updated_at. Every
 * statement runs through New Relic's SQLiteInstrumentation.
 */
package li.yapp.sdk.features.notification.data.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation

@Instrumented
class YLNotificationLog(context: Context) : SQLiteOpenHelper(context,
    DB_NAME,
    null,
    DB_VERSION
) {
    override fun onCreate(db: SQLiteDatabase) {
        SQLiteInstrumentation.execSQL(db,
            "create table " + TABLE + "(id integer primary key autoincrement," + "entry_id text," + "entry text," + "updated_at text" + ");")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table and rebuilds it empty, so stored log rows are not
        // carried over.
        SQLiteInstrumentation.execSQL(db, "drop table $TABLE")
        onCreate(db)
    }

    companion object {
        const val DB_NAME = "notification_log.sqlite"
        const val TABLE = "notifications"
        const val DB_VERSION = 2
    }
}
