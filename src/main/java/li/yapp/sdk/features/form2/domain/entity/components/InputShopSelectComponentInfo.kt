package li.yapp.sdk.features.form2.domain.entity.components

import android.location.Location
import android.os.Parcel
import android.os.Parcelable

/**
 * A select input of shops: [select] lists them by the server's groups, and [shops] gives where
 * each item's shop is, so that the shops near the user can be offered first.
 */
data class InputShopSelectComponentInfo(
    val select: InputSelectComponentInfo,
    val shops: List<Shop>,
    val nearbyGroupName: String,
    val nearbyDistanceMeters: Float,
) : SelectComponentInfo by select {

    data class Shop(val itemId: String, val latitude: Double, val longitude: Double) {
        fun distanceTo(location: Location): Float {
            val result = FloatArray(1)
            Location.distanceBetween(location.latitude, location.longitude, latitude, longitude, result)
            return result[0]
        }
    }

    /** The items of the shops within [nearbyDistanceMeters] of [location], nearest first. */
    fun nearbyItems(location: Location): List<SelectComponentInfo.Item> {
        val items = select.itemGroups.flatMap { it.items }.associateBy { it.id }
        return shops.map { it to it.distanceTo(location) }
            .filter { (_, distance) -> distance <= nearbyDistanceMeters }
            .sortedBy { (_, distance) -> distance }
            .mapNotNull { (shop, _) -> items[shop.itemId] }
    }

    /** A copy whose first group (a virtual one) holds the shops near [location], when there are any. */
    fun withNearbyGroup(location: Location): InputShopSelectComponentInfo {
        val nearby = nearbyItems(location)
        if (nearby.isEmpty()) return this
        val groups = listOf(SelectComponentInfo.ItemGroup(nearbyGroupName, nearby, virtual = true)) + select.itemGroups
        return copy(select = select.copy(itemGroups = groups))
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        select.writeToParcel(dest, 0)
        dest.writeInt(shops.size)
        shops.forEach {
            dest.writeString(it.itemId)
            dest.writeDouble(it.latitude)
            dest.writeDouble(it.longitude)
        }
        dest.writeString(nearbyGroupName)
        dest.writeFloat(nearbyDistanceMeters)
    }

    companion object CREATOR : Parcelable.Creator<InputShopSelectComponentInfo> {
        override fun createFromParcel(parcel: Parcel) = InputShopSelectComponentInfo(
            InputSelectComponentInfo.createFromParcel(parcel),
            List(parcel.readInt()) { Shop(parcel.readString()!!, parcel.readDouble(), parcel.readDouble()) },
            parcel.readString()!!,
            parcel.readFloat(),
        )

        override fun newArray(size: Int) = arrayOfNulls<InputShopSelectComponentInfo>(size)
    }
}
