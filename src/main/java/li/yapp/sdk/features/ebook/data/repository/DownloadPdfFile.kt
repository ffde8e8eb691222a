package li.yapp.sdk.features.ebook.data.repository

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment

/**
 * Hands the PDF at [url] to the system's download manager, saved as [fileTitle].pdf in Downloads;
 * the download's id, or null when the manager refused it.
 */
internal fun BookDownloadRepository.downloadPdfFile(url: String, fileTitle: String): Long? =
    runCatching {
        downloadManager.enqueue(
            DownloadManager.Request(Uri.parse(url))
                .setTitle(fileTitle)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "$fileTitle.pdf")
        )
    }.getOrNull()
