/*
 * Holds the settings and current text of one text-input form field, and writes them to and reads
 * them back from an Android Parcel. The nested Type chooses the keyboard input type, an optional
 * key listener and extra input filters. Regulation carries length bounds and regex rules with
 * their error messages, and Appearance bundles the styling. Each class writes its fields in a
 * fixed order in writeToParcel, and its CREATOR reads them back in that same order, so the two
 * sides must be changed together.
 */
package li.yapp.sdk.features.form2.domain.entity.components

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.text.method.KeyListener

import li.yapp.sdk.features.form2.domain.entity.appearance.BackgroundShapeAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.ErrorAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.MarginAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.PaddingAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.TextAppearance
import li.yapp.sdk.util.inputfilter.ZipCodeInputFilter

data class InputTextComponentInfo(
    override val widthPercent: Float,
    override val key: String,
    override val name: String,
    override val required: Boolean,
    var value: String,
    val placeholder: String,
    val type: Type,
    val regulation: Regulation,
    val appearance: Appearance,
) : InputComponentInfo {

    /**
     * A text field holds one value, so this is fixed at false.
     */
    override val multipleSelection: Boolean
        get() = false

    /**
     * Only the empty string counts as no value; a string of spaces still counts as filled in.
     */
    override fun hasValue(): Boolean {
        return value.isNotEmpty()
    }

    /**
     * Password values are masked with five bullets whatever their length, so "abc" and
     * "longsecret" both give "•••••". Zip codes get the postal mark prefixed, so "100-0001" gives
     * "〒100-0001". Any other type returns the raw text. For every type an empty value gives "".
     * The context argument is not read here.
     */
    override fun getDisplayText(context: Context): String {
        if (type is Type.Password) {
            return if (value.isNotEmpty()) "•".repeat(5) else ""
        } else if (type is Type.ZipCode) {
            return if (value.isNotEmpty()) "\u3012$value" else ""
        }
        return value
    }

    /**
     * Each subtype fixes the Android InputType flags, a key listener that replaces the default
     * when non-null, and filters to add alongside the field's own.
     */
    sealed class Type(
        val inputType: Int,
        val keyListener: KeyListener?,
        val additionalInputFilters: List<InputFilter>,
    ) : Parcelable {

        object Normal : Type(
            inputType = InputType.TYPE_CLASS_TEXT,
            keyListener = null,
            additionalInputFilters = emptyList()
        ) {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Normal?> {
                // The singleton writes a marker of 1. On reading, 0 yields null and any other int
                // yields the same shared instance, so a round trip returns the singleton itself.
                override fun createFromParcel(parcel: Parcel) = when (parcel.readInt()) {
                    0 -> null
                    else -> Normal
                }

                override fun newArray(size: Int) = arrayOfNulls<Normal>(size)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }
        }

        /**
         * The keyboard is numeric, but the key listener accepts digits and the hyphen.
         * ZipCodeInputFilter runs in addition to any filters the field already has.
         */
        object ZipCode : Type(
            inputType = InputType.TYPE_CLASS_NUMBER,
            keyListener = DigitsKeyListener.getInstance("0123456789-"),
            additionalInputFilters = listOf(ZipCodeInputFilter())
        ) {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ZipCode?> {
                // Same marker scheme as Normal: 0 reads as null, anything else as the ZipCode
                // instance.
                override fun createFromParcel(parcel: Parcel) = when (parcel.readInt()) {
                    0 -> null
                    else -> ZipCode
                }

                override fun newArray(size: Int) = arrayOfNulls<ZipCode>(size)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }
        }

        object Email : Type(
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            keyListener = null,
            additionalInputFilters = emptyList()
        ) {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Email?> {
                // Same marker scheme as Normal: 0 reads as null, anything else as the Email
                // instance.
                override fun createFromParcel(parcel: Parcel) = when (parcel.readInt()) {
                    0 -> null
                    else -> Email
                }

                override fun newArray(size: Int) = arrayOfNulls<Email>(size)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }
        }

        data class Number(val enableCamera: Boolean) : Type(
            inputType = InputType.TYPE_CLASS_NUMBER,
            keyListener = null,
            additionalInputFilters = emptyList()
        ) {
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Number> {
                    // The flag is stored as an int; any nonzero value reads back as true.
                    override fun createFromParcel(parcel: Parcel) = Number(parcel.readInt() != 0)
                    override fun newArray(size: Int): Array<Number?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(if (enableCamera) 1 else 0)
            }
        }

        /**
         * A plain class rather than a singleton, because each instance carries its own toggle
         * flag.
         */
        class Password(val enableVisibilityToggle: Boolean) : Type(
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
            keyListener = null,
            additionalInputFilters = emptyList()
        ) {
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Password> {
                    // Mirrors writeToParcel: 1 for true, 0 for false, and any nonzero int reads as
                    // true.
                    override fun createFromParcel(parcel: Parcel) = Password(parcel.readInt() != 0)
                    override fun newArray(size: Int): Array<Password?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(if (enableVisibilityToggle) 1 else 0)
            }
        }
    }

    data class Regulation(
        val minLength: Int,
        val maxLength: Int,
        val regexps: List<RegExp>
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Regulation> {
                override fun createFromParcel(parcel: Parcel): Regulation {
                    val minLength = parcel.readInt()
                    val maxLength = parcel.readInt()
                    val size = parcel.readInt()
                    // The count read before the list tells how many RegExp records follow inline.
                    // For example, two rules appear as ints 3, 20, 2 followed by two string pairs.
                    return Regulation(
                        minLength,
                        maxLength,
                        ArrayList<RegExp>(size).apply {
                            // Records are read directly with RegExp.CREATOR rather than
                            // readParcelable, because writeToParcel writes them without a class
                            // name.
                            repeat(size) { add(RegExp.CREATOR.createFromParcel(parcel)) }
                        }
                    )
                }

                override fun newArray(size: Int): Array<Regulation?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(minLength)
            dest.writeInt(maxLength)
            dest.writeInt(regexps.size)
            // Each rule writes itself inline after the count, with no per-item header.
            regexps.forEach { it.writeToParcel(dest, 0) }
        }
    }

    data class RegExp(
        val regexp: String,
        val errorMessage: String,
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RegExp> {
                // Both strings are written from non-null properties, so the !! reads hold for
                // parcels produced by writeToParcel.
                override fun createFromParcel(parcel: Parcel) =
                    RegExp(parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int): Array<RegExp?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(regexp)
            dest.writeString(errorMessage)
        }
    }

    data class Appearance(
        val margin: MarginAppearance,
        val padding: PaddingAppearance,
        val text: TextAppearance,
        val textTintColor: Int,
        val itemTitle: TextAppearance,
        val placeholderTextColor: Int,
        val iconTintColor: Int,
        val backgroundShape: BackgroundShapeAppearance,
        val backgroundTintShape: BackgroundShapeAppearance,
        val backgroundEffect: BackgroundEffect,
        val error: ErrorAppearance,
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Appearance> {
                // The argument order here is the read order and must match writeToParcel step for
                // step. Nested appearances read their own fields inline, and colors are plain
                // ints.
                override fun createFromParcel(parcel: Parcel): Appearance = Appearance(
                    margin = MarginAppearance.CREATOR.createFromParcel(parcel),
                    padding = PaddingAppearance.CREATOR.createFromParcel(parcel),
                    text = TextAppearance.CREATOR.createFromParcel(parcel),
                    textTintColor = parcel.readInt(),
                    itemTitle = TextAppearance.CREATOR.createFromParcel(parcel),
                    placeholderTextColor = parcel.readInt(),
                    iconTintColor = parcel.readInt(),
                    backgroundShape = BackgroundShapeAppearance.CREATOR.createFromParcel(parcel),
                    backgroundTintShape = BackgroundShapeAppearance.CREATOR.createFromParcel(parcel),
                    backgroundEffect = BackgroundEffect.valueOf(parcel.readString()!!),
                    error = ErrorAppearance.CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int): Array<Appearance?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            margin.writeToParcel(dest, 0)
            padding.writeToParcel(dest, 0)
            text.writeToParcel(dest, 0)
            dest.writeInt(textTintColor)
            itemTitle.writeToParcel(dest, 0)
            dest.writeInt(placeholderTextColor)
            dest.writeInt(iconTintColor)
            backgroundShape.writeToParcel(dest, 0)
            backgroundTintShape.writeToParcel(dest, 0)
            // The enum is stored by its name, not its ordinal, so reordering constants keeps reads
            // working but renaming one does not.
            dest.writeString(backgroundEffect.name)
            error.writeToParcel(dest, 0)
        }
    }

    /**
     * The constant names are the strings written into the parcel.
     */
    enum class BackgroundEffect {
        Blur,
        None
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InputTextComponentInfo> {
            // Reads in the order writeToParcel writes: float width, key, name, the required flag
            // as a nonzero int, value, placeholder, then Type, then Regulation and Appearance
            // inline. A null from readParcelable makes the !! throw.
            override fun createFromParcel(parcel: Parcel) = InputTextComponentInfo(
                widthPercent = parcel.readFloat(),
                key = parcel.readString()!!,
                name = parcel.readString()!!,
                required = parcel.readInt() != 0,
                value = parcel.readString()!!,
                placeholder = parcel.readString()!!,
                type = parcel.readParcelable<Type>(InputTextComponentInfo::class.java.classLoader)!!,
                regulation = Regulation.CREATOR.createFromParcel(parcel),
                appearance = Appearance.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<InputTextComponentInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(widthPercent)
        dest.writeString(key)
        dest.writeString(name)
        dest.writeInt(if (required) 1 else 0)
        dest.writeString(value)
        dest.writeString(placeholder)
        // writeParcelable records the concrete Type class before its fields, which lets
        // readParcelable pick the matching subtype CREATOR. The nested writes below pass 0 instead
        // of forwarding flags.
        dest.writeParcelable(type, flags)
        regulation.writeToParcel(dest, 0)
        appearance.writeToParcel(dest, 0)
    }
}
