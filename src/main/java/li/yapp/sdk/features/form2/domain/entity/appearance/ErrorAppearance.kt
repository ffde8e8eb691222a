/*
 * Pairs the text look and the background box of validation messages. It parcels them by letting
 * each part write its own fields, text first.
 */
package li.yapp.sdk.features.form2.domain.entity.appearance

import android.os.Parcel
import android.os.Parcelable

/**
 * How a component's validation messages are shown: their text and the background of what holds
 * them.
 */
data class ErrorAppearance(
    val text: TextAppearance,
    val background: BackgroundShapeAppearance
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        text.writeToParcel(dest, 0)
        background.writeToParcel(dest, 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ErrorAppearance> {
        /**
         * Reads the text and then the background in the written order. Each part consumes only its
         * own fields, so swapping the two reads would misread the parcel.
         */
        override fun createFromParcel(parcel: Parcel) = ErrorAppearance(
            TextAppearance.createFromParcel(parcel),
            BackgroundShapeAppearance.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<ErrorAppearance>(size)
    }
}
