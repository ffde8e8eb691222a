/*
 * Describes a select-type form input: the groups of items a user can pick from, a limit on how
 * many may be picked, the IDs currently picked, and the placeholder, grouping style and look. Each
 * nested value type implements Parcelable by hand. It writes its fields in a fixed order and reads
 * them back in the same order, and nested objects delegate to their own CREATOR. The interface's
 * default methods derive display text and hasValue only from itemGroups and selectionIds.
 */
package li.yapp.sdk.features.form2.domain.entity.components

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import li.yapp.sdk.features.form2.domain.entity.appearance.BackgroundShapeAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.BottomSheetAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.ErrorAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.MarginAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.PaddingAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.TextAppearance

/**
 * Implementers supply the abstract properties. getDisplayText and hasValue are default methods
 * built only on itemGroups and selectionIds.
 */
interface SelectComponentInfo : InputComponentInfo {

    /** 項目 */
    data class Item(
        val id: String,
        val name: String,
        val description: String
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes id, name, description in that order, and createFromParcel must read them in that
         * same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(description)
        }

        companion object CREATOR : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item {
                // The !! turns a null string slot into a NullPointerException, so a layout
                // mismatch fails fast instead of building an Item with null fields.
                return Item(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * maxCount is parcelled as a single Int, and this code applies no range check to it.
     */
    data class Regulation(val maxCount: Int) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(maxCount)
        }

        companion object CREATOR : Parcelable.Creator<Regulation> {
            override fun createFromParcel(parcel: Parcel): Regulation {
                return Regulation(parcel.readInt())
            }

            override fun newArray(size: Int): Array<Regulation?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ItemGroup(
        val name: String,
        val items: List<Item>,
        val virtual: Boolean = false
    ) : Parcelable {


        override fun describeContents(): Int {
            return 0
        }

        /**
         * The layout is name, item count, each item inline, then virtual as 1 or 0. For example, a
         * group with two items writes a string, the int 2, six strings and a final int.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeInt(items.size)
            // Items are written inline without a class name, so the reader must call Item.CREATOR
            // directly rather than readParcelable.
            items.forEach { it.writeToParcel(parcel, 0) }
            parcel.writeInt(if (virtual) 1 else 0)

        }

        companion object CREATOR : Parcelable.Creator<ItemGroup> {
            override fun createFromParcel(parcel: Parcel): ItemGroup {
                val name = parcel.readString()!!
                val itemsCount = parcel.readInt()
                val items = mutableListOf<Item>()
                // The count read earlier decides how many Items are consumed, so it must match the
                // number written or later reads shift.
                repeat(itemsCount) {
                    items += Item.CREATOR.createFromParcel(parcel)
                }
                // Any nonzero int is read as true, matching the 1/0 written above.
                val virtual = parcel.readInt() != 0

                return ItemGroup(name, items, virtual)
            }

            override fun newArray(size: Int): Array<ItemGroup?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Keeps the order of itemGroups, not of selectionIds, and skips IDs that match no item.
     * Example: items 1 "Red" and 2 "Blue" with selectionIds ["2","9"] give "Blue". An empty
     * selection gives "". The context is not used.
     */
    override fun getDisplayText(context: Context): String {
        val items = itemGroups.flatMap { it.items }
        val selected = items.filter { selectionIds.contains(it.id) }

        return selected.joinToString(separator = "\n") { it.name }
    }

    /**  リスト情報 */
    val itemGroups: List<ItemGroup>

    /**  選択項目の制限 */
    val regulation: Regulation


    val appearance: Appearance

    /**  選択された項目のIDリスト */
    val selectionIds: List<String>

    /**  プレースホルダー */
    val placeholder: String

    /** グループ表示形式 */
    val groupStyle: GroupStyle

    override val multipleSelection: Boolean

    /**
     * Returns true for any non-empty selectionIds, even when no ID matches an item.
     */
    override fun hasValue(): Boolean {
        return selectionIds.isNotEmpty()
    }

    enum class GroupStyle {
        Tab, // タブで表示
        Section, // セクションで表示
        None // グループを表示しない
    }

    data class Appearance(
        val margin: MarginAppearance,
        val elementPadding: PaddingAppearance,
        val text: TextAppearance,
        val background: BackgroundShapeAppearance,
        val enableClearButton: Boolean,
        val clearButtonColor: Int,
        val group: TextAppearance,
        val placeholderTextColor: Int,
        val placeHolderIconUrl: Uri?,
        val placeHolderBackground: BackgroundShapeAppearance?,
        /** 項目選択用BottomSheet */
        val bottomSheet: BottomSheetAppearance,
        /** エラー表示 */
        val error: ErrorAppearance
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Nested appearances are written inline and read back through their CREATORs in the same
         * order. The nullable placeHolderBackground is preceded by a 1/0 presence flag.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            margin.writeToParcel(parcel, 0)
            elementPadding.writeToParcel(parcel, 0)
            text.writeToParcel(parcel, 0)
            background.writeToParcel(parcel, 0)
            parcel.writeInt(if (enableClearButton) 1 else 0)
            parcel.writeInt(clearButtonColor)
            group.writeToParcel(parcel, 0)
            parcel.writeInt(placeholderTextColor)
            // writeParcelable records the class name or a null marker, so the reader restores
            // either a Uri or null without a separate flag.
            parcel.writeParcelable(placeHolderIconUrl, flags)
            if (placeHolderBackground != null) {
                parcel.writeInt(1)
                placeHolderBackground.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }

            bottomSheet.writeToParcel(parcel, 0)
            error.writeToParcel(parcel, 0)
        }

        companion object CREATOR : Parcelable.Creator<Appearance> {
            override fun createFromParcel(parcel: Parcel): Appearance {
                // Arguments are read positionally in constructor order, which matches
                // writeToParcel, so reordering either side corrupts every later field.
                return Appearance(
                    MarginAppearance.CREATOR.createFromParcel(parcel),
                    PaddingAppearance.CREATOR.createFromParcel(parcel),
                    TextAppearance.CREATOR.createFromParcel(parcel),
                    BackgroundShapeAppearance.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    TextAppearance.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readParcelable(Appearance::class.java.classLoader),
                    if (parcel.readInt() != 0) BackgroundShapeAppearance.CREATOR.createFromParcel(
                        parcel
                    ) else null,
                    BottomSheetAppearance.CREATOR.createFromParcel(parcel),
                    ErrorAppearance.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Appearance?> {
                return arrayOfNulls(size)
            }
        }
    }
}
