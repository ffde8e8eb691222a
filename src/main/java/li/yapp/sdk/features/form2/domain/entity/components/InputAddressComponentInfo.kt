/*
 * Groups the inputs of an address under one key and title: a zip code text, a prefecture select, a
 * city text and up to three optional address lines. fieldInfos lists the inputs that are present
 * in display order, and hasValue and getDisplayText both work over it. Parcelling writes the
 * shared fields, then the three fixed inputs, then each address line behind a 1 or 0 presence
 * flag.
 */
package li.yapp.sdk.features.form2.domain.entity.components

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

/**
 * An address input: the zip code (from which the rest can be looked up), the prefecture (a
 * select), the city and up to three address lines, each sent under its own key.
 */
data class InputAddressComponentInfo(
    override val widthPercent: Float,
    override val key: String,
    override val name: String,
    override val required: Boolean,
    val zipCodeFieldInfo: InputTextComponentInfo,
    val prefectureFieldInfo: InputSelectComponentInfo,
    val cityFieldInfo: InputTextComponentInfo,
    val address1FieldInfo: InputTextComponentInfo?,
    val address2FieldInfo: InputTextComponentInfo?,
    val address3FieldInfo: InputTextComponentInfo?,
) : InputComponentInfo {

    /**
     * An address is never a multiple selection.
     */
    override val multipleSelection: Boolean
        get() = false

    /** The address's inputs in the order they are shown. */
    val fieldInfos: List<InputComponentInfo>
        get() = listOfNotNull(zipCodeFieldInfo, prefectureFieldInfo, cityFieldInfo, address1FieldInfo, address2FieldInfo, address3FieldInfo)

    /**
     * Only required inputs count. With the zip code and city required and filled, and address1
     * empty but not required, the address still has a value. With no required inputs, all() over
     * an empty list gives true.
     */
    override fun hasValue() = fieldInfos.filter { it.required }.all { it.hasValue() }

    /**
     * Joins the non-empty display texts with single spaces, so missing or empty lines leave no
     * double spaces.
     */
    override fun getDisplayText(context: Context) =
        fieldInfos.map { it.getDisplayText(context) }.filter { it.isNotEmpty() }.joinToString(" ")

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(widthPercent)
        dest.writeString(key)
        dest.writeString(name)
        dest.writeInt(if (required) 1 else 0)
        zipCodeFieldInfo.writeToParcel(dest, 0)
        prefectureFieldInfo.writeToParcel(dest, 0)
        cityFieldInfo.writeToParcel(dest, 0)
        // Each of the three lines gets a flag even when it is null, so the reader always reads
        // exactly three flags.
        listOf(address1FieldInfo, address2FieldInfo, address3FieldInfo).forEach { line ->
            dest.writeInt(if (line != null) 1 else 0)
            line?.writeToParcel(dest, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<InputAddressComponentInfo> {
        /**
         * Reads one presence flag, then reads a text input only when the flag is non-zero.
         */
        private fun readLine(parcel: Parcel) =
            if (parcel.readInt() != 0) InputTextComponentInfo.CREATOR.createFromParcel(parcel) else null

        /**
         * Reads in the written order: the zip code and the city use the text creator, and the
         * prefecture between them uses the select creator.
         */
        override fun createFromParcel(parcel: Parcel) = InputAddressComponentInfo(
            parcel.readFloat(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            InputTextComponentInfo.CREATOR.createFromParcel(parcel),
            InputSelectComponentInfo.createFromParcel(parcel),
            InputTextComponentInfo.CREATOR.createFromParcel(parcel),
            readLine(parcel),
            readLine(parcel),
            readLine(parcel),
        )

        override fun newArray(size: Int) = arrayOfNulls<InputAddressComponentInfo>(size)
    }
}
