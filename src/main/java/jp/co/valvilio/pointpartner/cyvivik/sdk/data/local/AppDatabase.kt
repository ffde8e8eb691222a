/*
 * Declares a Room database over the network error, sorry, config and token tables at schema
 * version 1. The companion's invoke operator hands out one cached instance, keyed to the
 * application context it was built with.
 */
package jp.co.valvilio.pointpartner.cyvivik.sdk.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.ConfigEntity
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.NetworkErrorEntity
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.SorryEntity
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.TokenEntity

/**
 * The SDK's own database (AppDatabase_Impl); one instance per application.
 */
@Database(entities = [NetworkErrorEntity::class, SorryEntity::class, ConfigEntity::class, TokenEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun tokenDAO(): TokenDAO

    companion object {
        const val DATABASE_NAME = "cyvivik_sdk.db"

        @Volatile
        private var instance: Pair<Context, AppDatabase>? = null

        /**
         * Locking on the companion stops two threads from each building a database on the first
         * call.
         */
        operator fun invoke(context: Context): AppDatabase = synchronized(this) {
            val application = context.applicationContext
            // The cached instance is reused only if it was built for this very application object;
            // otherwise a new one is built and cached in its place.
            instance?.takeIf { it.first === application }?.second
                ?: Room.databaseBuilder(application, AppDatabase::class.java, DATABASE_NAME).build()
                    .also { instance = application to it }
        }
    }
}
