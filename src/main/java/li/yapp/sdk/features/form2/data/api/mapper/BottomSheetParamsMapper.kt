/*
 * Builds an InputSelectComponentInfo from a "select" component. Its items are put into groups, and
 * its appearance is a fixed set of defaults derived from the component's text appearance. Its
 * comma-separated value becomes the list of preselected item ids. BottomSheetShopParamsMapper and
 * AddressParamsMapper reuse this mapping for their own selects.
 */
package li.yapp.sdk.features.form2.data.api.mapper

import android.app.Application
import android.graphics.Color
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON.ComponentJSON
import li.yapp.sdk.features.form2.domain.entity.appearance.BottomSheetAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.ErrorAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.PaddingAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.TextAppearance
import li.yapp.sdk.features.form2.domain.entity.components.InputSelectComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.SelectComponentInfo

/**
 * Maps a "select" component of the server's form (its items, or its groups of items) to an
 * InputSelectComponentInfo, whose items a bottom sheet lists.
 */
class BottomSheetParamsMapper(private val application: Application) {
    fun map(json: ComponentJSON): InputSelectComponentInfo {
        // With groups, each named group keeps its own items and json.items is ignored. Without
        // groups, all items go into one group named "". For example, items [a, b] and no groups
        // give the single group "" holding [a, b].
        val groups = json.groups?.map { group ->
            SelectComponentInfo.ItemGroup(group.name.orEmpty(), group.items.orEmpty().map { mapItem(it) })
        } ?: listOf(SelectComponentInfo.ItemGroup("", json.items.orEmpty().map { mapItem(it) }))
        // The component's text appearance is the base for the clear button color, the group
        // headers, the bottom sheet title and the error text.
        val text = json.textAppearance()
        // maxCount becomes 0 when missing. A value of "a,,b" selects ["a", "b"], with empties
        // dropped, in a mutable list so the selection can change later. Section grouping is chosen
        // whenever groups is present, even as an empty list.
        return InputSelectComponentInfo(
            widthPercent = json.widthPercent ?: 1f,
            key = json.key.orEmpty(),
            name = json.name.orEmpty(),
            required = json.required ?: false,
            itemGroups = groups,
            regulation = SelectComponentInfo.Regulation(json.maxCount ?: 0),
            appearance = SelectComponentInfo.Appearance(
                margin = application.defaultMargin(),
                elementPadding = application.dp(8).let { PaddingAppearance(it, it, it, it) },
                text = text,
                background = application.inputShape(),
                enableClearButton = false,
                clearButtonColor = text.color,
                group = text.copy(size = 12f, weight = TextAppearance.Weight.Bold),
                placeholderTextColor = PLACEHOLDER_COLOR,
                placeHolderIconUrl = null,
                placeHolderBackground = null,
                bottomSheet = BottomSheetAppearance(Color.WHITE, text.copy(weight = TextAppearance.Weight.Bold)),
                error = ErrorAppearance(text.copy(color = ERROR_COLOR, size = 12f), application.shape(null, ERROR_BACKGROUND_COLOR))
            ),
            selectedValues = json.value?.split(',')?.filter { it.isNotEmpty() }.orEmpty().toMutableList(),
            placeholder = json.placeholder.orEmpty(),
            groupStyle = if (json.groups != null) SelectComponentInfo.GroupStyle.Section else SelectComponentInfo.GroupStyle.None,
            multipleSelection = json.multiple ?: false
        )
    }

    /**
     * The item id falls back to the name, so an item with only a name has its name as its value;
     * with neither, both are empty.
     */
    private fun mapItem(json: li.yapp.sdk.features.form2.data.api.Form2LayoutJSON.ItemJSON) =
        SelectComponentInfo.Item(json.id ?: json.name.orEmpty(), json.name.orEmpty(), json.description.orEmpty())
}
