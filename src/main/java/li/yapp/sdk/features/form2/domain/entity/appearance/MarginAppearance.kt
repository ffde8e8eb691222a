/*
 * Four pixel margins, parcelled as four ints in the order top, left, bottom, right.
 */
package li.yapp.sdk.features.form2.domain.entity.appearance

import android.os.Parcel
import android.os.Parcelable

/**
 * Margin of a form component, in pixels.
 */
data class MarginAppearance(
    val top: Int,
    val left: Int,
    val bottom: Int,
    val right: Int
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(top)
        dest.writeInt(left)
        dest.writeInt(bottom)
        dest.writeInt(right)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MarginAppearance> {
        /**
         * Reads the four ints back in that same order, since constructor arguments are evaluated
         * left to right; a margin of 8, 16, 8, 16 comes back unchanged.
         */
        override fun createFromParcel(parcel: Parcel) =
            MarginAppearance(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<MarginAppearance>(size)
    }
}
