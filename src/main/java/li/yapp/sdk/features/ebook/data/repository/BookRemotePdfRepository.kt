/*
 * Streams a PDF over HTTP into the app cache directory as a cold flow: Loading percentages while
 * bytes arrive, then Loaded with the file's Uri. Network and file work run on the IO dispatcher,
 * and failures are thrown to the collector rather than emitted.
 */
package li.yapp.sdk.features.ebook.data.repository

import android.content.Context
import android.net.Uri
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.features.ebook.domain.entity.BookDataLoadingState
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads a book's PDF into the app's cache, reporting the percent read, then its file's Uri.
 */
class BookRemotePdfRepository(
    private val context: Context,
    private val client: OkHttpClient,
) {
    fun cachePdf(url: String): Flow<BookDataLoadingState<*>> = flow<BookDataLoadingState<*>> {
        // Relative URLs resolve against the API endpoint; absolute ones are kept as they are.
        val absolute = YLAPIUtil.endpoint(context).toString().toHttpUrl().resolve(url) ?: throw IllegalArgumentException(url)
        // The name comes from the URL's hash made unsigned, so it has no minus sign, and fetching
        // the same URL again overwrites the same file.
        val file = File(context.cacheDir, "book-" + absolute.toString().hashCode().toUInt() + ".pdf")
        client.newCall(Request.Builder().url(absolute).build()).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}")
            val body = response.body ?: throw java.io.IOException("empty body")
            val total = body.contentLength()
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var read = 0L
                    while (true) {
                        val count = input.read(buffer)
                        if (count < 0) break
                        output.write(buffer, 0, count)
                        read += count
                        // Skipped when the length is unknown (-1). With Long arithmetic, 500 of
                        // 2000 bytes gives 25. One value is emitted per chunk, so a percent may
                        // repeat.
                        if (total > 0) emit(BookDataLoadingState.Loading<Uri>((read * 100 / total).toInt()))
                    }
                }
            }
        }
        emit(BookDataLoadingState.Loaded(Uri.fromFile(file)))
    }.flowOn(Dispatchers.IO)
}

/**
 * The page images of image books, read through the app's image loader.
 */
class BookRemoteImageRepository(val imageLoader: coil3.ImageLoader)
