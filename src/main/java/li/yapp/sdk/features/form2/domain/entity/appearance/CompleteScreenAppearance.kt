/*
 * Holds the background color and the title text look of the screen shown after sending. It parcels
 * them as the color int followed by the title's fields.
 */
package li.yapp.sdk.features.form2.domain.entity.appearance

import android.os.Parcel
import android.os.Parcelable

/**
 * The complete screen shown after the form was sent.
 */
data class CompleteScreenAppearance(
    val backgroundColor: Int,
    val title: TextAppearance
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(backgroundColor)
        title.writeToParcel(dest, 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CompleteScreenAppearance> {
        /**
         * Reads the color first and then the title, the order writeToParcel writes them in, so
         * changing one side needs the other changed too.
         */
        override fun createFromParcel(parcel: Parcel) =
            CompleteScreenAppearance(parcel.readInt(), TextAppearance.createFromParcel(parcel))

        override fun newArray(size: Int) = arrayOfNulls<CompleteScreenAppearance>(size)
    }
}
