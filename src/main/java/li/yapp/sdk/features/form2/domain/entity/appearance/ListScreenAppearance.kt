/*
 * Describes the look of the list or confirm screen and parcels all its fields in one fixed order,
 * which createFromParcel reads back field by field. Nested looks write their own fields inline, so
 * both methods must list them in the same order. The optional description is preceded by a 1 or 0
 * flag, which tells the reader whether to read it.
 */
package li.yapp.sdk.features.form2.domain.entity.appearance

import android.os.Parcel
import android.os.Parcelable
import li.yapp.sdk.features.form2.domain.entity.components.TextComponentInfo

/**
 * The list screen (all inputs of the form) or the confirm screen: its title, description, the
 * item texts, the backgrounds of an item with and without a value and the button that moves on.
 */
data class ListScreenAppearance(
    val backgroundColor: Int,
    val title: String,
    val titleText: TextAppearance,
    val description: TextComponentInfo?,
    val itemTitle: TextAppearance,
    val itemValue: TextAppearance,
    val itemCompleteBackground: BackgroundShapeAppearance,
    val itemIncompleteBackground: BackgroundShapeAppearance,
    val error: ErrorAppearance,
    val nextButtonTitle: String,
    val nextButtonColor: Int,
    val nextButtonTextColor: Int
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(backgroundColor)
        dest.writeString(title)
        titleText.writeToParcel(dest, 0)
        // Writes 1 before a present description and 0 when it is null. The reader reads this int
        // before deciding whether to read a TextComponentInfo, so a null description takes up only
        // the flag.
        dest.writeInt(if (description != null) 1 else 0)
        description?.writeToParcel(dest, 0)
        itemTitle.writeToParcel(dest, 0)
        itemValue.writeToParcel(dest, 0)
        itemCompleteBackground.writeToParcel(dest, 0)
        itemIncompleteBackground.writeToParcel(dest, 0)
        error.writeToParcel(dest, 0)
        dest.writeString(nextButtonTitle)
        dest.writeInt(nextButtonColor)
        dest.writeInt(nextButtonTextColor)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ListScreenAppearance> {
        /**
         * Arguments run left to right, so each read matches the same position in writeToParcel;
         * for example, the flag is read right after the title text look. A null title or button
         * title read throws.
         */
        override fun createFromParcel(parcel: Parcel) = ListScreenAppearance(
            parcel.readInt(),
            parcel.readString()!!,
            TextAppearance.createFromParcel(parcel),
            if (parcel.readInt() != 0) TextComponentInfo.createFromParcel(parcel) else null,
            TextAppearance.createFromParcel(parcel),
            TextAppearance.createFromParcel(parcel),
            BackgroundShapeAppearance.createFromParcel(parcel),
            BackgroundShapeAppearance.createFromParcel(parcel),
            ErrorAppearance.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<ListScreenAppearance>(size)
    }
}
