/*
 * Declares Room queries for four tables. Config, token and sorry each have an insert, a read of
 * the first row and a delete of all rows; the network error table has only insert and delete. Each
 * read uses LIMIT 1 and returns null on an empty table, so a caller wanting a single row must
 * clear the table before inserting.
 */
package jp.co.valvilio.pointpartner.cyvivik.sdk.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.ConfigEntity
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.NetworkErrorEntity
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.SorryEntity
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.TokenEntity

/**
 * The SDK's stored configuration, token and documents (one row each is kept).
 */
@Dao
interface TokenDAO {
    @Insert
    fun insertConfigData(config: ConfigEntity)

    @Query("SELECT * FROM ConfigEntity LIMIT 1")
    fun getConfigData(): ConfigEntity?

    @Query("DELETE FROM ConfigEntity")
    fun clearConfigEntity()

    @Insert
    fun insertTokenData(token: TokenEntity)

    @Query("SELECT * FROM TokenEntity LIMIT 1")
    fun getTokenData(): TokenEntity?

    @Query("DELETE FROM TokenEntity")
    fun clearTokenEntity()

    @Insert
    fun insertSorryDocument(sorry: SorryEntity)

    @Query("SELECT * FROM SorryEntity LIMIT 1")
    fun getSorryDocument(): SorryEntity?

    @Query("DELETE FROM SorryEntity")
    fun clearSorryEntity()

    @Insert
    fun insertNetworkErrorDocument(error: NetworkErrorEntity)

    @Query("DELETE FROM NetworkErrorEntity")
    fun clearNetworkErrorEntity()
}
