/*
 * Holds a fixed text with its width share and its look, which is a margin plus a text look.
 * Parcelling writes the width, the text and then the look, and the nested Appearance writes its
 * margin before its text look. Each createFromParcel reads back in the same order.
 */
package li.yapp.sdk.features.form2.domain.entity.components

import android.os.Parcel
import android.os.Parcelable
import li.yapp.sdk.features.form2.domain.entity.appearance.MarginAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.TextAppearance

/**
 * A fixed text of a form page (a heading or an explanation).
 */
data class TextComponentInfo(
    override val widthPercent: Float,
    val text: String,
    val appearance: Appearance
) : ComponentInfo {

    data class Appearance(
        val margin: MarginAppearance,
        val text: TextAppearance
    ) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            margin.writeToParcel(dest, 0)
            text.writeToParcel(dest, 0)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Appearance> {
            /**
             * Margin first, then the text look, mirroring writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel) =
                Appearance(MarginAppearance.createFromParcel(parcel), TextAppearance.createFromParcel(parcel))

            override fun newArray(size: Int) = arrayOfNulls<Appearance>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(widthPercent)
        dest.writeString(text)
        appearance.writeToParcel(dest, 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TextComponentInfo> {
        /**
         * A null text read throws, because the text is non-null.
         */
        override fun createFromParcel(parcel: Parcel) =
            TextComponentInfo(parcel.readFloat(), parcel.readString()!!, Appearance.createFromParcel(parcel))

        override fun newArray(size: Int) = arrayOfNulls<TextComponentInfo>(size)
    }
}
