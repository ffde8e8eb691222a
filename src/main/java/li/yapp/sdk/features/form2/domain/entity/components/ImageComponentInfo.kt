/*
 * Describes an image form component (URL, width share and a nested appearance of margin, width and
 * alignment) and makes both levels Parcelable by hand. Writing goes in one fixed order: width
 * percent, URL, then the appearance, which writes margin, width and the alignment's enum name.
 * Each CREATOR reads in that same order, because a Parcel holds no field names, so any reordering
 * on one side must be copied on the other.
 */
package li.yapp.sdk.features.form2.domain.entity.components

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import li.yapp.sdk.features.form2.domain.entity.appearance.MarginAppearance

data class ImageComponentInfo(
    override val widthPercent: Float,
    val imageUrl : String,
    val appearance: Appearance
) : ComponentInfo {

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<ImageComponentInfo> {
            // The !! on imageUrl makes a null string in the parcel throw a NullPointerException
            // while reading.
            override fun createFromParcel(parcel: Parcel) = ImageComponentInfo(
                widthPercent = parcel.readFloat(),
                imageUrl = parcel.readString()!!,
                appearance = Appearance.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<ImageComponentInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(widthPercent)
        dest.writeString(imageUrl)
        appearance.writeToParcel(dest, 0)
    }

    data class Appearance(
        val margin: MarginAppearance,
        val width: Float,
        val align: Align
    ) : Parcelable {
        companion object {
            @JvmField val CREATOR = object: Parcelable.Creator<Appearance> {
                override fun createFromParcel(parcel: Parcel) = Appearance(
                    margin = MarginAppearance.CREATOR.createFromParcel(parcel),
                    width = parcel.readFloat(),
                    align = Align.valueOf(parcel.readString()!!)
                )

                override fun newArray(size: Int): Array<Appearance?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            margin.writeToParcel(dest, 0)
            dest.writeFloat(width)
            dest.writeString(align.name)
        }

        @SuppressLint("RtlHardcoded")
        enum class Align(val viewGravity: Int) {
            Left(Gravity.LEFT),
            Right(Gravity.RIGHT),
            Center(Gravity.CENTER_HORIZONTAL)
        }
    }
}
