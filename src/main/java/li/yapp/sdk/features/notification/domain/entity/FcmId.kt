package li.yapp.sdk.features.notification.domain.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The id of a Firebase Cloud Messaging message, carried in the intent a notification opens.
 */
data class FcmId(val value: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<FcmId> {
        override fun createFromParcel(source: Parcel): FcmId = FcmId(source.readString().orEmpty())

        override fun newArray(size: Int): Array<FcmId?> = arrayOfNulls(size)
    }
}
