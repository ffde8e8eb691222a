/*
 * Holds a date-entry form component: the year, month and day entered so far as strings, their
 * placeholders, the allowed date range and the styling. The three mutable strings drive hasValue,
 * hasAnyValue, getDisplayText and toLocalDate, each of which treats an empty string as not
 * entered. The component and its nested Regulation and Appearance are Parcelable, and each
 * writeToParcel writes fields in a fixed order that the matching createFromParcel reads back in
 * the same order, so both sides must change together.
 */
package li.yapp.sdk.features.form2.domain.entity.components

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.domain.entity.appearance.BackgroundShapeAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.ErrorAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.MarginAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.PaddingAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.TextAppearance
import org.joda.time.LocalDate

/**
 * 日付入力コンポーネント
 * 指定した日付のみ選択可能で、単一選択しかできない
 */
data class InputDateComponentInfo(
    override val widthPercent: Float,
    override val key: String,
    override val name: String,
    override val required: Boolean,
    var year: String,
    var month: String,
    var day: String,
    val title: String,
    val yearPlaceholder: String,
    val monthPlaceholder: String,
    val dayPlaceholder: String,
    val regulation: Regulation,
    val appearance: Appearance
) : InputComponentInfo {

    // 日付入力は単一選択のみ
    override val multipleSelection: Boolean
        get() = false

    /**
     * Named CREATOR, so the companion compiles to the static CREATOR field that Android looks up
     * when reading this class from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<InputDateComponentInfo> {
        /**
         * Reads fields in exactly the order writeToParcel writes them; required comes back from an
         * int, and any nonzero value means true.
         */
        override fun createFromParcel(parcel: Parcel) = InputDateComponentInfo(
            parcel.readFloat(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            Regulation.createFromParcel(parcel),
            Appearance.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<InputDateComponentInfo?> = arrayOfNulls(size)
    }

    /**
     * Yields text only when all three parts are set: year "12", month "5" and day "3" give "12
     * <year label> 5 <month label> 3 <day label> " with a trailing space, and partial input gives
     * an empty string.
     */
    override fun getDisplayText(context: Context): String {
        return if (year.isNotEmpty() && month.isNotEmpty() && day.isNotEmpty())
            "$year ${context.getString(R.string.form2_date_input_page_year)} " +
                "$month ${context.getString(R.string.form2_date_input_page_month)} " +
                "$day ${context.getString(R.string.form2_date_input_page_day)} "
        else
            ""
    }

    /**
     * True as soon as all three strings are non-empty, even if they form no real date, so
     * toLocalDate can still return null.
     */
    override fun hasValue() = (year.isNotEmpty() && month.isNotEmpty() && day.isNotEmpty())

    // いずれかの項目に値があるか（入力途中の状態も含む）
    fun hasAnyValue() = (year.isNotEmpty() || month.isNotEmpty() || day.isNotEmpty())

    /**
     * The order here is the contract with createFromParcel, and the nested objects come last.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(widthPercent)
        dest.writeString(key)
        dest.writeString(name)
        dest.writeInt(if (required) 1 else 0)
        dest.writeString(year)
        dest.writeString(month)
        dest.writeString(day)
        dest.writeString(title)
        dest.writeString(yearPlaceholder)
        dest.writeString(monthPlaceholder)
        dest.writeString(dayPlaceholder)
        // Regulation and Appearance append their own fields to the same parcel, so their reads
        // must follow this component's strings.
        regulation.writeToParcel(dest, 0)
        appearance.writeToParcel(dest, 0)
    }

    override fun describeContents() = 0

    /**
     * The date as the one input that the validators check: its value is the component's year,
     * month and day.
     */
    data class Field(val component: InputDateComponentInfo) : InputComponentInfo by component

    /** The date entered, or null while it is incomplete or no date (such as February 30th). */
    fun toLocalDate(): LocalDate? = runCatching {
        // toInt throws on empty or non-numeric text, and LocalDate throws on an impossible day,
        // such as month "2" with day "30"; runCatching turns either failure into null.
        LocalDate(year.toInt(), month.toInt(), day.toInt())
    }.getOrNull()

    /**
     * 規制情報
     * @param minDate 日付の下限値 (最小値) を指定する値
     * @param maxDate 日付の上限値 (最大値) を指定する値
     */
    data class Regulation(
        val minDate: LocalDate,
        val maxDate: LocalDate
    ) : Parcelable {

        // Both bounds travel as Serializable objects and are cast back in the same min-then-max
        // order.
        companion object CREATOR : Parcelable.Creator<Regulation> {
            override fun createFromParcel(parcel: Parcel) = Regulation(
                parcel.readSerializable() as LocalDate,
                parcel.readSerializable() as LocalDate
            )

            override fun newArray(size: Int): Array<Regulation?> = arrayOfNulls(size)
        }

        // Writes minDate before maxDate, matching the read order above.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(minDate)
            parcel.writeSerializable(maxDate)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * 外観情報
     */
    data class Appearance(
        val margin: MarginAppearance,
        val padding: PaddingAppearance,
        val text: TextAppearance,
        val textTintColor: Int,
        val itemTitle: TextAppearance,
        val placeholderTextColor: Int,
        val backgroundShape: BackgroundShapeAppearance,
        val backgroundTintShape: BackgroundShapeAppearance,
        val backgroundEffect: InputTextComponentInfo.BackgroundEffect,
        val error: ErrorAppearance
    ) : Parcelable {

        companion object CREATOR : Parcelable.Creator<Appearance> {
            /**
             * Mirrors writeToParcel field by field; the first int read is textTintColor and the
             * second is placeholderTextColor, so swapping them would silently swap the colors.
             */
            override fun createFromParcel(parcel: Parcel) = Appearance(
                MarginAppearance.createFromParcel(parcel),
                PaddingAppearance.createFromParcel(parcel),
                TextAppearance.createFromParcel(parcel),
                parcel.readInt(),
                TextAppearance.createFromParcel(parcel),
                parcel.readInt(),
                BackgroundShapeAppearance.createFromParcel(parcel),
                BackgroundShapeAppearance.createFromParcel(parcel),
                parcel.readString()!!.let { enumValueOf<InputTextComponentInfo.BackgroundEffect>(it) },
                ErrorAppearance.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<Appearance?> = arrayOfNulls(size)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            margin.writeToParcel(parcel, 0)
            padding.writeToParcel(parcel, 0)
            text.writeToParcel(parcel, 0)
            parcel.writeInt(textTintColor)
            itemTitle.writeToParcel(parcel, 0)
            parcel.writeInt(placeholderTextColor)
            backgroundShape.writeToParcel(parcel, 0)
            backgroundTintShape.writeToParcel(parcel, 0)
            // Stored by constant name, so reordering the enum keeps parceled data readable, but
            // renaming a constant makes enumValueOf throw IllegalArgumentException on read.
            parcel.writeString(backgroundEffect.name)
            error.writeToParcel(parcel, 0)
        }

        /**
         * Zero marks that none of these parcels carry file descriptors.
         */
        override fun describeContents(): Int = 0
    }
}
