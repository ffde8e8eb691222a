package li.yapp.sdk.di

import android.content.Context
import coil3.ImageLoader
import com.google.gson.Gson

class ApplicationModule {

    fun provideGson(): Gson = Gson()

    fun provideCoilImageLoader(context: Context): ImageLoader = ImageLoader.Builder(context).build()
}
