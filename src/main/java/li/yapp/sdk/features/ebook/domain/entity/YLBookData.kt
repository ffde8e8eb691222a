package li.yapp.sdk.features.ebook.domain.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The book a reader opens: its id, title, the URL of its pages and whether they are images or a PDF.
 */
data class YLBookData(
    val id: String,
    val title: String,
    val requestUrl: String,
    val contentType: BookContentType,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(requestUrl)
        dest.writeString(contentType.name)
    }

    companion object CREATOR : Parcelable.Creator<YLBookData> {
        override fun createFromParcel(source: Parcel): YLBookData = YLBookData(
            source.readString().orEmpty(),
            source.readString().orEmpty(),
            source.readString().orEmpty(),
            BookContentType.valueOf(source.readString() ?: BookContentType.IMAGE.name),
        )

        override fun newArray(size: Int): Array<YLBookData?> = arrayOfNulls(size)
    }
}

/**
 * How a book's pages come: one image per page, or one PDF file.
 */
enum class BookContentType {
    IMAGE,
    PDF;

    companion object {
        /** A link typed as a PDF opens a PDF book; any other type an image book. */
        fun fromMimeType(type: String): BookContentType = if (type == "application/pdf") PDF else IMAGE
    }
}
