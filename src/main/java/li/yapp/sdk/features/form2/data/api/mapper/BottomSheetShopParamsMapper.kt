/*
 * Builds the select part through BottomSheetParamsMapper and adds the shops' coordinates alongside
 * it. It also sets the name of the nearby group and the distance that counts as nearby.
 */
package li.yapp.sdk.features.form2.data.api.mapper

import android.app.Application
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON.ComponentJSON
import li.yapp.sdk.features.form2.domain.entity.components.InputShopSelectComponentInfo

/**
 * Maps a "shopSelect" component of the server's form to an InputShopSelectComponentInfo: a select
 * of shops with where each shop is.
 */
class BottomSheetShopParamsMapper(
    private val application: Application,
    private val bottomSheetMapper: BottomSheetParamsMapper,
) {
    fun map(json: ComponentJSON): InputShopSelectComponentInfo {
        // Items are taken the same way the select takes them (all groups flattened, else the plain
        // items), so the shops line up with the select's items.
        val items = json.groups?.flatMap { it.items.orEmpty() } ?: json.items.orEmpty()
        return InputShopSelectComponentInfo(
            select = bottomSheetMapper.map(json),
            shops = items.mapNotNull { item ->
                val latitude = item.latitude ?: return@mapNotNull null
                // An item missing either coordinate is left out of shops but stays selectable in
                // the select.
                val longitude = item.longitude ?: return@mapNotNull null
                // The id falls back to the name, as in BottomSheetParamsMapper.mapItem, so a
                // shop's id equals the value of its select item.
                InputShopSelectComponentInfo.Shop(item.id ?: item.name.orEmpty(), latitude, longitude)
            },
            nearbyGroupName = json.nearbyGroupName ?: application.getString(R.string.form2_nearby_shops),
            nearbyDistanceMeters = json.nearbyDistance ?: DEFAULT_NEARBY_DISTANCE
        )
    }

    private companion object {
        /**
         * Used as 5000 meters when the component has no nearbyDistance.
         */
        const val DEFAULT_NEARBY_DISTANCE = 5000f
    }
}
