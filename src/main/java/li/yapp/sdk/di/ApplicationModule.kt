/*
 * Builds app-wide objects: a default Gson, a Coil image loader with default settings for the given
 * context, and the Room database. Each call builds a new instance.
 */
package li.yapp.sdk.di

import android.content.Context
import coil3.ImageLoader
import androidx.room.Room
import com.google.gson.Gson
import li.yapp.sdk.core.data.db.RoomDatabaseConfiguration

class ApplicationModule {

    fun provideGson(): Gson = Gson()

    fun provideCoilImageLoader(context: Context): ImageLoader = ImageLoader.Builder(context).build()

    /** The app's Room database, in the file "app_room.db". */
    fun provideRoom(context: Context): RoomDatabaseConfiguration =
        Room.databaseBuilder(context, RoomDatabaseConfiguration::class.java, "app_room.db").build()
}
