/*
 * Holds a name input made of a last-name and a first-name text input under one key and title.
 * Unlike the address, its value counts as present only when both parts have values, whatever their
 * required flags say. Parcelling writes the shared fields and then the last name before the first
 * name.
 */
package li.yapp.sdk.features.form2.domain.entity.components

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

/**
 * A name input: the last and the first name, each a text input sent under its own key.
 */
data class InputNameComponentInfo(
    override val widthPercent: Float,
    override val key: String,
    override val name: String,
    override val required: Boolean,
    val lastNameFieldInfo: InputTextComponentInfo,
    val firstNameFieldInfo: InputTextComponentInfo,
) : InputComponentInfo {

    override val multipleSelection: Boolean
        get() = false

    val fieldInfos: List<InputTextComponentInfo>
        get() = listOf(lastNameFieldInfo, firstNameFieldInfo)

    /**
     * all() over the two parts, so an empty first name means the whole name has no value.
     */
    override fun hasValue() = fieldInfos.all { it.hasValue() }

    /**
     * The last name comes first. With only a first name filled, the text is just that name, with
     * no leading space.
     */
    override fun getDisplayText(context: Context) =
        fieldInfos.map { it.getDisplayText(context) }.filter { it.isNotEmpty() }.joinToString(" ")

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(widthPercent)
        dest.writeString(key)
        dest.writeString(name)
        dest.writeInt(if (required) 1 else 0)
        lastNameFieldInfo.writeToParcel(dest, 0)
        firstNameFieldInfo.writeToParcel(dest, 0)
    }

    companion object CREATOR : Parcelable.Creator<InputNameComponentInfo> {
        /**
         * Reads the two text inputs in the written order, last name and then first name.
         */
        override fun createFromParcel(parcel: Parcel) = InputNameComponentInfo(
            parcel.readFloat(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            InputTextComponentInfo.CREATOR.createFromParcel(parcel),
            InputTextComponentInfo.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int) = arrayOfNulls<InputNameComponentInfo>(size)
    }
}
