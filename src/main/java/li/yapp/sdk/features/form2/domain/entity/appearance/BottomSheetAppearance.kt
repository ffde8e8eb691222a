/*
 * Carries the background color and the title text look of the sheet where select items are picked.
 * It parcels them as the color int followed by the title's own fields.
 */
package li.yapp.sdk.features.form2.domain.entity.appearance

import android.os.Parcel
import android.os.Parcelable

/**
 * The bottom sheet in which the items of a select component are picked.
 */
data class BottomSheetAppearance(
    val backgroundColor: Int,
    val title: TextAppearance
) : Parcelable {

    /**
     * The title goes after the color, and createFromParcel reads them back in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(backgroundColor)
        title.writeToParcel(dest, 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BottomSheetAppearance> {
        override fun createFromParcel(parcel: Parcel) =
            BottomSheetAppearance(parcel.readInt(), TextAppearance.createFromParcel(parcel))

        override fun newArray(size: Int) = arrayOfNulls<BottomSheetAppearance>(size)
    }
}
