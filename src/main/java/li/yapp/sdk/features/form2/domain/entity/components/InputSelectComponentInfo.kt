/*
 * Holds a select input: its item groups, rules, look, placeholder and group style, along with the
 * ids the user has chosen. selectedValues is a mutable list, and selectionIds returns that same
 * list, so changes to it show through selectionIds. Parcelling writes every field in constructor
 * order, and it writes the group style by its enum name.
 */
package li.yapp.sdk.features.form2.domain.entity.components

import android.os.Parcel
import android.os.Parcelable

/**
 * A select input whose items the bottom sheet lists; [selectedValues] holds the chosen items' ids.
 */
data class InputSelectComponentInfo(
    override val widthPercent: Float,
    override val key: String,
    override val name: String,
    override val required: Boolean,
    override val itemGroups: List<SelectComponentInfo.ItemGroup>,
    override val regulation: SelectComponentInfo.Regulation,
    override val appearance: SelectComponentInfo.Appearance,
    val selectedValues: MutableList<String>,
    override val placeholder: String,
    override val groupStyle: SelectComponentInfo.GroupStyle,
    override val multipleSelection: Boolean,
) : SelectComponentInfo {

    /**
     * Returns the list itself, typed as read-only, rather than a copy.
     */
    override val selectionIds: List<String>
        get() = selectedValues

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(widthPercent)
        dest.writeString(key)
        dest.writeString(name)
        dest.writeInt(if (required) 1 else 0)
        dest.writeTypedList(itemGroups)
        regulation.writeToParcel(dest, 0)
        appearance.writeToParcel(dest, 0)
        dest.writeStringList(selectedValues)
        dest.writeString(placeholder)
        // The enum is written by its name, so reordering the enum does not change what is read but
        // renaming a constant does. valueOf throws on a name it does not know.
        dest.writeString(groupStyle.name)
        dest.writeInt(if (multipleSelection) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<InputSelectComponentInfo> {
        /**
         * Reads the fields in the written order; a null string or list read throws.
         */
        override fun createFromParcel(parcel: Parcel) = InputSelectComponentInfo(
            parcel.readFloat(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.createTypedArrayList(SelectComponentInfo.ItemGroup)!!,
            SelectComponentInfo.Regulation.createFromParcel(parcel),
            SelectComponentInfo.Appearance.createFromParcel(parcel),
            parcel.createStringArrayList()!!,
            parcel.readString()!!,
            SelectComponentInfo.GroupStyle.valueOf(parcel.readString()!!),
            parcel.readInt() != 0,
        )

        override fun newArray(size: Int) = arrayOfNulls<InputSelectComponentInfo>(size)
    }
}
