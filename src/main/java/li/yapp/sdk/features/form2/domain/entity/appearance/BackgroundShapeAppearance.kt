/*
 * Describes a background shape: its fill color, which corners are rounded, a corner radius in
 * pixels or percent, and border and underline lines. It is Parcelable so it can be passed between
 * Android components. writeToParcel and createFromParcel must handle the fields in the same order,
 * since the parcel carries no field names.
 */
package li.yapp.sdk.features.form2.domain.entity.appearance

import android.os.Parcel
import android.os.Parcelable
import java.util.EnumSet

data class BackgroundShapeAppearance(
    val color: Int,
    val corners: EnumSet<Corner> = EnumSet.allOf(Corner::class.java),
    val cornerRadius: CornerRadius,
    val border: LineAppearance,
    val underline: LineAppearance
) : Parcelable {

    enum class Corner {
        TopLeft,
        TopRight,
        BottomLeft,
        BottomRight
    }

    /**
     * Each subclass writes only its raw value. The outer class stores it with writeParcelable so
     * the concrete class is recorded, and readParcelable then picks Pixel or Percent.
     */
    sealed class CornerRadius : Parcelable {
        class Pixel(val value: Int) : CornerRadius() {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(value)
            }

            override fun describeContents() = 0

            companion object CREATOR : Parcelable.Creator<Pixel> {
                override fun createFromParcel(parcel: Parcel) = Pixel(parcel.readInt())
                override fun newArray(size: Int) = arrayOfNulls<Pixel>(size)
            }
        }

        class Percent(val value: Float) : CornerRadius() {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeFloat(value)
            }

            override fun describeContents() = 0

            companion object CREATOR : Parcelable.Creator<Percent> {
                override fun createFromParcel(parcel: Parcel) = Percent(parcel.readFloat())
                override fun newArray(size: Int) = arrayOfNulls<Percent>(size)
            }
        }

        /**
         * True only for a positive radius: Pixel(0) or Percent(-1f) count as unset.
         */
        val isSet: Boolean
            get() = when (this) {
                is Pixel -> value > 0
                is Percent -> value > 0.0f
            }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(color)
        // The EnumSet travels as a Serializable and is cast back on read.
        dest.writeSerializable(corners)
        dest.writeParcelable(cornerRadius, flags)
        // The lines are written inline with no class header, so reading calls
        // LineAppearance.CREATOR directly, border first and then underline.
        border.writeToParcel(dest, 0)
        underline.writeToParcel(dest, 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BackgroundShapeAppearance> {
        override fun createFromParcel(parcel: Parcel) = BackgroundShapeAppearance(
            color = parcel.readInt(),
            corners = parcel.readSerializable() as EnumSet<Corner>,
            cornerRadius = parcel.readParcelable(BackgroundShapeAppearance::class.java.classLoader)!!,
            border = LineAppearance.CREATOR.createFromParcel(parcel),
            underline = LineAppearance.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<BackgroundShapeAppearance>(size)
    }
}
