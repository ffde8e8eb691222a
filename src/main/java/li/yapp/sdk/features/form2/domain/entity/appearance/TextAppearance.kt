/*
 * Holds text color, size, weight and alignment as a Parcelable. The enums map weight to Typeface
 * styles and alignment to View text-alignment constants.
 */
package li.yapp.sdk.features.form2.domain.entity.appearance

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.view.View

data class TextAppearance(
    val color: Int,
    val size: Float,
    val weight: Weight,
    val align: Align
) : Parcelable {

    enum class Weight(val viewStyle: Int) {
        Normal(Typeface.NORMAL),
        Bold(Typeface.BOLD)
    }

    enum class Align(val viewTextAlign: Int) {
        /**
         * Left and Right map to view start and end, so they swap in right-to-left layouts.
         */
        Left(View.TEXT_ALIGNMENT_VIEW_START),
        Right(View.TEXT_ALIGNMENT_VIEW_END),
        Center(View.TEXT_ALIGNMENT_CENTER)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(color)
        dest.writeFloat(size)
        // Enums are stored by constant name. On read, valueOf throws IllegalArgumentException if a
        // stored name no longer matches a constant.
        dest.writeString(weight.toString())
        dest.writeString(align.toString())
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TextAppearance> {
        override fun createFromParcel(parcel: Parcel) = TextAppearance(
            color = parcel.readInt(),
            size = parcel.readFloat(),
            weight = Weight.valueOf(parcel.readString()!!),
            align = Align.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<TextAppearance>(size)
    }
}
