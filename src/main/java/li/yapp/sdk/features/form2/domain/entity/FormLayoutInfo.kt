/*
 * Holds a whole form as mapped from the server: the URL its values are sent to, its pages of rows
 * of components, and the looks of the list, confirm and complete screens. Only Page and Row can be
 * parcelled. A Page writes its title and then its rows. Each Row writes its component count and
 * then each component together with its class, so the reader can rebuild every concrete component
 * type.
 */
package li.yapp.sdk.features.form2.domain.entity

import android.os.Parcel
import android.os.Parcelable
import li.yapp.sdk.features.form2.domain.entity.appearance.CompleteScreenAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance
import li.yapp.sdk.features.form2.domain.entity.components.ComponentInfo

/**
 * A form as the server lays it out: its pages of rows of components, where it is sent, and the
 * look of its list, confirm and complete screens.
 */
data class FormLayoutInfo(
    val sendUrl: String,
    val pages: List<Page>,
    val appearance: Appearance
) {
    data class Appearance(
        val showList: Boolean,
        val list: ListScreenAppearance,
        val confirm: ListScreenAppearance,
        val complete: CompleteScreenAppearance
    )

    data class Page(
        val title: String,
        val rows: List<Row>
    ) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeTypedList(rows)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Page> {
            /**
             * Reads the title and then the rows, the order writeToParcel wrote them in; a null
             * title or list read throws.
             */
            override fun createFromParcel(parcel: Parcel) =
                Page(parcel.readString()!!, parcel.createTypedArrayList(Row)!!)

            override fun newArray(size: Int) = arrayOfNulls<Page>(size)
        }
    }

    data class Row(
        val components: List<ComponentInfo>
    ) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(components.size)
            components.forEach { dest.writeParcelable(it, flags) }
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Row> {
            /**
             * Builds a list of the written size, so a written 2 reads exactly two components. Each
             * component is rebuilt through the class that writeParcelable recorded, which is
             * looked up with this class's loader.
             */
            override fun createFromParcel(parcel: Parcel) = Row(List(parcel.readInt()) {
                parcel.readParcelable<ComponentInfo>(Row::class.java.classLoader)!!
            })

            override fun newArray(size: Int) = arrayOfNulls<Row>(size)
        }
    }
}
