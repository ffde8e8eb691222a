/*
 * A color and a width in pixels, parcelled as two ints in that order.
 */
package li.yapp.sdk.features.form2.domain.entity.appearance

import android.os.Parcel
import android.os.Parcelable

/**
 * A border or underline: its color and its width in pixels (0: none).
 */
data class LineAppearance(
    val color: Int,
    val width: Int
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(color)
        dest.writeInt(width)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LineAppearance> {
        /**
         * Kotlin evaluates arguments left to right, so the first int read is the color and the
         * second is the width, matching writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = LineAppearance(parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<LineAppearance>(size)
    }
}
